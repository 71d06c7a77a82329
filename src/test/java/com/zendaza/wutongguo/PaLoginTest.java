/*
 * Tests the job seeker's login paths end to end under Robolectric: SMS code login, password login,
 * WeChat checks and binding, password reset, the agreement pages and an expired token. Most tests
 * begin with openLoginFromStart, which walks from LauntchActivity through consent and identity to
 * PaMobileLoginActivity. Each next screen is then taken from the started intents and built with
 * start. A per-test TestServer answers by path with replies registered before the screen that
 * calls them, and body parses the latest request to a path so its fields can be checked.
 * PaFirstCvTest shares these static helpers and both profile constants, and resetAppState keeps
 * screens from one test out of the next.
 */
package com.zendaza.wutongguo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zendaza.wutongguo.personal.PaMainActivity;
import com.zendaza.wutongguo.personal.cv.SelectCreateCvActivity;
import com.zendaza.wutongguo.personal.login.PaBindCodeActivity;
import com.zendaza.wutongguo.personal.login.PaBindMobileActivity;
import com.zendaza.wutongguo.personal.login.PaForgetActivity;
import com.zendaza.wutongguo.personal.login.PaMobileCodeActivity;
import com.zendaza.wutongguo.personal.login.PaMobileLoginActivity;
import com.zendaza.wutongguo.personal.login.PaProPrivateActivity;
import com.zendaza.wutongguo.personal.login.PaPwdLoginActivity;
import com.zendaza.wutongguo.utils.SharePreferenceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs P3-P10 (job seeker login, account recovery, agreement pages, expired session), each from the
 * app's start: privacy consent → identity "求职" → login screens, against the test server.
 */
