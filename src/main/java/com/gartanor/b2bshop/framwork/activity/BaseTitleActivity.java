/*
 * Wraps each page's layout in a shared title layout. The page is inflated into the title layout's
 * content frame, the back button calls onBackPressed, and title changes are shown in the title
 * text view.
 */
package com.gartanor.b2bshop.framwork.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartanor.b2bshop.R;

/**
 * A page under a title bar with a back button, the title and a place for a view on the right.
 */
public abstract class BaseTitleActivity extends BaseActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base_title);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.fl_title_content), true);
        findViewById(R.id.tv_title_back).setOnClickListener(v -> onBackPressed());
        // Subclasses return a string resource id from getTitleText; a value of 0 means no title is
        // set here.
        if (getTitleText() != 0) setTitle(getTitleText());
    }

    protected int getTitleText() {
        return 0;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        TextView tvTitle = findViewById(R.id.tv_title);
        // Before the title layout is set, the text view is absent, so an early title change is
        // skipped.
        if (tvTitle != null) tvTitle.setText(title);
    }

    public void setRightTitleView(View view) {
        ViewGroup right = findViewById(R.id.fl_title_right);
        right.removeAllViews();
        right.addView(view);
    }
}
