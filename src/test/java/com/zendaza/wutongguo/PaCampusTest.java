/*
 * Drives the job seeker's campus-events tab end to end under Robolectric and checks both what the
 * screens show and the JSON bodies the app posts. Most tests register canned JSON replies on a
 * TestServer before any screen that asks for them opens. They then start the app from
 * LauntchActivity with a logged-in seeker seeded into SharePreferenceManager and tap through with
 * the Screens helpers. A new screen is followed by idling the main looper in next and launching
 * the recorded intent through open, which keeps every started screen in screens so tearDown can
 * close them before the server shuts down. List rows are found by forcing a RecyclerView layout
 * and matching the texts of visible TextViews.
 */
package com.zendaza.wutongguo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zendaza.wutongguo.personal.PaMainActivity;
import com.zendaza.wutongguo.personal.adapter.BannerViewHolder;
import com.zendaza.wutongguo.personal.bean.ColleageAdBean;
import com.zendaza.wutongguo.personal.bean.PaBaseInfoBean;
import com.zendaza.wutongguo.personal.colleage.CompanyMapActivity;
import com.zendaza.wutongguo.personal.colleage.JobFairDetailActivity;
import com.zendaza.wutongguo.personal.colleage.JobFairDetailsActivity;
import com.zendaza.wutongguo.personal.cporjob.AirConferenceDetailActivity;
import com.zendaza.wutongguo.personal.cporjob.CpDetailActivity;
import com.zendaza.wutongguo.utils.SharePreferenceManager;
import com.zendaza.wutongguo.view.viewBigPic.CaseImageSlideShowActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs P33-P39: the campus events tab (tab 3 of the job seeker's main screen: air-preach, seminars,
 * job fairs) and the screens it opens, from the app's start, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PaCampusTest {
    /**
     * Used twice: as the server's reply for the index data and, parsed with Gson in setUp, as the
     * stored profile. The seeker id "pa-1" therefore matches the PaMainID the tests later expect
     * in request bodies.
     */
    private static final String PA_INFO = "{\"paMain\":{\"id\":\"pa-1\",\"name\":\"李明\",\"mobile\":\"13800001111\"},"
            + "\"schoolName\":\"山东大学\",\"msgCount\":[{\"logCount\":1,\"attentionCnt\":0,\"cpPreachInvite\":0,\"viewCount\":0,\"favouriteCount\":0}]}";
    /**
     * One air-preach entry; its ids 801 and c801 are what the tapped row must pass on to
     * CpDetailActivity.
     */
    private static final String AIR_LIST = "{\"cpPreachList\":[{\"id\":\"801\",\"companyName\":\"海尔集团\","
            + "\"dcCompanyKindName\":\"民营企业\",\"companySize\":\"10000人以上\",\"cpBrochureSecondID\":\"b801\",\"cpSecondID\":\"c801\"}]}";
    /**
     * Two seminars. 901 has type 0 and full place fields, so its row shows the sign-up button. 902
     * has type 1 and no address fields; tapping it leads to the air-session screen with
     * conferenceId 902.
     */
    private static final String SEMINARS = "[{\"id\":\"901\",\"type\":0,\"cpMainID\":\"c901\",\"cpSecondID\":\"c901\","
            + "\"cpMainName\":\"青岛啤酒股份有限公司\",\"schoolName\":\"山东大学\",\"addRess\":\"明德楼报告厅\",\"regionName\":\"济南\","
            + "\"beginDate\":\"2030-10-12 14:00:00\",\"endDate\":\"2030-10-12 16:00:00\",\"isAttention\":0},"
            + "{\"id\":\"902\",\"type\":1,\"cpMainID\":\"c902\",\"cpSecondID\":\"c902\",\"cpMainName\":\"浪潮集团\","
            + "\"beginDate\":\"2030-10-13 10:00:00\",\"endDate\":\"2030-10-13 11:00:00\",\"isAttention\":0}]";
    /**
     * Fair 61 (isUploadImage 1) opens JobFairDetailActivity and fair 62 (isUploadImage 0) opens
     * JobFairDetailsActivity. rmPlace is empty.
     */
    private static final String FAIRS = "{\"rmList\":[{\"id\":\"61\",\"recruitmentName\":\"2031届秋季校园双选会\","
            + "\"placeName\":\"山东大学\",\"city\":\"济南\",\"address\":\"中心校区体育馆\",\"beginDate\":\"2030-10-20 09:00:00\","
            + "\"endDate\":\"2030-10-20 12:00:00\",\"isUploadImage\":1},{\"id\":\"62\",\"recruitmentName\":\"2031届线上双选会\","
            + "\"placeName\":\"青岛大学\",\"city\":\"青岛\",\"address\":\"线上\",\"beginDate\":\"2030-11-01 09:00:00\","
            + "\"endDate\":\"2030-11-05 17:00:00\",\"isUploadImage\":0}],\"rmPlace\":[]}";
    /**
     * The telephone, fax, email, qq and brief fields are empty and rmPhoto is empty. The photo
     * test swaps rmPhoto for two entries by plain string replace, so the exact text
     * "\"rmPhoto\":[]" must stay in this constant.
     */
    private static final String FAIR_DETAIL = "{\"rmInfo\":[{\"recruitmentName\":\"2031届秋季校园双选会\","
            + "\"city\":\"济南\",\"placeName\":\"山东大学\",\"address\":\"中心校区体育馆\",\"beginDate\":\"2030-10-20 09:00:00\","
            + "\"endDate\":\"2030-10-20 12:00:00\",\"lat\":\"36.673\",\"lng\":\"117.063\",\"linkMan\":\"王老师\","
            + "\"mobile\":\"13800002222\",\"telephone\":\"\",\"fax\":\"\",\"email\":\"\",\"qq\":\"\",\"busLine\":\"K51路山大南路站\","
            + "\"brief\":\"\"}],\"rmPhoto\":[]}";
    /**
     * Created fresh for each test in setUp and shut down in tearDown.
     */
    private TestServer server;
    /**
     * Collects the activity controllers started by a test so tearDown can destroy them all.
     */
    private final Screens screens = new Screens();

    @Before
    public void setUp() throws Exception {
        // The index-data reply is registered here because every path through campusTab requests it
        // while the main screen opens.
        server = new TestServer();
        server.reply("/Personal/Account/GetMyIndexData", PA_INFO);
        // These preferences must be written before any activity is built, since campusTab relies
        // on them to get past the launch screen to PaMainActivity.
        SharePreferenceManager prefs = SharePreferenceManager.getInstance();
        prefs.setPrivateRead(true);
        prefs.setRecentLoginIden(1);
        prefs.setPaToken("token-1");
        prefs.setPaMain(new Gson().fromJson(PA_INFO, PaBaseInfoBean.class));
    }

    @After
    public void tearDown() throws Exception {
        // Screens that register on EventBus unregister in onDestroy.
        screens.closeAll();
        server.shutdown();
    }

    /**
     * Idles the main looper for 3000 ms so delayed starts, such as the launch screen's hand-off,
     * run first. The result is the next intent the application recorded, or null if none was
     * started.
     */
    private static Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(3000, TimeUnit.MILLISECONDS);
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    /**
     * Fails fast if the recorded intent targets another screen, then starts that intent as type
     * through screens. An implicit intent with no component would throw here instead.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return screens.start(type, intent);
    }

    /** The start of a logged-in job seeker: launch screen, main screen, campus tab. */
    private PaMainActivity campusTab() {
        // setup() runs create, start and resume, and the controller is added to screens so
        // tearDown also closes the launch screen.
        ActivityController<LauntchActivity> launch = Robolectric.buildActivity(LauntchActivity.class).setup();
        screens.started.add(launch);
        PaMainActivity main = open(PaMainActivity.class, next(launch.get()));
        // Taps the bottom-bar entry by its visible label, not by id, as a user would.
        Screens.tapText(main.findViewById(R.id.pa_main_bottom_tab_ll), "宣讲会");
        return main;
    }

    /** Taps a tab of the campus page (空中宣讲, 宣讲会, 双选会) where the user sees it. */
    private static void campusPage(PaMainActivity main, String tab) {
        // Looks only inside the campus page's parent layout, so a label also used in the bottom
        // bar is not matched there.
        Screens.tapText(main.findViewById(R.id.colleage_parent_ll), tab);
    }

    /** The texts of the shown views under root. */
    private static List<String> texts(View root) {
        // Texts are gathered in depth-first order, parents before children, and include EditText
        // and Button content because both extend TextView.
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is GONE or INVISIBLE is skipped together with its whole subtree, so hidden
        // rows never satisfy a text check.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Waits for the list to show an item holding the text, and returns that item's view. */
    private static View item(Activity activity, int listId, String text) {
        // The wait polls findItem for up to 5000 ms. The following assert fails with the list's
        // visible texts in the message, which shows what was loaded instead.
        RecyclerView list = activity.findViewById(listId);
        TestServer.waitFor(() -> findItem(list, text) != null, 5000);
        View item = findItem(list, text);
        assertTrue(text + " not in " + texts(list), item != null);
        return item;
    }

    private static View findItem(RecyclerView list, String text) {
        // Robolectric does not lay out views by itself, so the list is measured and laid out at
        // 1080×1920 each time to bind its rows. Only rows that fit in that height exist as
        // children and can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches a whole TextView text exactly, not a substring, and returns the first row
            // that holds it.
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    private static JSONObject body(RecordedRequest request) throws Exception {
        // Reads the request body as UTF-8 JSON, so these helpers only suit JSON posts.
        return new JSONObject(request.getBody().readUtf8());
    }

    private static void waitForToast(String toast) {
        // Only the latest toast counts, so a later toast hides an earlier one. Each check must
        // follow the action that raises its toast.
        TestServer.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** P33: the air-preach page lists the companies' online sessions; an item opens the company's seminar page. */
    @Test
    public void airPreachListsTheSessionsAndOpensTheCompany() throws Exception {
        server.reply("/Personal/Job/GetAirCpPreach", AIR_LIST);
        PaMainActivity main = campusTab();
        View row = item(main, R.id.air_in_rv, "海尔集团");
        assertTrue(texts(row).contains("民营企业 | 10000人以上"));
        // A fresh list load asks for page 1.
        assertEquals(1, body(server.last("/Personal/Job/GetAirCpPreach")).getInt("PageNo"));

        Screens.tapText(row, "海尔集团");
        Intent intent = next(main);
        // The intent is read rather than opened, so the company screen itself never starts in this
        // test.
        assertEquals(CpDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Tab position 1 is the extra that tells the company screen which tab to open.
        assertEquals(1, intent.getIntExtra("mTabPosition", 0));
        assertEquals("c801", intent.getStringExtra("mCompanySecondId"));
        assertEquals("801", intent.getStringExtra("mKxId"));
    }

    /** P35: the seminar page lists the seminars for the seeker; signing up to one already applied to saves the sign-up. */
    @Test
    public void seminarsListAndSignUp() throws Exception {
        server.reply("/Personal/Job/GetCpPreach", SEMINARS);
        // Both sign-up replies are registered up front because one tap posts the apply check and
        // then the attention request.
        server.reply("/personal/applyform/ApplyCpCheck", "{\"result\":\"1\"}");
        server.reply("/Personal/Job/InsertPaAttention", "{\"result\":\"1\"}");
        PaMainActivity main = campusTab();
        campusPage(main, "宣讲会");
        View row = item(main, R.id.teach_in_rv, "青岛啤酒股份有限公司");
        assertTrue(texts(row).contains("[济南] 山东大学 明德楼报告厅"));
        // The sign-up button is on seminar 901's row; the test does not look for one on row 902.
        assertTrue(texts(row).contains("预约报名"));
        JSONObject query = body(server.last("/Personal/Job/GetCpPreach"));
        // The seminar query is expected to send Type 2 and the stored seeker's id.
        assertEquals(2, query.getInt("Type"));
        assertEquals("pa-1", query.getString("PaMainID"));

        Screens.tapText(row, "预约报名");
        // The apply check is sent with the company's main id, c901. The attention request that
        // follows carries the seminar's own id, 901, with AttentionType 4.
        assertEquals("c901", body(server.last("/personal/applyform/ApplyCpCheck")).getString("CpMainID"));
        JSONObject signUp = body(server.last("/Personal/Job/InsertPaAttention"));
        assertEquals(4, signUp.getInt("AttentionType"));
        assertEquals("901", signUp.getString("AttentionID"));
        // The confirmation comes half a second after the reply, in place of the loading dialog.
        TestServer.waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("报名成功，请准时到场参加"), 3000);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("报名成功，请准时到场参加"));
    }

    /** P34: an online seminar opens the live/replay screen, which loads the session and its barrage and sends one. */
    @Test
    public void airSessionShowsTheSessionAndSendsABarrage() throws Exception {
        server.reply("/Personal/Job/GetCpPreach", SEMINARS);
        // videoId is empty in this reply; the test only checks the title, the barrage query and
        // sending.
        server.reply("/personal/job/GetCpPreachOne", "[{\"id\":\"902\",\"title\":\"浪潮集团2031届空中宣讲会\","
                + "\"cpBrochureID\":\"b902\",\"companyName\":\"浪潮集团\",\"description\":\"公司介绍\",\"videoId\":\"\","
                + "\"beginDate\":\"2030-10-13 10:00:00\",\"endDate\":\"2030-10-13 11:00:00\"}]");
        server.reply("/personal/job/InsertCpPreachMsg", "{\"result\":\"1\"}");
        PaMainActivity main = campusTab();
        campusPage(main, "宣讲会");
        Screens.tapText(item(main, R.id.teach_in_rv, "浪潮集团"), "浪潮集团");
        // Seminar 902 has type 1, so its row starts the air-session screen with its id as
        // conferenceId.
        Intent intent = next(main);
        assertEquals("902", intent.getStringExtra("conferenceId"));

        AirConferenceDetailActivity air = open(AirConferenceDetailActivity.class, intent);
        // The session request is checked before waiting, so it must be posted while the screen is
        // created, not after data arrives.
        assertEquals("902", body(server.last("/personal/job/GetCpPreachOne")).getString("id"));
        TextView title = air.findViewById(R.id.air_conference_detail_title_tv);
        TestServer.waitFor(() -> title.getText().length() > 0, 5000);
        assertEquals("浪潮集团2031届空中宣讲会", title.getText().toString());
        // The barrage load is checked with type 0 once the title has filled in.
        assertEquals(0, body(server.last("/personal/job/GetCpPreachMsg")).getInt("type"));

        EditText input = air.findViewById(R.id.air_conference_detail_input_et);
        input.setText("加油");
        // Sending goes through the keyboard's send action, not a button, so the editor action
        // listener must handle IME_ACTION_SEND.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        JSONObject sent = body(server.last("/personal/job/InsertCpPreachMsg"));
        assertEquals("902", sent.getString("id"));
        assertEquals("加油", sent.getString("Msg"));
        // The input is cleared only after the send reply arrives, hence the wait of up to 3000 ms.
        TestServer.waitFor(() -> input.getText().length() == 0, 3000);
        assertEquals("", input.getText().toString());
    }

    /** Campus tab → job fairs → the on-site fair's row → its detail page, loaded with the given reply. */
    private JobFairDetailActivity onSiteFair(String detail) throws Exception {
        // Shared by the two on-site fair tests. The detail argument is the raw reply for the
        // detail request, so each caller can vary the photos or contacts.
        server.reply("/Personal/Job/GetRecruitment", FAIRS);
        server.reply("/Personal/Job/GetRectuitmentByID", detail);
        PaMainActivity main = campusTab();
        campusPage(main, "双选会");
        View row = item(main, R.id.double_ele_rv, "2031届秋季校园双选会");
        // The on-site row joins city and address as "[city]address" with no space.
        assertTrue(texts(row).contains("[济南]中心校区体育馆"));
        assertEquals("pa-1", body(server.last("/Personal/Job/GetRecruitment")).getString("PaMainID"));

        Screens.tapText(row, "2031届秋季校园双选会");
        JobFairDetailActivity fair = open(JobFairDetailActivity.class, next(main));
        // The detail request names the fair by RecruitmentID 61, the id of the tapped row.
        assertEquals("61", body(server.last("/Personal/Job/GetRectuitmentByID")).getString("RecruitmentID"));
        TextView title = fair.findViewById(R.id.job_fair_detail_title_tv);
        TestServer.waitFor(() -> title.getText().length() > 0, 5000);
        assertEquals("2031届秋季校园双选会", title.getText().toString());
        return fair;
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** P36 and P37: the job-fair page lists the fairs; an on-site fair opens its detail, whose phone numbers dial. */
    @Test
    public void jobFairsListAndOnSiteFairDetail() throws Exception {
        JobFairDetailActivity fair = onSiteFair(FAIR_DETAIL);
        // The place line puts two spaces between the bracketed city and the place name, unlike the
        // list row.
        assertEquals("[济南]  山东大学", text(fair, R.id.job_fair_detail_place_tv));
        assertEquals("K51路山大南路站", text(fair, R.id.job_fair_detail_jiaotong_tv));
        // With every extra contact field empty, the third contact row is expected to be GONE, and
        // the photo block is GONE with an empty rmPhoto.
        assertEquals(View.GONE, fair.findViewById(R.id.job_fair_detail_contact_ll3).getVisibility());
        assertEquals(View.GONE, fair.findViewById(R.id.job_fair_detail_pic_ll).getVisibility());

        // Tapping the visible mobile number must start a dial intent carrying a tel: URI for that
        // number.
        Screens.tapText(fair.getWindow().getDecorView(), "13800002222");
        Intent dial = next(fair);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800002222", dial.getDataString());
    }

    /** P37: the fair's photos show with their count and open the gallery at the tapped one; sharing hands the fair's name and link to ShareSDK. */
    @Test
    public void onSiteFairPhotosAndShare() throws Exception {
        // Adds two photos, so the count label reads "(2张)" and the banner pages through two
        // images.
        JobFairDetailActivity fair = onSiteFair(FAIR_DETAIL.replace("\"rmPhoto\":[]", "\"rmPhoto\":["
                + "{\"id\":\"611\",\"name\":\"体育馆主会场\",\"url\":\"https://img.example/61/1.jpg\"},"
                + "{\"id\":\"612\",\"name\":\"签到处\",\"url\":\"https://img.example/61/2.jpg\"}]"));
        assertEquals("(2张)", text(fair, R.id.job_fair_detail_pic_num_tv));
        // The ViewPager is taken as the banner view's first child, so this depends on that layout
        // order.
        ViewPager pages = (ViewPager) ((ViewGroup) fair.findViewById(R.id.job_fair_detail_pic_banner)).getChildAt(0);
        TestServer.waitFor(() -> pages.getChildCount() == 2, 3000);
        // The title label shows the first photo's name before any swipe.
        assertEquals("体育馆主会场", text(fair, R.id.job_fair_detail_pic_title_tv));
        // The user swipes to the second photo and taps it.
        pages.setCurrentItem(1, false);
        // The pager now shows index 1, and the gallery opens at that zero-based index, which it
        // displays as "2 / 2".
        Screens.tap(pages);
        CaseImageSlideShowActivity gallery = open(CaseImageSlideShowActivity.class, next(fair));
        assertEquals("2 / 2", text(gallery, R.id.image_zan_position_tv));

        Screens.tap(fair.findViewById(R.id.job_fair_detail_right_iv));
        // The same popup object is reused for the second share below, so the test relies on the
        // screen reusing one share window rather than building a new one.
        PopupWindow share = shadowOf(fair.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        Screens.tapText(share.getContentView(), "微信好友");
        // Without the messaging app's package installed, choosing it only raises a toast and
        // dismisses the popup.
        assertEquals("您当前尚未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Once the package is installed, the same choice reaches ShareSDK, and the last log line
        // under that tag carries the fair's name, slogan and link.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Screens.tap(fair.findViewById(R.id.job_fair_detail_right_iv));
        Screens.tapText(share.getContentView(), "微信好友");
        List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("ShareSDK");
        assertEquals("stand-in: not shared to Wechat: 2031届秋季校园双选会,在这里与你心仪的名企不期而遇！——职途网 "
                + "https://m.jobsite.example/zhaopinhui/61.html", shared.get(shared.size() - 1).msg);
    }

    /** P38: an online fair opens its own screen, where a student signs up and a company asks for an SMS code to sign up. */
    @Test
    public void onlineFairSignUpAndCompanySmsCode() throws Exception {
        server.reply("/Personal/Job/GetRecruitment", FAIRS);
        server.reply("/Personal/Job/RecruitmentSchoolOnlinepaSave", "{\"result\":1}");
        server.reply("/Company/sys/GetLoginMobileCodeUnion", "{\"seconds\":60}");
        // One company with two jobs packed into jobName, and the counts 1 and 2 in cpNum and
        // jobValidCount.
        server.reply("/personal/job/GetRecruitmentSchoolOnlineCpJob", "{\"cpList\":[{\"name\":\"海信网络\",\"fullName\":"
                + "\"青岛海信网络科技股份有限公司（智慧交通事业部）\",\"kindName\":\"民营企业\",\"industryName\":\"计算机软件/信息技术服务\","
                + "\"jobName\":\"Java开发工程师$$j1|测试工程师$$j2\"}],\"cpNum\":[{\"cpNum\":1}],\"jobValidCount\":[{\"jobValidCount\":2}]}");
        PaMainActivity main = campusTab();
        campusPage(main, "双选会");
        Screens.tapText(item(main, R.id.double_ele_rv, "2031届线上双选会"), "2031届线上双选会");
        JobFairDetailsActivity fair = open(JobFairDetailsActivity.class, next(main));
        // The company's job chips sit below its "全称 | 性质 | 行业" line, which wraps.
        View company = item(fair, R.id.attend_cp_rv, "海信网络");
        // Measured at a narrow 480 px width with unbounded height so the info line wraps. The chip
        // grid's top must then sit at or below the info line's bottom, meaning the two do not
        // overlap.
        company.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        company.layout(0, 0, 480, company.getMeasuredHeight());
        assertTrue(company.findViewById(R.id.item_jobfair_cp_top_gd).getTop() >= company.findViewById(R.id.item_jobfair_cp_info_tv).getBottom());

        Screens.tapText(fair.getWindow().getDecorView(), "学生报名");
        // Student sign-up posts the online fair's id, 62, as RecruitmentOnlineID.
        assertEquals("62", body(server.last("/Personal/Job/RecruitmentSchoolOnlinepaSave")).getString("RecruitmentOnlineID"));
        waitForToast("报名成功，请及时网申");

        // No company login: the sign-up dialog asks for a mobile number first.
        Screens.tapText(fair.getWindow().getDecorView(), "企业报名");
        // The sign-up dialog is the latest dialog shown, read right after the tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.tapText(dialog.getWindow().getDecorView(), "获取验证码");
        // Asking for a code with an empty mobile field raises this toast, and no code request is
        // expected to be sent.
        waitForToast("请输入手机号");
        ((EditText) dialog.findViewById(R.id.job_fair_cp_baoming_register_phone_et)).setText("13800003333");
        TextView getCode = dialog.findViewById(R.id.job_fair_cp_baoming_register_request_code_tv);
        // With a number entered, the tap opens a captcha dialog first. The code request is only
        // posted after that dialog is tapped, with a non-empty DxToken.
        Screens.tap(getCode);
        // The captcha (stand-in) passes its token on when tapped.
        Screens.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "点击完成验证");
        JSONObject codeRequest = body(server.last("/Company/sys/GetLoginMobileCodeUnion"));
        assertEquals("13800003333", codeRequest.getString("Mobile"));
        assertTrue(codeRequest.getString("DxToken").length() > 0);
        TestServer.waitFor(() -> getCode.getText().toString().endsWith("S)"), 5000);
        // The reply grants 60 seconds, and the label may already have ticked once before it is
        // read, so "(60S)" and "(59S)" are both accepted.
        assertTrue(getCode.getText().toString().matches("\\((60|59)S\\)"));

        // The code goes with the company's name to the server, which checks it: a wrong one is refused
        // and the dialog stays; the right one registers the company, which is then signed up.
        ((EditText) dialog.findViewById(R.id.job_fair_cp_baoming_register_username_et)).setText("青岛海信网络科技有限公司");
        ((EditText) dialog.findViewById(R.id.job_fair_cp_baoming_register_code)).setText("123456");
        // Registering this path again replaces the previous reply, which the second attempt below
        // relies on.
        server.reply("/Company/sys/Register2020", "{\"errorMessage\":\"验证码错误\"}");
        Screens.tapText(dialog.getWindow().getDecorView(), "立即报名");
        JSONObject register = body(server.last("/Company/sys/Register2020"));
        assertEquals("13800003333", register.getString("Mobile"));
        assertEquals("123456", register.getString("code"));
        assertEquals("青岛海信网络科技有限公司", register.getString("Name"));
        waitForToast("验证码错误");
        // A reply with errorMessage shows that message as a toast and leaves the dialog open for
        // another try.
        assertTrue(dialog.isShowing());

        server.reply("/Company/sys/Register2020", "{\"token\":{\"token\":\"cp-fair-token\"}}");
        // A reply carrying a token leads to the company sign-up request, which again names fair
        // 62.
        server.reply("/company/sys/RecruitmentSchoolOnlineCpSave", "{\"result\":1}");
        Screens.tapText(dialog.getWindow().getDecorView(), "立即报名");
        assertEquals("62", body(server.last("/company/sys/RecruitmentSchoolOnlineCpSave")).getString("RecruitmentOnlineID"));
        waitForToast("报名成功");
        assertFalse(dialog.isShowing());
        // The token from the register reply is stored as the company token once sign-up succeeds.
        assertEquals("cp-fair-token", SharePreferenceManager.getInstance().getCpToken());
    }

    /** P38: an online fair whose reply holds an empty details list still opens its 详情 tab. */
    @Test
    public void onlineFairWithNoDetailsOpensTheDetailTab() throws Exception {
        server.reply("/Personal/Job/GetRecruitment", FAIRS);
        // Every list is empty and both counts are 0, which the screen must handle without failing.
        server.reply("/personal/job/GetRecruitmentSchoolOnlineCpJob", "{\"cpList\":[],\"recruitmentSchoolDetail\":[],"
                + "\"cpNum\":[{\"cpNum\":0}],\"jobValidCount\":[{\"jobValidCount\":0}]}");
        PaMainActivity main = campusTab();
        campusPage(main, "双选会");
        Screens.tapText(item(main, R.id.double_ele_rv, "2031届线上双选会"), "2031届线上双选会");
        JobFairDetailsActivity fair = open(JobFairDetailsActivity.class, next(main));
        View none = fair.findViewById(R.id.attend_company_list_null_ll);
        // The empty-company layout becoming visible shows the reply was handled before the tab is
        // tapped.
        TestServer.waitFor(() -> none.getVisibility() == View.VISIBLE, 5000);
        Screens.tapText(fair.getWindow().getDecorView(), "详情");
        // The 详情 tab is the pager's page at index 0.
        assertEquals(0, ((ViewPager) fair.findViewById(R.id.job_fair_details_vp)).getCurrentItem());
    }

    /** P39: the company map shows the place given by the caller's extras, with long names cut, and navigates in an installed map app. */
    @Test
    public void companyMapShowsThePlace() {
        // Opened directly from an intent, without the server or the campus tab, because the screen
        // takes everything it shows from these extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyMapActivity.class)
                .putExtra("mJobName", "海尔集团2031届校园招聘Java开发工程师")
                .putExtra("lat", "36.0671").putExtra("lng", "120.3826")
                .putExtra("city", "青岛市").putExtra("address", "崂山区海尔路1号");
        CompanyMapActivity map = open(CompanyMapActivity.class, intent);
        // The 22-character job name is cut to its first 15 characters and followed by "...".
        assertEquals("海尔集团2031届校园招聘Ja...", ((TextView) map.findViewById(R.id.common_top_title_tv)).getText().toString());
        assertEquals("青岛市", ((TextView) map.findViewById(R.id.job_cp_map_city_tv)).getText().toString());
        assertEquals("崂山区海尔路1号", ((TextView) map.findViewById(R.id.job_cp_map_address_tv)).getText().toString());
        Screens.tapText(map.getWindow().getDecorView(), "导航");
        // With no map app installed, tapping 导航 only raises this toast.
        assertEquals("您未安装地图软件无法导航", ShadowToast.getTextOfLatestToast());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // After one map package is installed, the chooser popup lists only that app; Screens.shown
        // returns null for the other option.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        Screens.tapText(map.getWindow().getDecorView(), "导航");
        PopupWindow apps = shadowOf(map.getApplication()).getLatestPopupWindow();
        assertTrue(apps.isShowing());
        assertEquals(null, Screens.shown(apps.getContentView(), "百度地图"));
        Screens.tapText(apps.getContentView(), "高德地图");
        // Read from the activity's own shadow, since the route intent is started by the map
        // screen.
        Intent route = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertTrue(route.getDataString(), route.getDataString().startsWith("androidamap://route?"));
        // The top-left back icon finishes the screen.
        Screens.tap(map.findViewById(R.id.common_top_back_iv));
        assertTrue(map.isFinishing());
    }

    /** A job-fair banner whose link ends at "zhaopinhui/" (no fair id) opens the fairs tab. */
    @Test
    public void aFairBannerWithoutAnIdOpensTheFairsTab() {
        // A bare Activity serves as the context because only the banner holder is under test.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerViewHolder banner = new BannerViewHolder();
        View page = banner.createView(activity);
        // The link ends at the job-fair path with no id, so the tap opens the main screen instead
        // of a fair.
        banner.onBind(activity, 0, new ColleageAdBean("1", "双选会", "", "https://m.jobsite.example/zhaopinhui/", "", ""));
        page.findViewById(R.id.banner_image_iv).performClick();
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaMainActivity.class.getName(), tab.getComponent().getClassName());
        // The default of -1 makes a missing extra fail; 1 is the second-level position the main
        // screen is expected to use for the fairs tab.
        assertEquals(1, tab.getIntExtra("mSecondPosition", -1));
    }
}
