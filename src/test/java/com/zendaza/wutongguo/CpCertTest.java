/*
 * Robolectric tests that take a recruiter through the certification screens against a local
 * TestServer. setUp stores a logged-in company and the replies every screen asks for as it starts;
 * each test then picks a route through the gotoM it puts in the /Company/Cer reply. Tests start
 * screens through the shared Screens helper, tap controls by their visible text, and check started
 * intents, recorded request bodies and toasts. A reply must be in place before the screen that
 * sends its request starts, and server.requests is cleared before an action whenever a test needs
 * only that action's requests.
 */
package com.zendaza.wutongguo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zendaza.wutongguo.application.MyApplication;
import com.zendaza.wutongguo.company.CpMainActivity;
import com.zendaza.wutongguo.company.bean.CpMainInfoIndexBean;
import com.zendaza.wutongguo.company.cert.CpCertActivity;
import com.zendaza.wutongguo.company.cert.CpCertEmailActivity;
import com.zendaza.wutongguo.company.cert.CpCertFaceActivity;
import com.zendaza.wutongguo.company.cert.CpCertLicenceActivity;
import com.zendaza.wutongguo.company.cert.CpCertPersonalActivity;
import com.zendaza.wutongguo.company.cert.CpCertPerResultActivity;
import com.zendaza.wutongguo.utils.SharePreferenceManager;
import com.zendaza.wutongguo.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Company certification: jobs C5-C10. The app starts (LauntchActivity) with a stored recruiter login
 * of a company that is not certified yet; AppUtils.requestCpMain opens the main screen with
 * mIsLoginToCert, which routes by the gotoM of RequestCertStatus. No WeChat or Alipay is installed
 * here, so nothing is paid or face-checked; a pay result comes only from a test's own call.
 */
@RunWith(RobolectricTestRunner.class)
public class CpCertTest {
    /**
     * Stored as the login's company and also served by GetCpMainInfo, so the local copy and the
     * server's answer agree.
     */
    private static final String CP_MAIN_JSON = "{\"cpMain\":{\"id\":\"2048\",\"name\":\"青岛海岸线科技有限公司\",\"industry\":\"互联网/电子商务\","
            + "\"certificationStatus\":\"0\",\"logo\":\"\"}}";

    /**
     * A new server for each test, shut down in tearDown.
     */
    private TestServer server;
    /**
     * JUnit 4 builds a new test instance for each test, so each test gets its own Screens.
     */
    private final Screens screens = new Screens();

    @Before
    public void setUp() throws Exception {
        // The login state goes into preferences before any screen starts, since the launch screen
        // reads it to choose the recruiter path.
        server = new TestServer();
        SharePreferenceManager.getInstance().setPrivateRead(true);
        SharePreferenceManager.getInstance().setCpToken("cp-token-1");
        SharePreferenceManager.getInstance().setRecentLoginIden(2);
        SharePreferenceManager.getInstance().setCpMain(new Gson().fromJson(CP_MAIN_JSON, CpMainInfoIndexBean.class));
        // Replies that every route asks for while starting; each test adds its own on top.
        server.reply("/Company/sys/GetCpMainInfo", CP_MAIN_JSON);
        server.reply("/Company/sys/GetCaSimpleInfo", "{\"name\":\"王经理\",\"mobile\":\"13800138000\"}");
        server.reply("/json/GetVersionInfo", "[{\"version\":\"1.0\",\"description\":\"\",\"downloadURL\":\"wtg.apk\",\"agreementID\":3}]");
        server.reply("/Company/sys/GetContantInfo", "{\"consultantID\":\"123\",\"consultantName\":\"刘顾问\"}");
    }

    @After
    public void tearDown() throws Exception {
        // Screens close before the server shuts down, so no activity is left sending to a closed
        // server. The static WeChat-pay flag is reset because it outlives each test.
        screens.closeAll();
        MyApplication.mIsCpCertWechatPay = false;
        server.shutdown();
    }

