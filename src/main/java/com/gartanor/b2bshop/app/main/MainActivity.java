/*
 * Runs the app's five-tab main screen, where bottom-bar buttons mapped to indexes 0–4 drive
 * replaceFragment. On a tab's first visit it creates a fragment, tags it with the matching
 * ACTIVITYS entry and adds it to fl_main; later visits only hide the others and show it again.
 * Tabs 0 and 1 are native fragments or web pages depending on preference flags, while tabs 2 and 3
 * are web pages given a member cookie built from FPassword. Cart counts go from setShopCartCount
 * over EventBus to setShoocart, which updates the badge; a changed count flags the native home or
 * goods tab to refetch its data the next time it is shown. On start the stored login is rechecked
 * against the server and permissions are requested. The back key goes to the web view first and
 * falls back to a double-press exit.
 */
package com.gartanor.b2bshop.app.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gartanor.b2bshop.AppApplication;
import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.app.goods.GoodsFragment;
import com.gartanor.b2bshop.app.goods.model.GoodsShopCartCountBean;
import com.gartanor.b2bshop.app.login.LoginActivity;
import com.gartanor.b2bshop.app.login.model.LoginBean;
import com.gartanor.b2bshop.app.main.fragment.BlueWebFragment;
import com.gartanor.b2bshop.app.main.fragment.TitleWebFrament;
import com.gartanor.b2bshop.app.main.fragment.WebFragment;
import com.gartanor.b2bshop.app.newIndex.NewIndexFragment;
import com.gartanor.b2bshop.app.setting.fragment.SettingFragment;
import com.gartanor.b2bshop.framwork.activity.BaseActivity;
import com.gartanor.b2bshop.framwork.activity.BaseFragment;
import com.gartanor.b2bshop.framwork.net.CallBack;
import com.gartanor.b2bshop.framwork.net.HttpUtils;
import com.gartanor.b2bshop.framwork.net.NetConfig;
import com.gartanor.b2bshop.framwork.net.response.NetResponse;
import com.gartanor.b2bshop.framwork.preferences.PreferencesConfig;
import com.gartanor.b2bshop.framwork.utils.PermissionsHelp;
import com.gartanor.b2bshop.framwork.utils.StringUtil;
import com.gartanor.b2bshop.framwork.utils.ToastUtils;
import com.gartanor.b2bshop.framwork.views.MainADShowButton;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    /**
     * Fragment tags indexed by tab number; replaceFragment adds and finds fragments by these tags,
     * so position i must stay in step with tab i and with both icon arrays.
     */
    private static final String ACTIVITYS[] = {"page1", "page2", "page3", "page4", "page5"};

    private BaseFragment mFragment;
    /**
     * Index of the tab on screen; -1 before the first switch, so the first replaceFragment call
     * always takes the page != currTab path.
     */
    public int currTab = -1;
    private BaseFragment homeFragment, goodsFragment;
    /**
     * Unselected icon for each tab index; entry 2 is never read, because setTabShowUI skips the
     * order tab.
     */
    private int[] checkImages = new int[]{R.drawable.n_home, R.drawable.n_catergry, R.drawable.n_custom,
            R.drawable.n_cart, R.drawable.n_person};
    private int[] checkedImages = new int[]{R.drawable.n_home_h, R.drawable.n_catergry_h, R.drawable.n_custom_h,
            R.drawable.n_cart_h, R.drawable.n_person_h};
    /**
     * When renewFragment is true, the next switch to tab 0 discards the cached home fragment and
     * builds a new one. refreFragment is set by setShopCartCount when the count changes and
     * cleared once the native home or goods fragment has re-requested its data.
     */
    private boolean renewFragment = false, refreFragment = false;
    @BindView(R.id.rb_index)
    RadioButton mRbIndex;
    @BindView(R.id.rb_goods)
    RadioButton mRbGoods;
    @BindView(R.id.rb_order)
    ImageView mRbOrder;
    @BindView(R.id.rb_shopcart)
    RadioButton mRbShopcart;
    @BindView(R.id.rb_me)
    RadioButton mRbMe;
    @BindView(R.id.drag_ad_show)
    MainADShowButton drag_ad_show;
    @BindView(R.id.tv_main_shopcart_count)
    TextView mTvShopcartCount;


    private String indexUrl = "http://shop.example/wapshop/Default";
    /**
     * Cart count from the most recent event; setShopCartCount compares against it to decide
     * whether a refresh is needed.
     */
    private int lastCount = 0;

    private void initBannerDialog() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
    }

    @Override
    protected void initView() {
        // The tab to open comes from the "curpage" extra and defaults to the home tab (0).
        int i = getIntent().getIntExtra("curpage", 0);
        replaceFragment(i);
        showUrlMenu();
        AppApplication.getInstance().setMainActivity(this);
        checkPw();
        initBannerDialog();
        PermissionsHelp.getInstance().GrantedAllPermissions(this, new PermissionsHelp.RequestListener() {
            @Override
            public void notNeed() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A rationale is allowed only while the user has not chosen to stop being asked, so a
        // single denied permission in that state is enough to ask again.
        boolean isNeedAgain = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                isNeedAgain = true;
            }
        }

        if (isNeedAgain) {
            PermissionsHelp.getInstance().AskForPermission(this);
        }

    }

    private void checkPw() {
        final String user = PreferencesConfig.LOGIN_USER.get();
        final String pw = PreferencesConfig.LOGIN_PW.get();
        // With either credential missing, as on a first launch before any login, there is nothing
        // to verify.
        if (StringUtil.isNull(user) || StringUtil.isNull(pw)) return;
        HttpUtils<LoginBean> receiver = new HttpUtils<>(this);
        receiver.param("action", "getcuslogin")
                .param("uname", user)
                .param("upwd", pw)
                .get(new CallBack<NetResponse<LoginBean>>() {
                    @Override
                    public void onSuccess(NetResponse<LoginBean> response) {
                        // On success the same pair is written back unchanged.
                        PreferencesConfig.LOGIN_USER.set(user);
                        PreferencesConfig.LOGIN_PW.set(pw);

                    }

                    @Override
                    public void onFailure(String ms) {
                        // Only this exact server message ("username or password incorrect") clears
                        // the stored login and opens LoginActivity; any other failure, such as a
                        // network error, leaves the user logged in.
                        if ("用户名密码不正确".equals(ms)) {
                            ToastUtils.showShort("用户密码已修改,请使用新密码登录");
                            AppApplication.getInstance().clearLoginInfo();
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));

                        }
                    }
                });
    }

    private void showUrlMenu() {
        // The order tab icon is fetched as a bitmap from the shop host using the stored bottom
        // image path; Glide loads it asynchronously and the image is swapped in only once it is
        // ready.
        String url = "http://shop.example/" + PreferencesConfig.IMAGE_BottomImg.get();
        if (StringUtil.isNotNull(url)) {
            Glide.with(mActivity).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    mRbOrder.setImageDrawable(drawable);
                }
            });
        }else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_order);
            mRbOrder.setImageDrawable(drawable);
        }
    }

    @OnClick({R.id.rb_index, R.id.rb_goods, R.id.rb_order, R.id.rb_shopcart, R.id.rb_me})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_index:
                replaceFragment(0);
                break;
            case R.id.rb_goods:
                replaceFragment(1);
                break;
            case R.id.rb_order:
                replaceFragment(2);
                break;
            case R.id.rb_shopcart:
                replaceFragment(3);
                break;
            case R.id.rb_me:
                replaceFragment(4);
                break;
        }
    }

    /**
     * TAB页的切换
     *
     * @param page     切换哪页
     * @param reload   为true时不重新加载网页
     * @param isShopCart 是否加载赠品购物车
     */
    public void replaceFragment(int page, boolean reload, boolean isShopCart) {
        // The shared cart URL is set first, so a cart fragment created now and a reload of an
        // existing one both use the gift or normal cart chosen by this call.
        if (isShopCart) {
            NetConfig.URL_SHOPCART = "http://shop.example/wapshop/ShoppingCart?isgift=1";
        } else {
            NetConfig.URL_SHOPCART = "http://shop.example/wapshop/ShoppingCart";
        }
        //允许匿名浏览但未登录时拦截
        if ("1".equals(PreferencesConfig.AllowAnonymous.get()) && page >= 2
                && ("0".equals(PreferencesConfig.FPassword.get()) || "".equals(PreferencesConfig.FPassword.get()))) {
            new AlertDialog.Builder(mActivity)
                    .setTitle("提示")
                    .setMessage("请登录后再进行操作!")
                    .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            startActivity(new Intent(mActivity, LoginActivity.class));
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
            return;
        }
        // Existing fragment for the target tab, or null if that tab has not been created yet.
        mFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(ACTIVITYS[page]);
        // Switching to another tab; the else branch below handles a tap on the tab already shown.
        if (page != currTab) {
            // The order tab is unavailable until URL_ORDER is set; returning here leaves currTab
            // and the tab highlighting unchanged.
            if (page == 2 && StringUtil.isNull(NetConfig.URL_ORDER)) return;
            setTabShowUI(page);
            currTab = page;
            if (page == 0) {
                // Removing the cached home and nulling mFragment makes the creation branch below
                // build a fresh one.
                if (mFragment != null && renewFragment) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .remove(mFragment)
                            .commitAllowingStateLoss();
                    mFragment = null;
                    this.renewFragment = false;
                    setStatusBar();
                }
            }
            // First visit to this tab. Every path through this branch ends in return, so the show
            // and reload logic and the final tab-4 color step are skipped; case 4 sets that color
            // itself.
            if (mFragment == null) {
                switch (page) {
                    case 0:
                        this.mFragment = getIndexFragment();
                        break;
                    case 1:
                        this.mFragment = getGoodsFragment();
                        break;
                    case 2:
                        StatusBarUtil.setColor(this, getResources().getColor(R.color.state_bar_blue), 0);
                        Bundle bundleOrder = new Bundle();
                        bundleOrder.putString("url_key", NetConfig.URL_ORDER);
                        // Passes the member session as a cookie; for example, FPassword "abc"
                        // gives "Shop-Member=abc;".
                        bundleOrder.putString("url_cookie", "Shop-Member=" + PreferencesConfig.FPassword.get() + ";");
                        mFragment = (BaseFragment) BaseFragment.instantiate(this, WebFragment.class.getName(), bundleOrder);
                        break;
                    case 3:
                        StatusBarUtil.setColor(this, getResources().getColor(R.color.state_bar_blue), 0);
                        Bundle bundleCart = new Bundle();
                        bundleCart.putString("url_key", NetConfig.URL_SHOPCART);
                        bundleCart.putString("url_cookie", "Shop-Member=" + PreferencesConfig.FPassword.get() + ";");
                        mFragment = (BaseFragment) BaseFragment.instantiate(this, WebFragment.class.getName(), bundleCart);
                        break;
                    case 4:
                        StatusBarUtil.setColor(this, getResources().getColor(R.color.setting_bg_header), 0);
                        Bundle bundleMine = new Bundle();

                        mFragment = (BaseFragment) BaseFragment.instantiate(this, SettingFragment.class.getName(), bundleMine);
                        break;
                }
                if (mFragment != null) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    // Hide all Fragment
                    for (int i = 0; i < 5; i++) {
                        if (i != page) {
                            BaseFragment f = (BaseFragment) getSupportFragmentManager().findFragmentByTag(ACTIVITYS[i]);
                            if (f != null) {
                                ft.hide(f);
                            }
                        }
                    }
                    ft.add(R.id.fl_main, mFragment, ACTIVITYS[page]);
                    // commitAllowingStateLoss lets the switch run even after the activity has
                    // saved its state, such as from onNewIntent, at the cost of dropping the
                    // change if the activity is later restored.
                    ft.commitAllowingStateLoss();
                }
                return;
            } else {
                // Returning to a tab whose fragment already exists: hide the others, refresh where
                // needed, then show it.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                for (int i = 0; i < 5; i++) {
                    if (i != page) {
                        BaseFragment f = (BaseFragment) getSupportFragmentManager().findFragmentByTag(ACTIVITYS[i]);
                        if (f != null) {
                            ft.hide(f);
                        }
                    }
                }
                if (mFragment instanceof NewIndexFragment) {
                    setStatusBar();
                    // The native home refetches only when the cart count changed since its last
                    // refresh.
                    if (refreFragment) {
                        ((NewIndexFragment) mFragment).requestIndexDate();
                        refreFragment = false;
                    }
                } else if (mFragment instanceof GoodsFragment) {
                    setStatusBar();
                    if (refreFragment) {
                        ((GoodsFragment) mFragment).requestGoodsList(((GoodsFragment) mFragment).currPid);
                        refreFragment = false;
                    }
                } else if (mFragment instanceof WebFragment) {
                    StatusBarUtil.setColor(this, getResources().getColor(R.color.state_bar_blue), 0);
                    // A reload value of false reloads the page. With isShopCart true the gift cart
                    // is loaded; otherwise a URL ending in "isgift=1" is swapped back to the
                    // normal cart, and any other URL is reloaded as it is.
                    if (!reload) {
                        WebFragment webFragment = (WebFragment) this.mFragment;
                        if (webFragment.getAgentWeb() != null && webFragment.getAgentWeb().getLoader() != null) {
                            if (isShopCart) {
                                webFragment.getAgentWeb().getLoader()
                                        .loadUrl(NetConfig.URL_SHOPCART);
                            } else {
                                if (webFragment.getUrl().endsWith("isgift=1")) {
                                    webFragment.getAgentWeb().getLoader().loadUrl("http://shop.example/wapshop/ShoppingCart");
                                } else {
                                    webFragment.getAgentWeb().getLoader().loadUrl(webFragment.getUrl());
                                }
                            }
                        }
                    }
                }
                ft.show(mFragment);
                ft.commitAllowingStateLoss();
                // The fragment is told it is visible after its show has been queued.
                mFragment.onShow();
            }
        } else {
            // A tap on the active tab sends the home or goods web page back to its start URL and
            // reloads the cart page; native fragments and tabs 2 and 4 are left as they are.
            if (currTab == 0 && mFragment != null && mFragment instanceof TitleWebFrament) {
                ((TitleWebFrament) mFragment).loadUrl(indexUrl);
            } else if (currTab == 1 && mFragment != null && mFragment instanceof BlueWebFragment) {
                StatusBarUtil.setColor(this, getResources().getColor(R.color.state_bar_blue), 0);
                ((BlueWebFragment) mFragment).loadUrl("http://shop.example/wapshop/ProductSearch");
            } else if (currTab == 3 && mFragment != null && mFragment instanceof WebFragment) {
                StatusBarUtil.setColor(this, getResources().getColor(R.color.state_bar_blue), 0);
                ((WebFragment) mFragment).loadUrl(NetConfig.URL_SHOPCART);
            }
        }
        // Reapplies the settings header color when tab 4 stays current, either after a re-tap or a
        // return to the existing settings fragment.
        if (currTab == 4) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.setting_bg_header), 0);
        }
    }

    /**
     * TAB页的切换
     *
     * @param page 切换哪页
     */
    public void replaceFragment(int page) {
        // The draggable ad button is shown only on the home tab, and this is set even if the login
        // prompt then blocks the switch.
        if (page != 0) {
            drag_ad_show.setVisibility(View.GONE);
        } else {
            drag_ad_show.setVisibility(View.VISIBLE);
        }
        // Taps and plain intents always ask for the normal cart with reload enabled.
        replaceFragment(page, false, false);
    }

    private BaseFragment getIndexFragment() {

        // An AppSpeed of "1" selects the native home; anything else gives a web page at indexUrl
        // with the member cookie. The result is also kept in homeFragment.
        if ("1".equals(PreferencesConfig.AppSpeed.get())) {
            homeFragment = new NewIndexFragment();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("url_key", indexUrl);
            bundle.putString("url_cookie", "Shop-Member=" + PreferencesConfig.FPassword.get() + ";");
            homeFragment = (BaseFragment) BaseFragment.instantiate(this, TitleWebFrament.class.getName(), bundle);
        }
        return homeFragment;
    }

    private BaseFragment getGoodsFragment() {
        // An AppCategorySpeed of "1" selects the native goods list; otherwise the product-search
        // web page is used, with a blue status bar.
        if ("1".equals(PreferencesConfig.AppCategorySpeed.get())) {
            goodsFragment = new GoodsFragment();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("url_key", "http://shop.example/wapshop/ProductSearch");
            bundle.putString("url_cookie", "Shop-Member=" + PreferencesConfig.FPassword.get() + ";");
            goodsFragment = (BaseFragment) BaseFragment.instantiate(this, BlueWebFragment.class.getName(), bundle);
            StatusBarUtil.setColor(this, getResources().getColor(R.color.state_bar_blue), 0);
        }
        return goodsFragment;
    }

    public void setShopCartCount(final int count) {
        // Runs on the UI thread, so the flag, the stored count and the broadcast all happen there
        // in order. lastCount holds the last broadcast value, so a repeated count of 3 leaves
        // refreFragment untouched, while a change from 3 to 4 sets it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (lastCount != count) {
                    refreFragment = true;
                }
                PreferencesConfig.SHOP_CART_COUNT.set(count);
                // setShoocart, subscribed on the main thread, receives this event and updates
                // lastCount and the badge.
                EventBus.getDefault().post(new GoodsShopCartCountBean(count));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setShoocart(GoodsShopCartCountBean message) {
        lastCount = message.getShopcartCount();
        // The badge hides for 0 or negative counts and caps its text at 99, so 120 shows "99+" and
        // 7 shows "7".
        if (mTvShopcartCount != null) {
            if (lastCount > 0) {
                mTvShopcartCount.setVisibility(View.VISIBLE);
            } else {
                mTvShopcartCount.setVisibility(View.GONE);
            }
            if (lastCount > 99) {
                mTvShopcartCount.setText("99+");
            } else {
                mTvShopcartCount.setText(lastCount + "");
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Missing extras give -1, which means no tab switch. A gift request takes the
        // three-argument path, which leaves the ad button's visibility unchanged.
        int i = intent.getIntExtra("curpage", -1);
        boolean isGift = intent.getBooleanExtra("isgift", false);
        if (isGift) {
            if (i >= 0) replaceFragment(i, false, isGift);
        } else {
            if (i >= 0) replaceFragment(i);
        }
    }

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long firstTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is always consumed. When the current web fragment can go back, tab 3's cart page
        // is reloaded by script instead, activity product lists return to their referrer, and
        // other pages step back in history; otherwise the double-press exit logic runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 改变网页返回逻辑,判断是否能返回,返回逻辑交给webview
            if (mFragment instanceof WebFragment && ((WebFragment)
                    mFragment).getAgentWeb().getWebCreator().get().canGoBack()) {
                if (currTab == 3 && ((WebFragment) mFragment).getAgentWeb().getWebCreator().
                        get().getUrl().contains("/wapshop/ShoppingCart")) {
                    ((WebFragment) mFragment)
                            .getAgentWeb().getJsEntraceAccess().callJs("location.reload()");
                } else if (currTab == 3 && (((WebFragment) mFragment).
                        getAgentWeb().getWebCreator().
                        get().getUrl().contains("/wapshop/ProductList?couponactivityId")
                        || ((WebFragment) mFragment).getAgentWeb().getWebCreator().
                        get().getUrl().contains("/wapshop/ProductList?activityId"))) {
                    ((WebFragment) mFragment).getAgentWeb().getJsEntraceAccess().
                            callJs("self.location=document.referrer;");
                } else {
                    ((WebFragment) mFragment).getAgentWeb()
                            .getWebCreator()
                            .get().goBack();
                }
            } else {
                //双击返回
                goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        // 与上次点击返回键时刻作差
        long secondTime = System.currentTimeMillis();
        // A second press within 2000 ms exits. For example, presses at 10000 and 11500 ms differ
        // by 1500, so the app exits; a press at 12500 ms would show the hint again and restart the
        // window.
        if (secondTime - firstTime > 2000) {
            ToastUtils.showShort("再按一次退出程序");
            firstTime = secondTime;
        } else {
            // Brings up the home screen before killing the process, so the user lands on the
            // launcher.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            Process.killProcess(Process.myPid());
            finish();
            System.exit(0);
        }
    }

    public void setTabShowUI(int position) {
        // List order must match tab indexes 0–4 used by the icon arrays.
        List<View> selectedViews = new ArrayList<View>();
        selectedViews.add(mRbIndex);
        selectedViews.add(mRbGoods);
        selectedViews.add(mRbOrder);
        selectedViews.add(mRbShopcart);
        selectedViews.add(mRbMe);

        for (int i = 0; i < selectedViews.size(); i++) {
            if (selectedViews.get(i) instanceof RadioButton) {
                RadioButton button = (RadioButton) (selectedViews.get(i));

                // Index 2 is skipped; the order tab is an ImageView, so the instanceof test
                // already excludes it.
                if (i != 2) {
                    if (i == position) {
                        Drawable img;
                        img = getResources().getDrawable(checkedImages[i]);
                        // Icons are drawn at 80% of their minimum size, for example 60×60 becomes
                        // 48×48; setCompoundDrawables needs explicit bounds, or nothing is drawn.
                        img.setBounds(new Rect(0, 0, img.getMinimumWidth() * 4 / 5, img.getMinimumHeight() * 4 / 5));
                        button.setCompoundDrawables(null, img, null, null);
                        button.setTextColor(getResources().getColor(R.color.index_rb_blue));
                    } else {
                        Drawable img;
                        img = getResources().getDrawable(checkImages[i]);
                        img.setBounds(new Rect(0, 0, img.getMinimumWidth() * 4 / 5, img.getMinimumHeight() * 4 / 5));
                        button.setCompoundDrawables(null, img, null, null);
                        button.setTextColor(getResources().getColor(R.color.index_rb_gray));
                    }
                }
            }
        }
    }

}
