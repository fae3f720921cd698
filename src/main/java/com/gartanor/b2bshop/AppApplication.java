/*
 * Holds the process-wide Application instance, which is set in onCreate, and a MainActivity that
 * callers register through setMainActivity. The static notice, orderType and orderId strings are
 * shared slots that any code can write and read directly. clearLoginInfo writes empty strings to
 * the stored FPassword value, user name and password, and SplashActivity reads FPassword to choose
 * between the shop and the login page.
 */
package com.gartanor.b2bshop;

import android.app.Application;

import com.gartanor.b2bshop.app.main.MainActivity;
import com.gartanor.b2bshop.framwork.preferences.PreferencesConfig;

public class AppApplication extends Application {
    /**
     * Set only in onCreate, so getInstance returns null if it is called before the Application is
     * created.
     */
    private static AppApplication instance;
    //支付结果要打开的页面及订单信息
    public static String notice = "";
    public static String orderType = "";
    public static String orderId = "";

    private MainActivity mainActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppApplication getInstance() {
        return instance;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void clearLoginInfo() {
        PreferencesConfig.FPassword.set("");
        PreferencesConfig.LOGIN_USER.set("");
        PreferencesConfig.LOGIN_PW.set("");
    }
}
