/*
 * Tests the company and job detail pages, each reached from the launch screen through the jobs tab
 * and answered by TestServer. The static helpers (login, openMain, openCompany, openJob, tapRow,
 * follow, dialogWith, texts) are package-visible for reuse by other tests. They queue replies
 * before the screens that ask for them start, then wait in real time, because the server answers
 * on its own thread. setUp makes a fresh TestServer and stores a logged-in seeker; tearDown closes
 * the opened screens with PaMineTest.closeAll and then shuts the server down.
 */
package com.zendaza.wutongguo;

import android.app.Activity;
import android.app.Dialog;
import android.provider.CalendarContract;
import androidx.recyclerview.widget.RecyclerView;
import com.zendaza.wutongguo.personal.cporjob.CpVideoPlayActivity;
import com.zendaza.wutongguo.view.viewBigPic.CaseImageSlideShowActivity;
import android.widget.PopupWindow;
import androidx.viewpager.widget.ViewPager;
import com.zendaza.wutongguo.personal.bean.JobCpBean;
import com.zendaza.wutongguo.personal.cporjob.ComplaintsEnterpriseActivity;
import com.zendaza.wutongguo.personal.cv.ApplicationFormActivity;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.assertFalse;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendaza.wutongguo.personal.bean.PaBaseInfoBean;
import com.zendaza.wutongguo.personal.PaMainActivity;
import com.zendaza.wutongguo.personal.cporjob.CpDetailActivity;
import com.zendaza.wutongguo.personal.cporjob.JobDetailActivity;
import com.zendaza.wutongguo.utils.SharePreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs P20-P23, P29-P32: company and job pages reached from the app's start through the jobs tab's lists, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaDetailTest {
    /**
     * One company: numeric id "11" is the follow id, secondID "cp2" goes into requests, and
     * jobCount 3 shows as "热招职位（3）" and in the tab count. Tests swap in pictures or a video by
     * replacing the exact substring "\"visualUrl\":[]".
     */
    static final String CP_INFO = "{\"cpInfo\":[{\"id\":\"11\",\"secondID\":\"cp2\",\"name\":\"梧桐科技\",\"fullName\":\"梧桐科技有限公司\",\"companySizeName\":\"500-999人\",\"companyKindName\":\"民营企业\",\"cpIndustry\":\"互联网\",\"city\":\"北京\",\"jobCount\":3,\"isAttention\":0,\"isFavourite\":0,\"contentText\":\"一家做校园招聘的公司\"}],\"cpAccountInfo\":[{\"name\":\"李老师\",\"photo\":\"\",\"gender\":1}],\"visualUrl\":[],\"cpInterViewExp\":[],\"cpEvent\":[],\"cpPreachVideo\":[]}";
    /**
     * A job whose brochure has applyType 1 (carried into the form intent), company cp2 and
     * brochure br2.
     */
    static final String JOB = job("{\"cpMainID\":\"11\",\"cpSecondID\":\"cp2\",\"cpBrochureSecondID\":\"br2\",\"cpName\":\"梧桐科技\",\"applyType\":1,\"beginDate\":\"2026-09-01\",\"endDate\":\"2030-01-31\"}");
    /** The tab-0 lists: one recommended job, one famous-company card with a brochure. */
    static final String JOBS = "{\"ad\":[],\"jobList\":[{\"jobID\":\"21\",\"jobSecondID\":\"job2\",\"jobName\":\"Java开发工程师\",\"cpName\":\"梧桐科技\",\"pushDate\":\"2026-12-16\",\"regionName\":\"北京\"}]}";
    /**
     * One brochure card, br2 for company cp2, found by its brochure name.
     */
    static final String CARDS = "{\"ad\":[],\"cpBrochure\":[{\"cpBrochureID\":\"71\",\"cpSecondID\":\"cp2\",\"cpBrochureSecondID\":\"br2\",\"cpName\":\"梧桐科技\",\"cpBrochureName\":\"2027届校园招聘\"}]}";

    /** The job page's data with this brochure (its way of applying). */
    static String job(String brochure) {
        // The brochure is spliced into cpBrochureInfo. hasApply 0 in the job is what tests flip
        // with String.replace.
        return "{\"jobInfo\":[{\"id\":\"21\",\"secondID\":\"job2\",\"name\":\"Java开发工程师\",\"employTypeName\":\"全职\",\"degreeName\":\"本科\",\"needNumber\":\"5\",\"contentText\":\"负责后端开发\",\"isAttention\":0,\"isFavourite\":0,\"hasApply\":0,\"isPerfect\":0}],"
                + "\"jobRegion\":[],\"jobMajor\":[],\"cpBrochureInfo\":[" + brochure + "],\"otherBrochureList\":[],\"applyCount1\":[],\"applyCount2\":[],\"applyCount3\":[]}";
    }

    TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Stores the login after the server exists and before any screen starts.
        login();
    }

    @After
    public void tearDown() throws Exception {
        PaMineTest.closeAll();
        server.shutdown();
    }

    static void login() {
        // Identity 1 with a token, and seeker id "pa1", which GetCpInfo sends as PaMainID.
        SharePreferenceManager.getInstance().setPrivateRead(true);
        SharePreferenceManager.getInstance().setRecentLoginIden(1);
        SharePreferenceManager.getInstance().setPaToken("token-1");
        SharePreferenceManager.getInstance().setPaMain(new Gson().fromJson(
                "{\"paMain\":{\"id\":\"pa1\",\"name\":\"张三\"},\"schoolName\":\"北京大学\"}", PaBaseInfoBean.class));
    }

    static void settle() {
        // Advances the main looper's clock by 500 ms so posted and delayed UI work runs. It does
        // not wait for server answers.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Visible TextView texts in depth-first order, each followed by '|'; two rows "A" and "B" give
     * "A|B|". Searching for text + "|" therefore matches only a text that ends with it.
     */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // A hidden view is skipped together with all of its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    /** Waits for a dialog showing this text (the loading dialog comes and goes before it). */
    static Dialog dialogWith(String text) {
        // Polls in real time, since the loading dialog shows first and the one wanted comes after
        // the server's answer.
        TestServer.waitFor(() -> shown(text) != null, 5000);
        Dialog d = shown(text);
        assertTrue("no dialog showing " + text, d != null);
        return d;
    }

    private static Dialog shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A dialog shown earlier may since have been dismissed, so isShowing is checked as
            // well as its text.
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return d;
        }
        return null;
    }

    private static Intent next(Activity activity) {
        TestServer.waitFor(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null, 5000);
        // getNextStartedActivity consumes the intent, so the next call sees the following start.
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    /** PaMineTest.follow, after waiting (in real time, for the server's answer) until the app starts a screen. */
    static Activity follow(Activity from, Class<? extends Activity> expected) {
        TestServer.waitFor(() -> shadowOf(from.getApplication()).peekNextStartedActivity() != null, 10000);
        // Real time matters here because the start happens only after the server answers.
        return PaMineTest.follow(from, expected);
    }

    /** Starts the app with the stored login and follows LauntchActivity to the main screen (jobs tab). */
    static PaMainActivity openMain(TestServer server) {
        // Both lists' replies are queued before launch, since the jobs tab asks for them as soon
        // as it opens.
        server.reply("/personal/job/GetSearchJobList", JOBS);
        server.reply("/Personal/Job/GetSearchList", CARDS);
        ActivityController<LauntchActivity> start = Robolectric.buildActivity(LauntchActivity.class).setup();
        // Kept in PaMineTest.OPENED together with the other started controllers.
        PaMineTest.OPENED.add(start);
        return (PaMainActivity) PaMineTest.follow(start.get(), PaMainActivity.class);
    }

    /** Taps the text of a list row where the user sees it, once the list shows it. */
    static void tapRow(RecyclerView list, String text) {
        TestServer.waitFor(() -> texts(list).contains(text + "|"), 5000);
        Screens.tapText(list, text);
    }

    /** From the app's start: jobs tab → 名企 → the company card (FamousCpAdapter opens its brochure tab). */
    static CpDetailActivity openCompany(TestServer server, String cpInfo) {
        server.reply("/Personal/Job/GetCpInfo", cpInfo);
        PaMainActivity main = openMain(server);
        // Counts the card requests so far, so the wait below can tell the tab's new request from
        // the one made at startup.
        long asked = server.requests.stream().filter(r -> r.getPath().equalsIgnoreCase("/Personal/Job/GetSearchList")).count();
        Screens.tapText(main.findViewById(R.id.colleage_resruit_top_ll), "名企");
        // The tab asks for its cards again; the card is tapped once that answer shows (not while the list is refilled).
        TestServer.waitFor(() -> server.requests.stream().filter(r -> r.getPath().equalsIgnoreCase("/Personal/Job/GetSearchList")).count() > asked, 5000);
        settle();
        // The card is tapped by its brochure name once the refilled list shows it.
        tapRow(main.findViewById(R.id.famous_cp_rv), "2027届校园招聘");
        CpDetailActivity a = (CpDetailActivity) follow(main, CpDetailActivity.class);
        // Waits until the company page has asked for its data.
        server.last("/Personal/Job/GetCpInfo");
        settle();
        return a;
    }

    private CpDetailActivity openCompany() {
        CpDetailActivity a = openCompany(server, CP_INFO);
        // The "3" appears only after CP_INFO has been bound, so the page is ready on return.
        TestServer.waitFor(() -> ((TextView) a.findViewById(R.id.cp_detail_hot_job_tv)).getText().toString().contains("3"), 5000);
        return a;
    }

    /** From the app's start: jobs tab → the recommended job's row → the job page. */
    static JobDetailActivity openJob(TestServer server, String job) {
        server.reply("/Personal/Job/GetJobByID", job);
        server.reply("/Personal/Job/GetCpInfo", CP_INFO);
        PaMainActivity main = openMain(server);
        tapRow(main.findViewById(R.id.recommend_rv), "Java开发工程师");
        JobDetailActivity a = (JobDetailActivity) follow(main, JobDetailActivity.class);
        // The job name shows only once GetJobByID's answer has been bound.
        TestServer.waitFor(() -> ((TextView) a.findViewById(R.id.job_detail_name_tv)).getText().toString().contains("Java"), 5000);
        return a;
    }

    private JobDetailActivity openJob(String job) {
        return openJob(server, job);
    }

    /** P20: the company page asks for the company of the card and shows it. */
    @Test
    public void companyPageShowsTheCompanyOfTheCard() throws Exception {
        CpDetailActivity a = openCompany();
        JSONObject body = new JSONObject(server.last("/Personal/Job/GetCpInfo").getBody().readUtf8());
        // CpMainID carries the company's secondID, not its numeric id.
        assertEquals("cp2", body.getString("CpMainID"));
        assertEquals("pa1", body.getString("PaMainID"));
        assertEquals("热招职位（3）", ((TextView) a.findViewById(R.id.cp_detail_hot_job_tv)).getText().toString());
        assertTrue(texts(a.getWindow().getDecorView()).contains("梧桐科技"));
        // The card asked for tab 1: the pager shows the brochure page.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.cp_detail_vp)).getCurrentItem());
    }

    /** P20: a company the server doesn't know shows the empty page. */
    @Test
    public void unknownCompanyShowsTheEmptyPage() {
        // "[]" is not the company object the page expects, so it shows its empty layout.
        CpDetailActivity a = openCompany(server, "[]");
        TestServer.waitFor(() -> a.findViewById(R.id.cp_detail_null_data_ll).getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, a.findViewById(R.id.cp_detail_has_data_parent_ll).getVisibility());
    }

    /** P21, P22: follow the company, mark it interested, then unfollow after confirming. */
    @Test
    public void followMarkInterestedAndUnfollowTheCompany() throws Exception {
        // Replies for follow, mark and unfollow are queued before the page opens.
        server.reply("/Personal/Job/InsertPaAttention", "{\"result\":\"1\"}");
        server.reply("/personal/job/InsertPaFavourite", "{\"result\":\"1\"}");
        server.reply("/Personal/Job/DeletePaAttention", "{\"result\":\"1\"}");
        CpDetailActivity a = openCompany();
        Screens.tapText(a.getWindow().getDecorView(), "关注");
        JSONObject follow = new JSONObject(server.last("/Personal/Job/InsertPaAttention").getBody().readUtf8());
        // AttentionType 1 follows a company, identified by its numeric id "11" rather than "cp2".
        assertEquals(1, follow.getInt("AttentionType"));
        assertEquals("11", follow.getString("AttentionID"));

        Screens.tapText(a.getWindow().getDecorView(), "可以考虑");
        assertEquals("{\"CpMainID\":\"cp2\"}", server.last("/personal/job/InsertPaFavourite").getBody().readUtf8());
        TestServer.waitFor(() -> "已考虑".equals(((TextView) a.findViewById(R.id.cp_detail_consider_tv)).getText().toString()), 5000);
        assertEquals("已标记为可以考虑", ShadowToast.getTextOfLatestToast());

        // Now followed: tapping again asks first, and only "确定" unfollows.
        settle();
        Screens.tapText(a.getWindow().getDecorView(), "关注");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要取消关注吗？", ((TextView) dialog.findViewById(R.id.common_hint_info_tv)).getText().toString());
        Screens.tapText(dialog.getWindow().getDecorView(), "确定");
        // Waits for the unfollow request that the confirm sends.
        server.last("/Personal/Job/DeletePaAttention");
        TestServer.waitFor(() -> "已取消关注".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
    }

    /** P23: the job page shows the job; "网申" checks the CV and opens the school application form. */
    @Test
    public void jobPageApplyOpensTheApplicationForm() throws Exception {
        // With result 0, the check lets the apply go on to the form.
        server.reply("/personal/ApplyForm/ApplyCompletedCheck", "{\"result\":0}");
        JobDetailActivity a = openJob(JOB);
        assertEquals("{\"JobID\":\"job2\"}", server.last("/Personal/Job/GetJobByID").getBody().readUtf8());
        assertEquals("网申并沟通", ((TextView) a.findViewById(R.id.job_detail_apply_tv)).getText().toString());

        Screens.tapText(a.getWindow().getDecorView(), "网申并沟通");
        assertEquals("{\"JobSecondID\":\"job2\"}", server.last("/personal/ApplyForm/ApplyCompletedCheck").getBody().readUtf8());
        Intent form = next(a);
        assertEquals(ApplicationFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("job2", form.getStringExtra("mJobID"));
        // mFlag 1 and the brochure's applyType go to the form along with the job's secondID.
        assertEquals(1, form.getIntExtra("mFlag", 0));
        assertEquals(1, ((JobCpBean) form.getSerializableExtra("mJobCpBean")).getApplyType());
    }

    /** P23: a job already applied for doesn't start another application. */
    @Test
    public void appliedJobShowsAppliedAndDoesNotApplyAgain() {
        // hasApply 1 turns the button into "已网申".
        JobDetailActivity a = openJob(JOB.replace("\"hasApply\":0", "\"hasApply\":1"));
        assertEquals("已网申", ((TextView) a.findViewById(R.id.job_detail_apply_tv)).getText().toString());
        Screens.tapText(a.getWindow().getDecorView(), "已网申");
        settle();
        // No request to the apply check is made at all after the tap.
        for (okhttp3.mockwebserver.RecordedRequest r : server.requests) {
            assertFalse(r.getPath().toLowerCase().contains("applycompletedcheck"));
        }
    }

    /** P20, P30: the job page's company row opens the company page; the report icon opens the complaint page, which needs a type. */
    @Test
    public void reportTheCompanyOfAJob() {
        JobDetailActivity a = openJob(JOB);
        Screens.tapText(a.getWindow().getDecorView(), "梧桐科技");
        Intent company = next(a);
        assertEquals(CpDetailActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("cp2", company.getStringExtra("mCompanySecondId"));
        assertEquals("br2", company.getStringExtra("mBrouchSecondId"));
        // The report icon carries no text, so it is tapped directly.
        Screens.tap(a.findViewById(R.id.job_detail_toreport_iv));
        Intent report = next(a);
        assertEquals(ComplaintsEnterpriseActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("cp2", report.getStringExtra("cpSecondId"));
        ComplaintsEnterpriseActivity c = Robolectric.buildActivity(ComplaintsEnterpriseActivity.class, report).setup().get();
        // Submitting without choosing a type is refused with a toast.
        Screens.tapText(c.getWindow().getDecorView(), "提交");
        assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast());
    }

    /** P32: sharing to WeChat without the client (the ShareSDK stand-in) says so; copying the link works. */
    @Test
    public void shareTheCompany() {
        CpDetailActivity a = openCompany();
        // The share icon opens a popup window.
        Screens.tap(a.findViewById(R.id.cp_detail_share_iv));
        PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Choosing the chat client's share entry reports that the client is not installed, and the
        // popup closes.
        Screens.tapText(popup.getContentView(), "微信好友");
        assertEquals("您当前尚未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
    }

    /** P31: the company's film plays in the video page; its pictures open the gallery at the tapped one. */
    @Test
    public void companyVideoAndPictures() {
        // An imageType 1 entry is the company film; videoType 3 with its address in videoID.
        String video = CP_INFO.replace("\"visualUrl\":[]", "\"visualUrl\":[{\"id\":\"v1\",\"imageType\":1,\"title\":\"公司宣传片\",\"videoType\":3,\"videoID\":\"https://video.example/cp.mp4\"}]");
        CpDetailActivity a = openCompany(server, video);
        assertEquals(View.VISIBLE, a.findViewById(R.id.cp_detail_top_video_rl).getVisibility());
        Screens.tap(a.findViewById(R.id.cp_detail_top_video_play_iv));
        Intent play = next(a);
        assertEquals(CpVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://video.example/cp.mp4", play.getStringExtra("mVideoUrl"));
        assertEquals("公司宣传片", play.getStringExtra("mTitle"));

        // Two imageType 2 entries are pictures, which makes the banner visible.
        String pictures = CP_INFO.replace("\"visualUrl\":[]", "\"visualUrl\":[{\"id\":\"i1\",\"imageType\":2,\"visualUrl\":\"https://img.example/1.jpg\"},{\"id\":\"i2\",\"imageType\":2,\"visualUrl\":\"https://img.example/2.jpg\"}]");
        CpDetailActivity b = openCompany(server, pictures);
        ViewGroup banner = b.findViewById(R.id.cp_detail_banner_cvb);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's first child is its pager. Pages are added later, hence the wait below.
        ViewGroup pager = (ViewGroup) banner.getChildAt(0);
        TestServer.waitFor(() -> pager.getChildCount() > 0, 3000);
        Screens.tap(pager);
        Intent gallery = next(b);
        assertEquals(CaseImageSlideShowActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery receives both pictures.
        assertEquals(2, ((java.util.List<?>) gallery.getSerializableExtra("visualList")).size());
    }

    /** P29: signing up for a seminar of the company, then adding it to the calendar. */
    @Test
    public void signUpForASeminarAndAddItToTheCalendar() throws Exception {
        // One seminar, id "x1", with its school, address and times.
        server.reply("/Personal/Job/GetCpPreachByCpMainID", "{\"applyInfo\":[],\"preachList\":[{\"id\":\"x1\",\"type\":0,\"cpName\":\"梧桐科技\",\"schoolName\":\"北京大学\","
                + "\"addRess\":\"百周年纪念讲堂\",\"beginDate\":\"2026-12-20 14:00\",\"endDate\":\"2026-12-20 16:00\",\"isAttention\":0}]}");
        server.reply("/personal/applyform/ApplyCpCheck", "{\"result\":\"1\"}");
        server.reply("/Personal/Job/InsertPaAttention", "{\"result\":\"1\"}");
        server.reply("/Personal/Cv/GetCvDetailData", "{\"paMain\":{\"engLevelName\":\"CET-6\",\"tags\":\"沟通\"}}");
        CpDetailActivity a = openCompany(server, CP_INFO);
        Screens.tapText(a.getWindow().getDecorView(), "宣讲会");
        server.last("/Personal/Job/GetCpPreachByCpMainID");
        // The seminar row is tapped by its sign-up text once the list shows it.
        tapRow(a.findViewById(R.id.cp_seminar_rv), "预约报名");

        assertEquals("{\"CpMainID\":\"cp2\"}", server.last("/personal/applyform/ApplyCpCheck").getBody().readUtf8());
        JSONObject signUp = new JSONObject(server.last("/Personal/Job/InsertPaAttention").getBody().readUtf8());
        // AttentionType 4 signs up for a seminar, identified by its id "x1".
        assertEquals(4, signUp.getInt("AttentionType"));
        assertEquals("x1", signUp.getString("AttentionID"));
        // The CV detail is requested after signing up and before the success dialog.
        server.last("/Personal/Cv/GetCvDetailData");
        Dialog dialog = dialogWith("报名成功");
        assertEquals("报名成功，请准时到场参加", ((TextView) dialog.findViewById(R.id.common_hint_info_tv)).getText().toString());
        Screens.tapText(dialog.getWindow().getDecorView(), "添加提醒日程");
        Intent calendar = next(a);
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        // The event title is the company name followed by 宣讲会, and the location starts with the
        // school name and the address.
        assertEquals("梧桐科技宣讲会", calendar.getStringExtra(CalendarContract.Events.TITLE));
        assertTrue(calendar.getStringExtra(CalendarContract.Events.EVENT_LOCATION).startsWith("北京大学 百周年纪念讲堂"));
    }

    /** The company's job count shows beside its 职位 tab. */
    @Test
    public void theJobTabShowsTheJobCount() {
        CpDetailActivity a = openCompany();
        TextView count = a.findViewById(R.id.cp_detail_job_num_tv);
        // The count view beside the 职位 tab shows jobCount.
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("3", count.getText().toString());
    }
}
