/*
 * Tests the older account screens: registration by mobile and by email, resetting the password,
 * binding a WeChat account, choosing an identity, logout, push switches, changing password, mobile
 * and email, the about screen, feedback and mobile certification. Each test scripts answers
 * through the inherited reply or replyRows by SOAP method name, starts a screen from an intent,
 * types into fields by id and clicks. It then checks the toast, whether the screen is finishing,
 * the values kept in settings(), and the XML elements that sent() returns for a method. request()
 * returning null proves a method was never called, which is how the checks that stop a form before
 * sending are tested.
 */
package com.zendaza.wutongguo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zendaza.wutongguo.activity.AboutUsActivity;
import com.zendaza.wutongguo.activity.AccountNormalActivity;
import com.zendaza.wutongguo.activity.FeedBackActivity;
import com.zendaza.wutongguo.activity.MainActivity;
import com.zendaza.wutongguo.activity.MobileCertificateActivity;
import com.zendaza.wutongguo.activity.PushSetActivity;
import com.zendaza.wutongguo.activity.RegisterActivity;
import com.zendaza.wutongguo.activity.RegisterAgreementActivity;
import com.zendaza.wutongguo.activity.ResetPwdStepOneActivity;
import com.zendaza.wutongguo.activity.ResetPwdStepThreeActivity;
import com.zendaza.wutongguo.activity.ResetPwdStepTwoActivity;
import com.zendaza.wutongguo.activity.SelectIdentityActivity;
import com.zendaza.wutongguo.activity.SettingsActivity;
import com.zendaza.wutongguo.activity.ThirdLoginBindActivity;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.company.CpLoginActivity;
import com.zendaza.wutongguo.ui.AccountResetPwdLayout;
import com.zendaza.wutongguo.ui.EmailRegisterLayout;
import com.zendaza.wutongguo.ui.MobileRegisterLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The older app's account screens (activity/), started by an intent as the older screens start
 * them, against the server stand-in answering the SOAP service.
 */
@RunWith(RobolectricTestRunner.class)
public class PaOldAccountScreensTest extends OldScreens {
    /**
     * Types the mobile, asks for a code, types the code, both passwords and ticks the agreement
     * before confirming; the page is returned so callers can reach its activity through getContext
     * or retype one field.
     */
    private MobileRegisterLayout mobileRegister(String mobile, String code, String password, String again) {
        RegisterActivity register = screens.start(RegisterActivity.class, intent(RegisterActivity.class));
        MobileRegisterLayout page = page(register, MobileRegisterLayout.class);
        type(page, R.id.et_register_mobile, mobile);
        // The code is asked for after the mobile is typed, because the GetMobileCheckCode request
        // carries that number.
        page.findViewById(R.id.btn_register_cercode).performClick();
        type(page, R.id.et_register_cercode, code);
        type(page, R.id.et_register_pwd, password);
        type(page, R.id.et_register_repwd, again);
        ((CheckBox) page.findViewById(R.id.cb_register_agreement)).setChecked(true);
        page.findViewById(R.id.btn_register_confirm).performClick();
        return page;
    }

    @Test
    public void registerByMobileSendsTheCodeAndPasswordAndLogsTheNewUserIn() {
        // "1" accepts the code request, 2001 is the new account id from RegisterMobile, and the
        // GetPaAddDate time is what the stored Code is built from.
        reply("GetMobileCheckCode", "1");
        reply("RegisterMobile", "2001");
        reply("GetPaAddDate", "2016-05-06 07:08:09");
        MobileRegisterLayout page = mobileRegister("13912345678", "8866", "secret888", "secret888");

        assertTrue(sent("GetMobileCheckCode").contains("<strMobile>13912345678</strMobile>"));
        String sent = sent("RegisterMobile");
        assertTrue(sent.contains("<mobile>13912345678</mobile>") && sent.contains("<mobileCheckCode>8866</mobileCheckCode>")
                && sent.contains("<password>secret888</password>"));
        // The page's context is the RegisterActivity that hosts it, so its finishing can be
        // awaited.
        Activity register = (Activity) page.getContext();
        TestServer.waitFor(register::isFinishing, 10000);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(2001, settings().getInt("UserID", 0));
        assertEquals("13912345678", settings().getString("Mobile", ""));
        // 07:08 on 2016-05-06 as HHyyyymmddMM, plus the account id
        assertEquals(AppUtils.encode(String.valueOf(72016080605L + 2001)), settings().getString("Code", ""));
    }

