/*
 * Base for the app's activities. onCreate sets the layout from getLayoutId, binds views, creates
 * the loading view, colours the status bar and registers with EventBus, then calls the initView
 * and setListener hooks. onDestroy unregisters and dismisses a loading view that is still showing,
 * and activity results are also forwarded to PhotoHelper.
 */
package com.gartanor.b2bshop.framwork.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.framwork.views.LoadingView;
import com.gartanor.b2bshop.plugins.imageload.PhotoHelper;
import com.jaeger.library.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public abstract class BaseActivity extends FragmentActivity {
    protected Activity mActivity;
    public LoadingView mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // This call goes through any subclass override of setContentView, such as the title
        // wrapper in BaseTitleActivity, before views are bound.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mLoadingView = new LoadingView(this);
        setStatusBar();
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            //没有订阅方法的页面不注册
        }
        // initView runs after binding and registration, so subclasses can use bound fields and
        // mLoadingView inside it.
        initView();
        setListener();
    }

    protected abstract int getLayoutId();

    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.state_bar_blue), 0);
    }

    protected void initView() {
    }

    protected void setListener() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PhotoHelper.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mLoadingView.isShowing()) mLoadingView.dismiss();
        super.onDestroy();
    }
}
