/*
 * Opens a screen whose bar shows the given title and whose body shows the given message. Both are
 * passed as Intent extras through open and read back in initView.
 */
package com.gartanor.b2bshop.app.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.framwork.activity.BaseTitleActivity;

/**
 * Shows an error: the title in the bar and the message below.
 */
public class ErrorActivity extends BaseTitleActivity {

    public static void open(Context ctx, String title, String msg) {
        Intent intent = new Intent(ctx, ErrorActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("msg", msg);
        // A context that is not an Activity, such as the Application, has no task to start into.
        // Without NEW_TASK, startActivity throws.
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_error;
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_error_msg)).setText(getIntent().getStringExtra("msg"));
    }
}
