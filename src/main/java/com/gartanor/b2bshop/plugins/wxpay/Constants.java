package com.gartanor.b2bshop.plugins.wxpay;

/**
 * WXPayEntryActivity builds its API from APP_ID, so it must hold the appid that was paid with.
 */
public class Constants {
    // set from the page's payment request before paying
    public static String APP_ID = "";
}
