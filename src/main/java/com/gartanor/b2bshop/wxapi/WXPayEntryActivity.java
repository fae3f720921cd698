/*
 * Receives WeChat SDK callbacks: the activity hands each incoming intent to the SDK, which calls
 * onResp with the payment response. A successful payment is announced through a local "HAIRUAN"
 * broadcast, a cancel or failure shows a toast, and the activity then closes itself.
 */
package com.gartanor.b2bshop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.gartanor.b2bshop.framwork.utils.ToastUtils;
import com.gartanor.b2bshop.plugins.wxpay.Constants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's payment result: success sends the "HAIRUAN" broadcast that WebFragment listens for.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API is created from Constants.APP_ID, so it must hold the app id of the payment in
        // progress before WeChat returns here.
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent being handled when the activity is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are acted on; other response types just close the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 broadcasts, -2 shows the cancel toast, any other code the failure toast.
            if (resp.errCode == 0) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("HAIRUAN"));
            } else if (resp.errCode == -2) {
                ToastUtils.showShort("支付取消");
            } else {
                ToastUtils.showShort("支付失败");
            }
        }
        // Finishes after every response, so the activity never stays on screen.
        finish();
    }
}
