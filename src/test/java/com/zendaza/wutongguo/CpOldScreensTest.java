/*
 * Robolectric tests start older recruiter screens directly by explicit intent and check the
 * requests they send, what they store in SharePreferenceManager and the intents they start,
 * against a local HTTP server with preset replies. Tests seed stored location or login before
 * starting a screen, then tap views by text or call focus and JavaScript-bridge hooks by hand.
 * Results of child screens, such as the workplace picker, gallery chooser and crop, are handed
 * back with receiveResult. The last test checks the older identity switch, which stores member
 * type 2 and opens the recruiter login.
 */
package com.zendaza.wutongguo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendaza.wutongguo.activity.PaSwitchIdentityActivity;
import com.zendaza.wutongguo.application.MyApplication;
import com.zendaza.wutongguo.base.Dictionary;
import com.zendaza.wutongguo.company.CpLoginActivity;
import com.zendaza.wutongguo.company.CpRegisterActivity;
import com.zendaza.wutongguo.company.CpWebViewActivity;
import com.zendaza.wutongguo.company.bean.CompanyInfoBean;
import com.zendaza.wutongguo.company.selectpage.SelectWorkPlaceActivity;
import com.zendaza.wutongguo.personal.bean.LocationBean;
import com.zendaza.wutongguo.utils.SharePreferenceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recruiter screens of the in-between version (company/CpLoginActivity, CpRegisterActivity,
 * CpWebViewActivity, selectpage/SelectWorkPlaceActivity), each started by an intent the way Android
 * starts a declared activity, against the server stand-in; job C28, the logo upload of the web
 * console through SOAP (the ksoap2 stand-in) to the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CpOldScreensTest {
    /**
     * A new server is made for each test and shut down after the screens are closed.
     */
    private TestServer server;
    private final Screens screens = new Screens();

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Marks the privacy notice read before any screen starts.
        SharePreferenceManager.getInstance().setPrivateRead(true);
    }

    @After
    public void tearDown() throws Exception {
        screens.closeAll();
        server.shutdown();
    }

    private static Intent intent(Class<?> cls) {
        // Explicit intents aimed at the application context, the way a declared activity is
        // started.
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The field loses focus, as when the user moves on to the next one. */
    private static void leave(View field) {
        // Calls the field's own listener with false instead of moving focus; it throws
        // NullPointerException if no listener is set.
        field.getOnFocusChangeListener().onFocusChange(field, false);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * readUtf8 consumes the recorded body, so each request can be parsed only once.
     */
    private static JSONObject body(RecordedRequest r) throws Exception {
        return new JSONObject(r.getBody().readUtf8());
    }

    private static void waitForToast(String text) {
        // Waits up to 10 s, longer than the Mine tests, before asserting so a timeout shows both
        // texts.
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void companyLoginSavesTheLoginAndOpensTheWebConsole() throws Exception {
        // The console address is built from the cpAccountID, cpMainID and Token in this reply.
        server.reply("/company/sys/login", "{\"cpMainID\":\"2048\",\"Token\":\"console-code\",\"cpAccountID\":\"1024\"}");
        CpLoginActivity login = screens.start(CpLoginActivity.class, intent(CpLoginActivity.class));
        View screen = login.getWindow().getDecorView();
        Screens.tapText(screen, "登录");
        // Username is checked before password, each with its own toast.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(login, R.id.cp_login_username_et, "haian2020");
        Screens.tapText(screen, "登录");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.cp_login_pwd_et, " secret123 ");
        Screens.tapText(screen, "登录");

        JSONObject sent = body(server.last("/company/sys/login"));
        assertEquals("haian2020", sent.getString("Username"));
        // The padded password " secret123 " is sent trimmed.
        assertEquals("secret123", sent.getString("Password"));
        Intent console = Screens.next();
        assertEquals(CpWebViewActivity.class.getName(), console.getComponent().getClassName());
        // The address ends with the account ID 1024, main ID 2048 and the Token as Code, in that
        // order.
        assertTrue(console.getStringExtra("Url").endsWith("cpAccountID=1024&cpMainID=2048&Code=console-code"));
        CompanyInfoBean saved = SharePreferenceManager.getInstance().getCpLoginInfo();
        assertEquals("console-code", saved.getToken());
        assertEquals("2048", saved.getCpMainID());
        // Login stores identity 2 as the recent one.
        assertEquals(2, SharePreferenceManager.getInstance().getRecentLoginIden());
        assertTrue(login.isFinishing());

        Screens.tapText(screen, "注册企业账号");
        assertEquals(CpRegisterActivity.class.getName(), Screens.next().getComponent().getClassName());
    }

    @Test
    public void registrationChecksNameAndUsernamePicksTheCityAndRegisters() throws Exception {
        // result "1" means the name exists: a toast, and the field is cleared.
        server.reply("/company/sys/ajaxCheckCpExist", "{\"result\":\"1\"}");
        // result "0" means the username is free.
        server.reply("/company/sys/CheckCpAccountUserNameExists", "{\"result\":\"0\"}");
        server.reply("/company/sys/GetMobileCode", "{\"id\":\"\",\"seconds\":60}");
        server.reply("/company/sys/Register", "{\"cpMainID\":\"2049\",\"Token\":\"reg-code\",\"cpAccountID\":\"1025\"}");
        // The stored location gives city ID 3202, which the picker offers as the located city and
        // the register body sends as dcRegionID.
        LocationBean here = new LocationBean();
        here.setProvince("山东省");
        here.setCity("青岛");
        here.setProvinceId(32);
        here.setCityId(3202);
        SharePreferenceManager.getInstance().setLocMain(here);

        CpRegisterActivity reg = screens.start(CpRegisterActivity.class, intent(CpRegisterActivity.class));
        EditText name = reg.findViewById(R.id.cp_register_cp_name_et);
        name.setText("青岛海岸线科技");
        leave(name);
        assertEquals("青岛海岸线科技", body(server.last("/company/sys/ajaxCheckCpExist")).getString("cpName"));
        waitForToast("企业名称已存在");
        assertEquals("", name.getText().toString());

        // Cleared so that server.last matches the check for the second name.
        server.requests.clear();
        server.reply("/company/sys/ajaxCheckCpExist", "{\"result\":\"0\"}");
        name.setText("青岛海岸线物流");
        leave(name);
        server.last("/company/sys/ajaxCheckCpExist");
        type(reg, R.id.cp_register_name_et, "haian2021");
        leave(reg.findViewById(R.id.cp_register_name_et));
        assertEquals("haian2021", body(server.last("/company/sys/CheckCpAccountUserNameExists")).getString("UserName"));

        Screens.tap(reg.findViewById(R.id.cp_register_city_tv)); // shows its hint, 所在城市
        Intent pickIntent = Screens.next();
        assertEquals(SelectWorkPlaceActivity.class.getName(), pickIntent.getComponent().getClassName());
        // The city picker is opened with mType 4.
        assertEquals(4, pickIntent.getIntExtra("mType", 0));
        SelectWorkPlaceActivity pick = screens.start(SelectWorkPlaceActivity.class, pickIntent);
        assertEquals("选择所在城市", text(pick, R.id.common_top_title_tv));
        GridView located = pick.findViewById(R.id.select_work_place_location_gv);
        // With a stored location the located-city grid is shown.
        assertEquals(View.VISIBLE, located.getVisibility());
        Screens.tapText(located, "青岛");
        assertTrue(pick.isFinishing());
        shadowOf(reg).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // The tapped "青岛" is shown with 市 added.
        assertEquals("青岛市", text(reg, R.id.cp_register_city_tv));

        type(reg, R.id.cp_register_linkman_et, "王经理");
        type(reg, R.id.cp_register_mobile_et, "13800138000");
        Screens.tapText(reg.getWindow().getDecorView(), "获取验证码");
        assertEquals("13800138000", body(server.last("/company/sys/GetMobileCode")).getString("Mobile"));
        type(reg, R.id.cp_register_code_et, "123456");
        type(reg, R.id.cp_register_email_et, "hr@haian.example");
        type(reg, R.id.cp_register_pwd_et, "haian@2021");
        Screens.tapText(reg.getWindow().getDecorView(), "注册");
        JSONObject sent = body(server.last("/company/sys/Register"));
        assertEquals("青岛海岸线物流", sent.getString("cpName"));
        // dcRegionID is the stored city ID 3202, sent as a string.
        assertEquals("3202", sent.getString("dcRegionID"));
        assertEquals("haian2021", sent.getString("Username"));
        assertEquals("123456", sent.getString("code"));
        // Registering, like logging in, opens the web console and stores the returned token.
        Intent console = Screens.next();
        assertEquals(CpWebViewActivity.class.getName(), console.getComponent().getClassName());
        assertEquals("reg-code", SharePreferenceManager.getInstance().getCpLoginInfo().getToken());
    }

    @Test
    public void backFromTheSettingsPageALocationWithNoResultKeepsTheStoredCity() {
        LocationBean here = new LocationBean();
        here.setProvince("江苏省");
        here.setCity("南京市");
        here.setProvinceId(32);
        here.setCityId(3201);
        SharePreferenceManager.getInstance().setLocMain(here);
        // Granting the permission lets the screen take the location path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The user turned location on in the settings page and comes back; the stand-in's fix has no result.
        MyApplication.isJumpSettingPage = true;
        screens.start(SelectWorkPlaceActivity.class, intent(SelectWorkPlaceActivity.class).putExtra("mType", 4));
        // Idling runs the work the screen posted on start, including the location handling.
        shadowOf(Looper.getMainLooper()).idle();
        LocationBean kept = SharePreferenceManager.getInstance().getLocMain();
        // City and ID are still the ones stored before.
        assertEquals("南京市", kept.getCity());
        assertEquals(3201, kept.getCityId());
    }

    @Test
    public void theWorkplacePickerOffersHotRegionsFromTheServer() throws Exception {
        // Two hot regions in the same province, IDs 3202 and 3201.
        server.reply("/Personal/job/GetHotRegion", "[{\"id\":3202,\"abbr\":\"青岛\",\"parentID\":32},{\"id\":3201,\"abbr\":\"济南\",\"parentID\":32}]");
        // mType 1 with mMaxNum 1, so a single tap finishes the picker.
        Intent request = intent(SelectWorkPlaceActivity.class).putExtra("mType", 1).putExtra("mMaxNum", 1);
        SelectWorkPlaceActivity pick = screens.start(SelectWorkPlaceActivity.class, request);
        server.last("/Personal/job/GetHotRegion");
        GridView hot = pick.findViewById(R.id.select_work_place_hot_gv);
        TestServer.waitFor(() -> hot.getAdapter().getCount() == 2, 5000);
        assertEquals(View.VISIBLE, hot.getVisibility());
        Screens.tapText(hot, "济南");
        assertTrue(pick.isFinishing());
        Intent result = shadowOf(pick).getResultIntent();
        @SuppressWarnings("unchecked")
        ArrayList<Dictionary> picked = (ArrayList<Dictionary>) result.getSerializableExtra("workplace");
        assertEquals("济南", picked.get(0).getValue());
        assertEquals(3201, picked.get(0).getID());
        // The pick is remembered for the next time.
        assertEquals(3201, SharePreferenceManager.getInstance().getWorkPlaceHistory().get(0).getID());
    }

    @Test
    public void theWebConsoleUploadsTheLogoThroughSoap() throws Exception {
        server.reply("/CpService.asmx", "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><UploadLogoResponse xmlns=\"http://www.company.example/\"><UploadLogoResult>1</UploadLogoResult></UploadLogoResponse></soap:Body></soap:Envelope>");
        // The login is parsed with Gson from the same shape as the login reply and stored, so the
        // upload can read the account and main IDs from it.
        CompanyInfoBean login = new com.google.gson.Gson().fromJson("{\"cpMainID\":\"2048\",\"Token\":\"console-code\",\"cpAccountID\":\"1024\"}", CompanyInfoBean.class);
        SharePreferenceManager.getInstance().setCPLoginInfo(login);
        // Read permission lets the console use the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Intent open = intent(CpWebViewActivity.class).putExtra("Title", "企业")
                .putExtra("Url", "https://company.recruit.example/company/sys/index?cpAccountID=1024&cpMainID=2048&Code=console-code");
        CpWebViewActivity console = screens.start(CpWebViewActivity.class, open);
        WebView web = console.findViewById(R.id.wv_webview_main);
        // The console loads the Url extra exactly as given.
        assertEquals(open.getStringExtra("Url"), shadowOf(web).getLastLoadedUrl());

        // The console page asks for a logo through its JavaScript bridge.
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidJsInterface");
        // The bridge object is reached by its registered name and called by reflection, with
        // "logo" as the argument.
        bridge.getClass().getMethod("uploadImage", String.class).invoke(bridge, "logo");
        // Idling lets the posted popup show.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = latestPopup();
        assertNotNull(popup);
        Screens.tapText(popup.getContentView(), "从相册选择");

        ShadowActivity.IntentForResult pickPhoto = shadowOf(console).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pickPhoto.intent.getAction());
        // A PNG in external storage is the picked photo.
        File photo = new File(Environment.getExternalStorageDirectory(), "logo.png");
        writePng(photo);
        shadowOf(console).receiveResult(pickPhoto.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The gallery answer leads to a crop request; the crop comes back with no data, so
        // small.jpg is written first for the upload to read.
        ShadowActivity.IntentForResult crop = shadowOf(console).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        writePng(new File(Environment.getExternalStorageDirectory(), "small.jpg"));
        shadowOf(console).receiveResult(crop.intent, Activity.RESULT_OK, null);

        // The SOAP envelope is checked by substrings: the method with its namespace, account ID
        // 1024 and main ID 2048 from the stored login, and a Base64 stream of at least 20
        // characters.
        RecordedRequest soap = server.last("/CpService.asmx");
        String xml = soap.getBody().readUtf8();
        assertTrue(xml.contains("<UploadLogo xmlns=\"http://www.company.example/\">"));
        assertTrue(xml.contains("<accountId>1024</accountId>"));
        assertTrue(xml.contains("<CpMainID>2048</CpMainID>"));
        assertTrue(xml.contains("<token>SIGNATURE_PLACEHOLDER</token>"));
        assertTrue(xml.matches("(?s).*<stream>[A-Za-z0-9+/=]{20,}</stream>.*"));
        waitForToast("上传成功！");
        // After success the WebView loads the image page, which is awaited before asserting.
        TestServer.waitFor(() -> "https://company.wutongguo.com/Company/sys/image".equals(shadowOf(web).getLastLoadedUrl()), 5000);
        assertEquals("https://company.wutongguo.com/Company/sys/image", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * The older identity switch (activity/PaSwitchIdentityActivity on cp.base.BaseActivity),
     * started by an intent: its button stores member type 2 and opens the recruiter login, which
     * is the built company/CpLoginActivity, and the switch screen closes.
     */
    @Test
    public void oldIdentitySwitchOpensRecruiterLogin() {
        PaSwitchIdentityActivity switcher = screens.start(PaSwitchIdentityActivity.class, intent(PaSwitchIdentityActivity.class));
        Screens.tapText(switcher.getWindow().getDecorView(), "切换到企业招聘");

        // The member type is stored under "Memebertype" in the "settings" preferences.
        assertEquals(2, switcher.getSharedPreferences("settings", 0).getInt("Memebertype", 0));
        screens.startNext(CpLoginActivity.class);
        assertTrue(switcher.isFinishing());
    }

    private static PopupWindow latestPopup() {
        // Reads the latest popup from the application shadow, since the popup is not part of the
        // activity's view tree.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void writePng(File file) throws Exception {
        // Creates the parent folders, then writes a 200x250 single-colour PNG; the quality 100
        // argument has no effect for PNG.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(200, 250, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(9, 197, 117));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
