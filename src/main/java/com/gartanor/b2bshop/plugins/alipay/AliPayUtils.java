/*
 * Starts a payment by passing the order string in prepayid to PayTask, then reports the outcome
 * with a toast and, on success, loads the member order details page in the AgentWeb view.
 */
package com.gartanor.b2bshop.plugins.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.gartanor.b2bshop.framwork.utils.StringUtil;
import com.gartanor.b2bshop.framwork.utils.ToastUtils;
import com.just.library.AgentWeb;

import java.util.Map;

/**
 * Alipay: hands the server-signed order string (prepayid) to PayTask off the main thread.
 */
public class AliPayUtils {
    private Activity activity;
    private AgentWeb agentWeb;

    public AliPayUtils(Activity activity, AgentWeb agentWeb) {
        this.activity = activity;
        this.agentWeb = agentWeb;
    }

    public void payV2(String appid, String prepayid, String orderId, double amount, String paytitle, String orderType) {
        // PayTask.payV2 blocks until the payment screen returns, so it runs on a new thread; the
        // result is handled back on the UI thread.
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(prepayid, true);
            activity.runOnUiThread(() -> {
                // Only a resultStatus of "9000" takes the success path; every other status shows
                // the failure toast.
                if ("9000".equals(result.get("resultStatus"))) {
                    ToastUtils.showShort("支付成功");
                    // Drops the last five characters of the order id: "12345ABCDE" gives "12345";
                    // a null or shorter id leaves OrderId empty.
                    String id = StringUtil.isNotNull(orderId) && orderId.length() > 5 ? orderId.substring(0, orderId.length() - 5) : "";
                    agentWeb.getLoader().loadUrl("http://shop.example/wapshop/MemberOrderDetails?OrderId=" + id);
                } else {
                    ToastUtils.showShort("支付失败");
                }
            });
        }).start();
    }
}
