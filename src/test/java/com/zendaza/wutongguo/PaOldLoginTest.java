/*
 * Drives the older login screen: each test queues LoginNew replies, types an account and a
 * password, taps confirm, and checks the request body, whether the screen finishes and what the
 * settings hold.
 */
package com.zendaza.wutongguo;

import android.content.SharedPreferences;

import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The older app's login (activity.LoginActivity), started by an intent as the older screens start
 * it, against the server stand-in answering the SOAP service.
 */
@RunWith(RobolectricTestRunner.class)
public class PaOldLoginTest extends OldScreens {
    /**
     * Opens a fresh login screen, fills both fields and taps confirm. Its effects arrive in the
     * background, so callers wait for them.
     */
    private LoginActivity login(String account, String password) {
        LoginActivity login = screens.start(LoginActivity.class, intent(LoginActivity.class));
        type(login, R.id.et_login_username, account);
        type(login, R.id.et_login_password, password);
        login.findViewById(R.id.btn_login_confirm).performClick();
        return login;
    }

    @Test
    public void loginKeepsTheAccountTheOlderScreensReadAndCloses() {
        // LoginNew answers the account id 1001, and GetPaAddDate the account's add date, from
        // which the Code is built.
        reply("LoginNew", "1001");
        reply("GetPaAddDate", "2015-03-04 12:34:56");
        LoginActivity login = login("li.ming@campus.example", "secret88");

        TestServer.waitFor(login::isFinishing, 10000);
        assertTrue(login.isFinishing());
        String sent = sent("LoginNew");
        assertTrue(sent.contains("<userName>li.ming@campus.example</userName>"));
        assertTrue(sent.contains("<passWord>secret88</passWord>"));
        // These are the values the older screens read: the login flag, id 1001, the typed account
        // and password, and a Code encoding 122015340403 + 1001, that is 122015341404.
        SharedPreferences settings = settings();
        assertTrue(settings.getBoolean("BeLogined", false));
        assertEquals(1001, settings.getInt("UserID", 0));
        assertEquals("li.ming@campus.example", settings.getString("Email", ""));
        assertEquals("secret88", settings.getString("Password", ""));
        // 12:34 on 2015-03-04 as HHyyyymmddMM, plus the account id
        assertEquals(AppUtils.encode(String.valueOf(122015340403L + 1001)),
                settings.getString("Code", ""));
    }

    @Test
    public void aWrongPasswordOrAnEmptyAccountShowsTheMessageAndLogsNobodyIn() {
        reply("LoginNew", "0");
        // A lone space counts as no user name: the screen shows the toast and sends no LoginNew.
        LoginActivity login = login(" ", "secret88");
        assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
        assertNull(request("LoginNew"));

        // With a user name the request goes out, and LoginNew's 0 is read as a wrong account or
        // password, so the screen stays open and nobody is logged in.
        type(login, R.id.et_login_username, "13800138000");
        login.findViewById(R.id.btn_login_confirm).performClick();
        server.last(SERVICE);
        waitForToast("用户名或密码错误，请重新输入！");
        assertFalse(login.isFinishing());
        assertFalse(settings().getBoolean("BeLogined", false));
    }
}
