/*
 * Click handler that reads a url from the clicked view's tag and opens it in WebBrowserActivity.
 */
package com.gartanor.b2bshop.app.newIndex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gartanor.b2bshop.app.setting.WebBrowserActivity;
import com.gartanor.b2bshop.framwork.net.NetConfig;
import com.gartanor.b2bshop.framwork.utils.StringUtil;

/**
 * Opens the clicked view's tag (a url, relative ones on the shop host) in WebBrowserActivity.
 */
public class OnWebClickListener implements View.OnClickListener {
    private final Activity mActivity;

    public OnWebClickListener(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a String, or this cast throws; a value that StringUtil.isNull accepts
        // ends the click without opening anything.
        String url = (String) v.getTag();
        if (StringUtil.isNull(url)) return;
        // Both http and https urls pass unchanged; any other value gets the host prefix, so
        // "goods/12" becomes NetConfig.URL_HOST + "goods/12".
        if (!url.startsWith("http")) {
            url = NetConfig.URL_HOST + url;
        }
        Intent intent = new Intent(mActivity, WebBrowserActivity.class);
        intent.putExtra("pushUrl", url);
        mActivity.startActivity(intent);
    }
}
