/*
 * Button with a 60-second countdown: start() disables it and updates the label each second, and
 * setNormalUI(), reached on finish or called directly, stops any timer and restores the enabled
 * default label.
 */
package com.gartanor.b2bshop.framwork.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The SMS code button: start() disables it for a 60 second countdown.
 */
public class CountButton extends Button {
    private CountDownTimer timer;

    public CountButton(Context context) {
        super(context);
    }

    public CountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Cancelling first lets start() be called again mid-countdown without two timers writing
        // the label.
        if (timer != null) timer.cancel();
        setEnabled(false);
        setText("60秒后重新获取");
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up: 59001 ms shows 60, 58999 ms shows 59.
                setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                setNormalUI();
            }
        }.start();
    }

    public void setNormalUI() {
        if (timer != null) timer.cancel();
        timer = null;
        setEnabled(true);
        setText("获取验证码");
    }
}
