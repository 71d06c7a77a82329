package com.zendaza.wutongguo;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.zendaza.wutongguo.activity.AccountNormalActivity;
import com.zendaza.wutongguo.activity.RegisterActivity;
import com.zendaza.wutongguo.ui.EmailRegisterLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The older account pages (password, mobile and e-mail change in AccountNormalActivity) and the
 * e-mail registration (RegisterActivity), each started by an intent, against the server stand-in
 * answering the SOAP service. (The mobile registration, the password change and the mobile
 * certification are in PaOldAccountScreensTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class PaOldAccountTest extends OldScreens {
    @Before
    public void logIn() {
        loggedIn();
    }

    @Test
    public void passwordChangeRefusesANewPasswordOutsideEightToTwenty() {
        AccountNormalActivity a = screens.start(AccountNormalActivity.class, intent(AccountNormalActivity.class));
        type(a, R.id.et_accountresetpwdoldpwd, "oldsecret1");
        type(a, R.id.et_accountresetpwd_pwd, "short");
        type(a, R.id.et_accountresetpwd_repwd, "short");
        tap(a, R.id.btn_accountresetpwd_confirm);
        assertEquals("密码长度为8-20位！", ShadowToast.getTextOfLatestToast());
        assertNull(request("UpdatePassword"));
    }

    @Test
    public void mobileChangeSendsACodeToAValidNumberThenChangesIt() {
        reply("GetMobileCheckCode", "1");
        reply("UpdatePamainByMobile", "1");
        AccountNormalActivity a = screens.start(AccountNormalActivity.class, intent(AccountNormalActivity.class));
        tap(a, R.id.tv_accountnormal_updatemobile);
        type(a, R.id.et_accountresetmobile_mobile, "1380013800");
        tap(a, R.id.btn_accountresetmobile_cercode);
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        assertNull(request("GetMobileCheckCode"));

        type(a, R.id.et_accountresetmobile_mobile, "13800138000");
        tap(a, R.id.btn_accountresetmobile_cercode);
        assertTrue(sent("GetMobileCheckCode").contains("<strMobile>13800138000</strMobile>"));
        Button codeButton = a.findViewById(R.id.btn_accountresetmobile_cercode);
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
        reply("UpdateUserName", "11");
        AccountNormalActivity a = screens.start(AccountNormalActivity.class, intent(AccountNormalActivity.class));
        tap(a, R.id.tv_accountnormal_updateemail);
        type(a, R.id.et_accountresetemail_email, "li.ming@");
        type(a, R.id.et_accountresetmail_password, "secret88");
        tap(a, R.id.btn_accountresetemail_confirm);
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
    public void emailRegistrationNeedsTheAgreementThenLogsTheNewAccountIn() {
        settings().edit().clear().commit();
        reply("RegisterEmail", "2002");
        reply("GetPaAddDate", "2015-03-04 12:34:56");
        RegisterActivity a = screens.start(RegisterActivity.class, intent(RegisterActivity.class));
        tap(a, R.id.tv_register_email);
        View email = page(a.getWindow().getDecorView(), EmailRegisterLayout.class);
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
        assertTrue(a.isFinishing());
        assertTrue(settings().getBoolean("BeLogined", false));
        assertEquals(2002, settings().getInt("UserID", 0));
        assertEquals("new.student@campus.example", settings().getString("Email", ""));
    }

}
