/*
 * Walks the job seeker's settings screens: push and job recommendation switches, WeChat binding,
 * mobile and password changes, privacy and job status, permission pages, account cancellation,
 * logging out, log output and switching to the recruiter side. Screens are not launched by the
 * system; each one is built with open from the intent the screen before it started, which next
 * takes from the application's queue of started intents. click and the dialog helpers idle the
 * main looper after each tap so posted work runs before any check. Requests are checked through
 * their JSON bodies and counted by asked, and server replies are set before the tap that triggers
 * them.
 */
package com.zendaza.wutongguo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendaza.wutongguo.application.MyApplication;
import com.zendaza.wutongguo.company.login.CpSmsLoginActivity;
import com.zendaza.wutongguo.personal.PaMainActivity;
import com.zendaza.wutongguo.personal.login.PaBindCodeActivity;
import com.zendaza.wutongguo.personal.mine.PaLogoutActivity;
import com.zendaza.wutongguo.personal.mine.PaLogoutMobileActivity;
import com.zendaza.wutongguo.personal.mine.PaLogoutResultActivity;
import com.zendaza.wutongguo.personal.mine.PaSettingActivity;
import com.zendaza.wutongguo.personal.mine.PaSettingPerDetailsActivity;
import com.zendaza.wutongguo.personal.mine.PaSettingPermissionsActivity;
import com.zendaza.wutongguo.personal.mine.PaSettingPrivacyActivity;
import com.zendaza.wutongguo.personal.mine.PaUpdateMobileActivity;
import com.zendaza.wutongguo.personal.mine.UpdatePwdActivity;
import com.zendaza.wutongguo.utils.SharePreferenceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs P77-P86: the job seeker's settings and the Mine tab's "设置"/"切换" rows, reached from the
 * app's start with a stored login (PaMineTest.openMine), against the server stand-in. Each screen is
 * started with the intent the screen before it sends.
 */
@RunWith(RobolectricTestRunner.class)
public class PaSettingsTest {
    /**
     * The profile every settings test starts from: push notices on (isAppNotice 1), job status 1,
     * no WeChat binding (hasWxBind 0) and the mobile number the change and cancel screens show and
     * send.
     */
    private static final String PA_INFO = "{\"paMain\":{\"id\":\"pa-1\",\"name\":\"李明\",\"mobile\":\"13800001111\","
            + "\"isAppNotice\":1,\"jobStatus\":1,\"wxNickName\":\"\"},\"schoolName\":\"山东大学\",\"hasWxBind\":0,"
            + "\"msgCount\":[{\"logCount\":2,\"attentionCnt\":1,\"cpPreachInvite\":0,\"viewCount\":5,\"favouriteCount\":1}]}";
    /**
     * A new server per test, started in setUp and shut down after the screens are closed.
     */
    private TestServer server;
    /** The main screen the last settings() went through. */
    private PaMainActivity main;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() throws Exception {
        PaMineTest.closeAll();
        server.shutdown();
    }

