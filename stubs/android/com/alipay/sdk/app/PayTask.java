// Stand-in for the Alipay SDK, which is not served: only the members this app calls. It never reports a payment.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    // 6001 = cancelled by the user; only a test may set "9000" to fake a paid answer
    public static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Ignores both arguments and returns at once, unlike the SDK, which runs the payment and
     * blocks until it ends.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "6001".equals(resultStatus) ? "用户取消" : "");
        return result;
    }
}
