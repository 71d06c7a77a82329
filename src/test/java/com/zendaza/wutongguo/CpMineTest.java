/*
 * Robolectric tests drive the recruiter's Mine tab and the screens it opens, running the real
 * activities against a local HTTP server that answers preset JSON for each path. setUp stores a
 * recruiter token and login identity 2, then preloads the company, account and counter replies
 * that mineTab waits for. Each test reaches its screen through mineTab, adds or overrides replies,
 * and taps views by their visible text. It then checks both the views and the JSON bodies the
 * server recorded. Screens started by intent without a result are taken with startNext; screens
 * that answer the Mine tab are started by hand and their result is passed back through answer.
 */
package com.zendaza.wutongguo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.company.CpMainActivity;
import com.zendaza.wutongguo.company.login.CpNameInputActivity;
import com.zendaza.wutongguo.company.login.CpSmsCodeActivity;
import com.zendaza.wutongguo.company.login.CpSmsLoginActivity;
import com.zendaza.wutongguo.company.mine.CollectCvActivity;
import com.zendaza.wutongguo.company.mine.CpAboutUsActivity;
import com.zendaza.wutongguo.company.mine.CpAccountActivity;
import com.zendaza.wutongguo.company.mine.CpAccountSetActivity;
import com.zendaza.wutongguo.company.mine.CpCallBackActivity;
import com.zendaza.wutongguo.company.mine.CpMuliteInputActivity;
import com.zendaza.wutongguo.company.mine.CpUpdateMobileActivity;
import com.zendaza.wutongguo.company.mine.CpUpdatePwdActivity;
import com.zendaza.wutongguo.company.mine.CpUpdateUsernameActivity;
import com.zendaza.wutongguo.company.mine.DownloadCvActivity;
import com.zendaza.wutongguo.utils.SharePreferenceManager;
import com.zendaza.wutongguo.view.selectpage.CpSelectIndustryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recruiter's main screen and its Mine tab: jobs C18-C19 (downloaded and collected resumes),
 * C22-C25 (account, username/password, mobile, feedback and about), C26 (company intro and industry)
 * and C4's company-name check, from the app's start with a stored recruiter login (launch screen, main
 * screen, Mine tab).
 */
@RunWith(RobolectricTestRunner.class)
public class CpMineTest {
    /**
     * Paths shared by setUp and several tests. The Mine tab reads the company and the account from
     * the first two, and edits to name, intro, industry and logo-free company fields are saved
     * through the third.
     */
    private static final String CP_MAIN = "/Company/sys/GetCpMainInfo";
    private static final String CA_MAIN = "/Company/sys/GetCaSimpleInfo";
    private static final String SAVE_CP_MAIN = "/Company/sys/SaveCpMain";

