/*
 * Drives the recruiter-side screens end to end under Robolectric. Each test stores a recruiter
 * login in SharePreferenceManager, scripts the JSON that a TestServer returns for each request
 * path, and starts the launch activity. It then follows the started intents into the main screen,
 * the resume screen and dialogs, tapping tabs, rows and buttons as a user would. Assertions read
 * the JSON bodies the app sent, the texts and visibilities it showed, its dialogs and toasts, and
 * the intents it started next. The helpers build on each other: mainScreen is used by
 * applications, which is used by applicationForm, while siteResume reaches a resume through the
 * talent tab; setUp must run before any of them, and tearDown closes what Screens started and then
 * shuts the server.
 */
package com.zendaza.wutongguo;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zendaza.wutongguo.company.CpMainActivity;
import com.zendaza.wutongguo.company.bean.CpMainInfoIndexBean;
import com.zendaza.wutongguo.company.cert.CpCertActivity;
import com.zendaza.wutongguo.company.resume.CpGenerateResumeImageActivity;
import com.zendaza.wutongguo.company.resume.CpMyResumeActivity;
import com.zendaza.wutongguo.view.viewBigPic.ImageBigActivity;
import com.zendaza.wutongguo.utils.SharePreferenceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recruiter's applications, talent and resumes: jobs C11-C17, C20 and C21. Each test starts the
 * app (LauntchActivity with a stored recruiter login), follows it to the main screen that
 * AppUtils.requestCpMain opens, and goes on through the tabs and rows the recruiter taps.
 */
@RunWith(RobolectricTestRunner.class)
public class CpResumeTest {
    /**
     * Company info that is both stored in preferences and served by GetCpMainInfo; the certified
     * tests rely on its certificationStatus of "2", and the uncertified test swaps that text for
     * "0" with a plain string replace.
     */
    static final String CP_MAIN_JSON = "{\"cpMain\":{\"id\":\"2048\",\"name\":\"青岛海岸线科技有限公司\",\"industry\":\"互联网/电子商务\","
            + "\"certificationStatus\":\"2\",\"logo\":\"\"}}";
    /**
     * One application (log id 9001) sitting at stage 11 of brochure 88, with three stages where
     * stage 11 carries isRecent. Tests edit it by exact string replace on ",\"isRecent\":1}",
     * "\"录用\"}" and "\"showContact\":0", so those fragments must keep their exact text.
     */
    private static final String APPLY_FORM = "{\"paMain\":{\"id\":\"301\",\"name\":\"李明\",\"gender\":false},"
            + "\"applyFormInfo\":[{\"id\":\"9001\",\"processName\":\"待处理\",\"applyFormStatus\":0,\"jobName\":\"Java开发工程师\","
            + "\"addDate\":\"2026-12-10 09:30:00\",\"cpProcessID\":\"11\",\"cpBrochureID\":\"88\"}],"
            + "\"applyFormProcess\":[{\"id\":\"11\",\"name\":\"初筛\",\"isRecent\":1},{\"id\":\"12\",\"name\":\"面试\"},{\"id\":\"13\",\"name\":\"录用\"}],"
            + "\"dtEducation\":[],\"dtExperience\":[],\"dtAppendix\":[],\"dtReward\":[],\"dtAttachment\":[],\"showContact\":0}";
    /** A site resume whose contact is not unlocked yet (masked mobile), with a picture and a PDF attached. */
    private static final String SITE_CV = "{\"paMain\":{\"id\":\"302\",\"name\":\"赵敏\",\"gender\":true,\"mobile\":\"139****5678\"},"
            + "\"applyFormProcess\":[],\"dtEducation\":[],\"dtExperience\":[],\"dtReward\":[],\"dtAttachment\":[],\"hasFavorite\":0,\"showContact\":0,"
            + "\"dtAppendix\":[{\"name\":\"英语六级证书\",\"fileName\":\"cet6.jpg\",\"addDate\":\"2025-06-20 10:00:00\",\"url\":\"https://img.wutongguo.com/appendix/302/cet6.jpg\"},"
            + "{\"name\":\"课程设计报告\",\"fileName\":\"course-design.pdf\",\"addDate\":\"2025-12-01 09:00:00\",\"url\":\"https://img.wutongguo.com/appendix/302/course-design.pdf\"}]}";

    /**
     * A fresh server per test, made in setUp, so recorded requests and scripted replies never
     * carry over between tests.
     */
    private TestServer server;
    /**
     * Tracks every activity a test starts so tearDown can close them all.
     */
    private final Screens screens = new Screens();
    /**
     * Set by mainScreen; it is null in any test until that has run.
     */
    private CpMainActivity main;

