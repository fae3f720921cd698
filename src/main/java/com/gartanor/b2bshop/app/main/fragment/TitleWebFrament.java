/*
 * A web fragment with its own layout and a title bar. Its WebChromeClient writes each page's title
 * into the bar as the page reports it.
 */
package com.gartanor.b2bshop.app.main.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.gartanor.b2bshop.R;

/**
 * A WebFragment with a bar showing the page's title.
 */
public class TitleWebFrament extends WebFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_title_web;
    }

    @Override
    public void initView() {
        // Runs first, so this chrome client replaces any client the parent set rather than being
        // replaced by it.
        super.initView();
        TextView tvTitle = mRootView.findViewById(R.id.tv_web_title);
        getAgentWeb().getWebCreator().get().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitle.setText(title);
            }
        });
    }
}
