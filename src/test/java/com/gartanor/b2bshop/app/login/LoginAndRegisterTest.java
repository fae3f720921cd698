/*
 * Covers login and company registration in Robolectric. Login is tested through the button and
 * through the keyboard's Go action, and the register and forgot-password links are checked for
 * visibility and target. The SMS-code button, the three-level area picker and the field checks on
 * Next are tested in turn. It also covers the hand-off from native or web registration back to a
 * logged-in MainActivity. Small helpers wrap view lookup, click-then-idle, building an activity
 * from a captured Intent, and checking which activity was started next. Tests needing a code
 * request it with sendCode, then read it back from the fake server through codeFor.
 */
package com.gartanor.b2bshop.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.ShopTestBase;
import com.gartanor.b2bshop.app.login.model.RegCompanyBean;
import com.gartanor.b2bshop.app.main.MainActivity;
import com.gartanor.b2bshop.app.main.fragment.WebFragment;
import com.gartanor.b2bshop.app.setting.WebBrowserActivity;
import com.gartanor.b2bshop.framwork.preferences.PreferencesConfig;
import com.gartanor.b2bshop.framwork.websetting.JSPayInterface;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginAndRegisterTest extends ShopTestBase {

    private static TextView view(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    /**
     * Pairs each click with idle(), so tests need not call it after every click.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Builds and sets up an activity from an Intent captured from another activity, since
     * Robolectric does not launch it by itself.
     */
    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Checks only the started component's class name, not its extras.
     */
    private static void assertOpens(Activity a, Class<?> c) {
        assertEquals(c.getName(), nextStarted(a).getComponent().getClassName());
    }

    /** Fills phone, account, code, password, its repetition, company and address. */
    private static void fill(Activity a, String... texts) {
        // The ids follow fill's argument order, and any field without a matching text is set to
        // "". So fill(a, phone) fills the phone and clears the other six fields.
        int[] ids = {R.id.et_reg_person_phone, R.id.et_reg_person_account, R.id.et_reg_person_sms, R.id.et_reg_person_pw,
                R.id.et_reg_person_pw_again, R.id.et_reg_person_name, R.id.et_reg_person_address_detail};
        for (int i = 0; i < ids.length; i++) view(a, ids[i]).setText(i < texts.length ? texts[i] : "");
    }

    /**
     * Compares adapter items by equals and returns -1 while the name is absent, which pickArea
     * waits out as each level loads.
     */
    private static int indexOf(ListView list, String item) {
        for (int i = 0; i < list.getCount(); i++) if (item.equals(list.getItemAtPosition(i))) return i;
        return -1;
    }

    /**
     * Fills only the phone before asking for the code, and returns the activity so callers can
     * inspect its button or read the code from the server.
     */
    private static RegistActivity sendCode(String phone) {
        RegistActivity reg = start(RegistActivity.class);
        fill(reg, phone);
        click(reg, R.id.rb_sms_login_getSmsCode);
        return reg;
    }

    @Test
    public void wrongPairStaysAndKeyboardGoLogsInWithTrimmedFields() {
        LoginActivity login = start(LoginActivity.class);
        view(login, R.id.et_login_user).setText("demo");
        view(login, R.id.et_login_pw).setText("wrong");
        click(login, R.id.btn_login);
        // A wrong pair is detected only by the toast, by no activity being started, and by the
        // login screen staying open.
        waitFor(() -> "用户名密码不正确".equals(lastToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // The surrounding spaces test trimming: the saved LOGIN_USER and LOGIN_PW are expected
        // without them.
        view(login, R.id.et_login_user).setText(" demo ");
        TextView pw = view(login, R.id.et_login_pw);
        pw.setText("123456 ");
        // The login is sent by the Go action from the focused password field instead of a click on
        // btn_login.
        shadowOf(login).setCurrentFocus(pw);
        pw.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertOpens(login, MainActivity.class);
        // FPassword holds the token for the demo account, the same "T1001" that logIn uses in
        // other tests.
        assertEquals("T1001", PreferencesConfig.FPassword.get());
        assertEquals("demo", PreferencesConfig.LOGIN_USER.get());
        assertEquals("123456", PreferencesConfig.LOGIN_PW.get());
    }

    @Test
    public void linksHideOnlyWhenRegistrationIsOffAndOpenTheirPages() {
        // "0" hides both links. "2" shows them, so the links are not tied to the value "1" alone.
        PreferencesConfig.IS_CAN_REG.set("0");
        LoginActivity login = start(LoginActivity.class);
        assertEquals(View.GONE, login.findViewById(R.id.tv_login_reg).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.tv_login_forgetpassword).getVisibility());
        PreferencesConfig.IS_CAN_REG.set("2");
        login = start(LoginActivity.class);
        assertTrue(login.findViewById(R.id.tv_login_reg).isShown() && login.findViewById(R.id.tv_login_forgetpassword).isShown());
        click(login, R.id.tv_login_forgetpassword);
        Intent forgot = shadowOf(login).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), forgot.getComponent().getClassName());
        assertEquals("https://order.shop.example/Wapshop/ForgetPassword", forgot.getStringExtra("pushUrl"));
        click(login, R.id.tv_login_reg);
        // A for-result start is recorded in two queues, the for-result one and the plain one, so
        // each getter here pops its own record for the same start.
        assertEquals(1, shadowOf(login).getNextStartedActivityForResult().requestCode);
        assertEquals(RegistActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsButtonChecksThePhoneCountsDownAndResetsOnFailure() {
        // A ten-digit number fails the phone check, so only the toast appears and the button stays
        // enabled.
        RegistActivity reg = sendCode("1380013800");
        assertEquals("请输入正确的手机号", lastToast());
        TextView button = view(reg, R.id.rb_sms_login_getSmsCode);
        assertTrue(button.isEnabled());
        // Pointing http.proxyPort at port 1 makes the request fail, so the button disables and
        // then comes back enabled. Restoring the fake server's port lets the next request through.
        System.setProperty("http.proxyPort", "1");
        fill(reg, "13800138000");
        button.performClick();
        assertFalse(button.isEnabled());
        waitFor(button::isEnabled);
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        click(reg, R.id.rb_sms_login_getSmsCode);
        // After a successful request the button shows the 60-second countdown and stays disabled
        // while it runs.
        assertEquals("60秒后重新获取", button.getText().toString());
        waitFor(() -> server.codeFor("13800138000") != null);
        assertFalse(button.isEnabled());
    }

    /** Picks 广东省 广州市 天河区 through the area picker. */
    private static void pickArea(RegistActivity reg) {
        click(reg, R.id.tv_client_select_area);
        Intent request = shadowOf(reg).getNextStartedActivityForResult().intent;
        // Pops the plain start record of the same picker launch, so it cannot answer a later
        // nextStarted check.
        shadowOf(reg).getNextStartedActivity();
        // The picker is built from the captured request, and its result is fed back to
        // RegistActivity with receiveResult at the end.
        AreaSelectActivity area = open(AreaSelectActivity.class, request);
        ListView list = area.findViewById(R.id.lv_area_select);
        for (String name : new String[]{"广东省", "广州市", "天河区"}) {
            // Each level loads from the server, so the name must appear before its position is
            // clicked.
            waitFor(() -> indexOf(list, name) >= 0);
            list.performItemClick(null, indexOf(list, name), 0);
        }
        waitFor(area::isFinishing);
        shadowOf(reg).receiveResult(request, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
    }

    @Test
    public void areaPickerGoesDownToTheDistrictAndFillsTheField() {
        RegistActivity reg = start(RegistActivity.class);
        pickArea(reg);
        // The area text keeps a trailing space after the district.
        assertEquals("广东省 广州市 天河区 ", view(reg, R.id.tv_client_select_area).getText().toString());
    }

    @Test
    public void nextChecksTheFieldsInOrder() {
        RegistActivity reg = start(RegistActivity.class);
        // An empty form fails first on the phone. Each later fill fixes one more field so the next
        // rule is reached: a Chinese account, then mismatched passwords, then no area. None of
        // these may reach the server's AppCompanyRegisterNext.
        click(reg, R.id.btn_reg_company_next);
        assertEquals("请输入手机号", lastToast());
        fill(reg, "13800138000", "张三", "123456", "pw1", "pw1", "公司", "路1号");
        click(reg, R.id.btn_reg_company_next);
        assertEquals("账号不能包含中文,请重新输入", lastToast());
        fill(reg, "13800138000", "zhang", "123456", "pw1", "pw2", "公司", "路1号");
        click(reg, R.id.btn_reg_company_next);
        assertEquals("俩次密码输入不一致", lastToast());
        fill(reg, "13800138000", "zhang", "123456", "pw1", "pw1", "公司", "路1号");
        click(reg, R.id.btn_reg_company_next);
        assertEquals("请选择所在地区", lastToast());
        assertFalse(server.actions().contains("AppCompanyRegisterNext"));
    }

    @Test
    public void nextWithAWrongCodeShowsTheServersMessage() {
        RegistActivity reg = sendCode("13800138000");
        waitFor(() -> server.codeFor("13800138000") != null);
        pickArea(reg);
        // Prefixing "x" to the real code makes only the code wrong, so the toast is the server's
        // own message.
        fill(reg, "13800138000", "newco", "x" + server.codeFor("13800138000"), "pw1", "pw1", "公司", "路1号");
        click(reg, R.id.btn_reg_company_next);
        waitFor(() -> "验证码不正确".equals(lastToast()));
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void rightCodeLeadsToConfirmationThatRegistersAnAccountWhichLogsIn() {
        RegistActivity reg = sendCode("13800138000");
        waitFor(() -> server.codeFor("13800138000") != null);
        pickArea(reg);
        fill(reg, "13800138000", "newco", server.codeFor("13800138000"), "pw1", "pw1", "新公司", "路1号");
        click(reg, R.id.btn_reg_company_next);
        Intent next = nextStarted(reg);
        RegCompanyBean bean = (RegCompanyBean) next.getSerializableExtra("regCompanyBean");
        // The account and the two region ids travel to the confirmation screen inside the
        // serialized bean; 1 and 111 are the ids the fake server gave for the area pickArea chose.
        assertEquals("newco 1 111", bean.getAccount() + " " + bean.getTopRegionId() + " " + bean.getRegionId());
        RegCompanySuccessActivity done = open(RegCompanySuccessActivity.class, next);
        assertEquals("新公司", view(done, R.id.tv_reg_success_name).getText().toString());
        click(done, R.id.btn_reg_success_submit);
        assertOpens(done, LoginActivity.class);
        LoginActivity login = start(LoginActivity.class);
        // Logging in with the new account shows that registration reached the server.
        login.login("newco", "pw1");
        assertOpens(login, MainActivity.class);
    }

    @Test
    public void webRegistrationHandsItsAccountBackToLogIn() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_login_reg);
        // The register click's start record is kept as the request to answer. The web registration
        // page is then built separately with its own URL.
        Intent request = shadowOf(login).getNextStartedActivity();
        WebBrowserActivity web = open(WebBrowserActivity.class, new Intent().putExtra("pushUrl", "http://shop.example/reg"));
        WebFragment page = (WebFragment) web.getSupportFragmentManager().getFragments().get(0);
        ((JSPayInterface) shadowOf(page.getAgentWeb().getWebCreator().get()).getJavascriptInterface("serverShare")).goLogin("buyer", "654321");
        assertTrue(web.isFinishing());
        shadowOf(login).receiveResult(request, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        assertOpens(login, MainActivity.class);
        assertEquals("T1002", PreferencesConfig.FPassword.get());
    }
}
