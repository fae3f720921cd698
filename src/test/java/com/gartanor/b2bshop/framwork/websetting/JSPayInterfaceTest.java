/*
 * Tests JSPayInterface, the object a WebBrowserActivity's WebFragment registers for page script as
 * "serverShare", by calling its methods directly. js() resets shared state, logs in, opens the
 * browser on the shop's Pay page and returns the registered object. The helpers read what the web
 * view last loaded or evaluated and which intents the page started. PayTask and ICBCAPI expose
 * static fields that the tests set or read, and reset() puts these, AppApplication.notice and
 * Constants.APP_ID back to fixed values after each test.
 */
package com.gartanor.b2bshop.framwork.websetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.gartanor.b2bshop.AppApplication;
import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.ShopTestBase;
import com.gartanor.b2bshop.app.main.fragment.WebFragment;
import com.gartanor.b2bshop.app.setting.WebBrowserActivity;
import com.gartanor.b2bshop.plugins.wxpay.Constants;
import com.gartanor.b2bshop.wxapi.WXPayEntryActivity;
import com.icbc.paysdk.ICBCAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

public class JSPayInterfaceTest extends ShopTestBase {
    private WebBrowserActivity page;

    /** Also drops LocalBroadcastManager's instance, whose receivers would outlive the test. */
    @After
    public void reset() throws Exception {
        // "6001" is the status that gives the failed AliPay result the pay test expects first; a
        // test that sets "9000" would otherwise pass it on.
        PayTask.resultStatus = "6001";
        AppApplication.notice = "";
        Constants.APP_ID = "";
        // A private static field reached by reflection; setting it to null makes the next
        // getInstance create a fresh manager without earlier receivers.
        Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
        lbm.setAccessible(true);
        lbm.set(null, null);
    }

    /** The object that WebFragment registers as "serverShare", in a WebBrowserActivity. */
    private JSPayInterface js() throws Exception {
        // Also runs before setup, so each test starts from the same static values.
        reset();
        logIn("T1001");
        // The "pushUrl" extra is the page the browser opens first.
        page = Robolectric.buildActivity(WebBrowserActivity.class, new Intent().putExtra("pushUrl", "http://shop.example/wapshop/Pay")).setup().get();
        idle();
        return (JSPayInterface) shadowOf(web()).getJavascriptInterface("serverShare");
    }

    private WebView web() {
        return ((WebFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_web_browser)).getAgentWeb().getWebCreator().get();
    }

    private String url() {
        return shadowOf(web()).getLastLoadedUrl();
    }

    private String lastJs() {
        return shadowOf(web()).getLastEvaluatedJavascript();
    }

    private static Uri image() throws Exception {
        // A real file with three bytes, so the upload has content to send.
        File f = File.createTempFile("pick", ".png");
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        return Uri.fromFile(f);
    }

