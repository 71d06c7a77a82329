package com.zendaza.wutongguo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
public class PaOldLoginTest {
    private TestServer server;
    private final Screens screens = new Screens();

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() throws Exception {
        screens.closeAll();
        server.shutdown();
    }

    private LoginActivity login(String account, String password) {
        LoginActivity login = screens.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_login_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login_confirm).performClick();
        return login;
    }

    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
    }

    @Test
    public void loginKeepsTheAccountTheOlderScreensReadAndCloses() {
        OldApp.reply(server, "LoginNew", OldApp.result("LoginNew", "1001"));
        OldApp.reply(server, "GetPaAddDate", OldApp.result("GetPaAddDate", "2015-03-04 12:34:56"));
        LoginActivity login = login("li.ming@campus.example", "secret88");

        TestServer.waitFor(login::isFinishing, 10000);
        assertTrue(login.isFinishing());
        String sent = OldApp.sent(server, "LoginNew");
        assertTrue(sent.contains("<userName>li.ming@campus.example</userName>"));
        assertTrue(sent.contains("<passWord>secret88</passWord>"));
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
        OldApp.reply(server, "LoginNew", OldApp.result("LoginNew", "0"));
        LoginActivity login = login(" ", "secret88");
        assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
        assertNull(OldApp.request(server, "LoginNew"));

        ((EditText) login.findViewById(R.id.et_login_username)).setText("13800138000");
        login.findViewById(R.id.btn_login_confirm).performClick();
        server.last("/MobileService.asmx");
        TestServer.waitFor(() -> "用户名或密码错误，请重新输入！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("用户名或密码错误，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(settings().getBoolean("BeLogined", false));
    }
}
