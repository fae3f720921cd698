/*
 * Builds a confirm dialog from the dialog_confirm layout, filling the message and wiring both
 * buttons in the constructor; a listener set afterwards still takes effect, because it is read
 * only at click time.
 */
package com.gartanor.b2bshop.framwork.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.gartanor.b2bshop.R;

/**
 * A message with cancel and confirm buttons; confirm calls the OnConfirmListener.
 */
public class ConfirmDialogForPhone extends Dialog {
    private OnConfirmListener mListener;

    public ConfirmDialogForPhone(Context context, String message, int type) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_confirm_msg)).setText(message);
        findViewById(R.id.btn_confirm_cancel).setOnClickListener(v -> dismiss());
        // The listener runs before dismiss; with none set, confirming just closes the dialog.
        findViewById(R.id.btn_confirm_ok).setOnClickListener(v -> {
            if (mListener != null) mListener.onConfirm();
            dismiss();
        });
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        mListener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