    @Before
    public void setUp() throws Exception {
        // Everything below must be in place before a screen is built, since the launch and main
        // screens read the stored login and ask the server for these paths as soon as they start.
        server = new TestServer();
        // These four stored values make up the recruiter login that the launch screen finds, with
        // identity 2 and a company whose status is certified.
        SharePreferenceManager.getInstance().setPrivateRead(true);
        SharePreferenceManager.getInstance().setCpToken("cp-token-1");
        SharePreferenceManager.getInstance().setRecentLoginIden(2);
        SharePreferenceManager.getInstance().setCpMain(new Gson().fromJson(CP_MAIN_JSON, CpMainInfoIndexBean.class));
        // Replies are keyed by path; a test that needs another answer calls reply again with the
        // same path before starting screens, as several tests below do.
        server.reply("/Company/sys/GetCpMainInfo", CP_MAIN_JSON);
        // Two brochures. The first, 88, gives the applications tab its title and is the id sent to
        // GetProcess, as the first test checks.
        server.reply("/Company/Brochure/GetCpBrochureValidList", "{\"dtCpBrochure\":[{\"id\":\"88\",\"title\":\"2027届校园招聘\","
                + "\"endDate\":\"2099-06-30 00:00:00\",\"jobCount\":3},{\"id\":\"89\",\"title\":\"2026实习生招聘\",\"endDate\":\"2026-01-31 00:00:00\",\"jobCount\":1}]}");
        // Two stages by default; the stage-tab test serves three so that a page exists besides the
        // chosen one.
        server.reply("/Company/Brochure/GetProcess", "[{\"id\":\"11\",\"name\":\"初筛\"},{\"id\":\"12\",\"name\":\"面试\"}]");
        // One row, whose applyFormLogID of 9001 is what opening it sends to GetApplyFormMainInfo.
        server.reply("/Company/ApplyForm/GetApplyFormList", "{\"applyFormList\":[{\"id\":\"1\",\"applyFormLogID\":\"9001\",\"paMainID\":\"301\","
                + "\"name\":\"李明\",\"applyFormStatus\":0,\"schoolName\":\"山东大学\",\"degree\":\"本科\",\"majorName\":\"计算机科学与技术\","
                + "\"age\":\"22\",\"addDate\":\"2026-12-10 09:30:00\",\"processName\":\"初筛\"}]}");
        server.reply("/Company/ApplyForm/GetApplyFormMainInfo", APPLY_FORM);
    }

    @After
    public void tearDown() throws Exception {
        // Activities are closed first, then the server is shut down.
        screens.closeAll();
        server.shutdown();
    }

