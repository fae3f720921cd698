/*
 * Base for the app's fragments. onCreateView inflates getLayoutResId, binds views into the
 * fragment, creates its loading view and registers with EventBus, then calls initView and
 * setListener. onDestroyView unregisters, dismisses a loading view that is still showing, and
 * unbinds; onShow is a hook for pages shown again.
 */
package com.gartanor.b2bshop.framwork.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartanor.b2bshop.framwork.views.LoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public abstract class BaseFragment extends Fragment {
    protected View mRootView;
    public LoadingView mLoadingView;
    /**
     * Kept from bind so onDestroyView can release the bound views.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        mLoadingView = new LoadingView(getActivity());
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            //没有订阅方法的页面不注册
        }
        initView();
        setListener();
        return mRootView;
    }

    protected abstract int getLayoutResId();

    public void initView() {
    }

    protected void setListener() {
    }

    //再次切换到该页时调用
    public void onShow() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering together with the view keeps events from reaching a fragment whose views
        // are unbound.
        EventBus.getDefault().unregister(this);
        if (mLoadingView.isShowing()) mLoadingView.dismiss();
        unbinder.unbind();
    }
}
