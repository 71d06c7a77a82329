package com.zendaza.wutongguo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendaza.wutongguo.company.CpMainActivity;
import com.zendaza.wutongguo.company.bean.CpMainInfoIndexBean;
import com.zendaza.wutongguo.company.cert.CpCertActivity;
import com.zendaza.wutongguo.company.cert.CpCertEmailActivity;
import com.zendaza.wutongguo.company.cert.CpCertFaceActivity;
import com.zendaza.wutongguo.company.cert.CpCertLicenceActivity;
import com.zendaza.wutongguo.company.cert.CpCertPersonalActivity;
import com.zendaza.wutongguo.company.cert.CpCertPerResultActivity;
import com.zendaza.wutongguo.utils.SharePreferenceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Company certification: jobs C5-C10, reached as AppUtils.requestCpMain opens the recruiter main
 * screen for a company that is not certified yet (mIsLoginToCert), which then routes by gotoM.
 */
@RunWith(RobolectricTestRunner.class)
public class CpCertTest {
    private static final String CP_MAIN_JSON = "{\"cpMain\":{\"id\":\"2048\",\"name\":\"青岛海岸线科技有限公司\",\"industry\":\"互联网/电子商务\","
            + "\"certificationStatus\":\"0\",\"logo\":\"\"}}";

    private TestServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        SharePreferenceManager.getInstance().setPrivateRead(true);
        SharePreferenceManager.getInstance().setCpToken("cp-token-1");
        SharePreferenceManager.getInstance().setRecentLoginIden(2);
        SharePreferenceManager.getInstance().setCpMain(new Gson().fromJson(CP_MAIN_JSON, CpMainInfoIndexBean.class));
        server.reply("/Company/sys/GetCpMainInfo", CP_MAIN_JSON);
        server.reply("/Company/sys/GetCaSimpleInfo", "{\"name\":\"王经理\",\"mobile\":\"13800138000\"}");
        server.reply("/json/GetVersionInfo", "[{\"version\":\"1.0\",\"description\":\"\",\"downloadURL\":\"wtg.apk\",\"agreementID\":3}]");
        server.reply("/Company/sys/GetContantInfo", "{\"consultantID\":\"123\",\"consultantName\":\"刘顾问\"}");
    }

    @After
    public void tearDown() throws Exception {
        for (int i = started.size() - 1; i >= 0; i--) {
            try { started.get(i).pause().stop().destroy(); } catch (RuntimeException ignored) { }
        }
        server.shutdown();
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = cls == CpMainActivity.class
                ? CpMainLoop.setup(Robolectric.buildActivity(cls, intent)) : Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private static Intent next() {
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private <T extends Activity> T startNext(Class<T> cls) {
        Intent intent = next();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The main screen as AppUtils.requestCpMain opens it for a company that is not certified. */
    private void mainScreenToCert(String gotoM) {
        server.reply("/Company/Cer", "{\"gotoM\":\"" + gotoM + "\",\"companyName\":\"青岛海岸线科技有限公司\",\"mobile\":\"13800138000\"}");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        start(CpMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), CpMainActivity.class).putExtra("mIsLoginToCert", true));
    }

    private CpCertActivity certStart() {
        mainScreenToCert("BEGIN");
        CpCertActivity cert = startNext(CpCertActivity.class);
        TestServer.waitFor(() -> text(cert, R.id.cp_cert_cpname_et).length() > 0 && text(cert, R.id.cp_cert_mobile_et).length() > 0, 5000);
        return cert;
    }

    @Test
    public void certificationStartsPrefilledAndGoesOnToTheLicence() {
        CpCertActivity cert = certStart();
        assertEquals("青岛海岸线科技有限公司", text(cert, R.id.cp_cert_cpname_et));
        assertEquals("13800138000", text(cert, R.id.cp_cert_mobile_et));
        // no method chosen yet: the button does nothing
        cert.findViewById(R.id.cp_cert_confirm_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        cert.findViewById(R.id.cp_cert_pa_method_ll).performClick();
        cert.findViewById(R.id.cp_cert_confirm_tv).performClick();
        Intent licence = next();
        assertEquals(CpCertLicenceActivity.class.getName(), licence.getComponent().getClassName());
        assertEquals("青岛海岸线科技有限公司", licence.getStringExtra("mCompanyName"));
        assertEquals("13800138000", licence.getStringExtra("mMobile"));
    }

    @Test
    public void theLicenceScreenAsksForAPictureBeforeUploading() {
        CpCertActivity cert = certStart();
        cert.findViewById(R.id.cp_cert_pa_method_ll).performClick();
        cert.findViewById(R.id.cp_cert_confirm_tv).performClick();
        CpCertLicenceActivity licence = startNext(CpCertLicenceActivity.class);
        server.last("/Company/sys/GetContantInfo");
        TestServer.waitFor(() -> text(licence, R.id.cp_cert_licence_unupload_tv).contains("转5123"), 5000);
        assertEquals(true, text(licence, R.id.cp_cert_licence_unupload_tv).contains("转5123"));
        licence.findViewById(R.id.cp_cert_personal_yyzz_confirm_rl).performClick();
        assertEquals("请重新选择营业执照", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void certificationByCompanyEmailSendsTheCodeAndOpensTheResult() throws Exception {
        mainScreenToCert("EMAILVERIFY");
        CpCertEmailActivity email = startNext(CpCertEmailActivity.class);
        ((EditText) email.findViewById(R.id.cp_cert_email_et)).setText("hr@haian");
        email.findViewById(R.id.cp_cert_email_request_sms_tv).performClick();
        assertEquals("请输入正确的企业邮箱", ShadowToast.getTextOfLatestToast());

        server.reply("/Company/Cer/ajaxNormalCerEmail", "{\"result\":\"1\"}");
        ((EditText) email.findViewById(R.id.cp_cert_email_et)).setText("hr@haian.com");
        email.findViewById(R.id.cp_cert_email_request_sms_tv).performClick();
        JSONObject sent = new JSONObject(server.last("/Company/Cer/ajaxNormalCerEmail").getBody().readUtf8());
        assertEquals("hr@haian.com", sent.getString("Email"));
        assertEquals("青岛海岸线科技有限公司", sent.getString("CompanyName"));
        assertEquals("13800138000", sent.getString("Mobile"));

        server.reply("/Company/cer/ajaxNormalCerEmailVerify", "{\"result\":\"1\"}");
        ((EditText) email.findViewById(R.id.cp_cert_email_code_et)).setText("482913");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        email.findViewById(R.id.cp_cert_email_confirm_tv).performClick();
        assertEquals("482913", new JSONObject(server.last("/Company/cer/ajaxNormalCerEmailVerify").getBody().readUtf8()).getString("VerifyCode"));
        Intent result = next();
        assertEquals(CpCertPerResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("青岛海岸线科技有限公司", result.getStringExtra("mCompanyName"));
    }

    @Test
    public void thePersonalCheckPaysOnlyThroughAnInstalledWeChatOrGoesToTheFaceCheck() {
        mainScreenToCert("PERSONCER");
        CpCertPersonalActivity personal = startNext(CpCertPersonalActivity.class);
        personal.findViewById(R.id.cp_cert_personal_confirm_tv).performClick();
        assertEquals("请选择个人认证方式", ShadowToast.getTextOfLatestToast());

        server.requests.clear();
        personal.findViewById(R.id.cp_cert_personal_wechat_ll).performClick();
        personal.findViewById(R.id.cp_cert_personal_confirm_tv).performClick();
        assertEquals("请安装微信客户端后支付", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.requests.stream().filter(r -> "PUT".equals(r.getMethod())).count());

        personal.findViewById(R.id.cp_cert_personal_rlsb_ll).performClick();
        personal.findViewById(R.id.cp_cert_personal_confirm_tv).performClick();
        Intent face = next();
        assertEquals(CpCertFaceActivity.class.getName(), face.getComponent().getClassName());
        assertEquals("青岛海岸线科技有限公司", face.getStringExtra("mCompanyName"));
        assertEquals("13800138000", face.getStringExtra("mMobile"));
    }
}