    @Test
    public void aRegistrationWhoseLoginCodeCannotBeMadeSaysSoAndLogsNobodyIn() {
        reply("GetMobileCheckCode", "1");
        reply("RegisterMobile", "2001");
        // A creation time reply of "-3" cannot be turned into a code; the test expects the login
        // failure toast and BeLogined left unset, although registration itself was answered.
        reply("GetPaAddDate", "-3");
        mobileRegister("13912345678", "8866", "secret888", "secret888");

        waitForToast("用户登录失败！网络连接错误，请稍后重试！");
        assertFalse(settings().getBoolean("BeLogined", false));
    }

    @Test
    public void registerRefusesTwoDifferentPasswordsAndAWrongCode() {
        reply("GetMobileCheckCode", "1");
        // "0" from RegisterMobile is reported as a wrong code.
        reply("RegisterMobile", "0");
        MobileRegisterLayout page = mobileRegister("13912345678", "8866", "secret888", "secret889");
        // The password mismatch toast is checked at once without waiting, since it is raised
        // before any request is sent.
        assertEquals("两次输入密码不一致！", ShadowToast.getTextOfLatestToast());

        // Only the repeat field is retyped; the other fields keep their earlier values, so the
        // second confirm sends the same mobile and code.
        type(page, R.id.et_register_repwd, "secret888");
        page.findViewById(R.id.btn_register_confirm).performClick();
        waitForToast("验证码错误！");
        assertFalse(settings().getBoolean("BeLogined", false));
    }

    @Test
    public void theRegisterAgreementOpensFromTheRegisterPage() {
        RegisterActivity register = screens.start(RegisterActivity.class, intent(RegisterActivity.class));
        page(register, MobileRegisterLayout.class).findViewById(R.id.tv_registeragrement).performClick();
        // startNext starts the activity the preceding click asked for.
        RegisterAgreementActivity agreement = screens.startNext(RegisterAgreementActivity.class);
        assertEquals("个人用户协议", ((TextView) agreement.findViewById(R.id.tv_titlenormal_title)).getText().toString());
        assertTrue(((TextView) agreement.findViewById(R.id.tv_register_agreement_content)).getText().toString().contains("1.信息的发布"));
    }

    @Test
    public void emailRegistrationNeedsTheAgreementThenLogsTheNewAccountIn() {
        reply("RegisterEmail", "2002");
        reply("GetPaAddDate", "2015-03-04 12:34:56");
        RegisterActivity a = screens.start(RegisterActivity.class, intent(RegisterActivity.class));
        // The email page has no check code, so only RegisterEmail and GetPaAddDate are scripted.
        tap(a, R.id.tv_register_email);
        View email = page(a, EmailRegisterLayout.class);
        type(email, R.id.et_register_email, "new.student@campus.example");
        type(email, R.id.et_register_pwd, "secret88");
        type(email, R.id.et_register_repwd, "secret88");
        tap(email, R.id.btn_register_confirm);
        assertEquals("如果您不同意注册协议，我们将无法继续为您提供服务！", ShadowToast.getTextOfLatestToast());
        assertNull(request("RegisterEmail"));

        ((CheckBox) email.findViewById(R.id.cb_register_agreement)).setChecked(true);
        tap(email, R.id.btn_register_confirm);
        assertTrue(sent("RegisterEmail").contains("<email>new.student@campus.example</email>"));
        waitForToast("注册成功！");
        // Checked after the success toast, by which time the register screen has been asked to
        // finish.
        assertTrue(a.isFinishing());
        assertTrue(settings().getBoolean("BeLogined", false));
        assertEquals(2002, settings().getInt("UserID", 0));
        assertEquals("new.student@campus.example", settings().getString("Email", ""));
    }

