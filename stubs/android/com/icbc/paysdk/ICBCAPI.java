// Stand-in for the ICBC payment SDK, which is not served: only the members this app calls. It never reports a payment.
package com.icbc.paysdk;

import android.content.Context;
import android.widget.Toast;

import com.icbc.paysdk.model.PayReq;

public class ICBCAPI {

    // the last request handed over, so a test can see it
    public static PayReq lastReq;

    public void sendReq(Context context, PayReq req) {
        lastReq = req;
        // the bank's app is not on this machine: nothing is paid
        Toast.makeText(context, "未安装工商银行客户端", Toast.LENGTH_SHORT).show();
    }
}
