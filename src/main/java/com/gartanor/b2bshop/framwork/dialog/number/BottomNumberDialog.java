/*
 * Dialog pinned to the bottom of the screen for entering a number. Every edit is reported to the
 * listener through onNumberReturn. OK reports the text through onSuccess and closes the dialog,
 * and cancel just closes it.
 */
package com.gartanor.b2bshop.framwork.dialog.number;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.gartanor.b2bshop.R;

/**
 * Bottom dialog for typing a quantity.
 */
public class BottomNumberDialog extends Dialog {
    private final EditText etNumber;
    private OnDialogNumberClickListener listener;

    public interface OnDialogNumberClickListener {
        void onNumberReturn(String number);

        void onSuccess(String number);
    }

    public BottomNumberDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_number);
        // A white background, bottom gravity and full width make the dialog sit as a strip along
        // the bottom edge of the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etNumber = findViewById(R.id.et_dialog_number);
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also fires for setCount, because setText changes the text; with no listener
                // set, edits are ignored.
                if (listener != null) listener.onNumberReturn(s.toString());
            }
        });
        findViewById(R.id.btn_dialog_number_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_dialog_number_ok).setOnClickListener(v -> {
            // The text goes out exactly as typed, even when empty; parsing it is left to the
            // listener.
            if (listener != null) listener.onSuccess(etNumber.getText().toString());
            dismiss();
        });
    }

    public void setOnDialogNumberClickListener(OnDialogNumberClickListener listener) {
        this.listener = listener;
    }

    public void setCount(String count) {
        etNumber.setText(count);
        // Puts the cursor after the text; for example, a count of "12" leaves it at position 2.
        etNumber.setSelection(etNumber.getText().length());
    }
}
