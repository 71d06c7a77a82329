/*
 * Robolectric tests that drive the recruiter login screens and the job fair's company sign-up
 * dialog by tapping the real activities while a local HTTP server answers each request path with
 * canned JSON. Each test queues replies with server.reply, walks the screens through the Screens
 * helper, then checks the JSON bodies the app sent, the intent started next and the values stored
 * in SharePreferenceManager. The helpers build on one another: identityPage launches the app,
 * smsLoginScreen continues from it, and codeScreenFor passes the captcha and waits until the code
 * request has been answered. setUp creates a fresh server with a default company-info reply, and
 * tearDown closes the activities before it stops that server.
 */
package com.zendaza.wutongguo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.company.CpMainActivity;
import com.zendaza.wutongguo.company.login.CpBindPhoneActivity;
import com.zendaza.wutongguo.company.login.CpPwdLoginActivity;
import com.zendaza.wutongguo.company.login.CpSelectAccountActivity;
import com.zendaza.wutongguo.company.login.CpSmsCodeActivity;
import com.zendaza.wutongguo.company.login.CpSmsLoginActivity;
import com.zendaza.wutongguo.personal.PaMainActivity;
import com.zendaza.wutongguo.personal.colleage.JobFairDetailsActivity;
import com.zendaza.wutongguo.utils.SharePreferenceManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recruiter jobs C1 (SMS login or automatic registration), C2 (password login), C3 (WeChat login and
 * phone binding) and the deep link jump=2, from the app's start (launch screen, identity "招聘"), and
 * C27 (a company signing up for an online job fair) from the job seeker's fair page, against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CpLoginTest {
    /**
     * The SMS-code path is shared by the plain SMS login, WeChat phone binding and the fair
     * registration dialog; the paths below are written with mixed case.
     */
    private static final String CODE = "/Company/sys/GetLoginMobileCodeUnion";
    private static final String SMS_LOGIN = "/Company/sys/CpMobileLogin";
    private static final String REGISTER = "/Company/sys/Register2020";
    private static final String CP_MAIN = "/Company/sys/GetCpMainInfo";
    private static final String PWD_LOGIN = "/company/sys/login";
    private static final String WECHAT_LOGIN = "/company/sys/GetLoginContact";
    private static final String FAIR_SAVE = "/company/sys/RecruitmentSchoolOnlineCpSave";
    /** The agreement line under the login buttons; a tap on it ticks it. */
    private static final String AGREEMENT = "已阅读并接受《用户协议》和《隐私政策》";

    /**
     * Created anew in setUp, so one test's queued replies and recorded requests never carry into
     * another.
     */
    private TestServer server;
    /**
     * JUnit builds a new instance for each test method, so each test also gets its own set of
     * opened screens.
     */
    private final Screens screens = new Screens();

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // The privacy-read flag is stored as true before any activity starts, so every launch in
        // these tests begins with it set.
        SharePreferenceManager.getInstance().setPrivateRead(true);
        // Default company-info answer for every test that reaches the main screen; a test needing
        // another answer calls reply again for this path, as the new-number test does.
        server.reply(CP_MAIN, "{\"cpMain\":{\"name\":\"青岛海岸线科技有限公司\",\"certificationStatus\":\"2\"}}");
    }

    @After
    public void tearDown() throws Exception {
        // Activities are closed first, while the server is still running, and only then is the
        // server stopped.
        screens.closeAll();
        server.shutdown();
    }

    /**
     * Casts the found view, so an id that names no EditText fails with a ClassCastException or a
     * NullPointerException.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The captcha stand-in passes on a tap. */
    private static void passCaptcha() {
        // Takes the most recently created dialog; the assertion fails the test if the captcha
        // dialog is not on screen, before any tap is tried.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Screens.tapText(dialog.getWindow().getDecorView(), "点击完成验证");
    }

    private static void enterCode(Activity a, String code) {
        // Only direct children of the code container are searched; each EditText among them gets
        // the whole code string.
        ViewGroup pc = a.findViewById(R.id.cp_sms_code_pc);
        for (int i = 0; i < pc.getChildCount(); i++) {
            if (pc.getChildAt(i) instanceof EditText) ((EditText) pc.getChildAt(i)).setText(code);
        }
    }

    private static JSONObject body(okhttp3.mockwebserver.RecordedRequest r) throws Exception {
        // Parses the recorded body as one JSON object; an empty or non-object body throws
        // JSONException and fails the test.
        return new JSONObject(r.getBody().readUtf8());
    }

    /** The app's start without a stored login: the launch screen opens the identity page. */
    private IdentitySelectActivity identityPage() {
        // An intent without data means no deep link, so the launch screen must go on to the
        // identity page.
        screens.start(LauntchActivity.class, new Intent());
        return screens.startNext(IdentitySelectActivity.class);
    }

    /** From the start through identity "招聘" to the SMS login screen, the agreement accepted and a number typed. */
    private CpSmsLoginActivity smsLoginScreen(String mobile) {
        // Choosing the recruiter identity is what opens the company SMS login screen.
        Screens.tapText(identityPage().getWindow().getDecorView(), "招聘");
        CpSmsLoginActivity login = screens.startNext(CpSmsLoginActivity.class);
        type(login, R.id.cp_sms_login_mobile_et, mobile);
        Screens.tapText(login.getWindow().getDecorView(), AGREEMENT);
        return login;
    }

    private CpSmsCodeActivity codeScreenFor(String mobile) {
        CpSmsLoginActivity login = smsLoginScreen(mobile);
        // The order matters: the tap opens the captcha, passing it sends the code request, and
        // only then does the code screen start.
        Screens.tapText(login.getWindow().getDecorView(), "获取验证码");
        passCaptcha();
        CpSmsCodeActivity code = screens.startNext(CpSmsCodeActivity.class);
        // Waiting here lets callers read server.last(CODE) and type the code after the server has
        // answered.
        waitForCountdown(code);
        return code;
    }

    /** The code request has been answered once the resend link counts down. */
    private static void waitForCountdown(Activity code) {
        // Polls for up to 5000 ms until the resend label begins with its countdown prefix.
        TestServer.waitFor(() -> ((TextView) code.findViewById(R.id.cp_sms_code_re_send_tv)).getText().toString().startsWith("重新发送("), 5000);
    }

    @Test
    public void smsLoginOfAKnownNumberOpensTheMainScreen() throws Exception {
        // An id of "1024" leads to the SMS_LOGIN request below; the new-number test replies "0"
        // and gets REGISTER instead.
        server.reply(CODE, "{\"id\":\"1024\",\"seconds\":60}");
        // A non-empty token with an empty userList skips account selection and logs in straight
        // away.
        server.reply(SMS_LOGIN, "{\"token\":{\"token\":\"cp-token-1\"},\"userList\":[]}");
        CpSmsCodeActivity code = codeScreenFor("13800138000");
        JSONObject sent = body(server.last(CODE));
        assertEquals("13800138000", sent.getString("Mobile"));
        // The captcha result travels with the mobile number as DxToken.
        assertTrue(sent.getString("DxToken").startsWith("dx-stand-in-"));

        enterCode(code, "123456");
        JSONObject login = body(server.last(SMS_LOGIN));
        assertEquals("123456", login.getString("Code"));
        assertEquals("13800138000", login.getString("Mobile"));
        Intent main = Screens.next();
        assertEquals(CpMainActivity.class.getName(), main.getComponent().getClassName());
        // A known company opens the main screen without the certification extra; compare the
        // registration test, where it is true.
        assertFalse(main.hasExtra("mIsLoginToCert"));
        assertEquals("cp-token-1", SharePreferenceManager.getInstance().getCpToken());
        // Identity 2 is stored after a recruiter login; the jump=2 deep link test expects the same
        // value.
        assertEquals(2, SharePreferenceManager.getInstance().getRecentLoginIden());
        // The token just stored is sent as a Bearer header on the company-info request that
        // follows.
        assertEquals("Bearer cp-token-1", server.last(CP_MAIN).getHeader("Authorization"));
        // No registration request was recorded for a known number; the path is compared without
        // regard to case.
        assertNull(server.requests.stream().filter(r -> r.getPath().equalsIgnoreCase(REGISTER)).findFirst().orElse(null));
        // The main screen opens; its Mine tab shows the logged-in company.
        CpMainActivity cpMain = screens.start(CpMainActivity.class, main);
        Screens.tapText(cpMain.getWindow().getDecorView(), "我的");
        TextView name = cpMain.findViewById(R.id.cp_mine_cpname_tv);
        // The company name is filled in after an asynchronous request, so the test waits up to 5 s
        // for any text.
        TestServer.waitFor(() -> name.getText().length() > 0, 5000);
        assertEquals("青岛海岸线科技有限公司", name.getText().toString());
    }

    @Test
    public void smsLoginOfANewNumberRegistersTheCompanyAndAsksForCertification() throws Exception {
        // An id of "0" sends the entered code to REGISTER rather than to SMS_LOGIN.
        server.reply(CODE, "{\"id\":\"0\",\"seconds\":60}");
        server.reply(REGISTER, "{\"token\":{\"token\":\"cp-new\"}}");
        // Replaces the default answer with an empty name and certification status "0" for the
        // brand-new company.
        server.reply(CP_MAIN, "{\"cpMain\":{\"name\":\"\",\"certificationStatus\":\"0\"}}");
        CpSmsCodeActivity code = codeScreenFor("13900139000");
        enterCode(code, "654321");
        JSONObject reg = body(server.last(REGISTER));
        // The SMS path has no company-name field, so registration sends an empty Name along with
        // the code and RegisterMode 3.
        assertEquals("", reg.getString("Name"));
        assertEquals("654321", reg.getString("code"));
        assertEquals(3, reg.getInt("RegisterMode"));
        Intent main = Screens.next();
        assertEquals(CpMainActivity.class.getName(), main.getComponent().getClassName());
        // After registration the main screen is opened with mIsLoginToCert set to true.
        assertTrue(main.getBooleanExtra("mIsLoginToCert", false));
        assertEquals("cp-new", SharePreferenceManager.getInstance().getCpToken());
    }

    @Test
    public void aNumberWithSeveralAccountsChoosesOneBeforeLoggingIn() throws Exception {
        server.reply(CODE, "{\"id\":\"1024\",\"seconds\":60}");
        // An empty token with two users makes the app open account selection instead of the main
        // screen.
        server.reply(SMS_LOGIN, "{\"token\":{\"token\":\"\"},\"userList\":[{\"id\":\"11\",\"name\":\"海岸线科技\",\"userName\":\"haian\"},{\"id\":\"12\",\"name\":\"海岸线物流\",\"userName\":\"haian2\"}]}");
        CpSmsCodeActivity code = codeScreenFor("13800138000");
        enterCode(code, "123456");
        server.last(SMS_LOGIN);
        CpSelectAccountActivity choose = screens.startNext(CpSelectAccountActivity.class);
        GridView grid = choose.findViewById(R.id.cp_select_account_list_gv);
        assertEquals(2, grid.getAdapter().getCount());

        View screen = choose.getWindow().getDecorView();
        // Confirming before a choice only shows a toast.
        Screens.tapText(screen, "确定");
        assertEquals("请选择要登录的账号", ShadowToast.getTextOfLatestToast());

        // Clearing the recorded requests makes the next server.last read the second login, which
        // now gets a reply carrying a token.
        server.requests.clear();
        server.reply(SMS_LOGIN, "{\"token\":{\"token\":\"cp-token-12\"}}");
        Screens.tapText(screen, "海岸线物流");
        Screens.tapText(screen, "确定");
        JSONObject sent = body(server.last(SMS_LOGIN));
        // The chosen entry's id "12" is sent together with the same code "123456" that was entered
        // earlier.
        assertEquals("12", sent.getString("CpAccountID"));
        assertEquals("123456", sent.getString("Code"));
        assertEquals(CpMainActivity.class.getName(), Screens.next().getComponent().getClassName());
        assertEquals("cp-token-12", SharePreferenceManager.getInstance().getCpToken());
    }

    @Test
    public void smsLoginChecksTheNumberAndTheAgreementFirst() {
        // Same start as smsLoginScreen, but with no number typed and the agreement left unticked,
        // so each check is reached in turn.
        Screens.tapText(identityPage().getWindow().getDecorView(), "招聘");
        CpSmsLoginActivity login = screens.startNext(CpSmsLoginActivity.class);
        View screen = login.getWindow().getDecorView();
        Screens.tapText(screen, "获取验证码");
        // Checks run in order (empty number, then malformed number such as the 7-digit "1380013",
        // then agreement), and each toast names only the first failure.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.cp_sms_login_mobile_et, "1380013");
        Screens.tapText(screen, "获取验证码");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.cp_sms_login_mobile_et, "13800138000");
        Screens.tapText(screen, "获取验证码");
        assertEquals("请接受《用户协议、隐私政策》", ShadowToast.getTextOfLatestToast());
        // No captcha dialog was created, so no code request could have been sent.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void passwordLoginSavesTheAccountAndOpensTheMainScreen() throws Exception {
        // An empty number is enough here; the screen is used only to switch to password login.
        CpSmsLoginActivity sms = smsLoginScreen("");
        Screens.tapText(sms.getWindow().getDecorView(), "密码登录");
        CpPwdLoginActivity pwd = screens.startNext(CpPwdLoginActivity.class);
        View screen = pwd.getWindow().getDecorView();
        // An empty username is rejected first, with a toast.
        Screens.tapText(screen, "登录");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.cp_pwd_login_account_et, "haian2020");
        type(pwd, R.id.cp_pwd_login_pwd_et, "secret123");
        Screens.tapText(screen, AGREEMENT);

        // A reply with only errorMessage shows that text as a toast and leaves the stored token
        // empty.
        server.reply(PWD_LOGIN, "{\"errorMessage\":\"用户名或密码错误\"}");
        Screens.tapText(screen, "登录");
        server.last(PWD_LOGIN);
        TestServer.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("", SharePreferenceManager.getInstance().getCpToken());

        server.reply(PWD_LOGIN, "{\"token\":{\"token\":\"cp-pwd\"}}");
        // Cleared after the failed attempt so server.last returns the body of the successful one.
        server.requests.clear();
        Screens.tapText(screen, "登录");
        JSONObject sent = body(server.last(PWD_LOGIN));
        assertEquals("haian2020", sent.getString("Username"));
        assertEquals("secret123", sent.getString("Password"));
        assertEquals(CpMainActivity.class.getName(), Screens.next().getComponent().getClassName());
        assertEquals("cp-pwd", SharePreferenceManager.getInstance().getCpToken());
        // Besides the token, the username of a successful password login is stored.
        assertEquals("haian2020", SharePreferenceManager.getInstance().getCpLoginAccount());
    }

    @Test
    public void weChatLoginOfAnUnboundAccountBindsAPhoneAndLogsIn() throws Exception {
        CpSmsLoginActivity login = smsLoginScreen("");
        Screens.tapText(login.getWindow().getDecorView(), "微信登录");
        // While the package manager knows no WeChat package, the tap only shows this toast.
        assertEquals("您尚未安装微信客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo weChatApp = new PackageInfo();
        weChatApp.packageName = "com.tencent.mm";
        // Registers the package com.tencent.mm in Robolectric's package manager, so the second tap
        // goes on to sign-in.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChatApp);
        // The user agrees in WeChat: ShareSDK (stand-in) hands the app WeChat's answer.
        Map<String, String> user = new HashMap<>();
        user.put("openid", "wx-open-1");
        user.put("unionid", "wx-union-1");
        user.put("nickname", "海岸线HR");
        Platform.answerNextSignIn(Wechat.NAME, user);
        // An empty token in this reply means the WeChat account is not yet bound, which opens
        // phone binding.
        server.reply(WECHAT_LOGIN, "{\"token\":\"\"}");
        Screens.tapText(login.getWindow().getDecorView(), "微信登录");
        JSONObject asked = body(server.last(WECHAT_LOGIN));
        assertEquals("wx-union-1", asked.getString("UnionID"));
        // The union id is sent with ContactType 4.
        assertEquals(4, asked.getInt("ContactType"));

        // Not bound yet: the phone is bound with an SMS code.
        CpBindPhoneActivity bind = screens.startNext(CpBindPhoneActivity.class);
        assertEquals("绑定手机号", ((TextView) bind.findViewById(R.id.common_top_title_tv)).getText().toString());
        Screens.tapText(bind.getWindow().getDecorView(), "获取验证码");
        // Without a number the binding screen rejects the tap before any captcha appears.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        server.reply(CODE, "{\"id\":\"1024\",\"seconds\":60}");
        server.reply(SMS_LOGIN, "{\"token\":{\"token\":\"cp-wx\"}}");
        type(bind, R.id.cp_bind_phone_mobile_et, "13800138000");
        Screens.tapText(bind.getWindow().getDecorView(), "获取验证码");
        passCaptcha();
        CpSmsCodeActivity code = screens.startNext(CpSmsCodeActivity.class);
        // The code screen is opened with mFlag 2 on this binding path.
        assertEquals(2, code.getIntent().getIntExtra("mFlag", 0));
        waitForCountdown(code);
        enterCode(code, "123456");
        JSONObject sent = body(server.last(SMS_LOGIN));
        // The openid and unionid from the WeChat answer are carried into the SMS login request.
        assertEquals("wx-open-1", sent.getString("OpenID"));
        assertEquals("wx-union-1", sent.getString("UnionID"));
        assertEquals(CpMainActivity.class.getName(), Screens.next().getComponent().getClassName());
        assertEquals("cp-wx", SharePreferenceManager.getInstance().getCpToken());
    }

    @Test
    public void theRecruiterLinkJump2OpensTheMainScreenOnlyWhenLoggedIn() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wutongguo://app/open?jump=2"));
        screens.start(LauntchActivity.class, link);
        // With no stored recruiter token the link leads to the SMS login screen.
        assertEquals(CpSmsLoginActivity.class.getName(), Screens.next().getComponent().getClassName());

        // Once a token is stored, the same link opens the company main screen instead.
        SharePreferenceManager.getInstance().setCpToken("cp-token-1");
        screens.start(LauntchActivity.class, link);
        assertEquals(CpMainActivity.class.getName(), Screens.next().getComponent().getClassName());
        assertEquals(2, SharePreferenceManager.getInstance().getRecentLoginIden());
    }

    /**
     * The job seeker's side from the start (stored job-seeker login): launch screen, main screen, tab 3
     * (campus), job fairs, the online fair's page; there "企业报名" opens the company sign-up dialog.
     */
    private Dialog fairSignUpDialog() {
        // Stores a job-seeker login so the launch screen opens the job-seeker main screen.
        PaMainTest.logIn();
        // A single online fair with id "62", which the save request later sends as
        // RecruitmentOnlineID.
        server.reply("/Personal/Job/GetRecruitment", "{\"rmList\":[{\"id\":\"62\",\"recruitmentName\":\"2031届线上双选会\","
                + "\"placeName\":\"青岛大学\",\"city\":\"青岛\",\"address\":\"线上\",\"beginDate\":\"2030-11-01 09:00:00\","
                + "\"endDate\":\"2030-11-05 17:00:00\",\"isUploadImage\":0}],\"rmPlace\":[]}");
        screens.start(LauntchActivity.class, new Intent());
        PaMainActivity main = screens.startNext(PaMainActivity.class);
        main.findViewById(R.id.pa_main_colleage_ll).performClick();
        // Each tap is followed by idling the main looper so its posted work runs before the next
        // view lookup.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fragment_colleage_sxh_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView fairs = main.findViewById(R.id.double_ele_rv);
        // The fair list fills asynchronously, so the test waits up to 5 s for at least one item.
        TestServer.waitFor(() -> fairs.getAdapter() != null && fairs.getAdapter().getItemCount() > 0, 5000);
        // A RecyclerView creates no child rows until it is measured and laid out; without this,
        // getChildCount would stay 0.
        fairs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        fairs.layout(0, 0, 1080, 1920);
        View row = null;
        // Stops at the first child that holds the row's top view; if none does, row stays null and
        // the click below throws.
        for (int i = 0; row == null && i < fairs.getChildCount(); i++) row = fairs.getChildAt(i).findViewById(R.id.item_job_fair_top_ll);
        row.performClick();
        JobFairDetailsActivity fair = screens.startNext(JobFairDetailsActivity.class);
        Screens.tapText(fair.getWindow().getDecorView(), "企业报名");
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aCompanyRegistersWithAnSmsCodeAndSignsUpForTheOnlineFair() throws Exception {
        // This reply carries no id, unlike the login tests; only the request body is checked here.
        server.reply(CODE, "{\"seconds\":60}");
        server.reply(REGISTER, "{\"token\":{\"token\":\"cp-fair\"}}");
        server.reply(FAIR_SAVE, "{\"result\":1}");
        Dialog dialog = fairSignUpDialog();
        View box = dialog.getWindow().getDecorView();
        Screens.tapText(box, "立即报名");
        // An empty company name is the first thing the sign-up checks.
        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.job_fair_cp_baoming_register_username_et)).setText("青岛海岸线科技有限公司");
        ((EditText) dialog.findViewById(R.id.job_fair_cp_baoming_register_phone_et)).setText("13800003333");
        Screens.tapText(box, "获取验证码");
        passCaptcha();
        // The dialog's number goes out as Mobile once the captcha is passed.
        assertEquals("13800003333", body(server.last(CODE)).getString("Mobile"));
        ((EditText) dialog.findViewById(R.id.job_fair_cp_baoming_register_code)).setText("112233");
        Screens.tapText(box, "立即报名");
        JSONObject reg = body(server.last(REGISTER));
        assertEquals("青岛海岸线科技有限公司", reg.getString("Name"));
        assertEquals("13800003333", reg.getString("Mobile"));
        assertEquals("112233", reg.getString("code"));
        okhttp3.mockwebserver.RecordedRequest save = server.last(FAIR_SAVE);
        // The fair save uses the token returned by registration as its Bearer header.
        assertEquals("Bearer cp-fair", save.getHeader("Authorization"));
        assertEquals("62", body(save).getString("RecruitmentOnlineID"));
        // On success the dialog is dismissed, then the success toast is checked.
        TestServer.waitFor(() -> !dialog.isShowing(), 5000);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("cp-fair", SharePreferenceManager.getInstance().getCpToken());
    }

    @Test
    public void aCompanyWithAnAccountLogsInInTheDialogAndSignsUp() throws Exception {
        server.reply(PWD_LOGIN, "{\"token\":{\"token\":\"cp-fair\"}}");
        // Result -103 yields a different toast than result 1 in the registration test.
        server.reply(FAIR_SAVE, "{\"result\":-103}");
        Dialog dialog = fairSignUpDialog();
        View box = dialog.getWindow().getDecorView();
        // Switches the dialog from registration to account login.
        Screens.tapText(box, "已有账号，登录报名");
        ((EditText) dialog.findViewById(R.id.job_fair_cp_baoming_login_username_et)).setText("haian2020");
        Screens.tapText(box, "登录");
        // With a username but no password, login is refused with a toast.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.job_fair_cp_baoming_login_password_et)).setText("secret123");
        Screens.tapText(box, "登录");
        assertEquals("haian2020", body(server.last(PWD_LOGIN)).getString("Username"));
        okhttp3.mockwebserver.RecordedRequest save = server.last(FAIR_SAVE);
        // The password-login token authorizes the fair save, just as the registration token does.
        assertEquals("Bearer cp-fair", save.getHeader("Authorization"));
        assertEquals("62", body(save).getString("RecruitmentOnlineID"));
        TestServer.waitFor(() -> !dialog.isShowing(), 5000);
        assertEquals("恭喜！报名成功，请等待主办方与您联系!", ShadowToast.getTextOfLatestToast());
    }
}