    private void pick(Intent data) {
        // The picker intent must be GET_CONTENT; receiveResult then hands the data back to the
        // page as the user's choice.
        Intent picker = nextStarted(page);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, data);
    }

    private Intent chooserTarget() {
        // Sharing goes through a chooser, and the intent actually shared is wrapped in its
        // EXTRA_INTENT.
        Intent chooser = nextStarted(page);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void payParametersAreChecked() throws Exception {
        JSPayInterface js = js();
        // Type "2" needs a non-empty second argument and a numeric sixth, and type "1" also needs
        // the third. Type "3" is refused even with every argument filled.
        js.myPay("2", "", "", "P", "1234567890", "9.5", "t", "0");
        assertEquals("支付宝参数有误！", lastToast());
        js.myPay("2", "A", "", "P", "1234567890", "x", "t", "0");
        assertEquals("支付宝金额参数有误！", lastToast());
        js.myPay("1", "A", "", "P", "1234567890", "9.5", "t", "0");
        assertEquals("微信支付参数有误！", lastToast());
        js.myPay("1", "A", "B", "P", "1234567890", "x", "t", "0");
        assertEquals("微信金额参数有误！", lastToast());
        js.myPay("3", "A", "B", "P", "1234567890", "9.5", "t", "0");
        assertEquals("支付参数有误！", lastToast());
    }

    @Test
    public void aliPayFailsUnpaidAndLoadsTheOrderWhenPaid() throws Exception {
        JSPayInterface js = js();
        // The first call runs with the reset status and fails; with "9000" the same call succeeds
        // and the browser loads the order details page.
        js.myPay("2", "A", "", "SIGNED", "1234567890", "9.5", "t", "0");
        waitFor(() -> "支付失败".equals(lastToast()));
        PayTask.resultStatus = "9000";
        js.myPay("2", "A", "", "SIGNED", "1234567890", "9.5", "t", "0");
        waitFor(() -> url().endsWith("MemberOrderDetails?OrderId=12345"));
        assertEquals("支付成功", lastToast());
    }

    @Test
    public void weChatPayNeedsWeChatAndItsSuccessAnswerLoadsTheOrder() throws Exception {
        // Without WeChat installed the call stops at the toast, but the second argument is already
        // stored as the app id. A success answer to WXPayEntryActivity then makes the browser load
        // the order page.
        js().myPay("1", "wxapp", "P1", "PREPAY", "1234567890", "9.5", "t", "0");
        assertEquals("请先安装微信", lastToast());
        assertEquals("wxapp", Constants.APP_ID);
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        waitFor(() -> url().endsWith("MemberOrderDetails?OrderId=12345"));
    }

    @Test
    public void icbcPayHandsTheRequestOverAndItsAnswerLoadsTheNotice() throws Exception {
        js().ICBCPay("ICBC_WAPB_B2C", "1.0.0.0", "DATA", "SIGN", "CERT", "wapshop/PayOk");
        assertEquals("DATA", ICBCAPI.lastReq.getTranData());
        LocalBroadcastManager.getInstance(page).sendBroadcast(new Intent("HAIRUAN"));
        waitFor(() -> "http://shop.example/wapshop/PayOk".equals(url()));
    }

    @Test
    public void abcPayStartsTheBankAppOnlyWhenInstalled() throws Exception {
        JSPayInterface js = js();
        // Called before and after the bank app is installed; only the second call starts an intent
        // for that package carrying the token.
        js.ABCPay("t", "TOKEN", "");
        assertEquals("没安装农行掌银，或已安装农行掌银版本不支持", lastToast());
        PackageInfo bank = new PackageInfo();
        bank.packageName = "com.android.bankabc";
        shadowOf(page.getPackageManager()).installPackage(bank);
        js.ABCPay("t", "TOKEN", "");
        Intent started = nextStarted(page);
        assertEquals("com.android.bankabc", started.getPackage());
        assertTrue(started.getDataString().contains("TokenID=TOKEN"));
    }

    @Test
    public void pickedImagesAreUploadedAndHandedToThePage() throws Exception {
        JSPayInterface js = js();
        js.updataImage("1");
        pick(new Intent().setData(image()));
        waitFor(() -> lastJs() != null);
        assertTrue(lastJs(), lastJs().matches("upimg\\('http://shop.example/upload/\\w+\\.png'\\)"));
        // Two picked files come back as one comma-joined argument, followed by the second argument
        // '7'.
        js.updataImages("2", "7");
        ClipData clip = ClipData.newRawUri("", image());
        clip.addItem(new ClipData.Item(image()));
        Intent data = new Intent();
        data.setClipData(clip);
        pick(data);
        waitFor(() -> lastJs().endsWith(",'7')"));
        assertTrue(lastJs(), lastJs().matches("upimg\\('[^,]+\\.png,[^,]+\\.png','7'\\)"));
        // With the server stopped, the same single upload ends in the failure toast.
        server.stop();
        js.updataImage("1");
        pick(new Intent().setData(image()));
        waitFor(() -> "图片上传失败".equals(lastToast()));
    }

    @Test
    public void shareCopiesTheUrlAndOpensTheChooser() throws Exception {
        // The same address goes both to the clipboard and into the chooser's text.
        js().share("http://shop.example/p/1");
        assertEquals("http://shop.example/p/1", page.getSystemService(ClipboardManager.class).getText().toString());
        assertEquals("http://shop.example/p/1", chooserTarget().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareImageDownloadsSavesAndSharesIt() throws Exception {
        JSPayInterface js = js();
        js.UpShareImage("http://shop.example/images/product.png");
        Intent send = chooserTarget();
        assertEquals("image/*", send.getType());
        Uri saved = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", saved.getScheme());
        // the next image cannot be written, so the gallery gives no uri
        shadowOf(page.getContentResolver()).registerOutputStreamSupplier(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentUris.parseId(saved) + 1), () -> {
            throw new IllegalStateException("storage full");
        });
        js.UpShareImage("http://shop.example/images/product.png");
        assertEquals("text/plain", chooserTarget().getType());
    }

    @Test
    public void openPageOpensTheBrowser() throws Exception {
        js().openPage("http://shop.example/wapshop/News", "资讯");
        Intent next = nextStarted(page);
        assertEquals(WebBrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://shop.example/wapshop/News", next.getStringExtra("pushUrl"));
        assertEquals("资讯", next.getStringExtra("title"));
    }

    /** The page's size stands in for its content, which Robolectric's web view has none of. */
    @Test
    public void saveWebToImageSavesThePageToTheGallery() throws Exception {
        JSPayInterface js = js();
        web().setMinimumWidth(50);
        web().setMinimumHeight(80);
        // Run on its own thread, as a script bridge call would be; join waits for it, and idle()
        // then runs the work it posted to the main thread.
        Thread bridge = new Thread(js::saveWebToImage);
        bridge.start();
        bridge.join();
        idle();
        assertEquals("图片保存成功,请前往系统相册下查看", lastToast());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(page.getContentResolver()).getInsertStatements().get(0).getUri());
    }
}