@RunWith(RobolectricTestRunner.class)
public class PaLoginTest {
    /**
     * A profile reply that has a school name; after a login it leads to PaMainActivity.
     */
    static final String PA_MAIN_WITH_SCHOOL = "{\"paMain\":{\"id\":\"1001\",\"name\":\"李明\",\"mobile\":\"13800138000\"},\"schoolName\":\"山东大学\"}";
    /**
     * Without a school name, the login ends on SelectCreateCvActivity instead. PaFirstCvTest
     * expects its mobile, 13900139000, in the SavePaMain body.
     */
    static final String PA_MAIN_NO_SCHOOL = "{\"paMain\":{\"id\":\"1002\",\"name\":\"\",\"mobile\":\"13900139000\"},\"schoolName\":\"\"}";

    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        resetAppState();
    }

    /** Screens of this test stay registered with EventBus and listed for logout: forget them. */
    static void resetAppState() throws Exception {
        // Nulls EventBus's static default instance by reflection, so the next EventBus.getDefault
        // builds a new bus without subscribers from earlier tests.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The activity list held by CloseActivityUtil is emptied in place; the singleton itself
        // stays.
        com.zendaza.wutongguo.utils.CloseActivityUtil.INSTANCE.getActivitieList().clear();
    }

    /** App start on a fresh install: accept the terms, choose "求职": the SMS login screen opens. */
    static PaMobileLoginActivity openLoginFromStart() {
        LauntchActivity launch = Robolectric.buildActivity(LauntchActivity.class).setup().get();
        // Running the looper lets posted work show the consent dialog before ShadowDialog is asked
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.launch_hint_agree_tv).performClick();
        IdentitySelectActivity identity = start(IdentitySelectActivity.class, started(IdentitySelectActivity.class));
        identity.findViewById(R.id.identity_select_qz_tv).performClick();
        return start(PaMobileLoginActivity.class, started(PaMobileLoginActivity.class));
    }

    /** The next started activity of this class (earlier ones of other classes are passed over). */
    static Intent started(Class<? extends Activity> cls) {
        // A one-element array lets the lambda hand the match back out.
        final Intent[] found = new Intent[1];
        TestServer.waitFor(() -> {
            Intent next;
            // Drains the application's queue of started intents. Each intent looked at is removed,
            // so intents of other classes skipped here are lost to later calls; intents with no
            // component are skipped too.
            while ((next = shadowOf(RuntimeEnvironment_app()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            // Nothing matched yet; if waitFor calls the lambda again, it carries on from where the
            // queue now stands.
            return false;
        }, 10000);
        // If nothing matched within 10000 ms, found[0] is still null, and the test fails naming
        // the class.
        assertNotNull("not started: " + cls.getSimpleName(), found[0]);
        return found[0];
    }

    private static android.app.Application RuntimeEnvironment_app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the returned activity is on
        // screen and ready for clicks.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String toast() {
        // Idles first so a toast posted by the click is shown before the latest text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitToast(String text) {
        // Used where the toast follows a server reply. If the text never arrives within 10000 ms,
        // the assertEquals reports the last text seen.
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the DX captcha stand-in in the dialog that is showing. */
    static void passCaptcha() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails early if the click did not open the captcha dialog.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dxCaptcha).performClick();
        // Idles so the captcha result is handled and the next screen started before the caller
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the six digits into the PhoneCode boxes. */
    static void enterCode(Activity activity, int id, String code) {
        // The whole code is written into the group's child at index 1.
        ViewGroup phoneCode = activity.findViewById(id);
        ((EditText) phoneCode.getChildAt(1)).setText(code);
    }

    static JSONObject body(TestServer server, String path) throws Exception {
        // Parses the body of the latest request to the path as JSON.
        return new JSONObject(server.last(path).getBody().readUtf8());
    }

    @Test
    public void oneTapLoginIsUnavailableSoTheAppFallsBackToSmsLogin() {
        PaMobileLoginActivity login = openLoginFromStart();
        assertFalse(login.isFinishing());
        // With one-tap unavailable, "获取验证码" goes straight to the captcha; no one-tap token is sent.
        type(login, R.id.pa_mobile_login_input_et, "13800138000");
        // Ticks the terms first, so the request is not stopped by the terms toast.
        login.findViewById(R.id.pa_mobile_login_protocol_tv).performClick();
        login.findViewById(R.id.pa_mobile_login_request_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The path is compared ignoring case, so any casing of the one-tap check would count.
        assertTrue(server.requests.stream().noneMatch(r -> r.getPath().equalsIgnoreCase("/personal/account/LoginMobileCheckJg")));
    }

    @Test
    public void smsLoginChecksTheFormThenLogsInWithTheCode() throws Exception {
        // The first LoginMobileCheck reply is an error; it is replaced before the right code is
        // entered.
        server.reply("/Personal/Account/GetMobileLoginCode", "{\"seconds\":180}")
                .reply("/Personal/Account/LoginMobileCheck", "{\"errorMessage\":\"验证码错误\"}")
                .reply("/Personal/Account/GetMyIndexData", PA_MAIN_WITH_SCHOOL);
        PaMobileLoginActivity login = openLoginFromStart();
        View request = login.findViewById(R.id.pa_mobile_login_request_tv);
        // The form is checked in order: empty number, then format, then terms. 1380013 has seven
        // digits and fails the format check.
        request.performClick();
        assertEquals("请输入手机号", toast());
        type(login, R.id.pa_mobile_login_input_et, "1380013");
        request.performClick();
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.pa_mobile_login_input_et, "13800138000");
        request.performClick();
        assertEquals("请接受《用户协议、隐私政策》", toast());
        login.findViewById(R.id.pa_mobile_login_protocol_tv).performClick();
        request.performClick();
        // The code is requested only after the captcha. Its DxToken travels both in the intent and
        // in the request body.
        passCaptcha();

        Intent codeIntent = started(PaMobileCodeActivity.class);
        assertEquals("13800138000", codeIntent.getStringExtra("mMobile"));
        PaMobileCodeActivity code = start(PaMobileCodeActivity.class, codeIntent);
        JSONObject sent = body(server, "/Personal/Account/GetMobileLoginCode");
        assertEquals("13800138000", sent.getString("Mobile"));
        assertEquals(codeIntent.getStringExtra("DxToken"), sent.getString("DxToken"));
        // The resend button shows its 重新发送( countdown once the code request has gone through.
        TestServer.waitFor(() -> ((TextView) code.findViewById(R.id.pa_mobile_code_re_send_tv)).getText().toString().startsWith("重新发送("), 5000);
        assertTrue(((TextView) code.findViewById(R.id.pa_mobile_code_title_tv)).getText().toString().contains("13800138000"));

        // A wrong code: the server's message is shown and nothing is stored.
        enterCode(code, R.id.pa_mobile_code_pc, "111111");
        waitToast("验证码错误");
        // With no login saved, the stored token reads as an empty string.
        assertEquals("", SharePreferenceManager.getInstance().getPaToken());

        server.reply("/Personal/Account/LoginMobileCheck", "{\"token\":\"pa-token-1\",\"paMainID\":\"1001\"}");
        enterCode(code, R.id.pa_mobile_code_pc, "");
        enterCode(code, R.id.pa_mobile_code_pc, "246810");
        waitToast("登录成功");
        sent = body(server, "/Personal/Account/LoginMobileCheck");
        assertEquals("246810", sent.getString("Code"));
        // SMS login sends LoginFrom 32; password login sends 31 and the bind flow 33.
        assertEquals("32", sent.getString("LoginFrom"));
        // The login is stored, the profile fetched with it, and a profile with a school opens the main screen.
        assertEquals("pa-token-1", SharePreferenceManager.getInstance().getPaToken());
        // The profile request carries the new token as a Bearer header.
        assertEquals("Bearer pa-token-1", server.last("/Personal/Account/GetMyIndexData").getHeader("Authorization"));
        started(PaMainActivity.class);
        assertEquals("山东大学", SharePreferenceManager.getInstance().getPaMain().getSchoolName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginOfANewUserGoesOnToCreateTheCv() throws Exception {
        server.reply("/Personal/Account/LoginEmailCheck", "{\"token\":\"pa-token-2\"}")
                .reply("/Personal/Account/GetMyIndexData", PA_MAIN_NO_SCHOOL);
        PaMobileLoginActivity login = openLoginFromStart();
        login.findViewById(R.id.pa_mobile_login_pwd_tv).performClick();
        PaPwdLoginActivity pwd = start(PaPwdLoginActivity.class, started(PaPwdLoginActivity.class));
        View submit = pwd.findViewById(R.id.pa_pwd_login_tv);
        submit.performClick();
        assertEquals("请输入手机号或邮箱", toast());
        // An email is accepted as the account. abc123 has six characters, under the eight
        // required.
        type(pwd, R.id.pa_pwd_login_account_et, "liming@example.com");
        type(pwd, R.id.pa_pwd_login_pwd_et, "abc123");
        submit.performClick();
        assertEquals("请输入8-20位密码", toast());
        type(pwd, R.id.pa_pwd_login_pwd_et, "abc12345");
        pwd.findViewById(R.id.pa_pwd_login_protocol_tv).performClick();
        // The terms must be ticked before the submit goes through.
        submit.performClick();

        JSONObject sent = body(server, "/Personal/Account/LoginEmailCheck");
        assertEquals("liming@example.com", sent.getString("UserName"));
        assertEquals("abc12345", sent.getString("PassWord"));
        assertEquals("31", sent.getString("LoginFrom"));
        // A profile without a school: the first-CV screen opens instead of the main screen.
        started(SelectCreateCvActivity.class);
        assertEquals("pa-token-2", SharePreferenceManager.getInstance().getPaToken());
        // Besides the token, the typed account is kept for the next login.
        assertEquals("liming@example.com", SharePreferenceManager.getInstance().getLoginAccount());
        assertTrue(pwd.isFinishing());
    }

    @Test
    public void weChatLoginNeedsTheTermsAndTheWeChatApp() {
        PaMobileLoginActivity login = openLoginFromStart();
        View weChat = login.findViewById(R.id.pa_mobile_login_wechat_tv);
        // The terms are checked first, then the WeChat app; the second check fails because no
        // WeChat package is installed in the test.
        weChat.performClick();
        assertEquals("请接受《用户协议、隐私政策》", toast());
        login.findViewById(R.id.pa_mobile_login_protocol_tv).performClick();
        weChat.performClick();
        assertEquals("您尚未安装微信客户端", toast());
        // Neither refusal reaches the server.
        assertTrue(server.requests.stream().noneMatch(r -> r.getPath().equalsIgnoreCase("/Personal/Account/GetLoginContact")));
    }

    /** After a WeChat login with no linked account, PaMobileLoginActivity opens the bind screen with the unionid. */
    @Test
    public void bindingAMobileAfterWeChatLoginAsksBeforeTakingOverAnAccount() throws Exception {
        server.reply("/Personal/Account/GetMobileLoginCode", "{\"seconds\":180}")
                .reply("/Personal/Account/LoginMobileCheck", "{\"errorMessage\":\"该账号已与其他微信绑定，是否继续绑定\"}")
                .reply("/Personal/Account/GetMyIndexData", PA_MAIN_WITH_SCHOOL);
        // Used only to pass the consent and identity screens; the bind screen is then built by
        // hand with a WeChat unionid.
        openLoginFromStart();
        Intent bindIntent = new Intent(RuntimeEnvironment_app(), PaBindMobileActivity.class).putExtra("uniqueCode", "wx-union-9");
        PaBindMobileActivity bind = start(PaBindMobileActivity.class, bindIntent);
        // 2380013800 has ten digits and starts with 2, so it fails the format check.
        type(bind, R.id.pa_bind_mobile_input_et, "2380013800");
        bind.findViewById(R.id.pa_bind_mobile_request_tv).performClick();
        assertEquals("手机号格式不正确", toast());
        type(bind, R.id.pa_bind_mobile_input_et, "13700137000");
        bind.findViewById(R.id.pa_bind_mobile_request_tv).performClick();
        passCaptcha();
        assertEquals("13700137000", body(server, "/Personal/Account/GetMobileLoginCode").getString("Mobile"));

        Intent codeIntent = started(PaBindCodeActivity.class);
        assertEquals("wx-union-9", codeIntent.getStringExtra("uniqueCode"));
        PaBindCodeActivity code = start(PaBindCodeActivity.class, codeIntent);
        enterCode(code, R.id.pa_bind_code_pc, "135790");
        // The server's message asks whether to take over the account. The app shows a dialog, and
        // the test waits until its confirm button exists.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.common_hint_confirm_tv) != null, 5000);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("继续绑定", ((TextView) ask.findViewById(R.id.common_hint_confirm_tv)).getText().toString());
        JSONObject sent = body(server, "/Personal/Account/LoginMobileCheck");
        assertEquals("wx-union-9", sent.getString("UnionID"));
        assertEquals("33", sent.getString("LoginFrom"));
        // The first request carries no IsReConfirm field.
        assertFalse(sent.has("IsReConfirm"));

        // The user chooses "继续绑定": the same request again, confirmed.
        server.requests.clear();
        server.reply("/Personal/Account/LoginMobileCheck", "{\"token\":\"pa-token-3\"}");
        ask.findViewById(R.id.common_hint_confirm_tv).performClick();
        waitToast("已绑定，下次可以用微信登录啦");
        sent = body(server, "/Personal/Account/LoginMobileCheck");
        // The second request repeats the same code, now with IsReConfirm 1.
        assertEquals(1, sent.getInt("IsReConfirm"));
        assertEquals("135790", sent.getString("Code"));
        started(PaMainActivity.class);
        assertEquals("pa-token-3", SharePreferenceManager.getInstance().getPaToken());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void aWeChatSignInWithoutAUnionIdEndsWithAMessage() {
        PaMobileLoginActivity login = openLoginFromStart();
        login.findViewById(R.id.pa_mobile_login_pwd_tv).performClick();
        PaPwdLoginActivity pwd = start(PaPwdLoginActivity.class, started(PaPwdLoginActivity.class));
        // Installs a package named com.tencent.mm so the WeChat-installed check passes.
        android.content.pm.PackageInfo weChatApp = new android.content.pm.PackageInfo();
        weChatApp.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment_app().getPackageManager()).installPackage(weChatApp);
        java.util.Map<String, String> user = new java.util.HashMap<>();
        user.put("openid", "wx-open-1");
        // The next WeChat sign-in answers with an openid but no unionid, which ends in the 微信授权失败
        // toast.
        cn.sharesdk.framework.Platform.answerNextSignIn(cn.sharesdk.wechat.friends.Wechat.NAME, user);
        pwd.findViewById(R.id.pa_pwd_login_protocol_tv).performClick();
        pwd.findViewById(R.id.pa_pwd_login_wechat_tv).performClick();
        waitToast("微信授权失败");
    }

    @Test
    public void forgottenPasswordIsResetWithACodeAndTheAccountComesBack() throws Exception {
        server.reply("/Personal/Account/GetPassword", "{\"seconds\":120}")
                .reply("/Personal/Account/ResetPassword", "{\"result\":\"1\"}");
        PaMobileLoginActivity login = openLoginFromStart();
        login.findViewById(R.id.pa_mobile_login_pwd_tv).performClick();
        PaPwdLoginActivity pwd = start(PaPwdLoginActivity.class, started(PaPwdLoginActivity.class));
        type(pwd, R.id.pa_pwd_login_account_et, "13600136000");
        pwd.findViewById(R.id.pa_pwd_login_forget_tv).performClick();
        // The reset screen is started for a result, so its intent is taken from the password
        // screen's own queue.
        Intent forgetIntent = shadowOf(pwd).getNextStartedActivityForResult().intent;
        assertEquals(PaForgetActivity.class.getName(), forgetIntent.getComponent().getClassName());
        PaForgetActivity forget = start(PaForgetActivity.class, forgetIntent);
        // The account typed on the password screen is carried over to the reset screen.
        assertEquals("13600136000", ((TextView) forget.findViewById(R.id.find_account_et)).getText().toString());

        forget.findViewById(R.id.find_code_tv).performClick();
        waitToast("验证码已发送至您的手机13600136000");
        assertEquals("13600136000", body(server, "/Personal/Account/GetPassword").getString("Mobile"));
        // 1234 has only four digits, so the reset is refused with the six-digit toast.
        type(forget, R.id.find_code_et, "1234");
        type(forget, R.id.find_pwd_et, "newpass99");
        forget.findViewById(R.id.find_pwd_tv).performClick();
        assertEquals("请输入6位数验证码", toast());
        type(forget, R.id.find_code_et, "123456");
        forget.findViewById(R.id.find_pwd_tv).performClick();
        waitToast("重置成功，请重新登录");
        JSONObject sent = body(server, "/Personal/Account/ResetPassword");
        assertEquals("123456", sent.getString("VerifyCode"));
        assertEquals("newpass99", sent.getString("Password"));
        // After a successful reset the screen finishes, leaving a result that holds the account.
        assertTrue(forget.isFinishing());

        // The login screen takes the account back from the result.
        type(pwd, R.id.pa_pwd_login_account_et, "");
        // The field was emptied first, so any account seen afterwards can only come from the
        // result.
        shadowOf(pwd).receiveResult(forgetIntent, Activity.RESULT_OK, shadowOf(forget).getResultIntent());
        assertEquals("13600136000", ((TextView) pwd.findViewById(R.id.pa_pwd_login_account_et)).getText().toString());
    }

    @Test
    public void agreementAndPrivacyPagesOpenFromTheLoginScreen() {
        PaMobileLoginActivity login = openLoginFromStart();
        login.findViewById(R.id.pa_mobile_login_user_agreement_tv).performClick();
        Intent intent = started(PaProPrivateActivity.class);
        // type 1 opens the user agreement and type 2 the privacy policy.
        assertEquals(1, intent.getIntExtra("type", 0));
        PaProPrivateActivity page = start(PaProPrivateActivity.class, intent);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.common_top_title_tv)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.pa_pro_private_wv)).getLastLoadedUrl();
        // The URL is passed as the failure message, so a mismatch shows it.
        assertTrue(url, url.endsWith("/userperation/agree?AppPara=1"));

        login.findViewById(R.id.pa_mobile_login_privacy_policy_tv).performClick();
        intent = started(PaProPrivateActivity.class);
        assertEquals(2, intent.getIntExtra("type", 0));
        page = start(PaProPrivateActivity.class, intent);
        assertEquals("个人隐私保护政策", ((TextView) page.findViewById(R.id.common_top_title_tv)).getText().toString());
        // The back arrow closes the page.
        page.findViewById(R.id.common_top_back_iv).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRefusedTokenLogsOutAndReturnsToTheIdentityChoice() {
        // Stored state matches a finished SMS login, but with a token the server will refuse.
        SharePreferenceManager.getInstance().setPrivateRead(true);
        SharePreferenceManager.getInstance().setRecentLoginIden(1);
        SharePreferenceManager.getInstance().setPaToken("expired-token");
        // The first-page ad request gets a 401 with an empty body. The app then drops the token,
        // shows the expiry toast and returns to the identity choice.
        server.reply("/personal/job/GetAdverProjectAppFirstPage", 401, "");
        Robolectric.buildActivity(LauntchActivity.class).setup();
        started(IdentitySelectActivity.class);
        waitToast("登录过期，请重新登录");
        assertEquals("", SharePreferenceManager.getInstance().getPaToken());
        // The refused request did carry the stored token.
        assertEquals("Bearer expired-token", server.last("/personal/job/GetAdverProjectAppFirstPage").getHeader("Authorization"));
    }

    /** Once the mobile is bound and the login saved, the code screen closes. */
    @Test
    public void theBindCodeScreenClosesOnceBound() {
        // No launch is needed: the bind code screen is started directly with the mobile and the
        // unionid.
        server.reply("/Personal/Account/LoginMobileCheck", "{\"token\":\"pa-token-4\"}")
                .reply("/Personal/Account/GetMyIndexData", PA_MAIN_WITH_SCHOOL);
        PaBindCodeActivity code = start(PaBindCodeActivity.class, new Intent(RuntimeEnvironment_app(), PaBindCodeActivity.class)
                .putExtra("mMobile", "13700137000").putExtra("uniqueCode", "wx-union-9"));
        // LoginMobileCheck answers this code with a token at once, so no takeover dialog appears.
        enterCode(code, R.id.pa_bind_code_pc, "135790");
        waitToast("已绑定，下次可以用微信登录啦");
        assertTrue(code.isFinishing());
    }
}