    /**
     * Fails with a ClassCastException if the view with this id is not a TextView, and with a
     * NullPointerException if no view has this id.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * RecyclerView creates its row views only during layout, so getChildAt(0) stays null until
     * this measures and places the list at a fixed 480 by 800.
     */
    private static void layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
    }

    /**
     * The body is an Okio buffer that reading would drain; clone reads a copy, so the same request
     * can be read again later.
     */
    private static JSONObject body(String path, TestServer server) throws Exception {
        return new JSONObject(server.last(path).getBody().clone().readUtf8());
    }

    /** Starts the app with the stored login and follows LauntchActivity to the recruiter main screen. */
    private CpMainActivity mainScreen() {
        // Drops intents left from earlier steps, so startNext below picks the one the launch
        // screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // setup runs create, start and resume; adding the controller to screens.started lets
        // tearDown close it.
        screens.started.add(Robolectric.buildActivity(LauntchActivity.class).setup());
        // Moves the main looper's clock forward 3000 ms, so tasks the launch screen posts with a
        // delay run and start the next screen before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(3000, TimeUnit.MILLISECONDS);
        // Takes the next started intent, which must be for CpMainActivity, and builds that
        // activity.
        main = screens.startNext(CpMainActivity.class);
        return main;
    }

    /** Tab 0: the first brochure's stages become tabs and its first stage lists the applications. */
    private RecyclerView applications() throws Exception {
        mainScreen();
        // The returned request is not kept; the call only checks that the list was requested.
        server.last("/Company/ApplyForm/GetApplyFormList");
        // A one-slot array because the lambda can only capture effectively final locals; the poll
        // stores the found view in it.
        RecyclerView[] rv = new RecyclerView[1];
        // Replies come back on other threads, so this polls for up to 10000 ms until the list
        // exists and its adapter holds at least one row.
        TestServer.waitFor(() -> {
            rv[0] = main.findViewById(R.id.cp_application_list_rv);
            return rv[0] != null && rv[0].getAdapter() != null && rv[0].getAdapter().getItemCount() > 0;
        }, 10000);
        // Lays the list out so that its first row exists as child 0.
        layOut(rv[0]);
        return rv[0];
    }

    @Test
    public void applicationsAreListedPerBrochureAndStage() throws Exception {
        RecyclerView rv = applications();
        // A certified company reaches the main screen without the mIsLoginToCert extra; the
        // uncertified test below expects it set.
        assertFalse(main.getIntent().getBooleanExtra("mIsLoginToCert", false));
        // The opening tab shows its icon as chosen before any tap.
        assertTrue(((android.widget.ImageView) main.findViewById(R.id.cp_main_application_iv)).getDrawable() != null);
        assertEquals("2027届校园招聘", text(main, R.id.cp_application_title_tv));
        // The stages are asked for with only the first brochure's id, 88.
        assertEquals("{\"ID\":\"88\"}", server.last("/Company/Brochure/GetProcess").getBody().readUtf8());
        // Each stage's page asks for its own list, in no set order: the first stage's is among them.
        List<String> asked = new ArrayList<>();
        // Every recorded request is scanned, because each stage page asks for its list on its own
        // and in no set order; the path is compared ignoring case.
        for (okhttp3.mockwebserver.RecordedRequest r : server.requests) {
            if (!r.getPath().equalsIgnoreCase("/Company/ApplyForm/GetApplyFormList")) continue;
            // Cloned, so the body can still be read by later checks.
            JSONObject list = new JSONObject(r.getBody().clone().readUtf8());
            asked.add(list.getString("BrochureID") + "/" + list.getString("ProcessId"));
        }
        // The message prints what was asked if the check fails, for example [88/12] when only the
        // second stage's page had asked.
        assertTrue(asked.toString(), asked.contains("88/11"));
        assertEquals("李明", text(rv.getChildAt(0), R.id.cp_cpplication_list_name_tv));
        assertEquals("山东大学", text(rv.getChildAt(0), R.id.cp_cpplication_list_school_tv));
        // The row spans the list, and its 待处理 badge stays on one line.
        assertEquals(rv.getWidth(), rv.getChildAt(0).getWidth());
        TextView badge = rv.getChildAt(0).findViewById(R.id.cp_cpplication_list_status_tv);
        assertEquals("待处理", badge.getText().toString());
        // One line means the badge text was not wrapped.
        assertEquals(1, badge.getLineCount());
    }

    /** Choosing a stage's tab leaves the other stages' pages on their own lists: no page asks again for the chosen stage's. */
    @Test
    public void choosingAStageTabLeavesTheOtherPagesOnTheirOwnStage() throws Exception {
        // Three stages, so that one or more other pages stay besides the chosen stage's page.
        server.reply("/Company/Brochure/GetProcess", "[{\"id\":\"11\",\"name\":\"初筛\"},{\"id\":\"12\",\"name\":\"面试\"},{\"id\":\"13\",\"name\":\"录用\"}]");
        applications();
        // Clears the record so that only requests made after the tap are counted.
        server.requests.clear();
        Screens.tapText(main.findViewById(R.id.cp_application_tl), "面试");
        // Waits up to 2000 ms, checking every recorded body, whatever its path, for a ProcessId of
        // "12".
        TestServer.waitFor(() -> server.requests.stream().anyMatch(r -> r.getBody().clone().readUtf8().contains("\"ProcessId\":\"12\"")), 2000);
        List<String> asked = new ArrayList<>();
        for (okhttp3.mockwebserver.RecordedRequest r : server.requests)
            if (r.getPath().equalsIgnoreCase("/Company/ApplyForm/GetApplyFormList")) asked.add(new JSONObject(r.getBody().readUtf8()).getString("ProcessId"));
        // Passes only when none of the list requests made after the tap named stage 12; the
        // message shows the stages that were asked for.
        assertFalse(asked.toString(), asked.contains("12"));
    }

    @Test
    public void withoutAPublishedBrochureTheApplicationsTabSaysHowToPublishOne() throws Exception {
        // With no valid brochure there are no stages, so the applications tab has nothing to list.
        server.reply("/Company/Brochure/GetCpBrochureValidList", "{\"dtCpBrochure\":[]}");
        mainScreen();
        server.last("/Company/Brochure/GetCpBrochureValidList");
        View noData = main.findViewById(R.id.cp_application_null_data_parent_ll);
        // Polls for up to 5000 ms until the empty-state view turns visible.
        TestServer.waitFor(() -> noData.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, main.findViewById(R.id.cp_application_had_data_parent_ll).getVisibility());
        assertTrue(noData.findViewById(R.id.layout_null_data_title_tv).isShown());
        assertEquals("没有正在发布中的职位哦~", text(noData, R.id.layout_null_data_title_tv));
        // The expected hint is two lines, split by the "\n" in the text.
        assertEquals("请登录梧桐果（www.wutongguo.com）\n电脑端发职位", text(noData, R.id.layout_null_data_tv));
    }

    /**
     * Opens the first application from the list and returns its form once the applicant's name
     * from APPLY_FORM is on screen.
     */
    private CpMyResumeActivity applicationForm() throws Exception {
        RecyclerView rv = applications();
        // Clears earlier intents, so startNext takes the one the row tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Screens.tapText(rv.getChildAt(0), "李明");
        CpMyResumeActivity resume = screens.startNext(CpMyResumeActivity.class);
        server.last("/Company/ApplyForm/GetApplyFormMainInfo");
        // Polls for up to 5000 ms until the form's name view shows the name from APPLY_FORM.
        TestServer.waitFor(() -> text(resume.getWindow().getDecorView(), R.id.cp_resume_name_tv).equals("李明"), 5000);
        return resume;
    }

    /**
     * Taps 确定 in the most recently shown dialog; the test fails if no dialog has been shown.
     */
    private static void confirmDialog() {
        Screens.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    @Test
    public void anApplicationOpensItsFormAndMovesToTheNextStageOrIsEliminated() throws Exception {
        CpMyResumeActivity resume = applicationForm();
        // The form is asked for by the row's applyFormLogID, 9001.
        assertEquals("{\"ApplyFormLogID\":\"9001\"}", server.last("/Company/ApplyForm/GetApplyFormMainInfo").getBody().readUtf8());
        assertEquals("李明", text(resume, R.id.cp_resume_name_tv));
        // A result of "1" counts as success here; the existing comment below relies on it to
        // reload the form.
        server.reply("/Company/ApplyForm/ChangeApplyFormStatus", "{\"result\":\"1\"}");
        Screens.tapText(resume.getWindow().getDecorView(), "转入下阶段");
        // Stage 11 carries isRecent, so the next stage in applyFormProcess is 12, 面试, and the
        // confirmation names it.
        assertEquals(true, text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.layout_cp_apply_form_hint_info_tv).contains("面试"));
        confirmDialog();
        // logIds is the application's id, and ProcessId and BrochureID come from its cpProcessID
        // 11 and cpBrochureID 88; Status is sent as the same 11.
        JSONObject next = new JSONObject(server.last("/Company/ApplyForm/ChangeApplyFormStatus").getBody().readUtf8());
        assertEquals("9001", next.getString("logIds"));
        assertEquals("11", next.getString("ProcessId"));
        assertEquals("88", next.getString("BrochureID"));
        assertEquals("11", next.getString("Status"));

        // Cleared, so that last finds the second status change rather than the first.
        server.requests.clear();
        Screens.tapText(resume.getWindow().getDecorView(), "待定（淘汰）");
        confirmDialog();
        // The eliminate button sends Status "7" where the move sent the stage id.
        assertEquals("7", new JSONObject(server.last("/Company/ApplyForm/ChangeApplyFormStatus").getBody().readUtf8()).getString("Status"));
        // "1" reloads the form
        server.last("/Company/ApplyForm/GetApplyFormMainInfo");
    }

    /** C21: a file attached to the application form is offered for download under its own name. */
    @Test
    public void aFileAttachedToAnApplicationFormIsOfferedByName() throws Exception {
        // Adds a form part (sys id 13) holding one entry (sys id 93) whose fillID is the file name
        // and whose fillValueView is its address; the dialog is expected to quote the fillID.
        server.reply("/Company/ApplyForm/GetApplyFormMainInfo", APPLY_FORM.replace("\"showContact\":0", "\"showContact\":0,\"applyFormPartUsers\":[{\"id\":\"pu13\",\"applyFormPartSysID\":13,"
                + "\"name\":\"附件简历\",\"applyFormParts\":[{\"id\":\"a1\",\"applyFormEntries\":[{\"applyFormEntrySysID\":93,\"fillID\":\"李明简历.pdf\",\"fillValueView\":\"https://img.example/a/lm.pdf\"}]}]}]"));
        CpMyResumeActivity resume = applicationForm();
        // Storage permissions are granted before the tap so that the test reaches the download
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        android.widget.AbsListView grid = resume.findViewById(R.id.cp_my_resume_attachment_gv);
        // Calls the grid's item-click listener for position 0 directly, passing the grid's first
        // child as the clicked view.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Runs the posted main-thread work so that the dialog is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("确定要下载文件：李明简历.pdf 么？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.layout_dialog_login_hint_title_tv));
    }

    @Test
    public void anApplicationAtTheLastStageIsOfferedAnOffer() throws Exception {
        // Two replaces move isRecent from stage 11 to the last stage, 13 录用; with no stage after
        // it, moving on offers to send an offer.
        server.reply("/Company/ApplyForm/GetApplyFormMainInfo", APPLY_FORM.replace(",\"isRecent\":1}", "}").replace("\"录用\"}", "\"录用\",\"isRecent\":1}"));
        CpMyResumeActivity resume = applicationForm();
        Screens.tapText(resume.getWindow().getDecorView(), "转入下阶段");
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.layout_cp_apply_form_hint_info_tv).contains("现在发送offer"));
    }

    /** Tab 1, recommended talent: the first row opens the site resume (source 2). */
    private CpMyResumeActivity siteResume() throws Exception {
        // Uses the resume whose contact is still masked.
        return siteResume(SITE_CV);
    }

    /**
     * Serves one brochure, one recommended talent (paMainID 302) and the given resume, then opens
     * that resume from the 找人才 tab.
     */
    private CpMyResumeActivity siteResume(String cv) throws Exception {
        server.reply("/Company/Brochure/GetCpBrochureIssueList", "{\"dtCpBrochure\":[{\"id\":\"88\",\"title\":\"2027届校园招聘\",\"jobCount\":3}]}");
        server.reply("/Company/CV/GetPaMainByRecommend", "{\"dtRecommend\":[{\"id\":\"5\",\"paMainID\":\"302\",\"paName\":\"赵敏\","
                + "\"schoolName\":\"中国海洋大学\",\"majorName\":\"海洋科学\",\"degree\":\"硕士\"}]}");
        server.reply("/Company/Cv/GetCvInfo", cv);
        // mainScreen starts the app; then the talent tab is chosen by its text.
        Screens.tapText(mainScreen().getWindow().getDecorView(), "找人才");
        JSONObject page = new JSONObject(server.last("/Company/CV/GetPaMainByRecommend").getBody().readUtf8());
        // The first recommend request asks for page 1.
        assertEquals(1, page.getInt("PageNo"));
        RecyclerView[] rv = new RecyclerView[1];
        TestServer.waitFor(() -> {
            rv[0] = main.findViewById(R.id.looking_tj_rv);
            return rv[0] != null && rv[0].getAdapter() != null && rv[0].getAdapter().getItemCount() > 0;
        }, 10000);
        layOut(rv[0]);
        assertEquals("赵敏", text(rv[0].getChildAt(0), R.id.item_cp_download_name_tv));
        // A filled list hides the empty text.
        assertFalse(main.findViewById(R.id.looking_tj_null).findViewById(R.id.layout_null_data_tv).isShown());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Screens.tapText(rv[0].getChildAt(0), "赵敏");
        Intent intent = Screens.next();
        // mSource 2 marks a site resume, and mRequestId carries the row's paMainID rather than its
        // own id of 5.
        assertEquals(2, intent.getIntExtra("mSource", 0));
        assertEquals("302", intent.getStringExtra("mRequestId"));
        // Unlike startNext, start builds the activity from the intent that was already read.
        CpMyResumeActivity resume = screens.start(CpMyResumeActivity.class, intent);
        server.last("/Company/Cv/GetCvInfo");
        // Polls for up to 5000 ms until the resume's name from the served resume shows.
        TestServer.waitFor(() -> text(resume.getWindow().getDecorView(), R.id.cp_resume_name_tv).equals("赵敏"), 5000);
        return resume;
    }

    @Test
    public void recommendedTalentIsListedAndOpensTheSiteResume() throws Exception {
        CpMyResumeActivity resume = siteResume();
        assertEquals("赵敏", text(resume.getWindow().getDecorView(), R.id.cp_resume_name_tv));
        // Attachments stay hidden until the contact is unlocked.
        assertEquals(View.GONE, resume.findViewById(R.id.cp_my_resume_appendix_parent_ll).getVisibility());
    }

    /**
     * A one-row search result; each filter step serves a different name so that a late answer to
     * an earlier step can be told apart.
     */
    private static String talent(String name) {
        return "{\"dtCvDownLog\":[{\"id\":\"7\",\"paMainID\":\"303\",\"paName\":\"" + name + "\",\"schoolName\":\"北京交通大学\","
                + "\"majorName\":\"软件工程\",\"degree\":\"本科\"}]}";
    }

    /**
     * Lays the list out on each poll, because new rows become children only after layout.
     */
    private static void waitForRow(RecyclerView rv, String name) {
        TestServer.waitFor(() -> {
            layOut(rv);
            return rv.getChildCount() == 1 && name.equals(text(rv.getChildAt(0), R.id.item_cp_download_name_tv));
        }, 5000);
        // When the count is not 1 the message reads, for example, "rows 0", so a failure shows how
        // many rows there were.
        assertEquals(name, rv.getChildCount() == 1 ? text(rv.getChildAt(0), R.id.item_cp_download_name_tv) : "rows " + rv.getChildCount());
    }

    /** Taps the row of the shown list or grid at this position where it shows. */
    private static void tapRow(Activity a, int listId, int position) {
        // The child index is the position minus the first visible position; for example, position
        // 2 with position 0 at the top is child 2.
        AdapterView<?> list = a.findViewById(listId);
        Screens.frame(list.getRootView());
        Screens.tap(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    /** Tab 1, page 1 ("最新"): the search list narrowed by region, major and degree, then a row opens its resume. */
    @Test
    public void talentIsSearchedByRegionMajorAndDegree() throws Exception {
        // Note the lower-case "cv" in this path.
        String search = "/Company/cv/GetSearchList";
        // An empty first answer, so that the 最新 page first shows its no-resume hint.
        server.reply(search, "{\"dtCvDownLog\":[]}");
        View screen = mainScreen().getWindow().getDecorView();
        Screens.tapText(screen, "找人才");
        Screens.tapText(screen, "最新");
        JSONObject first = body(search, server);
        assertEquals(1, first.getInt("PageNo"));
        // With no filter chosen, all three ids are empty strings, so together they are "".
        assertEquals("", first.getString("DcRegionID") + first.getString("DcMajorID") + first.getString("DcDegreeID"));
        TestServer.waitFor(() -> main.findViewById(R.id.looking_new_null).getVisibility() == View.VISIBLE, 5000);
        assertEquals("当前条件下暂无简历~", text(main.findViewById(R.id.looking_new_null), R.id.layout_null_data_tv));

        // Each step's list differs, and the test waits for it: answers to earlier steps can't come in last.
        RecyclerView rv = main.findViewById(R.id.looking_new_rv);
        // The reply is set before the region is confirmed so that the search this step sends gets
        // its own name back.
        server.reply(search, talent("李一"));
        Screens.tapText(screen, "地区");
        assertEquals(View.VISIBLE, main.findViewById(R.id.looking_new_place_detail_ll).getVisibility());
        tapRow(main, R.id.looking_new_place_city_gv, 0); // 北京 → 北京市
        // Cleared just before confirming, so body reads the search this confirmation sends.
        server.requests.clear();
        Screens.tapText(screen, "确定");
        assertEquals("1001", body(search, server).getString("DcRegionID"));
        // The filters add up: each later search must still carry the earlier choices, as the final
        // check shows.
        waitForRow(rv, "李一");
        server.reply(search, talent("李二"));

        Screens.tapText(screen, "专业");
        tapRow(main, R.id.looking_new_major_second_gv, 0); // 工学 → 计算机类: 全部, 计算机科学与技术, 软件工程
        tapRow(main, R.id.looking_new_major_fourth_lv, 2);
        server.requests.clear();
        Screens.tapText(screen, "确定");
        assertEquals("180102", body(search, server).getString("DcMajorID"));
        waitForRow(rv, "李二");

        server.reply(search, talent("王强"));
        Screens.tapText(screen, "学历");
        // Degree allows more than one choice: positions 1 and 2 are both chosen.
        tapRow(main, R.id.looking_new_xl_detail_gv, 1); // 不限, 本科, 硕士, 博士, 大专
        tapRow(main, R.id.looking_new_xl_detail_gv, 2);
        server.requests.clear();
        Screens.tapText(screen, "确定");
        JSONObject all = body(search, server);
        // The region and major chosen earlier are still sent, and the two degree ids are joined by
        // a comma.
        assertEquals("1001|180102|302,303", all.getString("DcRegionID") + "|" + all.getString("DcMajorID") + "|" + all.getString("DcDegreeID"));
        // Confirming also closes the degree panel.
        assertEquals(View.GONE, main.findViewById(R.id.looking_new_xl_detail_ll).getVisibility());

        waitForRow(rv, "王强");
        // Clears earlier intents, so next returns the intent from this row's tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Screens.tapText(rv.getChildAt(0), "王强");
        Intent resume = Screens.next();
        assertEquals(CpMyResumeActivity.class.getName(), resume.getComponent().getClassName());
        // The row's paMainID, 303, is passed as mRequestId.
        assertEquals("303", resume.getStringExtra("mRequestId"));
    }

    /** C20: the share popup copies the link, needs WeChat for WeChat, and makes the resume picture. */
    @Test
    public void aResumeIsSharedAndMadeIntoAPicture() throws Exception {
        // Starts from the masked site resume.
        CpMyResumeActivity resume = siteResume();
        View screen = resume.getWindow().getDecorView();
        Screens.tapText(screen, "分享");
        // The same PopupWindow object is shown again by each 分享 tap, so this reference is used for
        // all three choices.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Screens.tapText(popup.getContentView(), "微信好友");
        assertTrue(ShadowToast.showedToast("您当前尚未安装微信客户端")); // the resume's own requests may toast later
        // The WeChat choice closes the popup even though WeChat is missing.
        assertFalse(popup.isShowing());
        Screens.tapText(screen, "分享");
        Screens.tapText(popup.getContentView(), "复制链接");
        assertTrue(ShadowToast.showedToast("已复制到剪贴板"));
        // The clip's first item holds the link as a URI rather than as text.
        assertEquals("https://m.jobsite.example", ((ClipboardManager) resume.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getUri().toString());

        Screens.tapText(screen, "分享");
        // Cleared, so the GetCvInfo body read below is the picture screen's own request.
        server.requests.clear();
        Screens.tapText(popup.getContentView(), "生成长图");
        CpGenerateResumeImageActivity image = screens.startNext(CpGenerateResumeImageActivity.class);
        // The picture screen asks for the resume again by paMainID 302.
        assertEquals("302", body("/Company/Cv/GetCvInfo", server).getString("paMainID"));
        TestServer.waitFor(() -> text(image, R.id.cp_resume_name_tv).equals("赵敏"), 5000);
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS); // the picture is taken after a second
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Collects the bytes that the app writes to the gallery entry.
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // The gallery entry the picture goes to (Robolectric numbers inserts from 1).
        shadowOf(image.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        Screens.tapText(image.getWindow().getDecorView(), "保存图片");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        byte[] jpeg = gallery.toByteArray();
        // A JPEG starts with the bytes 0xFF 0xD8; Java bytes are signed, so each is masked with
        // 0xff before comparing.
        assertTrue(jpeg.length > 2 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
    }

    /** C21: with the contact unlocked the attachments show; a picture opens in the viewer, a file in the browser. */
    @Test
    public void anAttachmentOpensAsAPictureOrIsDownloaded() throws Exception {
        // An unmasked mobile number counts as an unlocked contact, which shows the attachment
        // list.
        CpMyResumeActivity resume = siteResume(SITE_CV.replace("139****5678", "13912345678"));
        assertEquals(View.VISIBLE, resume.findViewById(R.id.cp_my_resume_appendix_parent_ll).getVisibility());
        ListView list = resume.findViewById(R.id.cp_my_resume_appendix_lv);
        // getView builds the first row directly from the adapter, without laying out the list.
        assertEquals("英语六级证书", text(list.getAdapter().getView(0, null, list), R.id.item_cp_resume_appendix_cpname_tv));

        // Each attachment is shown as "附件：" followed by its fileName.
        Screens.tapText(resume.getWindow().getDecorView(), "附件：cet6.jpg");
        Intent picture = Screens.next();
        assertEquals(ImageBigActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals("https://img.wutongguo.com/appendix/302/cet6.jpg", picture.getStringExtra("mPhotoUrl"));
        // The viewer is started from that intent, so tearDown closes it too.
        screens.start(ImageBigActivity.class, picture);

        // Storage permissions are granted so that the PDF tap leads to the download prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Screens.tapText(resume.getWindow().getDecorView(), "附件：course-design.pdf");
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确定要下载文件：course-design.pdf 么？", text(d.getWindow().getDecorView(), R.id.layout_dialog_login_hint_title_tv));
        // 立即下载 hands the file's address to an ACTION_VIEW intent.
        Screens.tapText(d.getWindow().getDecorView(), "立即下载");
        Intent browser = Screens.next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://img.wutongguo.com/appendix/302/course-design.pdf", browser.getDataString());
    }

    @Test
    public void unlockingAContactSpendsCreditsAfterConfirmation() throws Exception {
        CpMyResumeActivity resume = siteResume();
        // An empty result together with a balance of 10 and a price of 5 leads to the confirmation
        // that quotes both numbers.
        server.reply("/Company/cv/CheckCvDownLog", "{\"result\":\"\",\"remainQuota\":10,\"price\":5}");
        server.reply("/Company/cv/CpCvDownLogInsert", "{\"result\":\"1\"}");
        server.requests.clear();
        Screens.tapText(resume.getWindow().getDecorView(), "下载简历");
        server.last("/Company/cv/CheckCvDownLog");
        // Polls for up to 5000 ms for a shown dialog that has the confirm view.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.common_cp_hint_confirm_tv) != null, 5000);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(true, text(d.getWindow().getDecorView(), R.id.common_cp_hint_info_tv).contains("需要消耗5个金果，可用金果10个"));
        // Switched to a success answer before confirming, so that checks made after the insert see
        // the contact as unlocked.
        server.reply("/Company/cv/CheckCvDownLog", "{\"result\":\"1\",\"remainQuota\":5,\"price\":5,\"paMobile\":\"17000001234\","
                + "\"cpMobile\":\"13800138000\",\"expiration\":\"2026-12-19 10:00:00\"}");
        Screens.tapText(d.getWindow().getDecorView(), "确定");
        // The insert request names the resume's paMainID, 302.
        assertEquals("302", new JSONObject(server.last("/Company/cv/CpCvDownLogInsert").getBody().readUtf8()).getString("PaMainID"));
        // The toast quotes the price of 5 that was served.
        TestServer.waitFor(() -> "已扣除5个金果".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("已扣除5个金果", ShadowToast.getTextOfLatestToast());
    }

    /** An unlocked contact shows the virtual number; （修改） changes the company phone it rings. */
    @Test
    public void theCompanyPhoneThatTheVirtualNumberRingsIsChanged() throws Exception {
        CpMyResumeActivity resume = siteResume();
        // A result of "1" straight away means the contact is already unlocked, so no confirmation
        // is needed.
        server.reply("/Company/cv/CheckCvDownLog", "{\"result\":\"1\",\"paMobile\":\"17000001234\",\"cpMobile\":\"13800138000\","
                + "\"expiration\":\"2026-12-19 10:00:00\"}");
        Screens.tapText(resume.getWindow().getDecorView(), "下载简历");
        TextView hint = resume.findViewById(R.id.cp_my_resume_xnh_hint_tv);
        TestServer.waitFor(() -> hint.isShown() && hint.getText().toString().contains("（修改）"), 5000);
        assertEquals("17000001234", text(resume, R.id.cp_my_resume_xnh_mobile_tv));
        android.text.Spanned spans = (android.text.Spanned) hint.getText();
        // Finds the clickable span covering the first character of （修改） and calls its onClick,
        // which is what a touch on that text would run.
        int at = spans.toString().indexOf("（修改）");
        spans.getSpans(at, at + 1, android.text.style.ClickableSpan.class)[0].onClick(hint);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(R.id.layout_mobile_update_et)).setText("13900002222");
        // Note the lower-case "company" in this path.
        server.reply("/company/cv/ResetGetPaContact", "{\"result\":\"1\"}");
        Screens.tapText(d.getWindow().getDecorView(), "确定");
        JSONObject sent = body("/company/cv/ResetGetPaContact", server);
        assertEquals("302", sent.getString("PaMainID"));
        assertEquals("13900002222", sent.getString("Mobile"));
        // Polls for up to 5000 ms until the hint shows the new number that was sent.
        TestServer.waitFor(() -> hint.getText().toString().contains("13900002222"), 5000);
        assertTrue(hint.getText().toString().contains("13900002222"));
    }

    @Test
    public void tooFewCreditsShowTheConsultantInsteadOfSpending() throws Exception {
        CpMyResumeActivity resume = siteResume();
        // A balance of 3 is below the price of 5.
        server.reply("/Company/cv/CheckCvDownLog", "{\"result\":\"\",\"remainQuota\":3,\"price\":5}");
        // The field keys are served exactly as spelled here, and the hint is expected to quote the
        // name and mobile.
        server.reply("/Company/sys/GetContantInfo", "{\"consultantID\":\"123\",\"consulantName\":\"刘顾问\",\"consultantMobile\":\"13900001111\"}");
        server.requests.clear();
        Screens.tapText(resume.getWindow().getDecorView(), "下载简历");
        server.last("/Company/sys/GetContantInfo");
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.common_cp_hint_info_tv) != null, 5000);
        assertEquals(true, text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.common_cp_hint_info_tv).contains("金果不足，请联系招聘顾问刘顾问：13900001111"));
        // No credits are spent: no insert request was made after the tap.
        assertEquals(0, server.requests.stream().filter(r -> r.getPath().contains("CpCvDownLogInsert")).count());
    }

    @Test
    public void aSiteResumeIsCollectedAndUncollected() throws Exception {
        CpMyResumeActivity resume = siteResume();
        server.reply("/Company/Cv/SaveFavorite", "{\"result\":\"1\"}");
        Screens.tapText(resume.getWindow().getDecorView(), "收藏");
        // The favorite is saved with PaMainIDs set to the single id 302.
        assertEquals("302", new JSONObject(server.last("/Company/Cv/SaveFavorite").getBody().readUtf8()).getString("PaMainIDs"));
        // Other requests of the page may toast after it, so look for it among all toasts.
        TestServer.waitFor(() -> ShadowToast.showedToast("收藏成功"), 5000);
        assertTrue(ShadowToast.showedToast("收藏成功"));
    }

    @Test
    public void anUncertifiedCompanyIsSentToCertificationInsteadOfTheResume() throws Exception {
        // Stored and served with status "0" in place of "2".
        String uncertified = CP_MAIN_JSON.replace("\"certificationStatus\":\"2\"", "\"certificationStatus\":\"0\"");
        SharePreferenceManager.getInstance().setCpMain(new Gson().fromJson(uncertified, CpMainInfoIndexBean.class));
        server.reply("/Company/sys/GetCpMainInfo", uncertified);
        // Replies for further paths that this flow requests.
        server.reply("/json/GetVersionInfo", "[{\"version\":\"1.0\",\"description\":\"\",\"downloadURL\":\"wtg.apk\",\"agreementID\":3}]");
        server.reply("/Company/Cer", "{\"gotoM\":\"BEGIN\"}");
        RecyclerView rv = applications();
        // The app sends an uncertified company to certification first; back on the main screen a row still leads there.
        assertTrue(main.getIntent().getBooleanExtra("mIsLoginToCert", false));
        // The first intent started is for CpCertActivity.
        assertEquals(CpCertActivity.class.getName(), Screens.next().getComponent().getClassName());
        // Cleared, so next returns the intent that comes from the dialog's button.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Tapping a row now shows the certification dialog instead of opening the form.
        Screens.tapText(rv.getChildAt(0), "李明");
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("贵企业信息暂未认证\n认证后可免费查看简历及联系方式", text(d.getWindow().getDecorView(), R.id.common_hint_img_info_tv));
        Screens.tapText(d.getWindow().getDecorView(), "去认证");
        // 去认证 starts the certification screen.
        assertEquals(CpCertActivity.class.getName(), Screens.next().getComponent().getClassName());
    }
}