    @Test
    public void resetPasswordTakesTheAccountThenTheCodeThenTheNewPassword() {
        String uniqueId = "0123456789abcdef0123456789abcdef";
        // The "1:" prefix precedes the id; the test expects step two to receive only the part
        // after it as its UniqueId extra.
        reply("GetPassword", "1:" + uniqueId);
        // Step three reads PaMainID and PaAddDate from this row to build the ResetPassword
        // request.
        replyRows("GetPaGetPasswordLogByVerifyCode", "<Table><PaMainID>1001</PaMainID><Email>li.ming@campus.example</Email><PaAddDate>2016-05-06 07:08:09</PaAddDate></Table>");
        reply("ResetPassword", "1");
        ResetPwdStepOneActivity one = screens.start(ResetPwdStepOneActivity.class, intent(ResetPwdStepOneActivity.class));
        // A mobile typed here is sent as a mobile element, while an address typed in the next test
        // is sent as an email element, so step one chooses the element by the form of what was
        // typed.
        type(one, R.id.et_resetpwdstepone_username, "13800138000");
        one.findViewById(R.id.btn_resetpwdone_confirm).performClick();

        ResetPwdStepTwoActivity two = screens.startNext(ResetPwdStepTwoActivity.class);
        assertTrue(sent("GetPassword").contains("<mobile>13800138000</mobile>"));
        assertEquals(uniqueId, two.getIntent().getStringExtra("UniqueId"));
        // The label names the kind of account that was entered, here a mobile.
        assertEquals("您的手机", ((TextView) two.findViewById(R.id.tv_resetpwdsteptwo_username)).getText().toString());
        type(two, R.id.et_resetpwdsteptwo_verifycode, "4321");
        two.findViewById(R.id.btn_resetpwdtwo_confirm).performClick();

        ResetPwdStepThreeActivity three = screens.startNext(ResetPwdStepThreeActivity.class);
        assertTrue(sent("GetPaGetPasswordLogByVerifyCode").contains("<verifyCode>4321</verifyCode>"));
        type(three, R.id.et_resetpwdstepthree_pwd, "newpass88");
        type(three, R.id.et_resetpwdstepthree_repwd, "newpass88");
        three.findViewById(R.id.btn_resetpwdthree_confirm).performClick();

        TestServer.waitFor(three::isFinishing, 10000);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        String sent = sent("ResetPassword");
        // the code is the account's creation time, 07:08 on 2016-05-06, as HHyyyymmddMM
        assertTrue(sent.contains("<paMainID>1001</paMainID>") && sent.contains("<Password>newpass88</Password>")
                && sent.contains("<code>072016080605</code>"));
    }

    @Test
    public void resetPasswordTellsAnUnknownAccountAndAShortPassword() {
        // "3" is the reply for an account that does not exist; the flow stays on step one and
        // shadowNext returns null.
        reply("GetPassword", "3");
        ResetPwdStepOneActivity one = screens.start(ResetPwdStepOneActivity.class, intent(ResetPwdStepOneActivity.class));
        type(one, R.id.et_resetpwdstepone_username, "nobody@campus.example");
        one.findViewById(R.id.btn_resetpwdone_confirm).performClick();
        waitForToast("没有注册该个人用户名、邮箱或手机号！");
        assertTrue(sent("GetPassword").contains("<email>nobody@campus.example</email>"));
        assertNull(shadowNext());

        // Step three is started on its own to test the length rule: five characters are below the
        // 8 to 20 range.
        ResetPwdStepThreeActivity three = screens.start(ResetPwdStepThreeActivity.class, intent(ResetPwdStepThreeActivity.class));
        type(three, R.id.et_resetpwdstepthree_pwd, "short");
        type(three, R.id.et_resetpwdstepthree_repwd, "short");
        three.findViewById(R.id.btn_resetpwdthree_confirm).performClick();
        assertEquals("密码长度为8-20位！", ShadowToast.getTextOfLatestToast());
    }