    /**
     * A new server is made for each test; tests override replies per path and clear
     * server.requests so that later checks only see what follows.
     */
    private TestServer server;
    /**
     * Collects the activities a test starts so tearDown can close them all before the server goes
     * down.
     */
    private final Screens screens = new Screens();
    /**
     * Set only by mineTab; answer and several tests read it afterwards, so every test that uses it
     * must call mineTab first.
     */
    private CpMainActivity main;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Privacy read, a stored recruiter token and recent identity 2 let the launch screen go
        // straight to CpMainActivity, which mineTab takes with startNext.
        SharePreferenceManager.getInstance().setPrivateRead(true);
        SharePreferenceManager.getInstance().setCpToken("cp-token-1");
        SharePreferenceManager.getInstance().setRecentLoginIden(2);
        // certificationStatus "2" is the value the first test expects to be shown as certified;
        // name and industryID 12 come back unchanged in later SaveCpMain bodies.
        server.reply(CP_MAIN, "{\"cpMain\":{\"name\":\"青岛海岸线科技有限公司\",\"industryID\":\"12\",\"industry\":\"互联网/电子商务\","
                + "\"description\":\"专注企业信息化服务\",\"certificationStatus\":\"2\",\"logo\":\"\"}}");
        // A non-empty password makes the account screen show the change rows; tests replace this
        // reply for a blank account or a new mobile.
        server.reply(CA_MAIN, "{\"name\":\"王经理\",\"mobile\":\"13800138000\",\"userName\":\"haian2020\",\"password\":\"******\",\"isReceiveWxMsg\":\"0\"}");
        // The counters come as an array holding one object; favoriteCount 3 is the value mineTab
        // waits for.
        server.reply("/company/sys/GetCpIndexCount", "[{\"applyCount\":12,\"downCount\":5,\"favoriteCount\":3}]");
    }

    @After
    public void tearDown() throws Exception {
        screens.closeAll();
        server.shutdown();
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the
     * activity lacks it.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * readUtf8 consumes the recorded body buffer, so body can be called only once per request; a
     * second call would parse an empty string and throw.
     */
    private static JSONObject body(RecordedRequest r) throws Exception {
        return new JSONObject(r.getBody().readUtf8());
    }

    /**
     * Polls up to 5 s for the latest toast to match; the assert afterwards makes a timeout fail
     * with both the expected and the actual text.
     */
    private static void waitForToast(String text) {
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The app's start with a stored recruiter login: launch screen, the main screen it opens, the Mine tab. */
    private CpMainActivity mineTab() {
        // The launch screen gets an empty intent; startNext then takes the next started activity,
        // which must be the main screen.
        screens.start(LauntchActivity.class, new Intent());
        main = screens.startNext(CpMainActivity.class);
        Screens.tapText(main.getWindow().getDecorView(), "我的");
        // Waits up to 10 s for all three replies to land: favorite count "3" from the counter
        // reply, and non-empty account and company rows from CA_MAIN and CP_MAIN.
        TestServer.waitFor(() -> text(main, R.id.cp_mine_collect_num_tv).equals("3") && !text(main, R.id.cp_mine_account_tv).isEmpty()
                && !text(main, R.id.cp_mine_cpname_tv).isEmpty(), 10000);
        // Drops the intents started so far, so each test's next started intent comes from its own
        // taps.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    @Test
    public void theMineTabShowsTheCompanyTheAccountAndTheCounters() {
        mineTab();
        assertEquals("青岛海岸线科技有限公司", text(main, R.id.cp_mine_cpname_tv));
        assertEquals("互联网/电子商务", text(main, R.id.cp_mine_industry_tv));
        assertEquals("已认证", text(main, R.id.cp_mine_cert_tv));
        // The account row joins name and mobile with two spaces.
        assertEquals("王经理  13800138000", text(main, R.id.cp_mine_account_tv));
        assertEquals("12", text(main, R.id.cp_mine_apply_num_tv));
        assertEquals("5", text(main, R.id.cp_mine_down_num_tv));
        // The counter request carries the stored token as a Bearer header, here "Bearer
        // cp-token-1".
        assertEquals("Bearer cp-token-1", server.last("/company/sys/GetCpIndexCount").getHeader("Authorization"));
        Screens.tapText(main.getWindow().getDecorView(), "企业认证");
        // With status "2" the certification row answers with a toast.
        assertEquals("企业已认证", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Children exist only after measure and layout at a fixed 480x800, so getChildAt returns a row
     * view; scrollBy also needs a laid-out list to move and reach the end.
     */
    private static void layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
    }

    @Test
    public void downloadedResumesAreListedAndAnEmptyListSaysSo() throws Exception {
        server.reply("/company/cv/GetCvDownLogList", "{\"dtCvDownLog\":[{\"paMainID\":\"301\",\"paName\":\"李明\",\"schoolName\":\"山东大学\","
                + "\"majorName\":\"计算机科学与技术\",\"degree\":\"本科\"}]}");
        Screens.tapText(mineTab().getWindow().getDecorView(), "已下载简历");
        DownloadCvActivity list = screens.startNext(DownloadCvActivity.class);
        // The first load asks for page 1.
        assertEquals(1, body(server.last("/company/cv/GetCvDownLogList")).getInt("PageNo"));
        RecyclerView rv = list.findViewById(R.id.download_cv_rv);
        // Waits for both rows and a visible list, since the list is hidden while empty.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() > 0 && rv.getVisibility() == View.VISIBLE, 5000);
        layOut(rv);
        assertEquals("李明", ((TextView) rv.getChildAt(0).findViewById(R.id.item_cp_download_name_tv)).getText().toString());
        assertEquals("山东大学", ((TextView) rv.getChildAt(0).findViewById(R.id.item_cp_download_school_tv)).getText().toString());

        // The refresh reply is a bare empty array rather than an object with an empty list; the
        // screen still treats it as no data.
        server.reply("/company/cv/GetCvDownLogList", "[]");
        // Clearing first means server.last below can only match the request caused by requestData.
        server.requests.clear();
        list.requestData();
        // The returned request is unused; the call only makes sure the refresh went out before the
        // empty view is awaited.
        server.last("/company/cv/GetCvDownLogList");
        TestServer.waitFor(() -> list.findViewById(R.id.download_cv_null).getVisibility() == View.VISIBLE, 5000);
        assertEquals("你还没有下载的简历~", text(list, R.id.layout_null_data_tv));
        // An empty result hides the list as well as showing the empty view.
        assertEquals(View.GONE, rv.getVisibility());
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        // Builds 20 rows with IDs 400 to 419; row 0 is written without a leading comma, so it
        // gives {"paMainID":"400","paName":"学生0"} and later rows follow with a comma. A full first
        // page of 20 is what lets scrolling to the end ask for more.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 20; i++) rows.append(i == 0 ? "" : ",").append("{\"paMainID\":\"" + (400 + i) + "\",\"paName\":\"学生" + i + "\"}");
        server.reply("/company/cv/GetCvDownLogList", "{\"dtCvDownLog\":[" + rows + "]}");
        Screens.tapText(mineTab().getWindow().getDecorView(), "已下载简历");
        DownloadCvActivity list = screens.startNext(DownloadCvActivity.class);
        RecyclerView rv = list.findViewById(R.id.download_cv_rv);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 20, 5000);
        // The next page answers with errorMessage and no list; the screen shows that message as a
        // toast.
        server.reply("/company/cv/GetCvDownLogList", "{\"errorMessage\":\"服务繁忙\"}");
        layOut(rv);
        // Scrolling far past the end triggers the load of the next page.
        rv.scrollBy(0, 100000);
        waitForToast("服务繁忙");
        // The failed request asked for page 2.
        assertEquals(2, body(server.last("/company/cv/GetCvDownLogList")).getInt("PageNo"));
        // After clearing, the list is laid out again, moved up a little and then back to the end,
        // so the scroll listener sees a new arrival at the end.
        server.requests.clear();
        layOut(rv);
        rv.scrollBy(0, -100);
        rv.scrollBy(0, 100000);
        TestServer.waitFor(() -> !server.requests.isEmpty(), 3000);
        // The retry asks for page 2 again: the failure did not move the page number on.
        assertEquals(2, body(server.last("/company/cv/GetCvDownLogList")).getInt("PageNo"));
    }

    @Test
    public void collectedResumesAreListed() throws Exception {
        server.reply("/Company/Cv/GetFavoriteList", "{\"dtFavorite\":[{\"paMainID\":\"302\",\"paName\":\"赵敏\",\"schoolName\":\"中国海洋大学\","
                + "\"majorName\":\"海洋科学\",\"degree\":\"硕士\"},{\"paMainID\":\"303\",\"paName\":\"孙伟\",\"schoolName\":\"青岛大学\",\"majorName\":\"会计学\",\"degree\":\"本科\"}]}");
        Screens.tapText(mineTab().getWindow().getDecorView(), "已收藏简历");
        CollectCvActivity list = screens.startNext(CollectCvActivity.class);
        // Only makes sure the list request went out; the returned request is unused.
        server.last("/Company/Cv/GetFavoriteList");
        RecyclerView rv = list.findViewById(R.id.collect_cv_rv);
        // Uses at least 2 because both rows from the reply must be present.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() >= 2, 5000);
        layOut(rv);
        assertEquals("赵敏", ((TextView) rv.getChildAt(0).findViewById(R.id.item_cp_download_name_tv)).getText().toString());
        assertEquals("孙伟", ((TextView) rv.getChildAt(1).findViewById(R.id.item_cp_download_name_tv)).getText().toString());
        // With rows present, the empty view stays hidden.
        assertEquals(View.GONE, list.findViewById(R.id.collect_cv_null).getVisibility());
    }

    /**
     * Opens account management from the Mine tab and waits until the mobile row is filled from the
     * CA_MAIN reply.
     */
    private CpAccountActivity account() {
        Screens.tapText(mineTab().getWindow().getDecorView(), "账户管理");
        CpAccountActivity account = screens.startNext(CpAccountActivity.class);
        TestServer.waitFor(() -> !text(account, R.id.cp_account_mobile_tv).isEmpty(), 5000);
        return account;
    }

    @Test
    public void accountSettingsSwitchWeChatMessagesAndLogOut() throws Exception {
        // result 1 is the success answer for this and the other save endpoints here.
        server.reply("/company/sys/SaveIsReceiveWxMsg", "{\"result\":1}");
        CpAccountActivity account = account();
        assertEquals("13800138000", text(account, R.id.cp_account_mobile_tv));
        // A password is set: the username and password rows show instead of "set them".
        assertEquals(View.VISIBLE, account.findViewById(R.id.cp_account_username_pwd_update_parent_ll).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.cp_account_username_pwd_parent_ll).getVisibility());
        assertEquals("haian2020", text(account, R.id.cp_account_username_tv));

        // Starting from isReceiveWxMsg "0", the switch sends IsReceiveWxMsg "1" and toasts that
        // messages are on.
        Screens.tap(account.findViewById(R.id.cp_account_switch_iv));
        assertEquals("1", body(server.last("/company/sys/SaveIsReceiveWxMsg")).getString("IsReceiveWxMsg"));
        waitForToast("已开启");

        Screens.tapText(account.getWindow().getDecorView(), "退出登录");
        // Logging out empties the stored token, opens the SMS login screen and finishes the
        // account screen.
        assertEquals("", SharePreferenceManager.getInstance().getCpToken());
        assertEquals(CpSmsLoginActivity.class.getName(), Screens.next().getComponent().getClassName());
        assertTrue(account.isFinishing());
    }

    @Test
    public void anAccountWithoutPasswordSetsUsernameAndPasswordChecked() throws Exception {
        // Empty userName and password make the account screen offer the set rows instead of the
        // change rows.
        server.reply(CA_MAIN, "{\"name\":\"王经理\",\"mobile\":\"13800138000\",\"userName\":\"\",\"password\":\"\",\"isReceiveWxMsg\":\"0\"}");
        server.reply("/Company/sys/SaveCpAccount", "{\"result\":1}");
        CpAccountActivity account = account();
        assertEquals(View.VISIBLE, account.findViewById(R.id.cp_account_username_pwd_parent_ll).getVisibility());
        Screens.tapText(account.getWindow().getDecorView(), "设置用户名和密码");
        CpAccountSetActivity set = screens.startNext(CpAccountSetActivity.class);
        View screen = set.getWindow().getDecorView();
        // The checks run in order: "haian" has 5 characters and fails the 6-20 length rule;
        // "haianxian" is letters only and fails the letters-plus-digits rule; "haian2020" passes
        // but a 7-character password fails the 8-character minimum.
        type(set, R.id.cp_set_account_et, "haian");
        Screens.tapText(screen, "确定");
        assertEquals("请输入6-20位用户名", ShadowToast.getTextOfLatestToast());
        type(set, R.id.cp_set_account_et, "haianxian");
        Screens.tapText(screen, "确定");
        assertEquals("用户名必须要字母+数字的组合", ShadowToast.getTextOfLatestToast());
        type(set, R.id.cp_set_account_et, "haian2020");
        type(set, R.id.cp_set_account_pwd_et, "1234567");
        Screens.tapText(screen, "确定");
        assertEquals("密码至少设置8位", ShadowToast.getTextOfLatestToast());

        // A 10-character password with letters, a symbol and digits passes, so the save is sent.
        type(set, R.id.cp_set_account_pwd_et, "haian@2020");
        Screens.tapText(screen, "确定");
        JSONObject sent = body(server.last("/Company/sys/SaveCpAccount"));
        // This endpoint takes the keys Username and Password.
        assertEquals("haian2020", sent.getString("Username"));
        assertEquals("haian@2020", sent.getString("Password"));
        waitForToast("设置成功");
        assertTrue(set.isFinishing());
    }

    @Test
    public void usernameAndPasswordAreChanged() throws Exception {
        server.reply("/company/sys/SaveUserName", "{\"result\":1}");
        server.reply("/company/sys/SavePassword", "{\"result\":1}");
        CpAccountActivity account = account();
        Screens.tapText(account.getWindow().getDecorView(), "用户名");
        CpUpdateUsernameActivity name = screens.startNext(CpUpdateUsernameActivity.class);
        // The current username is loaded into the label before the new one is typed.
        TestServer.waitFor(() -> text(name, R.id.cp_update_username_old_tv).equals("当前用户名：haian2020"), 5000);
        type(name, R.id.cp_update_username_new_et, "haian2021");
        Screens.tapText(name.getWindow().getDecorView(), "确定");
        // This endpoint spells the key UserName, unlike Username for SaveCpAccount.
        assertEquals("haian2021", body(server.last("/company/sys/SaveUserName")).getString("UserName"));
        waitForToast("修改成功");
        assertTrue(name.isFinishing());

        Screens.tapText(account.getWindow().getDecorView(), "密码");
        CpUpdatePwdActivity pwd = screens.startNext(CpUpdatePwdActivity.class);
        Screens.tapText(pwd.getWindow().getDecorView(), "确定");
        // An empty form fails on the old password first.
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.cp_update_old_pwd_et, "haian@2020");
        type(pwd, R.id.cp_update_new_pwd_et, "haian@2021");
        Screens.tapText(pwd.getWindow().getDecorView(), "确定");
        JSONObject sent = body(server.last("/company/sys/SavePassword"));
        // The old password goes under PassWordOld and the new one under Password.
        assertEquals("haian@2020", sent.getString("PassWordOld"));
        assertEquals("haian@2021", sent.getString("Password"));
        // The screen closes only after the reply, so the test waits instead of asserting at once.
        TestServer.waitFor(pwd::isFinishing, 5000);
        assertTrue(pwd.isFinishing());
    }

    @Test
    public void theMobileIsChangedWithAnSmsCode() throws Exception {
        // The code request reply gives a 60-second countdown.
        server.reply("/Company/sys/GetBindMobileCode", "{\"id\":\"\",\"seconds\":60}");
        server.reply("/Company/sys/SaveCpAccountMobile", "{\"result\":1}");
        CpAccountActivity account = account();
        Screens.tapText(account.getWindow().getDecorView(), "手机号");
        CpUpdateMobileActivity mobile = screens.startNext(CpUpdateMobileActivity.class);
        TestServer.waitFor(() -> text(mobile, R.id.cp_update_mobile_old_tv).equals("已认证手机号：13800138000"), 5000);
        // A 7-digit number is rejected with a toast before any request is made.
        type(mobile, R.id.cp_update_mobile_new_et, "1390013");
        Screens.tapText(mobile.getWindow().getDecorView(), "获取验证码");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(mobile, R.id.cp_update_mobile_new_et, "13900139000");
        Screens.tapText(mobile.getWindow().getDecorView(), "获取验证码");
        // A valid number first brings up a verification dialog; tapping its button leads to the
        // code request and the SMS code screen.
        Screens.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "点击完成验证");
        CpSmsCodeActivity code = screens.startNext(CpSmsCodeActivity.class);
        // The code screen is opened with mFlag 3.
        assertEquals(3, code.getIntent().getIntExtra("mFlag", 0));
        assertEquals("13900139000", body(server.last("/Company/sys/GetBindMobileCode")).getString("Mobile"));
        // The account as the server keeps it once the change is saved.
        server.reply(CA_MAIN, "{\"name\":\"王经理\",\"mobile\":\"13900139000\",\"userName\":\"haian2020\",\"password\":\"******\",\"isReceiveWxMsg\":\"0\"}");
        // Every EditText inside the code view gets the 6-digit code; no button is tapped, so
        // entering the code alone sends the save.
        ViewGroup pc = code.findViewById(R.id.cp_sms_code_pc);
        for (int i = 0; i < pc.getChildCount(); i++) {
            if (pc.getChildAt(i) instanceof EditText) ((EditText) pc.getChildAt(i)).setText("246810");
        }
        JSONObject sent = body(server.last("/Company/sys/SaveCpAccountMobile"));
        assertEquals("13900139000", sent.getString("Mobile"));
        assertEquals("246810", sent.getString("Code"));
        waitForToast("修改成功");
        // UpdateMobileEvent closes the change screen as well, and the Mine tab asks for the account again.
        assertTrue(code.isFinishing());
        assertTrue(mobile.isFinishing());
        // Waits for the Mine tab to refetch the account and show the mobile from the replaced
        // CA_MAIN reply.
        TestServer.waitFor(() -> text(main, R.id.cp_mine_account_tv).equals("王经理  13900139000"), 5000);
        assertEquals("王经理  13900139000", text(main, R.id.cp_mine_account_tv));
    }

    @Test
    public void feedbackIsSentAndAboutShowsVersionAndPhone() throws Exception {
        server.reply("/Company/sys/SaveFeedback", "{\"result\":1}");
        Screens.tapText(mineTab().getWindow().getDecorView(), "意见反馈");
        CpCallBackActivity feedback = screens.startNext(CpCallBackActivity.class);
        // The feedback screen fills name and mobile from the account reply.
        TestServer.waitFor(() -> text(feedback, R.id.cp_call_back_mobile_et).equals("13800138000"), 5000);
        assertEquals("王经理", text(feedback, R.id.cp_call_back_name_et));
        Screens.tapText(feedback.getWindow().getDecorView(), "提交");
        // An empty message is rejected before anything is sent.
        assertEquals("请输入意见反馈", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.cp_call_back_info_et, "希望增加按专业筛选简历的功能");
        Screens.tapText(feedback.getWindow().getDecorView(), "提交");
        JSONObject sent = body(server.last("/Company/sys/SaveFeedback"));
        assertEquals("希望增加按专业筛选简历的功能", sent.getString("Message"));
        // Name and Telephone are sent from the prefilled fields along with Message.
        assertEquals("王经理", sent.getString("Name"));
        assertEquals("13800138000", sent.getString("Telephone"));
        waitForToast("提交成功");

        // main is still open after the feedback screen, so the about row is tapped there.
        Screens.tapText(main.getWindow().getDecorView(), "关于我们");
        CpAboutUsActivity about = screens.startNext(CpAboutUsActivity.class);
        // The expected version is read from the package manager, so the check follows whatever
        // versionName the build declares.
        String version = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        assertEquals("软件版本：" + version, text(about, R.id.cp_about_us_version_tv));
        assertTrue(text(about, R.id.cp_about_us_phone_tv).startsWith("客服电话："));
        Screens.tapText(about.getWindow().getDecorView(), text(about, R.id.cp_about_us_phone_tv));
        // Tapping the phone line starts a dial intent.
        assertEquals(Intent.ACTION_DIAL, Screens.next().getAction());
    }

    /** Hands a screen's answer back to the Mine tab, as Android does when the screen finishes. */
    private void answer(Intent request, int code, Intent data) {
        // receiveResult calls the Mine tab's onActivityResult; idling the main looper then runs
        // the work it posted, such as starting the save.
        shadowOf(main).receiveResult(request, code, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCompanyIntroAndIndustryAreEditedAndSaved() throws Exception {
        server.reply(SAVE_CP_MAIN, "{\"result\":1}");
        Screens.tapText(mineTab().getWindow().getDecorView(), "企业简介");
        // The intro screen is started for a result, so the test takes its intent and starts it by
        // hand, keeping the same intent to pass back with the answer.
        Intent request = Screens.next();
        assertEquals(CpMuliteInputActivity.class.getName(), request.getComponent().getClassName());
        CpMuliteInputActivity input = screens.start(CpMuliteInputActivity.class, request);
        assertEquals("企业简介", text(input, R.id.common_top_title_tv));
        assertEquals("专注企业信息化服务", text(input, R.id.cp_mulit_input_desc_input_et));
        Screens.tapText(input.getWindow().getDecorView(), "确定");
        // The loaded intro has 9 characters, below the 20-character minimum, so confirm only shows
        // a toast.
        assertEquals("企业简介必须至少有20个字符", ShadowToast.getTextOfLatestToast());
        String intro = "青岛海岸线科技有限公司专注企业信息化服务，为客户提供软件开发与运维支持。";
        type(input, R.id.cp_mulit_input_desc_input_et, intro);
        Screens.tapText(input.getWindow().getDecorView(), "确定");
        assertTrue(input.isFinishing());
        // Passing the result back makes the Mine tab save the whole company record.
        answer(request, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        JSONObject saved = body(server.last(SAVE_CP_MAIN));
        assertEquals(intro, saved.getString("Description"));
        // The save keeps name and IndustryID 12 from the CP_MAIN reply next to the new
        // description.
        assertEquals("青岛海岸线科技有限公司", saved.getString("Name"));
        assertEquals("12", saved.getString("IndustryID"));
        waitForToast("保存成功");

        // Cleared so that server.last below matches the industry save and not the intro save.
        server.requests.clear();
        Screens.tapText(main.getWindow().getDecorView(), "所属行业");
        Intent pick = Screens.next();
        assertEquals(CpSelectIndustryActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("isIndustry", false));
        // The picker is opened for industries with one selection allowed.
        assertEquals(1, pick.getIntExtra("mSelectNum", 0));
        // One industry: picking 金融 → 银行 answers at once.
        CpSelectIndustryActivity picker = screens.start(CpSelectIndustryActivity.class, pick);
        Screens.tapText(picker.getWindow().getDecorView(), "金融");
        Screens.tapText(picker.getWindow().getDecorView(), "银行");
        assertTrue(picker.isFinishing());
        answer(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The save carries the picked ID 201 in place of 12.
        assertEquals("201", body(server.last(SAVE_CP_MAIN)).getString("IndustryID"));
    }

    @Test
    public void theCompanyNameIsCheckedBeforeItIsSaved() throws Exception {
        // The suggestion list gets two names for the current name.
        server.reply("/company/sys/GetTianyanchaCompany", "[{\"name\":\"青岛海岸线科技有限公司\"},{\"name\":\"青岛海岸线物流有限公司\"}]");
        // result 1 with a consultantID means the name is already registered.
        server.reply("/company/sys/CheckCpNameExists", "{\"result\":1,\"consultantID\":\"512\"}");
        server.reply(SAVE_CP_MAIN, "{\"result\":1}");
        Screens.tapText(mineTab().getWindow().getDecorView(), "企业名称");
        Intent request = Screens.next();
        CpNameInputActivity input = screens.start(CpNameInputActivity.class, request);
        assertEquals("青岛海岸线科技有限公司", text(input, R.id.cp_name_input_et));
        ListView suggestions = input.findViewById(R.id.cp_name_input_lv);
        // Opening the screen searches with the current name as keyword and lists both replies.
        TestServer.waitFor(() -> suggestions.getAdapter().getCount() == 2, 5000);
        assertEquals("青岛海岸线科技有限公司", body(server.last("/company/sys/GetTianyanchaCompany")).getString("keyword"));

        // "海岸" has 2 characters, under the 4-character minimum.
        type(input, R.id.cp_name_input_et, "海岸");
        Screens.tapText(input.getWindow().getDecorView(), "确定");
        assertEquals("企业名称至少4个字符", ShadowToast.getTextOfLatestToast());

        type(input, R.id.cp_name_input_et, "青岛海岸线物流有限公司");
        Screens.tapText(input.getWindow().getDecorView(), "确定");
        assertEquals("青岛海岸线物流有限公司", body(server.last("/company/sys/CheckCpNameExists")).getString("Name"));
        // Already registered: the dialog names the consultant; "继续注册" keeps the name anyway.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && allTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请联系512号招聘顾问"), 5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(allTexts(dialog.getWindow().getDecorView()).contains("该企业名称已经注册过哦~"));
        Screens.tapText(dialog.getWindow().getDecorView(), "继续注册");
        assertTrue(input.isFinishing());
        // Choosing to continue finishes the screen with result code 200, which the test passes
        // back so the Mine tab saves the new name.
        assertEquals(200, shadowOf(input).getResultCode());
        answer(request, 200, shadowOf(input).getResultIntent());
        assertEquals("青岛海岸线物流有限公司", body(server.last(SAVE_CP_MAIN)).getString("Name"));
        waitForToast("保存成功");
    }

    @Test
    public void theLogoIsPickedFromTheGalleryAndUploaded() throws Exception {
        // The upload reply carries the stored image address under result.
        server.reply("/Company/sys/SaveImage", "{\"result\":\"https://img.example/logo/2048.jpg\"}");
        Screens.tap(mineTab().findViewById(R.id.cp_mine_logo_iv));
        Intent pickScreen = Screens.next();
        // The screen class is read from the started intent instead of being named here.
        Activity picker = screens.start(Class.forName(pickScreen.getComponent().getClassName()).asSubclass(Activity.class), pickScreen);
        // That screen at once starts a chooser for a result, standing for the gallery.
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // A 120x120 single-colour PNG in the cache is the picked photo.
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(120, 120, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.rgb(9, 197, 117));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery answer is a file Uri to that PNG.
        shadowOf(picker).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        JSONObject sent = body(server.last("/Company/sys/SaveImage"));
        // The photo goes up compressed to logo.jpg in the cache, as Base64 under "Stream".
        java.io.File dir = RuntimeEnvironment.getApplication().getExternalCacheDir() != null
                ? RuntimeEnvironment.getApplication().getExternalCacheDir() : RuntimeEnvironment.getApplication().getCacheDir();
        byte[] compressed = java.nio.file.Files.readAllBytes(new java.io.File(dir, "logo.jpg").toPath());
        // The whole compressed file must match the Stream field as Base64 without line breaks; any
        // wrapped output would fail.
        assertEquals(android.util.Base64.encodeToString(compressed, android.util.Base64.NO_WRAP), sent.getString("Stream"));
        waitForToast("企业logo修改成功");
    }

    /**
     * Walks the view tree depth first and joins every TextView's text with a newline, so button
     * labels are included; the tests search the result with contains.
     */
    private static String allTexts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(allTexts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
