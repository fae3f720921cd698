package com.gartanor.b2bshop.framwork.views;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog shown while a request runs.
 */
public class LoadingView extends ProgressDialog {
    public LoadingView(Context context) {
        super(context);
        // Back cannot close it, so the caller must always dismiss it.
        setCancelable(false);
    }

    public void show(String message) {
        setMessage(message);
        show();
    }
}