    private static Intent shadowNext() {
        // Reads, without starting it, the next intent any activity asked the application to start;
        // it is null when there is none.
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private ThirdLoginBindActivity bindScreen() {
        // The open id, union id and contact type 4 given here are expected back in the
        // InsertPaLoginContact request.
        Intent intent = intent(ThirdLoginBindActivity.class).putExtra("OpenID", "wx-open-1").putExtra("UnionID", "wx-union-1").putExtra("ContactType", 4);
        return screens.start(ThirdLoginBindActivity.class, intent);
    }

    @Test
    public void aWeChatAccountIsBoundToTheAccountTheUserLogsInWith() {
        reply("LoginNew", "1001");
        reply("GetPaAddDate", "2015-03-04 12:34:56");
        reply("InsertPaLoginContact", "1");
        ThirdLoginBindActivity bind = bindScreen();
        assertEquals("已有个人会员账号，与微信绑定", ((TextView) bind.findViewById(R.id.rb_thirdloginbind_login)).getText().toString());
        bind.findViewById(R.id.rb_thirdloginbind_login).performClick();
        // Choosing the login option shows the login form that the following fields belong to.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.ll_thirdloginbind_login).getVisibility());
        type(bind, R.id.et_login_username, "li.ming@campus.example");
        type(bind, R.id.et_login_password, "secret88");
        bind.findViewById(R.id.btn_login_confirm).performClick();

        TestServer.waitFor(bind::isFinishing, 10000);
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        String sent = sent("InsertPaLoginContact");
        assertTrue(sent.contains("<paMainID>1001</paMainID>") && sent.contains("<openID>wx-open-1</openID>")
                && sent.contains("<UnionID>wx-union-1</UnionID>") && sent.contains("<contactType>4</contactType>")
                && sent.contains("<loginType>2</loginType>"));
        assertEquals("wx-open-1", settings().getString("OpenID", ""));
        // As at registration: 122015340403 + 1001 = 122015341404 is the number whose encoded
        // decimal is stored.
        assertEquals(AppUtils.encode(String.valueOf(122015340403L + 1001)), settings().getString("Code", ""));
    }

    @Test
    public void aBindTheServerRefusesIsNotKeptNorShownAsDone() {
        reply("LoginNew", "1001");
        reply("GetPaAddDate", "2015-03-04 12:34:56");
        // "0" refuses the bind, so the test expects the screen to stay open and no OpenID to be
        // stored.
        reply("InsertPaLoginContact", "0");
        ThirdLoginBindActivity bind = bindScreen();
        bind.findViewById(R.id.rb_thirdloginbind_login).performClick();
        type(bind, R.id.et_login_username, "li.ming@campus.example");
        type(bind, R.id.et_login_password, "secret88");
        bind.findViewById(R.id.btn_login_confirm).performClick();

        waitForToast("绑定失败，请稍后重试！");
        assertFalse(bind.isFinishing());
        assertEquals("", settings().getString("OpenID", ""));
    }

    @Test
    public void aBindRefusedAfterAMobileRegistrationIsNotKeptNorShownAsDone() {
        reply("GetMobileCheckCode", "1");
        reply("RegisterMobile", "2001");
        reply("GetPaAddDate", "2016-05-06 07:08:09");
        reply("InsertPaLoginContact", "0");
        ThirdLoginBindActivity bind = bindScreen();
        bind.findViewById(R.id.rb_thirdloginbind_mobileregister).performClick();
        MobileRegisterLayout page = page(bind, MobileRegisterLayout.class);
        type(page, R.id.et_register_mobile, "13912345678");
        page.findViewById(R.id.btn_register_cercode).performClick();
        type(page, R.id.et_register_cercode, "8866");
        type(page, R.id.et_register_pwd, "secret888");
        type(page, R.id.et_register_repwd, "secret888");
        ((CheckBox) page.findViewById(R.id.cb_register_agreement)).setChecked(true);
        page.findViewById(R.id.btn_register_confirm).performClick();

        waitForToast("绑定失败，请稍后重试！");
        // The id 2001 returned by RegisterMobile is the account the bind is asked for.
        assertTrue(sent("InsertPaLoginContact").contains("<paMainID>2001</paMainID>"));
        assertFalse(bind.isFinishing());
        assertEquals("", settings().getString("OpenID", ""));
    }

    @Test
    public void bindingAsksForThePasswordAndTheAgreement() {
        ThirdLoginBindActivity bind = bindScreen();
        bind.findViewById(R.id.rb_thirdloginbind_login).performClick();
        type(bind, R.id.et_login_username, "li.ming@campus.example");
        bind.findViewById(R.id.btn_login_confirm).performClick();
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());

        bind.findViewById(R.id.rb_thirdloginbind_register).performClick();
        type(bind, R.id.et_register_email, "new@campus.example");
        bind.findViewById(R.id.btn_register_confirm).performClick();
        assertEquals("如果您不同意注册协议，我们将无法继续为您提供服务！", ShadowToast.getTextOfLatestToast());
        // Both forms stop before sending, so neither LoginNew nor RegisterEmail was requested.
        assertNull(request("LoginNew"));
        assertNull(request("RegisterEmail"));
    }