    /** The next screen the app starts (waiting for the server's answer if it comes from one). */
    private static Intent next(Activity activity) {
        // A one-element array, since the lambda can only write to a captured object, not reassign
        // a local.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started screen once; if nothing is started within the time, null is returned and the
        // caller fails on it.
        TestServer.waitFor(() -> (started[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null, 5000);
        return started[0];
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Guards that the previous screen started the screen the test expects before building it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the screen through create, start and resume, as a launch would.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        // Registered so PaMineTest.closeAll tears it down after the test.
        PaMineTest.OPENED.add(c);
        T activity = c.get();
        // Runs work the screen posted while starting, such as its first requests and their
        // answers.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Lets handlers posted by the click run before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** From the app's start to the Mine tab, then its "设置" row to settings (which asks for the profile again). */
    private PaSettingActivity settings(String index) {
        // Profile requests are counted before opening settings so the wait below can tell the
        // settings screen's own request from the Mine tab's.
        main = PaMineTest.openMine(server, index);
        long asked = asked("/Personal/Account/GetMyIndexData");
        click(main, R.id.pa_mine_setting_ll);
        PaSettingActivity settings = open(PaSettingActivity.class, next(main));
        // Settings is ready once the profile has been asked for at least once more than before.
        TestServer.waitFor(() -> asked("/Personal/Account/GetMyIndexData") > asked, 5000);
        return settings;
    }

    private PaSettingActivity settings() {
        return settings(PA_INFO);
    }

    private long asked(String path) {
        // The query string is dropped and case ignored, so paths written as
        // "/personal/account/..." and "/Personal/Account/..." count the same, and a request with
        // parameters still counts.
        return server.requests.stream().filter(r -> r.getPath().split("\\?")[0].equalsIgnoreCase(path)).count();
    }

    private static void waitForToast(String toast) {
        // The assertion after the wait reports the toast actually shown if it never matched.
        TestServer.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static JSONObject body(RecordedRequest request) throws Exception {
        // Reads the body buffer itself, so each recorded request is read this way once.
        return new JSONObject(request.getBody().readUtf8());
    }

    private static void clickDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails early if the screen did not open the dialog the tap is meant for.
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the DX captcha stand-in in the dialog the screen opened. */
    private static void passCaptcha() {
        // Tapping the captcha view counts as passing it; the screen then sends the request that
        // needed it.
        clickDialog(R.id.dxCaptcha);
    }

    private static void typeCode(Activity activity, int phoneCodeId, String code) {
        ViewGroup phoneCode = activity.findViewById(phoneCodeId);
        EditText input = null;
        // The code entry is a view group; the last EditText among its children is the one typed
        // into.
        for (int i = 0; i < phoneCode.getChildCount(); i++) {
            if (phoneCode.getChildAt(i) instanceof EditText) input = (EditText) phoneCode.getChildAt(i);
        }
        // Setting the whole code at once is what makes the screen submit it, so the request
        // follows this call without any tap.
        input.setText(code);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean notSent(String path) {
        // True only when no request of that path was made in this test, or since the last clear.
        return asked(path) == 0;
    }

    @Test
    public void pushSwitchFollowsTheServerAndSendsTheNewState() throws Exception {
        PaSettingActivity settings = settings();
        // isAppNotice 1 shows the switch on; a tap turns it off on the server.
        server.reply("/personal/account/UpdateIsAppNotice", "{\"result\":1}");
        android.widget.ImageView pushSwitch = settings.findViewById(R.id.pa_setting_push_message_iv);
        // The switch shows the on image because the profile has isAppNotice 1.
        TestServer.waitFor(() -> shadowOf(pushSwitch.getDrawable()).getCreatedFromResId() == R.mipmap.icon_switch_on, 5000);
        click(settings, R.id.pa_setting_push_message_iv);
        // The new state is sent as the string "0", the opposite of what is shown.
        assertEquals("0", body(server.last("/personal/account/UpdateIsAppNotice")).getString("IsAppNotice"));
        waitForToast("已关闭");
    }

    @Test
    public void aFailedPushUpdateTurnsTheSwitchBack() throws Exception {
        PaSettingActivity settings = settings();
        // An error answer from the server counts as a failed update.
        server.reply("/personal/account/UpdateIsAppNotice", "{\"errorMessage\":\"设置失败\"}");
        android.widget.ImageView pushSwitch = settings.findViewById(R.id.pa_setting_push_message_iv);
        TestServer.waitFor(() -> shadowOf(pushSwitch.getDrawable()).getCreatedFromResId() == R.mipmap.icon_switch_on, 5000);
        click(settings, R.id.pa_setting_push_message_iv);
        assertEquals("0", body(server.last("/personal/account/UpdateIsAppNotice")).getString("IsAppNotice"));
        // The server kept push on: the switch shows on again, and the next tap asks for off again.
        TestServer.waitFor(() -> shadowOf(pushSwitch.getDrawable()).getCreatedFromResId() == R.mipmap.icon_switch_on, 5000);
        assertEquals(R.mipmap.icon_switch_on, shadowOf(pushSwitch.getDrawable()).getCreatedFromResId());
        // Cleared so the check below reads the second tap's request.
        server.requests.clear();
        click(settings, R.id.pa_setting_push_message_iv);
        // The second tap again asks for off, showing the screen's state was rolled back to on and
        // not left off.
        assertEquals("0", body(server.last("/personal/account/UpdateIsAppNotice")).getString("IsAppNotice"));
    }

    @Test
    public void jobRecommendationIsTurnedOffOnlyAfterConfirmingAndOnAtOnce() {
        PaSettingActivity settings = settings();
        // Job recommendation starts on.
        assertTrue(SharePreferenceManager.getInstance().getShareKeyRecommendFlag());
        click(settings, R.id.pa_setting_push_job_iv);
        // Cancelling the confirmation dialog leaves the flag on.
        clickDialog(R.id.layout_setting_job_cancel_tv);
        assertTrue(SharePreferenceManager.getInstance().getShareKeyRecommendFlag());
        click(settings, R.id.pa_setting_push_job_iv);
        // Only confirming turns recommendation off.
        clickDialog(R.id.layout_setting_job_confirm_tv);
        assertFalse(SharePreferenceManager.getInstance().getShareKeyRecommendFlag());
        click(settings, R.id.pa_setting_push_job_iv);
        // Turning it back on needs no dialog and shows its toast at once.
        assertTrue(SharePreferenceManager.getInstance().getShareKeyRecommendFlag());
        assertEquals("已开启职位推荐", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindingWeChatNeedsTheWeChatAppAndStopsWhenSignInFails() {
        PaSettingActivity settings = settings();
        // hasWxBind 0 in the profile shows the bind prompt.
        assertEquals("去绑定", text(settings, R.id.pa_setting_wechat_tv));
        click(settings, R.id.pa_setting_wechat_tv);
        // With no WeChat package installed, binding stops at a toast.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // With WeChat installed the sign-in runs on the ShareSDK stand-in, which reports an error:
        // the loading dialog closes and nothing is bound.
        PackageInfo weChat = new PackageInfo();
        // Installing a package with WeChat's package name is what the screen checks for.
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        click(settings, R.id.pa_setting_wechat_tv);
        shadowOf(Looper.getMainLooper()).idle();
        // The loading dialog opened for the sign-in is closed again after the error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No contact is bound when sign-in fails.
        assertTrue(notSent("/Personal/Account/InsertPaLoginContact"));
    }

    @Test
    public void changingTheMobileSendsACodeThenSavesTheNewNumber() throws Exception {
        PaSettingActivity settings = settings();
        click(settings, R.id.pa_setting_mobile_tv);
        PaUpdateMobileActivity update = open(PaUpdateMobileActivity.class, next(settings));
        // The current mobile from the profile is shown.
        assertEquals("13800001111", text(update, R.id.pa_update_mobile_tv));
        click(update, R.id.pa_update_mobile_request_tv);
        // Requesting a code with an empty number stops at a toast.
        assertEquals("请输入绑定手机号", ShadowToast.getTextOfLatestToast());

        server.reply("/Personal/Account/GetVerifyLog", "{\"seconds\":180}");
        ((EditText) update.findViewById(R.id.pa_update_mobile_input_et)).setText(" 13900002222 ");
        click(update, R.id.pa_update_mobile_request_tv);
        // The code request waits for the captcha and carries its token.
        passCaptcha();
        JSONObject codeRequest = body(server.last("/Personal/Account/GetVerifyLog"));
        assertEquals("13900002222", codeRequest.getString("Mobile"));
        assertTrue(codeRequest.getString("DxToken").length() > 0);

        Intent codeScreen = next(update);
        // The new number is handed to the code screen in the mMobile extra.
        assertEquals("13900002222", codeScreen.getStringExtra("mMobile"));
        PaBindCodeActivity code = open(PaBindCodeActivity.class, codeScreen);
        server.reply("/Personal/Account/UpdatePamainByMobile", "{\"result\":\"1\"}");
        // Six digits complete the code and submit the change.
        typeCode(code, R.id.pa_bind_code_pc, "123456");
        TestServer.waitFor(() -> code.isFinishing(), 5000);
        JSONObject save = body(server.last("/Personal/Account/UpdatePamainByMobile"));
        assertEquals("13900002222", save.getString("Mobile"));
        assertEquals("123456", save.getString("VerifyCode"));
        assertEquals("已修改", ShadowToast.getTextOfLatestToast());
        // After the change is saved, the stored profile holds the new number and both the code
        // screen and the mobile screen close.
        assertEquals("13900002222", SharePreferenceManager.getInstance().getPaMain().getPaMain().getMobile());
        assertTrue(update.isFinishing());
    }

    @Test
    public void changingThePasswordNeedsEightCharacters() throws Exception {
        PaSettingActivity settings = settings();
        click(settings, R.id.pa_setting_pwd_tv);
        UpdatePwdActivity pwd = open(UpdatePwdActivity.class, next(settings));
        ((EditText) pwd.findViewById(R.id.pa_update_pwd_input_et)).setText("abc123");
        click(pwd, R.id.pa_update_pwd_confirm_tv);
        assertEquals("请输入8-20个密码", ShadowToast.getTextOfLatestToast());
        // A too-short password is refused without a request.
        assertTrue(notSent("/Personal/Account/SaveUserNamePassword"));

        server.reply("/Personal/Account/SaveUserNamePassword", "{\"result\":1}");
        ((EditText) pwd.findViewById(R.id.pa_update_pwd_input_et)).setText("abc12345");
        click(pwd, R.id.pa_update_pwd_confirm_tv);
        TestServer.waitFor(pwd::isFinishing, 5000);
        JSONObject sentPwd = body(server.last("/Personal/Account/SaveUserNamePassword"));
        // Type 1 is sent with the new password.
        assertEquals(1, sentPwd.getInt("Type"));
        assertEquals("abc12345", sentPwd.getString("Password"));
        assertEquals("已修改", ShadowToast.getTextOfLatestToast());
    }

    private PaSettingPrivacyActivity privacy() {
        PaSettingActivity settings = settings();
        click(settings, R.id.pa_setting_privacy_tv);
        PaSettingPrivacyActivity privacy = open(PaSettingPrivacyActivity.class, next(settings));
        // The text matching job status 1 appears once the profile is in.
        TestServer.waitFor(() -> "目前正在求职".equals(text(privacy, R.id.pa_setting_privacy_job_status_text_tv)), 5000);
        return privacy;
    }

    @Test
    public void jobStatusIsPickedFromTheListAndSent() throws Exception {
        // Job status 2 is swapped into the profile so the picker's current value differs from the
        // default.
        PaSettingActivity settings = settings(PA_INFO.replace("\"jobStatus\":1", "\"jobStatus\":2"));
        click(settings, R.id.pa_setting_privacy_tv);
        PaSettingPrivacyActivity privacy = open(PaSettingPrivacyActivity.class, next(settings));
        TestServer.waitFor(() -> "已找到工作，帮我隐藏简历".equals(text(privacy, R.id.pa_setting_privacy_job_status_text_tv)), 5000);

        server.reply("/personal/cv/ProcessPaJobStatus", "{\"result\":1}");
        click(privacy, R.id.pa_setting_privacy_job_status_ll);
        // The picker opens through posted work, so the looper is run ahead 200 ms for it to show.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The picker opens on the current status; confirming sends it.
        picker.getContentView().findViewById(R.id.area_confirm_tv).performClick();
        // Confirming without moving the picker sends the current status 2.
        assertEquals(2, body(server.last("/personal/cv/ProcessPaJobStatus")).getInt("JobStatus"));
        waitForToast("修改成功,你的简历已被隐藏");
    }

    @Test
    public void permissionPagesShowTheStateAndTheExplanation() {
        PaSettingPrivacyActivity privacy = privacy();
        click(privacy, R.id.pa_setting_privacy_permissions_tv);
        PaSettingPermissionsActivity permissions = open(PaSettingPermissionsActivity.class, next(privacy));
        assertEquals("系统权限管理", text(permissions, R.id.common_top_title_tv));
        // The phone state permission shows the prompt to go to settings.
        assertEquals("去设置", text(permissions, R.id.pa_setting_permissions_phonestate_setting_tv));
        click(permissions, R.id.pa_setting_permissions_details_storage_tv);
        PaSettingPerDetailsActivity details = open(PaSettingPerDetailsActivity.class, next(permissions));
        assertEquals("手机存储权限说明", text(details, R.id.common_top_title_tv));
    }

    @Test
    public void cancellingTheAccountTakesAReasonAndACodeAndCanBeUndone() throws Exception {
        PaSettingPrivacyActivity privacy = privacy();
        // No cancellation on record ("[]"): the cancel pop-up offers to go on.
        click(privacy, R.id.pa_setting_privacy_logout_tv);
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 5000);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The cancel row first asks whether a cancellation is on record, with Type 1.
        assertEquals(1, body(server.last("/personal/account/PaDeleteLogSelect")).getInt("Type"));
        popup.getContentView().findViewById(R.id.popup_logout_logout_tv).performClick();
        PaLogoutActivity reasons = open(PaLogoutActivity.class, next(privacy));

        // Committing with no reason chosen stops at a toast.
        click(reasons, R.id.pa_logout_commit_tv);
        assertEquals("请选择注销原因", ShadowToast.getTextOfLatestToast());
        // The third reason is chosen; its label is what is sent as Reason.
        click(reasons, R.id.pa_logout_third_tv);
        // The reply starts a 60-second resend countdown on the code screen.
        server.reply("/Personal/Account/GetMobileVerifyLog", "{\"logoutCode\":\"\",\"seconds\":60}");
        click(reasons, R.id.pa_logout_commit_tv);
        PaLogoutMobileActivity code = open(PaLogoutMobileActivity.class, next(reasons));
        // The code screen asks for the captcha before requesting a code for the profile's mobile.
        passCaptcha();
        assertEquals("13800001111", body(server.last("/Personal/Account/GetMobileVerifyLog")).getString("Mobile"));
        // The resend button switches to its countdown text once the code request is answered.
        TestServer.waitFor(() -> text(code, R.id.pa_mobile_code_re_logoutsend_tv).startsWith("重新发送("), 5000);

        server.reply("/personal/account/PaDeleteLogInsert", "{\"seconds\":0}");
        typeCode(code, R.id.pa_mobile_code_pc, "654321");
        // Entering the code sends it together with the reason picked two screens earlier.
        JSONObject validation = body(server.last("/personal/account/PaDeleteLogInsert"));
        assertEquals("654321", validation.getString("VerifyCode"));
        assertEquals("频繁接到骚扰电话/短信/邮件", validation.getString("Reason"));
        PaLogoutResultActivity result = open(PaLogoutResultActivity.class, next(code));

        // Undo: the cancellation is withdrawn and all three screens close.
        server.reply("/personal/account/PaDeleteLogUpdate", "{\"result\":1}");
        click(result, R.id.pa_lagout_result_cencel);
        // Withdrawing closes the result, code and reason screens together.
        assertTrue(result.isFinishing() && code.isFinishing() && reasons.isFinishing());
        // Withdrawal is sent as Status 2.
        assertEquals(2, body(server.last("/personal/account/PaDeleteLogUpdate")).getInt("Status"));
        waitForToast("取消成功");
    }

    @Test
    public void aPendingCancellationOpensItsResultScreen() {
        // A cancellation already on record for this user.
        server.reply("/personal/account/PaDeleteLogSelect",
                "[{\"id\":\"d-1\",\"paMainID\":\"pa-1\",\"reason\":\"其他原因\",\"addDate\":\"2026-12-01\"}]");
        PaSettingPrivacyActivity privacy = privacy();
        click(privacy, R.id.pa_setting_privacy_logout_tv);
        // With a cancellation on record, the cancel row goes straight to the result screen instead
        // of the pop-up.
        assertEquals(PaLogoutResultActivity.class.getName(), next(privacy).getComponent().getClassName());
    }

    @Test
    public void loggingOutClearsTheLoginAndGoesToTheIdentityChoice() {
        PaSettingActivity settings = settings();
        // The Mine tab's answers (which keep the user's record) are in before the user logs out.
        PaMainTest.answered();
        click(settings, R.id.pa_setting_exit_tv);
        // Logging out asks for confirmation first.
        assertEquals("确定要退出登录吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.common_hint_info_tv)).getText().toString());
        clickDialog(R.id.common_hint_confirm_tv);
        // Confirming empties the stored token and removes the stored profile.
        assertEquals("", SharePreferenceManager.getInstance().getPaToken());
        assertNull(SharePreferenceManager.getInstance().getPaMain());
        IdentitySelectActivity identity = open(IdentitySelectActivity.class, next(settings));
        // The logged-in screens (main and settings) are closed; the identity choice is what is left.
        assertTrue(settings.isFinishing() && main.isFinishing());
        assertEquals("求职", text(identity, R.id.identity_select_qz_tv));
    }

    @Test
    public void nineQuickTapsOnTheTitleSwitchTheLogOutput() {
        PaSettingActivity settings = settings();
        boolean before = MyApplication.instance().getLogIsOutput();
        // Eight taps on the title's right view leave the log output setting as it was.
        for (int i = 0; i < 8; i++) settings.findViewById(R.id.common_top_right_tv).performClick();
        assertEquals(before, MyApplication.instance().getLogIsOutput());
        settings.findViewById(R.id.common_top_right_tv).performClick();
        // The ninth tap flips it.
        assertEquals(!before, MyApplication.instance().getLogIsOutput());
    }

    @Test
    public void switchingToTheRecruiterSideGoesThroughTheIdentityChoice() {
        PaMainActivity main = PaMineTest.openMine(server, PA_INFO);
        click(main, R.id.pa_mine_qhjs_ll);
        Intent choose = next(main);
        // Opened from the Mine tab, the identity choice shows a back button.
        assertTrue(choose.getBooleanExtra("mIsShowBackIv", false));
        IdentitySelectActivity identity = open(IdentitySelectActivity.class, choose);
        click(identity, R.id.identity_select_zp_tv);
        // No recruiter login is stored: the recruiter's SMS login opens and the choice closes.
        CpSmsLoginActivity login = open(CpSmsLoginActivity.class, next(identity));
        // Picking the recruiter side with no stored recruiter login opens the recruiter SMS login
        // and closes the choice.
        assertTrue(identity.isFinishing());
        assertTrue(login.findViewById(R.id.cp_sms_login_mobile_request_code_tv).isShown());
        // Choosing the recruiter side stores 2 as the most recent login identity.
        assertEquals(2, SharePreferenceManager.getInstance().getRecentLoginIden());
    }
}