    private static String text(Activity a, int id) {
        // EditText is a TextView, so this helper also reads input fields.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A RequestCertStatus reply routing to gotoM, with more fields (",\"k\":v") after it. */
    private static String cer(String gotoM, String more) {
        // For example, cer("FACE", ",\"success\":true") gives
        // {"gotoM":"FACE",...,"mobile":"...","success":true}. more must be empty or begin with a
        // comma, or the JSON breaks.
        return "{\"gotoM\":\"" + gotoM + "\",\"companyName\":\"青岛海岸线科技有限公司\",\"mobile\":\"13800138000\"" + more + "}";
    }

    /** The app's start with the stored login, on to the main screen, which routes to certification. */
    private void mainScreenToCert(String gotoM) {
        mainScreenToCert(gotoM, "");
    }

    private void mainScreenToCert(String gotoM, String more) {
        server.reply("/Company/Cer", cer(gotoM, more));
        // Cleared so that Screens.next returns the intent this launch starts, not one left from
        // earlier steps.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        screens.start(LauntchActivity.class, new Intent(RuntimeEnvironment.getApplication(), LauntchActivity.class));
        Intent main = Screens.next();
        // The launch must hand on to the main screen with the flag that sends it to certification;
        // that screen then asks /Company/Cer and follows gotoM.
        assertEquals(CpMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("mIsLoginToCert", false));
        screens.start(CpMainActivity.class, main);
    }

    /** The requests the app sent to this path with this method, in order. */
    private List<RecordedRequest> sent(String method, String path) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest r : server.requests) {
            // The query string is cut off and the path compared without case, since the app uses
            // both "/Company/Cer" and "/company/cer" spellings. For example, "/Company/Cer?a=1"
            // matches "/company/cer". The method must match exactly.
            if (r.getMethod().equals(method) && r.getPath().split("\\?")[0].equalsIgnoreCase(path)) found.add(r);
        }
        return found;
    }

    private static JSONObject body(RecordedRequest r) throws Exception {
        // An okio Buffer is consumed by reading, so each request's body can be read this way only
        // once.
        return new JSONObject(r.getBody().readUtf8());
    }

    private static void waitForToast(String text) {
        // Waits up to 5000 ms and then asserts, so a missing toast fails showing both the expected
        // and the actual text.
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private CpCertActivity certStart() {
        mainScreenToCert("BEGIN");
        CpCertActivity cert = screens.startNext(CpCertActivity.class);
        // The name and mobile are filled after the screen starts, so the test waits for both
        // fields before reading them.
        TestServer.waitFor(() -> text(cert, R.id.cp_cert_cpname_et).length() > 0 && text(cert, R.id.cp_cert_mobile_et).length() > 0, 5000);
        return cert;
    }

    @Test
    public void certificationStartsPrefilledAndGoesOnToTheLicence() {
        CpCertActivity cert = certStart();
        assertEquals("青岛海岸线科技有限公司", text(cert, R.id.cp_cert_cpname_et));
        assertEquals("13800138000", text(cert, R.id.cp_cert_mobile_et));
        // no method chosen yet: the button does nothing
        Screens.tapText(cert.getWindow().getDecorView(), "确定");
        // The first tap started nothing, because no method was picked.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Picking the licence method enables the button, which then opens the licence screen with
        // the prefilled name and mobile as extras.
        Screens.tapText(cert.getWindow().getDecorView(), "营业执照认证");
        Screens.tapText(cert.getWindow().getDecorView(), "确定");
        Intent licence = Screens.next();
        assertEquals(CpCertLicenceActivity.class.getName(), licence.getComponent().getClassName());
        assertEquals("青岛海岸线科技有限公司", licence.getStringExtra("mCompanyName"));
        assertEquals("13800138000", licence.getStringExtra("mMobile"));
    }

    private CpCertLicenceActivity licenceScreen() {
        CpCertActivity cert = certStart();
        Screens.tapText(cert.getWindow().getDecorView(), "营业执照认证");
        Screens.tapText(cert.getWindow().getDecorView(), "确定");
        // The shared way to the licence screen for the upload tests.
        return screens.startNext(CpCertLicenceActivity.class);
    }

    @Test
    public void aLicencePhotoTakenWithTheCameraIsCroppedAndUploaded() throws Exception {
        // Both permissions are granted up front, so the screen's camera and storage checks pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers PaMineTest's content provider under the media authority and gives it
        // licence_crop.jpg, the file name the upload must carry later.
        Robolectric.setupContentProvider(PaMineTest.MediaStoreStandIn.class, "media");
        PaMineTest.MediaStoreStandIn.file = PaMineTest.photo("licence_crop.jpg");
        // As on a device, the shared Pictures folder lies in the external storage the FileProvider serves.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        CpCertLicenceActivity licence = licenceScreen();
        // The contact request must already have been sent before its hint text is checked.
        server.last("/Company/sys/GetContantInfo");
        // The hint is filled only after the reply arrives, so the test waits for it.
        TestServer.waitFor(() -> text(licence, R.id.cp_cert_licence_unupload_tv).contains("转5123"), 5000);
        assertTrue(text(licence, R.id.cp_cert_licence_unupload_tv).contains("转5123"));
        View screen = licence.getWindow().getDecorView();
        // Nothing to submit until a licence is picked.
        assertNull(Screens.shown(screen, "提交认证"));

        // The picker is a separate popup window, reached through PaMineTest.popupView.
        Screens.tapText(screen, "点击上传营业执照");
        Screens.tapText(PaMineTest.popupView(), "拍照");
        // Idling the main looper lets the tap go on to start the capture intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent capture = shadowOf(licence).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.zendaza.wutongguo.fileProvider", output.getAuthority());
        // The camera writes its picture to the file the app's FileProvider names.
        File photo = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        // The round trip through FileProvider proves the test writes exactly the file the capture
        // uri names.
        assertEquals(output, FileProvider.getUriForFile(licence, "com.zendaza.wutongguo.fileProvider", photo));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 JPEG written here takes the place of the camera's picture.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera's result carries no data, so the screen must read the file it named.
        shadowOf(licence).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent crop = shadowOf(licence).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop is given the plain file uri of the photo, not the content uri.
        assertEquals(Uri.fromFile(photo), crop.getData());
        // The crop result also comes with no data.
        shadowOf(licence).receiveResult(crop, Activity.RESULT_OK, null);

        // The reply is set and the log cleared before submitting, so server.last sees only the
        // submission.
        server.reply("/Company/Cer/UploadLicence", "{\"result\":\"1\"}");
        server.requests.clear();
        Screens.tapText(screen, "提交认证");
        JSONObject upload = body(server.last("/Company/Cer/UploadLicence"));
        assertEquals("青岛海岸线科技有限公司", upload.getString("CompanyName"));
        assertEquals("13800138000", upload.getString("Mobile"));
        assertEquals("licence_crop.jpg", upload.getString("FileName"));
        // Checks that Stream holds Base64-encoded JPEG data by its known leading characters.
        assertTrue(upload.getString("Stream").startsWith("/9j/"));
        // Accepted ("1"): the status is asked again and the licence screen closes.
        server.last("/Company/Cer");
        // Closing follows the status request, so the test waits for it.
        TestServer.waitFor(licence::isFinishing, 5000);
        assertTrue(licence.isFinishing());
    }

    @Test
    public void aPdfFromTheFilePickerIsShownButOnlyPicturesAreUploaded() throws Exception {
        // Only the storage permission is needed, since no camera is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A file holding nothing but a PDF header, placed in the app's external files folder.
        File pdf = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "licence.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4\n".getBytes("UTF-8"));
        }
        CpCertLicenceActivity licence = licenceScreen();
        View screen = licence.getWindow().getDecorView();
        Screens.tapText(screen, "点击上传营业执照");
        // The licence can't come from a WeChat chat: the picker doesn't offer it.
        assertNull(Screens.shown(PaMineTest.popupView(), "上传微信聊天记录中的简历"));
        // The local-file choice goes through a chooser that wraps ACTION_GET_CONTENT, read here
        // from its EXTRA_INTENT.
        Screens.tapText(PaMineTest.popupView(), "选择本地文件");
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(licence).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The picked file comes back as the result's data uri.
        shadowOf(licence).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        Screens.tapText(screen, "提交认证");
        // The format check runs on submit and shows its toast at once.
        assertEquals("上传证件格式只支持JPG、JPEG、GIF、PNG等图片格式", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // Even after idling, no upload POST went out, so the check stops the request rather than
        // racing with it.
        assertTrue(sent("POST", "/Company/Cer/UploadLicence").isEmpty());
    }

    @Test
    public void certificationByCompanyEmailSendsTheCodeAndOpensTheResult() throws Exception {
        mainScreenToCert("EMAILVERIFY");
        CpCertEmailActivity email = screens.startNext(CpCertEmailActivity.class);
        View screen = email.getWindow().getDecorView();
        ((EditText) email.findViewById(R.id.cp_cert_email_et)).setText("hr@haian");
        // An address with no domain suffix is refused on the device, with a toast.
        Screens.tapText(screen, "获取验证码");
        assertEquals("请输入正确的企业邮箱", ShadowToast.getTextOfLatestToast());

        // The reply is set before the tap that sends the code request.
        server.reply("/Company/Cer/ajaxNormalCerEmail", "{\"result\":\"1\"}");
        ((EditText) email.findViewById(R.id.cp_cert_email_et)).setText("hr@haian.com");
        Screens.tapText(screen, "获取验证码");
        // The code request carries the typed address along with the company name and mobile from
        // the routing reply.
        JSONObject sent = new JSONObject(server.last("/Company/Cer/ajaxNormalCerEmail").getBody().readUtf8());
        assertEquals("hr@haian.com", sent.getString("Email"));
        assertEquals("青岛海岸线科技有限公司", sent.getString("CompanyName"));
        assertEquals("13800138000", sent.getString("Mobile"));

        // The verify call uses the lower-case "cer" spelling, as the app sends it.
        server.reply("/Company/cer/ajaxNormalCerEmailVerify", "{\"result\":\"1\"}");
        ((EditText) email.findViewById(R.id.cp_cert_email_code_et)).setText("482913");
        // Cleared so that Screens.next returns the result screen that the submit starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Screens.tapText(screen, "提交认证");
        assertEquals("482913", new JSONObject(server.last("/Company/cer/ajaxNormalCerEmailVerify").getBody().readUtf8()).getString("VerifyCode"));
        Intent result = Screens.next();
        assertEquals(CpCertPerResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("青岛海岸线科技有限公司", result.getStringExtra("mCompanyName"));
    }

    @Test
    public void thePersonalCheckPaysOnlyThroughAnInstalledWeChatOrGoesToTheFaceCheck() {
        mainScreenToCert("PERSONCER");
        CpCertPersonalActivity personal = screens.startNext(CpCertPersonalActivity.class);
        View screen = personal.getWindow().getDecorView();
        // Tapping the button with no method picked only shows a toast.
        Screens.tapText(screen, "确定");
        assertEquals("请选择个人认证方式", ShadowToast.getTextOfLatestToast());

        // Cleared so the count below sees only requests from the WeChat attempt.
        server.requests.clear();
        Screens.tapText(screen, "微信支付认证");
        Screens.tapText(screen, "确定");
        assertEquals("请安装微信客户端后支付", ShadowToast.getTextOfLatestToast());
        // With no WeChat client installed, no PUT is sent at all.
        assertEquals(0, server.requests.stream().filter(r -> "PUT".equals(r.getMethod())).count());

        // The face option opens its screen with the name and mobile as extras.
        Screens.tapText(screen, "人脸识别认证");
        Screens.tapText(screen, "确定");
        Intent face = Screens.next();
        assertEquals(CpCertFaceActivity.class.getName(), face.getComponent().getClassName());
        assertEquals("青岛海岸线科技有限公司", face.getStringExtra("mCompanyName"));
        assertEquals("13800138000", face.getStringExtra("mMobile"));
    }

    @Test
    public void theFaceCheckSendsNameAndIdCardAndLeavesTheCheckToAlipay() throws Exception {
        // The extra success field is appended to the routing reply for the face route.
        mainScreenToCert("FACE", ",\"success\":true");
        CpCertFaceActivity face = screens.startNext(CpCertFaceActivity.class);
        EditText name = face.findViewById(R.id.cp_cert_face_name_et);
        EditText idCard = face.findViewById(R.id.cp_cert_face_idcard_et);
        // The name is filled from the GetCaSimpleInfo reply in setUp after the screen starts, so
        // the test waits for it.
        TestServer.waitFor(() -> name.length() > 0, 5000);
        assertEquals("王经理", name.getText().toString());
        // The checks run in order: empty name, then empty ID number, then its format. A 17-digit
        // number fails the format check.
        name.setText("");
        Screens.tapText(face.getWindow().getDecorView(), "确认信息");
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        name.setText("王建国");
        Screens.tapText(face.getWindow().getDecorView(), "确认信息");
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        idCard.setText("37020219880506123");
        Screens.tapText(face.getWindow().getDecorView(), "确认信息");
        assertEquals("请输入正确格式的身份证号", ShadowToast.getTextOfLatestToast());

        idCard.setText("370202198805061234");
        // With 18 digits typed, the counter shows the typed length over the limit.
        assertEquals("18/18", text(face, R.id.cp_cert_face_number_tv));
        // Cleared so that Screens.next returns the result page opened by the confirm.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Screens.tapText(face.getWindow().getDecorView(), "确认信息");
        Intent next = Screens.next();
        assertEquals(CpCertPerResultActivity.class.getName(), next.getComponent().getClassName());
        // The check under way is cancelled first, then the details go up.
        assertEquals(2, body(sent("DELETE", "/Company/Cer").get(0)).getInt("Type"));
        // The first PUT carries the name and ID number exactly as typed.
        JSONObject info = body(sent("PUT", "/Company/Cer").get(0));
        assertEquals("王建国", info.getString("Name"));
        assertEquals("370202198805061234", info.getString("IdCard"));

        // The result page would open Alipay's certifyUrl; there is no Alipay here, so nothing is checked.
        screens.start(CpCertPerResultActivity.class, next);
        // With no Alipay client installed, the page only shows a toast and starts nothing.
        waitForToast("尚未安装支付宝客户端");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void comingBackFromAlipayTheResultPagePollsAndAfterThreeFailedChecksReturnsToTheFaceCheck() {
        // dtCertification supplies the name and ID number the face screen must get back, and every
        // CheckUserCert answers false.
        server.reply("/Company/Cer", cer("FACE", ",\"dtCertification\":[{\"name\":\"王建国\",\"idCard\":\"370202198805061234\"}]"));
        server.reply("/Company/Cer/CheckUserCert", "{\"success\":false}");
        // Alipay hands back to the app through its link, jump=3.
        screens.start(LauntchActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("wutongguo://app/open?jump=3")));
        // The link opens the main screen with the face flag instead of the login flag.
        Intent main = Screens.next();
        assertTrue(main.getBooleanExtra("mIsCpFaceCert", false));
        screens.start(CpMainActivity.class, main);
        screens.startNext(CpCertPerResultActivity.class);
        // The last started controller is the result page, kept here to drive its lifecycle.
        ActivityController<?> result = screens.started.get(screens.started.size() - 1);
        waitForToast("尚未安装支付宝客户端");
        // The first start makes no check; checks begin only when the page comes back.
        assertTrue(sent("GET", "/Company/Cer/CheckUserCert").isEmpty());

        // Back on the page: it asks Alipay's check every other second for six seconds.
        result.pause().stop().start().resume();
        // After three failed answers the page stops asking and opens the face screen.
        Intent face = Screens.next();
        assertEquals(CpCertFaceActivity.class.getName(), face.getComponent().getClassName());
        // Exactly three check requests were sent.
        assertEquals(3, sent("GET", "/Company/Cer/CheckUserCert").size());
        assertEquals("王建国", face.getStringExtra("mName"));
        assertEquals("370202198805061234", face.getStringExtra("mIDCard"));
    }

    @Test
    public void theResultPagePaysOnlyThroughWeChatAndShowsWhatThePaymentGave() throws Exception {
        // appParam holds the WeChat pay request fields the result page hands on.
        mainScreenToCert("WECHAT", ",\"appParam\":{\"appid\":\"wx5a1f2c3d4e5f6a7b\",\"partnerid\":\"1601234567\",\"prepayid\":\"wx16115300a1b2c3\","
                + "\"noncestr\":\"5K8264ILTKCH16CQ\",\"timestamp\":\"1765886400\",\"sign\":\"C380BEC2BFD727A4B6845133519F3AD6\"}");
        // This route opens the result page directly, with mIsCanUpdate false.
        Intent next = Screens.next();
        assertFalse(next.getBooleanExtra("mIsCanUpdate", true));
        CpCertPerResultActivity result = screens.start(CpCertPerResultActivity.class, next);
        // The pay section appears once the page has loaded its data.
        TestServer.waitFor(() -> result.findViewById(R.id.cp_cert_per_result_ll3).getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, result.findViewById(R.id.cp_cert_per_result_ll3).getVisibility());

        // The flag is reset and the log cleared, so the effects of the pay tap are seen alone.
        MyApplication.mIsCpCertWechatPay = false;
        server.requests.clear();
        Screens.tapText(result.getWindow().getDecorView(), "去支付");
        // The flag turning true marks a WeChat payment under way.
        TestServer.waitFor(() -> MyApplication.mIsCpCertWechatPay, 5000);
        assertTrue(MyApplication.mIsCpCertWechatPay);
        // WeChat pays and answers through WXPayEntryActivity; here only these calls give an answer.
        WXPayEntryActivity entry = screens.start(WXPayEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class));
        PayResp cancelled = new PayResp();
        // -2 is the WeChat SDK's code for a payment the user cancelled.
        cancelled.errCode = -2;
        entry.onResp(cancelled);
        shadowOf(Looper.getMainLooper()).idle();
        // After the cancel, the pay section stays, and no CheckWxPay is sent by either method.
        assertEquals(View.VISIBLE, result.findViewById(R.id.cp_cert_per_result_ll3).getVisibility());
        assertTrue(sent("GET", "/company/cer/CheckWxPay").isEmpty() && sent("POST", "/company/cer/CheckWxPay").isEmpty());

        // The replies for the payment check and the status fetch after it are set before the
        // success answer arrives.
        server.reply("/company/cer/CheckWxPay", "{\"success\":true}");
        server.reply("/Company/Cer", cer("LICENCE", ",\"result\":\"WAIT\""));
        PayResp paid = new PayResp();
        paid.errCode = 0;
        // Code 0 means success; the page then checks the payment and fetches the status again.
        entry.onResp(paid);
        server.last("/company/cer/CheckWxPay");
        // The status section appears after both replies, and the test then reads its text and
        // checks that the pay section is hidden.
        TestServer.waitFor(() -> result.findViewById(R.id.cp_cert_per_result_ll1).getVisibility() == View.VISIBLE, 5000);
        assertEquals("支付成功！", text(result, R.id.cp_cert_per_result_status_tv));
        assertEquals(View.GONE, result.findViewById(R.id.cp_cert_per_result_ll3).getVisibility());
    }
}