    @Test
    public void choosingAnIdentityKeepsItAndOpensThatSide() {
        SelectIdentityActivity select = screens.start(SelectIdentityActivity.class, intent(SelectIdentityActivity.class));
        select.findViewById(R.id.select_identity_company).performClick();
        // The company choice opens CpLoginActivity and stores 2 under Memebertype, then finishes
        // the screen.
        assertEquals(CpLoginActivity.class.getName(), Screens.next().getComponent().getClassName());
        assertEquals(2, settings().getInt("Memebertype", 0));
        assertTrue(select.isFinishing());

        // A new instance is started because the first one finished.
        select = screens.start(SelectIdentityActivity.class, intent(SelectIdentityActivity.class));
        select.findViewById(R.id.select_identity_student).performClick();
        // The student choice opens MainActivity and stores 1.
        assertEquals(MainActivity.class.getName(), Screens.next().getComponent().getClassName());
        assertEquals(1, settings().getInt("Memebertype", 0));
    }

    @Test
    public void logoutAsksFirstThenForgetsTheUser() {
        // Seeds a logged-in user with contacts, so logout has someone to forget.
        loggedInWithContacts();
        SettingsActivity settingsScreen = screens.start(SettingsActivity.class, intent(SettingsActivity.class));
        settingsScreen.findViewById(R.id.tv_settings_logout).performClick();
        // Logout asks first; only the dialog's positive button logs the user out.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();

        assertEquals("账号已退出", ShadowToast.getTextOfLatestToast());
        // The default true means this passes only if BeLogined was written as false rather than
        // removed; likewise "?" below proves Mobile was written as an empty string.
        assertFalse(settings().getBoolean("BeLogined", true));
        assertEquals("", settings().getString("Mobile", "?"));
        assertTrue(settingsScreen.isFinishing());
    }

    @Test
    public void logoutWithNobodyLoggedInOnlySaysSo() {
        // With nobody logged in, the tap only raises a toast and the screen stays.
        SettingsActivity settingsScreen = screens.start(SettingsActivity.class, intent(SettingsActivity.class));
        settingsScreen.findViewById(R.id.tv_settings_logout).performClick();
        assertEquals("您尚未登录", ShadowToast.getTextOfLatestToast());
        assertFalse(settingsScreen.isFinishing());
    }

