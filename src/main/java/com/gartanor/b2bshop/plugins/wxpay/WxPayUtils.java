/*
 * Sends a WeChat pay request built from the server's app id, partner id and prepay id, after
 * checking that WeChat is installed. The request's nonce and timestamp are made locally; the
 * payment result is not returned here but delivered later to WXPayEntryActivity.
 */
package com.gartanor.b2bshop.plugins.wxpay;

import android.content.Context;

import com.gartanor.b2bshop.framwork.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * WeChat pay through the WeChat SDK; the result comes back in wxapi.WXPayEntryActivity.
 */
public class WxPayUtils {
    private Context context;

    public WxPayUtils(Context context) {
        this.context = context;
    }

    public void wxPay(String appid, String partnerId, String prepayid, String orderId, double amount, String paytitle, String orderType) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("请先安装微信");
            return;
        }
        api.registerApp(appid);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerId;
        req.prepayId = prepayid;
        req.packageValue = "Sign=WXPay";
        // A random UUID without dashes gives a 32-character hex nonce.
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        // The timestamp is in seconds, not milliseconds.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        api.sendReq(req);
    }
}
