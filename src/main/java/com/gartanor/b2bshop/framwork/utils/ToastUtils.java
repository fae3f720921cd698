/*
 * Shows short or long toasts on the application context, from whatever thread calls.
 */
package com.gartanor.b2bshop.framwork.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.gartanor.b2bshop.AppApplication;

/**
 * Toasts from any thread (the web page's bridge calls come on their own thread).
 */
public class ToastUtils {
    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        Runnable toast = () -> Toast.makeText(AppApplication.getInstance(), msg, duration).show();
        // A toast must be made on a looper thread; on the main thread it shows at once, from any
        // other it is posted and shows later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