    @Test
    public void pushSwitchesOpenFromSettingsAndKeepWhatTheUserTurnedOff() {
        SettingsActivity settingsScreen = screens.start(SettingsActivity.class, intent(SettingsActivity.class));
        settingsScreen.findViewById(R.id.tv_settings_pushset).performClick();
        PushSetActivity push = screens.startNext(PushSetActivity.class);
        assertTrue(((CheckBox) push.findViewById(R.id.chk_pushset_applylog)).isChecked());
        push.findViewById(R.id.chk_pushset_applylog).performClick();
        push.findViewById(R.id.chk_pushset_nodisturb).performClick();
        // Defaults of true make these assertions prove that false was written by the clicks.
        assertFalse(settings().getBoolean("isApplyLogOn", true));
        assertFalse(settings().getBoolean("isNoDistrubOn", true));

        // A fresh screen reads the stored switches: the two turned off stay off, and applynotice,
        // never touched, stays on.
        push = screens.start(PushSetActivity.class, intent(PushSetActivity.class));
        assertFalse(((CheckBox) push.findViewById(R.id.chk_pushset_applylog)).isChecked());
        assertTrue(((CheckBox) push.findViewById(R.id.chk_pushset_applynotice)).isChecked());
        assertFalse(((CheckBox) push.findViewById(R.id.chk_pushset_nodisturb)).isChecked());
    }

    /** The account screen's password page, for a logged-in user, sends the old password and the new one twice. */
    private AccountNormalActivity changePassword(String oldPassword, String newPassword) {
        // Types the old password and the new one into both fields, then confirms.
        loggedInWithContacts();
        AccountNormalActivity account = screens.start(AccountNormalActivity.class, intent(AccountNormalActivity.class));
        AccountResetPwdLayout page = page(account, AccountResetPwdLayout.class);
        type(page, R.id.et_accountresetpwdoldpwd, oldPassword);
        type(page, R.id.et_accountresetpwd_pwd, newPassword);
        type(page, R.id.et_accountresetpwd_repwd, newPassword);
        page.findViewById(R.id.btn_accountresetpwd_confirm).performClick();
        return account;
    }

    @Test
    public void theAccountScreenChangesThePassword() {
        reply("UpdatePassword", "1");
        AccountNormalActivity account = changePassword("secret88", "newpass88");
        TestServer.waitFor(account::isFinishing, 10000);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        String sent = sent("UpdatePassword");
        assertTrue(sent.contains("<paMainID>1001</paMainID>") && sent.contains("<passwordOld>secret88</passwordOld>")
                && sent.contains("<Password>newpass88</Password>") && sent.contains("<code>" + CODE + "</code>"));
        // The new password replaces the stored one only after the server answers "1".
        assertEquals("newpass88", settings().getString("Password", ""));
    }

    @Test
    public void theAccountScreenTellsAWrongOldPassword() {
        // "0" from UpdatePassword is reported as a wrong old password, and the screen stays open.
        reply("UpdatePassword", "0");
        AccountNormalActivity account = changePassword("wrong888", "newpass88");
        waitForToast("原密码错误，请重新填写！");
        assertFalse(account.isFinishing());
    }

    @Test
    public void passwordChangeRefusesANewPasswordOutsideEightToTwenty() {
        changePassword("oldsecret1", "short");
        // "short" fails the 8 to 20 length rule before any request, so the old password given does
        // not matter.
        assertEquals("密码长度为8-20位！", ShadowToast.getTextOfLatestToast());
        assertNull(request("UpdatePassword"));
    }

