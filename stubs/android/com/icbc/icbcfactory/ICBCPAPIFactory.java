// Stand-in for the ICBC payment SDK, which is not served: only the members this app calls. It never reports a payment.
package com.icbc.icbcfactory;

import android.content.Context;

import com.icbc.paysdk.ICBCAPI;

public class ICBCPAPIFactory {

    public String getVersion() {
        return "1.0";
    }

    public ICBCAPI createICBCAPI(Context context) {
        return new ICBCAPI();
    }

    public void releaseICBCAPI(Context context) {
    }
}
