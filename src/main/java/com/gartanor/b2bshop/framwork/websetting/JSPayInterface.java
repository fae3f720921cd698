/*
 * Bridges a web page's JavaScript to native actions: each @JavascriptInterface method takes string
 * arguments from the page and starts a payment, updates the cart badge, picks and uploads images,
 * shares text or an image, opens a browser page, or saves a snapshot of the web view. Several
 * methods check or cast the stored context to an activity type, so the instance must be built with
 * the hosting activity. The payment methods first store the order id and type, or the notice, in
 * static fields on AppApplication. The type "1" branch of myPay, ICBCPay and ABCPay also call the
 * WebFragment's regPayBoardCast before the external payment screen opens. Upload results go back
 * to the page through the AgentWeb by calling its JavaScript function upimg.
 */
package com.gartanor.b2bshop.framwork.websetting;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.example.caller.BankABCCaller;
import com.gartanor.b2bshop.AppApplication;
import com.gartanor.b2bshop.app.main.MainActivity;
import com.gartanor.b2bshop.app.main.fragment.WebFragment;
import com.gartanor.b2bshop.app.setting.WebBrowserActivity;
import com.gartanor.b2bshop.framwork.activity.BaseActivity;
import com.gartanor.b2bshop.framwork.net.CallBack;
import com.gartanor.b2bshop.framwork.net.HttpUtils;
import com.gartanor.b2bshop.framwork.net.response.NetResponse;
import com.gartanor.b2bshop.framwork.utils.FileUtils;
import com.gartanor.b2bshop.framwork.utils.ToastUtils;
import com.gartanor.b2bshop.plugins.alipay.AliPayUtils;
import com.gartanor.b2bshop.plugins.imageload.PhotoHelper;
import com.gartanor.b2bshop.plugins.wxpay.Constants;
import com.gartanor.b2bshop.plugins.wxpay.WxPayUtils;
import com.icbc.icbcfactory.ICBCPAPIFactory;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.model.PayReq;
import com.just.library.AgentWeb;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class JSPayInterface {

    /**
     * Used as a plain Context and, after instanceof checks or casts, as the hosting activity;
     * myPay's type "2" branch and ABCPay cast it to Activity without a check, so they require an
     * Activity.
     */
    private Context context;
    private AgentWeb agent;
    /**
     * Holds the ICBCAPI created by the most recent ICBCPay call.
     */
    ICBCAPI api;
    private WebFragment mCallBack;

    public JSPayInterface(Context activity, AgentWeb agent, WebFragment callBack) {
        this.agent = agent;
        this.context = activity;
        mCallBack = callBack;

    }

    private JSPayInterface() {

    }

    /**
     * type selects the branch: "2" goes to AliPayUtils.payV2 and needs appid, prepayid, paytitle
     * and amount non-empty; "1" goes to WxPayUtils.wxPay and needs appid, prepayid, partnerId and
     * amount; any other value, null included, only shows a toast. amount must parse as a double,
     * e.g. "12.50" becomes 12.5; a parse failure, or any exception from the pay call, is caught
     * and shown as an amount error.
     */
    @JavascriptInterface
    public void myPay(String type, String appid, String partnerId, String prepayid, String orderId, String amount, String paytitle, String orderType) {
        // Stored before any validation, so the static order id and type change even when the
        // parameters are then rejected.
        AppApplication.orderId = orderId;
        AppApplication.orderType = orderType;
        if ("2".equals(type)) {//支付宝支付
            if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(prepayid) && !TextUtils.isEmpty(paytitle) && !TextUtils.isEmpty(amount)) {
                try {
                    double doubleV = Double.valueOf(amount);
                    AliPayUtils aliPayUtils = new AliPayUtils((Activity) context, agent);
                    aliPayUtils.payV2(appid, prepayid, orderId, doubleV, paytitle, orderType);
                } catch (Exception e) {
                    ToastUtils.showShort("支付宝金额参数有误！");
                }

            } else {
                ToastUtils.showShort("支付宝参数有误！");
            }
        } else if ("1".equals(type)) {//微信支付
            // Registration comes before the parameter check, so it happens even when the payment
            // is then rejected.
            if ((mCallBack instanceof WebFragment)) {
                if(mCallBack != null){
                    mCallBack.regPayBoardCast();
                }
            }
            if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(prepayid) && !TextUtils.isEmpty(partnerId) && !TextUtils.isEmpty(amount)) {
                try {
                    double doubleV = Double.valueOf(amount);
                    ToastUtils.showShort("正在调起微信支付！");
                    // Written into the static Constants.APP_ID before WxPayUtils is built, so code
                    // reading that field sees the app id from the page.
                    Constants.APP_ID = appid;
                    WxPayUtils wxPayUtils = new WxPayUtils(context);
                    wxPayUtils.wxPay(appid, partnerId, prepayid, orderId, doubleV, paytitle, orderType);
                } catch (Exception e) {
                    ToastUtils.showShort("微信金额参数有误！");
                }

            } else {
                ToastUtils.showShort("微信支付参数有误！");
            }
        } else {
            ToastUtils.showShort("支付参数有误！");
        }

    }

    /**
     * Acts only when the context is MainActivity; a non-numeric or null string such as "3a" makes
     * parseInt throw, which is logged and leaves the badge unchanged.
     */
    @JavascriptInterface
    public void UpCartNum(String number) {
        if (context instanceof MainActivity) {
            try {
                ((MainActivity) context).setShopCartCount(Integer.parseInt(number));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The five request strings go into PayReq unchanged, and notice is kept in
     * AppApplication.notice. The SDK's two static host addresses are set on every call, before the
     * factory creates the API.
     */
    @JavascriptInterface
    public void ICBCPay(String interfaceName, String interfaceVersion, String tranData, String merSignMsg, String merCert, String notice) {
        AppApplication.notice = notice;
        if ((mCallBack instanceof WebFragment)) {
            if(mCallBack != null){
                mCallBack.regPayBoardCast();
            }
        }
        ToastUtils.showShort("正在调起工行支付！");
        // the IP of app payment
        com.icbc.paysdk.constants.Constants.PAY_LIST_IP = "https://b2c.icbc.com.cn";
        // the IP of app payment
        com.icbc.paysdk.constants.Constants.Start_B2C_IP = "https://mywap2.icbc.com.cn";
        final ICBCPAPIFactory icbcApiFactory = new ICBCPAPIFactory();

        // the version of app payment
        icbcApiFactory.getVersion();

        // createICBCAPI, sendReq and releaseICBCAPI run in this order on the same context.
        api = icbcApiFactory.createICBCAPI(context);

        PayReq req = new PayReq();
        req.setInterfaceName(interfaceName);
        req.setInterfaceVersion(interfaceVersion);
        req.setTranData(tranData);
        req.setMerSignMsg(merSignMsg);
        req.setMerCert(merCert);
        api.sendReq(context, req);
        // Released as soon as sendReq returns; the api field still refers to the created object
        // afterwards.
        icbcApiFactory.releaseICBCAPI(context);
    }

    /**
     * Stores notice and calls regPayBoardCast before checking whether the banking app can be
     * opened. If it can, startBankABC gets a package name, an entry activity name, the string
     * "pay" and the url from the page; otherwise only a long toast is shown.
     */
    @JavascriptInterface
    public void ABCPay(String title, String url, String notice) {
        AppApplication.notice = notice;
        if ((mCallBack instanceof WebFragment)) {
            if(mCallBack != null){
                mCallBack.regPayBoardCast();
            }
        }
        if (BankABCCaller.isBankABCAvaiable((Activity) context)) {
            BankABCCaller.startBankABC((Activity) context, "com.gartanor.hhsmshop", "com.gartanor.hhsmshop.wxapi.WXPayEntryActivity", "pay", url);

        } else {
            ToastUtils.showLong("没安装农行掌银，或已安装农行掌银版本不支持");

        }
    }

    /**
     * Forwards only when the context is WebBrowserActivity; for any other host the phone and
     * password are dropped.
     */
    @JavascriptInterface
    public void goLogin(String phone, String pwd) {
        if (context instanceof WebBrowserActivity) {
            ((WebBrowserActivity) context).goLogin(phone, pwd);
        }

    }

    /**
     * count falls back to 1 when it does not parse, e.g. "" or "two"; the gallery opens only for a
     * BaseActivity host, and the picked paths go to requestImageUpdata.
     */
    @JavascriptInterface
    public void updataImage(String count) {
        int countImg;
        try {
            countImg = Integer.valueOf(count);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            countImg = 1;
        }
        if (context instanceof BaseActivity) {
            PhotoHelper.getInstance().openGalleryMultiple((Activity) context, images -> this.requestImageUpdata(images), countImg);
        }
    }

    /**
     * Same flow as updataImage, but id is carried through to requestImageUpdatas, which passes it
     * back to upimg as a second argument.
     */
    @JavascriptInterface
    public void updataImages(String count, String id) {
        int countImg;
        try {
            countImg = Integer.valueOf(count);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            countImg = 1;
        }
        if (context instanceof BaseActivity) {
            PhotoHelper.getInstance().openGalleryMultiple((Activity) context, images -> this.requestImageUpdatas(images, id), countImg);
        }
    }

    /**
     * Each picked path becomes a File keyed by its file name, so two paths ending in the same name
     * keep only the last file in the map. The upload uses url type 2 with action AppUploadImg, and
     * on success response.FObject is passed to the page's upimg.
     */
    private void requestImageUpdata(List<String> images) {
        // The loading view is shown only for a WebBrowserActivity host; onSuccess dismisses it
        // under the same check.
        if (context instanceof WebBrowserActivity) {
            ((BaseActivity) context).mLoadingView.show("图片正在上传中,请稍后");
        }
        HashMap<String, Object> paramFile = new HashMap<>();
        for (String str : images) {
            File file = new File(str);
            paramFile.put(file.getName(), file);
        }
        HttpUtils httpUtils = new HttpUtils(context);
        httpUtils.setUrlType(2);
        httpUtils.param("action", "AppUploadImg");
        httpUtils.setParamsFile(paramFile);
        httpUtils.postUploadFileByParams(new CallBack<NetResponse<String>>() {
            @Override
            public void onSuccess(NetResponse<String> response) {
                agent.getJsEntraceAccess().quickCallJs("upimg", response.FObject);
                ToastUtils.showShort("图片上传成功");
                if (context instanceof WebBrowserActivity) {
                    ((BaseActivity) context).mLoadingView.dismiss();
                }
            }

            @Override
            public void onFailure(String e) {
                ((BaseActivity) context).mLoadingView.dismiss();
                ToastUtils.showShort("图片上传失败");
            }
        });
    }

    /**
     * Differs from requestImageUpdata only in passing id to upimg after the response object.
     */
    private void requestImageUpdatas(List<String> images, String id) {
        if (context instanceof WebBrowserActivity) {
            ((BaseActivity) context).mLoadingView.show("图片正在上传中,请稍后");
        }
        HashMap<String, Object> paramFile = new HashMap<>();
        for (String str : images) {
            File file = new File(str);
            paramFile.put(file.getName(), file);
        }
        HttpUtils httpUtils = new HttpUtils(context);
        httpUtils.setUrlType(2);
        httpUtils.param("action", "AppUploadImg");
        httpUtils.setParamsFile(paramFile);
        httpUtils.postUploadFileByParams(new CallBack<NetResponse<String>>() {
            @Override
            public void onSuccess(NetResponse<String> response) {
                agent.getJsEntraceAccess().quickCallJs("upimg", response.FObject, id);
                ToastUtils.showShort("图片上传成功");
                if (context instanceof WebBrowserActivity) {
                    ((BaseActivity) context).mLoadingView.dismiss();
                }
            }

            @Override
            public void onFailure(String e) {
                ((BaseActivity) context).mLoadingView.dismiss();
                ToastUtils.showShort("图片上传失败");
            }
        });
    }

    /**
     * Copies url to the clipboard, then opens a chooser for a text/plain ACTION_SEND carrying the
     * same url; nothing happens unless the context is a BaseActivity.
     */
    @JavascriptInterface
    public void share(final String url) {
        if (context instanceof BaseActivity) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(url);
            ToastUtils.showShort("复制成功，可以手动粘贴或直接分享给朋友们了。");
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
            share_intent.setType("text/plain");//设置分享内容的类型
            share_intent.putExtra(Intent.EXTRA_TEXT, url);
            //创建分享的Dialog
            share_intent = Intent.createChooser(share_intent, "分享给好友");
            context.startActivity(share_intent);
        }
    }

    /**
     * Runs on a new thread because future.get() blocks until Glide has downloaded the
     * original-size image into its cache. If the file decodes to a bitmap it is inserted into the
     * media store and shared along with the url; if decoding gives null, nothing is shared. Only
     * ExecutionException and InterruptedException are caught and logged.
     */
    @JavascriptInterface
    public void UpShareImage(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap myBitmap;
                    FutureTarget<File> future = Glide.with(context)
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    File cacheFile = future.get();
                    myBitmap = BitmapFactory.decodeFile(cacheFile.getPath());
                    if (myBitmap != null) {
                        // saveBitmap returns null when the insert fails, and share then sends the
                        // url as plain text instead.
                        Uri uri = saveBitmap(myBitmap);
                        share(url, uri);
                    }
                } catch (final ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Passes url and title as the pushUrl and title extras of the WebBrowserActivity intent.
     */
    @JavascriptInterface
    public void openPage(String url, String title) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("pushUrl", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Inserts the bitmap into the media store with the title share_code and returns the resulting
     * content Uri, or null when insertImage returns null; a media scanner broadcast for that Uri
     * follows.
     */
    public Uri saveBitmap(Bitmap bitmap) {
        String inserted = MediaStore.Images.Media.insertImage(
                context.getContentResolver(), bitmap, "share_code", "分享的付款二维码");
        if (inserted == null) return null;
        Uri imageFile = Uri.parse(inserted);

        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageFile));

        return imageFile;
    }

    private void share(String url, Uri uri) {
        //点击发送消息，跳转微信或短信列表
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        if (uri!= null){
            share_intent.putExtra(Intent.EXTRA_STREAM, uri);
            share_intent.setType("image/*");
            share_intent.putExtra("sms_body", url);
        }else {
            share_intent.setType("text/plain");
        }
        share_intent.putExtra(Intent.EXTRA_TEXT, url);
        context.startActivity(Intent.createChooser(share_intent, "找人代付"));
    }

    @JavascriptInterface
    public void saveWebToImage() {
        WebView webView = agent.getWebCreator().get();
        // The bridge calls on its own thread; the web view is drawn on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The posted call enters this method again on the main thread, passes the check and
            // continues below.
            webView.post(this::saveWebToImage);
            return;
        }
        // Measuring with UNSPECIFIED in both directions lets the view report its unconstrained
        // size, and layout applies that size so draw covers the whole measured area.
        webView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        webView.layout(0, 0, webView.getMeasuredWidth(),
                webView.getMeasuredHeight());
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 × 5000 measurement needs 1080 × 5000 × 4 =
        // 21,600,000 bytes, about 21.6 MB.
        Bitmap bmp = Bitmap.createBitmap(webView.getMeasuredWidth(),
                webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        canvas.drawBitmap(bmp, 0, webView.getMeasuredHeight(), paint);
        webView.draw(canvas);
        // Any exception from saveImageToGallery is caught, logged and reported with a save-failed
        // toast.
        try {
            FileUtils.saveImageToGallery(context, bmp);
            ToastUtils.showShort("图片保存成功,请前往系统相册下查看");
        }catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("保存失败");
        }
    }

}