    @Test
    public void mobileChangeSendsACodeToAValidNumberThenChangesIt() {
        loggedIn();
        reply("GetMobileCheckCode", "1");
        reply("UpdatePamainByMobile", "1");
        AccountNormalActivity a = screens.start(AccountNormalActivity.class, intent(AccountNormalActivity.class));
        tap(a, R.id.tv_accountnormal_updatemobile);
        // Ten digits are refused before any code is requested; the eleven digit number below is
        // accepted.
        type(a, R.id.et_accountresetmobile_mobile, "1380013800");
        tap(a, R.id.btn_accountresetmobile_cercode);
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        assertNull(request("GetMobileCheckCode"));

        type(a, R.id.et_accountresetmobile_mobile, "13800138000");
        tap(a, R.id.btn_accountresetmobile_cercode);
        assertTrue(sent("GetMobileCheckCode").contains("<strMobile>13800138000</strMobile>"));
        Button codeButton = a.findViewById(R.id.btn_accountresetmobile_cercode);
        // After a code is sent, the button is disabled and counts down with text ending in "秒".
        TestServer.waitFor(() -> !codeButton.isEnabled(), 10000);
        assertTrue(codeButton.getText().toString().endsWith("秒"));

        type(a, R.id.et_accountresetmobile_cercode, "246810");
        type(a, R.id.et_accountresetmobile_pwd, "secret88");
        tap(a, R.id.btn_accountresetmobile_confirm);
        String sent = sent("UpdatePamainByMobile");
        assertTrue(sent.contains("<mobile>13800138000</mobile>") && sent.contains("<verifyCode>246810</verifyCode>"));
        waitForToast("修改成功！");
        assertEquals("13800138000", settings().getString("Mobile", ""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void emailChangeRefusesABadAddressAndReportsOneInUse() {
        loggedIn();
        // "11" is the answer for an address already in use; the test then switches to "1" and taps
        // again with the same fields to see success.
        reply("UpdateUserName", "11");
        AccountNormalActivity a = screens.start(AccountNormalActivity.class, intent(AccountNormalActivity.class));
        tap(a, R.id.tv_accountnormal_updateemail);
        type(a, R.id.et_accountresetemail_email, "li.ming@");
        type(a, R.id.et_accountresetmail_password, "secret88");
        tap(a, R.id.btn_accountresetemail_confirm);
        // The address ending in "@" is refused locally, so no UpdateUserName request was made.
        assertEquals("邮箱格式不正确！", ShadowToast.getTextOfLatestToast());
        assertNull(request("UpdateUserName"));

        type(a, R.id.et_accountresetemail_email, "li.ming@campus.example");
        tap(a, R.id.btn_accountresetemail_confirm);
        String sent = sent("UpdateUserName");
        assertTrue(sent.contains("<Username>li.ming@campus.example</Username>") && sent.contains("<Password>secret88</Password>"));
        waitForToast("该邮箱已经被使用，修改失败！");
        assertFalse(a.isFinishing());

        reply("UpdateUserName", "1");
        tap(a, R.id.btn_accountresetemail_confirm);
        waitForToast("修改成功！");
        assertEquals("li.ming@campus.example", settings().getString("Email", ""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndChecksForUpdates() {
        SettingsActivity settingsScreen = screens.start(SettingsActivity.class, intent(SettingsActivity.class));
        settingsScreen.findViewById(R.id.tv_settings_aboutus).performClick();
        AboutUsActivity about = screens.startNext(AboutUsActivity.class);
        // The version label reads the app's version, 1.0.0 in this build.
        assertEquals("软件版本：1.0.0", ((TextView) about.findViewById(R.id.tv_aboutus_version)).getText().toString());
        about.findViewById(R.id.btn_aboutus_checkupdate).performClick();
        // With no GetVersionInfo reply scripted yet, the check reports the current version as the
        // newest.
        waitForToast("您当前版本已是最新版本！");
        assertTrue(sent("GetVersionInfo") != null);

        // The update notes show one numbered note a line.
        replyRows("GetVersionInfo", row("Table", "Version", "2.3.1", "DownloadURL", "wtg.apk", "IsMust", "false", "Description", "1.修复已知问题2.新增提醒"));
        // Tapped by its visible text rather than by id.
        Screens.tapText(about.getWindow().getDecorView(), "检查更新");
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null, 10000);
        // The message holds the version, a blank line, and the description split before each
        // number, each note ending with a newline.
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_message).contains("2.3.1\n\n1.修复已知问题\n2.新增提醒\n"));
    }

    @Test
    public void anUpdateWithATwoDigitMinorVersionIsOffered() {
        AboutUsActivity about = screens.start(AboutUsActivity.class, intent(AboutUsActivity.class));
        // A version of 1.10.0 with a two-digit minor part is expected to be offered over 1.0.0,
        // shown in the dialog message.
        replyRows("GetVersionInfo", row("Table", "Version", "1.10.0", "DownloadURL", "wtg.apk", "IsMust", "false", "Description", "修复已知问题"));
        about.findViewById(R.id.btn_aboutus_checkupdate).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null, 10000);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_message).contains("1.10.0"));
    }

    private FeedBackActivity feedback(String mobile) {
        loggedInWithContacts();
        FeedBackActivity feedback = screens.start(FeedBackActivity.class, intent(FeedBackActivity.class));
        // The name field starts filled from the logged-in user's contacts.
        assertEquals("李明", ((EditText) feedback.findViewById(R.id.et_feedback_name)).getText().toString());
        type(feedback, R.id.et_feedback_detail, "申请表无法上传照片");
        type(feedback, R.id.et_feedback_mobile, mobile);
        feedback.findViewById(R.id.btn_feedback_confirm).performClick();
        return feedback;
    }

    @Test
    public void feedbackSendsTheMessageWithTheContactsAndThanks() {
        reply("InsertPaFeedBack", "1");
        FeedBackActivity feedback = feedback("13800138000");
        TestServer.waitFor(feedback::isFinishing, 10000);
        assertEquals("感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        String sent = sent("InsertPaFeedBack");
        // The stored contact email is sent along with the typed detail and mobile.
        assertTrue(sent.contains("申请表无法上传照片") && sent.contains("13800138000") && sent.contains("li.ming@campus.example"));
    }

    @Test
    public void feedbackRefusesAWrongMobile() {
        // Seven digits fail the mobile check, so the screen stays and nothing is sent.
        FeedBackActivity feedback = feedback("1380013");
        assertEquals("手机号码格式不正确！", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertNull(request("InsertPaFeedBack"));
    }

    private Activity certify(String code) {
        loggedInWithContacts();
        // Certification uses the same field and button ids as the mobile change page.
        Activity certify = screens.start(MobileCertificateActivity.class, intent(MobileCertificateActivity.class));
        type(certify, R.id.et_accountresetmobile_mobile, "13912345678");
        certify.findViewById(R.id.btn_accountresetmobile_cercode).performClick();
        type(certify, R.id.et_accountresetmobile_cercode, code);
        type(certify, R.id.et_accountresetmobile_pwd, "secret88");
        certify.findViewById(R.id.btn_accountresetmobile_confirm).performClick();
        return certify;
    }

    @Test
    public void mobileCertificationSendsTheCodeAndKeepsTheNumber() {
        // UpdateMobileCheckCode answers the code request; UpdatePamainByMobile answers "1" for a
        // right code, and "2" in the next test for a wrong one.
        reply("UpdateMobileCheckCode", "1");
        reply("UpdatePamainByMobile", "1");
        Activity certify = certify("5566");
        TestServer.waitFor(certify::isFinishing, 10000);
        assertEquals("认证成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("UpdateMobileCheckCode").contains("<mobile>13912345678</mobile>"));
        String sent = sent("UpdatePamainByMobile");
        assertTrue(sent.contains("<verifyCode>5566</verifyCode>") && sent.contains("<paMainID>1001</paMainID>"));
        assertEquals("13912345678", settings().getString("Mobile", ""));
    }

    @Test
    public void mobileCertificationTellsAWrongCode() {
        reply("UpdateMobileCheckCode", "1");
        reply("UpdatePamainByMobile", "2");
        Activity certify = certify("0000");
        waitForToast("验证码错误，请重新填写！");
        // A wrong code keeps the mobile that loggedInWithContacts stored.
        assertEquals("13800138000", settings().getString("Mobile", ""));
        assertFalse(certify.isFinishing());
    }
}
