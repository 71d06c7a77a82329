/*
 * Drives the older followed-lists screen and the nearby talks and fairs screen under Robolectric
 * for a logged-in job seeker. Each test first sets the test server's replies for a SOAP method,
 * then starts the activity with an intent and waits for its list to fill. It then checks the row
 * texts, the request bodies sent and the intent that a row tap starts. The helper followed opens
 * the followed screen on one page and checks that the page asked for its own attention type, and
 * open taps a row and checks the screen it starts. Replies set after a screen has loaded serve
 * only the reloads triggered later, such as a tab switch away and back.
 */
package com.zendaza.wutongguo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zendaza.wutongguo.activity.CompanyActivity;
import com.zendaza.wutongguo.activity.JobMainActivity;
import com.zendaza.wutongguo.activity.MyAttationActivity;
import com.zendaza.wutongguo.activity.RmMainActivity;
import com.zendaza.wutongguo.activity.SchoolMainActivity;
import com.zendaza.wutongguo.activity.SurroundActivity;
import com.zendaza.wutongguo.ui.MyAttationCpLayout;
import com.zendaza.wutongguo.ui.MyAttationJobLayout;
import com.zendaza.wutongguo.ui.MyAttationSchoolLayout;
import com.zendaza.wutongguo.ui.PreachRmAttentionLayout;
import com.zendaza.wutongguo.ui.PreachRmSurroundLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The older followed lists (MyAttationActivity: companies, jobs, schools, preach talks, job fairs),
 * started by an intent on their page, and the talks and fairs around (SurroundActivity), for a
 * logged-in job seeker, against the SOAP stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PaOldAttentionTest extends OldScreens {
    /**
     * Runs before each test, so every screen in this class starts for a logged-in user.
     */
    @Before
    public void logIn() {
        loggedIn();
    }

    /**
     * The list of the followed page shown first (SelectItem), once it holds that many rows; the page
     * asks for its own kind of follows (attentionType 1 companies, 2 jobs, 3 schools, 4 talks, 5 fairs).
     */
    private ListView followed(int selectItem, Class<?> pageClass, int rows) {
        // The page index goes in as SelectItem, from 0 to 4, and the request's attentionType is
        // that index plus one; for example, SelectItem 1 (jobs) must send attentionType 2.
        MyAttationActivity a = screens.start(MyAttationActivity.class, intent(MyAttationActivity.class).putExtra("SelectItem", selectItem));
        ListView list = list(page(a.getWindow().getDecorView(), pageClass));
        // Waits up to 10 seconds for an adapter that holds at least rows entries; with rows 0 the
        // wait ends as soon as any adapter is set, which is how the empty-list tests get through.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows, 10000);
        // The check runs after the wait, so the page's first request has been recorded by then.
        assertTrue(sent("GetPaAttentionByAppPaMainID").contains("<attentionType>" + (selectItem + 1) + "</attentionType>"));
        return list;
    }

    /**
     * Talk and fair rows take the tap on their inner rl_items_preachlist_preach view, while other
     * rows take it on the row itself, so the ternary clicks whichever exists.
     */
    private static void open(ListView list, int n, Class<?> screen, String extra, String value) {
        View row = listRow(list, n);
        (row.findViewById(R.id.rl_items_preachlist_preach) != null ? row.findViewById(R.id.rl_items_preachlist_preach) : row).performClick();
        Intent next = Screens.next();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Only one extra is compared per call; to check two extras of one row, the test calls open
        // twice, as followedFairsOpenTheFair does.
        assertEquals(value, next.getStringExtra(extra));
    }

    @Test
    public void followedCompaniesShowTheirBrochuresAndTalks() {
        // Table holds the followed companies, Table1 their industries keyed by CpMainiD, Table2
        // brochures and Table3 talks keyed by CpMainID, and tabInfo's Column1 the total; only
        // company 301 gets rows in the other tables.
        replyRows("GetPaAttentionByAppPaMainID",
                row("Table", "ID", "a1", "Name", "青松科技", "CpMainID", "301", "CpSecondID", "s301", "DcCompanyKindName", "民营企业", "AddDate", "2024-06-01T10:00:00"),
                row("Table", "ID", "a2", "Name", "远山银行", "CpMainID", "302", "CpSecondID", "s302", "DcCompanyKindName", "国有企业", "AddDate", "2024-06-02T10:00:00"),
                row("Table1", "CpMainiD", "301", "Name", "互联网"),
                row("Table2", "CpMainID", "301", "CpBrochureID", "51", "SecondID", "s51", "Title", "2025校园招聘", "IssueDate", "2024-09-01T00:00:00"),
                row("Table3", "CpMainID", "301", "FullName", "北京", "SchoolName", "北方大学", "Address", "第一教学楼101",
                        "BeginDate", "2035-05-06T14:00:00", "EndDate", "2035-05-06T16:00:00"),
                row("tabInfo", "Column1", "2"));
        ListView list = followed(0, MyAttationCpLayout.class, 2);
        View first = listRow(list, 0);
        // The first row joins all four tables: the kind and industry on one line, the date part of
        // AddDate with 关注, the brochure with IssueDate's date and 发布, then the talk as MM-dd,
        // weekday and hours; 2035-05-06 is a Sunday, hence 周日.
        assertEquals("青松科技\n民营企业 | 互联网\n2024-06-01关注\n招聘简章\n2025校园招聘\n2024-09-01发布\n宣讲会\n05-06\n（周日）14:00-16:00\n[北京]北方大学\n第一教学楼101\n", texts(first));
        // Company 302 has no industry, brochure or talk rows, so only its name, its kind without a
        // separator, and its follow date show.
        assertEquals("远山银行\n国有企业\n2024-06-02关注\n", texts(listRow(list, 1)));
    }

    @Test
    public void followedJobsOpenTheJob() {
        // The two tableRegion rows for job 7001 are joined as 北京 上海 on its row; job 7002 has no
        // region rows.
        replyRows("GetPaAttentionByAppPaMainID",
                row("Table", "ID", "a7", "JobID", "7001", "JobSecondID", "j7001", "JobName", "软件工程师", "SecondID", "s51", "Title", "2025校园招聘",
                        "JobStatus", "0", "BeginDate", "2024-09-01T00:00:00", "EndDate", "2035-10-31T00:00:00", "AddDate", "2024-06-01T10:00:00"),
                row("Table", "ID", "a8", "JobID", "7002", "JobSecondID", "j7002", "JobName", "柜员", "SecondID", "s52", "Title", "暑期实习生",
                        "JobStatus", "0", "BeginDate", "2024-09-01T00:00:00", "EndDate", "2024-10-31T00:00:00", "AddDate", "2024-06-02T10:00:00"),
                row("tableRegion", "JobID", "7001", "FullName", "北京"),
                row("tableRegion", "JobID", "7001", "FullName", "上海"),
                row("tabInfo", "Column1", "2"));
        ListView list = followed(1, MyAttationJobLayout.class, 2);
        // the job's name with its state's badge (open, closed)
        assertEquals("软件工程师\uFFFC\n2025校园招聘\n工作地点： 北京 上海\n网申时间：09月01日-10月31日\n2024-06-01关注\n", texts(listRow(list, 0)));
        assertTrue(texts(listRow(list, 1)).startsWith("柜员\uFFFC\n暑期实习生\n"));
        // The tap must pass the row's JobID 7002 as JobId, not its JobSecondID.
        open(list, 1, JobMainActivity.class, "JobId", "7002");
    }

    @Test
    public void noFollowedJobsSaySo() {
        // A total of 0 with no Table rows leaves the page with an empty notice instead of rows.
        replyRows("GetPaAttentionByAppPaMainID", row("tabInfo", "Column1", "0"));
        ListView list = followed(1, MyAttationJobLayout.class, 0);
        // The notice is added as a header view, so the test waits for the header rather than for
        // rows.
        TestServer.waitFor(() -> list.getHeaderViewsCount() > 0, 10000);
        // With the header in place, adapter position 0 is the notice itself.
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("同学，您尚未关注过任何职位"));
    }

    /** No followed job at first; once a switch away and back has loaded 1 of 25, a drag at the list's end asks for page 2. */
    @Test
    public void followedJobsLoadedAfterNoneLoadTheirNextPage() {
        replyRows("GetPaAttentionByAppPaMainID", row("tabInfo", "Column1", "0"));
        ListView list = followed(1, MyAttationJobLayout.class, 0);
        TestServer.waitFor(() -> list.getHeaderViewsCount() > 0, 10000);
        // The reply is replaced before the switch, so the reload caused by leaving the jobs page
        // and coming back returns one job out of a total of 25.
        replyRows("GetPaAttentionByAppPaMainID",
                row("Table", "ID", "a7", "JobID", "7001", "JobSecondID", "j7001", "JobName", "软件工程师", "SecondID", "s51", "Title", "2025校园招聘",
                        "JobStatus", "0", "BeginDate", "2024-09-01T00:00:00", "EndDate", "2035-10-31T00:00:00", "AddDate", "2024-06-01T10:00:00"),
                row("tabInfo", "Column1", "25"));
        Activity a = (Activity) list.getContext();
        // Going to the schools tab and back to the jobs tab makes the jobs page load again.
        tap(a, R.id.tv_myattation_school);
        tap(a, R.id.tv_myattation_job);
        // The header leaving shows that the reload replaced the empty state.
        TestServer.waitFor(() -> list.getHeaderViewsCount() == 0 && list.getAdapter().getCount() > 1, 10000);
        // Waiting for the tasks and clearing the recorded requests means the later sent() check
        // sees only what the drag caused.
        tasksEnded();
        server.requests.clear();
        drag(list);
        // String.valueOf turns a null result, meaning no request at all, into the text "null", so
        // that case fails the assertion instead of throwing.
        assertTrue(String.valueOf(sent("GetPaAttentionByAppPaMainID")).contains("<pageNo>2</pageNo>"));
    }

    @Test
    public void aFollowedJobsPageThatFailedIsAskedForAgainOnTheNextScroll() {
        replyRows("GetPaAttentionByAppPaMainID",
                row("Table", "ID", "a7", "JobID", "7001", "JobSecondID", "j7001", "JobName", "软件工程师", "SecondID", "s51", "Title", "2025校园招聘",
                        "JobStatus", "0", "BeginDate", "2024-09-01T00:00:00", "EndDate", "2035-10-31T00:00:00", "AddDate", "2024-06-01T10:00:00"),
                row("tabInfo", "Column1", "25"));
        // One row out of 25 means further pages exist; the helper gets the list, the method, the
        // paging field and the toast expected when the load fails.
        aFailedPageIsAskedForAgain(followed(1, MyAttationJobLayout.class, 1), "GetPaAttentionByAppPaMainID", "pageNo", "网络连接失败，请稍后重试！");
    }

    /** The first page fails as the page opens; a drag at the list's end then asks for no page 2. */
    @Test
    public void aFirstFollowedJobsPageThatFailedIsNotSkippedByADrag() {
        // The reply is an error text rather than rows, so the very first load fails.
        replyWith("GetPaAttentionByAppPaMainID", "Service Unavailable");
        MyAttationActivity a = screens.start(MyAttationActivity.class, intent(MyAttationActivity.class).putExtra("SelectItem", 1));
        ListView list = list(page(a.getWindow().getDecorView(), MyAttationJobLayout.class));
        // Waiting for the toast makes sure the failed load has finished before the requests are
        // cleared.
        waitForToast("网络连接失败，请稍后重试！");
        tasksEnded();
        server.requests.clear();
        drag(list);
        tasksEnded();
        RecordedRequest asked = request("GetPaAttentionByAppPaMainID");
        // Passes whether the drag sent no request or one for a page other than 2; the body is
        // cloned so that reading it leaves the recorded buffer unread.
        assertFalse(asked != null && asked.getBody().clone().readUtf8().contains("<pageNo>2</pageNo>"));
    }

    @Test
    public void aFollowedSchoolsPageThatFailedIsAskedForAgainOnTheNextScroll() {
        replyRows("GetPaAttentionByAppPaMainID",
                row("Table", "ID", "a21", "SchoolID", "2001", "Name", "北方大学", "AddDate", "2024-06-03T10:00:00"),
                row("tabInfo", "Column1", "12"));
        // One school out of a total of 12 leaves more pages to load, with SelectItem 2 and so
        // attentionType 3.
        aFailedPageIsAskedForAgain(followed(2, MyAttationSchoolLayout.class, 1), "GetPaAttentionByAppPaMainID", "pageNo", "网络连接失败，请稍后重试！");
    }

    @Test
    public void followedSchoolsOpenTheSchool() {
        replyRows("GetPaAttentionByAppPaMainID",
                row("Table", "ID", "a21", "SchoolID", "2001", "Name", "北方大学", "AddDate", "2024-06-03T10:00:00"),
                row("Table", "ID", "a22", "SchoolID", "2002", "Name", "东方大学", "AddDate", "2024-06-04T10:00:00"),
                row("tabInfo", "Column1", "2"));
        ListView list = followed(2, MyAttationSchoolLayout.class, 2);
        assertEquals("北方大学\n2024-06-03关注\n", texts(listRow(list, 0)));
        View second = listRow(list, 1);
        assertEquals("东方大学\n2024-06-04关注\n", texts(second));
        // School rows take the click on rl_items_attationschoollist_school, which open does not
        // look for, so the tap is done by hand here.
        second.findViewById(R.id.rl_items_attationschoollist_school).performClick();
        Intent school = Screens.next();
        assertEquals(SchoolMainActivity.class.getName(), school.getComponent().getClassName());
        // The row's SchoolID 2002 is passed as DcSchoolID.
        assertEquals("2002", school.getStringExtra("DcSchoolID"));
    }

    @Test
    public void followedTalksOpenTheCompanysTalks() {
        replyRows("GetPaAttentionByAppPaMainID",
                row("Table", "ID", "a31", "CpBrandName", "青松科技", "CpSecondID", "s301", "Abbr", "北京", "SchoolName", "北方大学", "Address", "第一教学楼101",
                        "BeginDate", "2035-05-06T14:00:00", "EndDate", "2035-05-06T16:00:00", "AddDate", "2024-06-05T10:00:00"),
                row("Table", "ID", "a32", "CpBrandName", "远山银行", "CpSecondID", "s302", "Abbr", "上海", "SchoolName", "东方大学", "Address", "图书馆",
                        "BeginDate", "2035-05-08T19:00:00", "EndDate", "2035-05-08T21:00:00", "AddDate", "2024-06-06T10:00:00"),
                row("tabInfo", "Column1", "2"));
        ListView list = followed(3, PreachRmAttentionLayout.class, 2);
        String first = texts(listRow(list, 0));
        // Followed talk rows are checked only in parts; the message argument prints the whole text
        // when the check fails.
        assertTrue(first, first.contains("青松科技") && first.contains("北方大学") && first.contains("2024-06-05关注"));
        // The talk opens its company with CpSecondID s302 as the CpMainID extra.
        open(list, 1, CompanyActivity.class, "CpMainID", "s302");
    }

    @Test
    public void followedFairsOpenTheFair() {
        // a school fair is listed under a negative ID
        replyRows("GetPaAttentionByAppPaMainID",
                row("Table", "ID", "-41", "RecruitmentID", "5001", "RecruitmentName", "春季双选会", "PlaceName", "体育馆", "abbr", "北京", "Address", "北方大学体育馆",
                        "BeginDate", "2035-03-20T09:00:00", "EndDate", "2035-03-20T16:00:00", "AddDate", "2024-06-07T10:00:00"),
                row("Table", "ID", "42", "RecruitmentID", "5002", "RecruitmentName", "金融专场", "PlaceName", "会展中心", "abbr", "上海", "Address", "会展中心一楼",
                        "BeginDate", "2035-04-10T09:00:00", "EndDate", "2035-04-10T16:00:00", "AddDate", "2024-06-08T10:00:00"),
                row("tabInfo", "Column1", "2"));
        // Fairs use the same layout class as talks; SelectItem 4 gives attentionType 5.
        ListView list = followed(4, PreachRmAttentionLayout.class, 2);
        assertTrue(texts(listRow(list, 0)).contains("春季双选会"));
        // Row 0's negative ID marks a school fair, so IsSchool is 1; row 1's positive ID gives
        // IsSchool 0 and RmID from RecruitmentID 5002.
        open(list, 0, RmMainActivity.class, "IsSchool", "1");
        open(list, 1, RmMainActivity.class, "RmID", "5002");
        open(list, 1, RmMainActivity.class, "IsSchool", "0");
    }

    @Test
    public void talksAndFairsAroundTheUsersRegionFollowATalkAndOpenAFair() {
        // The RegionID kept in settings is what both nearby requests send as locationRegionID.
        settings().edit().putString("RegionID", "3202").commit();
        // Talk 801 is upcoming and not followed, 802 is followed, and 803 runs from 2020 to 2099,
        // so it is in progress.
        replyRows("GetCpPreachByLocationRegionID",
                row("Table", "ID", "801", "CpMainName", "青松科技", "CpSecondID", "s301", "RegionName", "北京", "SchoolName", "北方大学", "AddRess", "第一教学楼101",
                        "BeginDate", "2035-05-06T14:00:00", "EndDate", "2035-05-06T16:00:00", "IsAttention", "0"),
                row("Table", "ID", "802", "CpMainName", "远山银行", "CpSecondID", "s302", "RegionName", "北京", "SchoolName", "东方大学", "AddRess", "图书馆",
                        "BeginDate", "2035-05-08T19:00:00", "EndDate", "2035-05-08T21:00:00", "IsAttention", "1"),
                row("Table", "ID", "803", "CpMainName", "长河电力", "CpSecondID", "s303", "RegionName", "北京", "SchoolName", "北方大学", "AddRess", "体育馆",
                        "BeginDate", "2020-05-06T09:00:00", "EndDate", "2099-05-06T21:00:00", "IsAttention", "0"));
        // Fair 5003 ended in 2024 with IsAttention 2, and is the third row checked for 已举办.
        replyRows("GetRecruitmentByLocationRegionID",
                row("Table", "id", "5001", "RecruitmentName", "春季双选会", "PlaceName", "北方大学体育馆", "BeginDate", "2035-03-20T09:00:00", "EndDate", "2035-03-20T16:00:00", "IsAttention", "0"),
                row("Table", "id", "5002", "RecruitmentName", "金融专场", "PlaceName", "会展中心", "BeginDate", "2035-04-10T09:00:00", "EndDate", "2035-04-10T16:00:00", "IsAttention", "0"),
                row("Table", "id", "5003", "RecruitmentName", "秋季双选会", "PlaceName", "会展中心", "BeginDate", "2024-10-10T09:00:00", "EndDate", "2024-10-10T16:00:00", "IsAttention", "2"));
        // A reply of 1 lets the follow tap succeed.
        reply("InsertPaAttention", "1");
        SurroundActivity a = screens.start(SurroundActivity.class, intent(SurroundActivity.class));
        ListView talks = list(page(a.getWindow().getDecorView(), PreachRmSurroundLayout.class));
        TestServer.waitFor(() -> talks.getAdapter().getCount() >= 2, 10000);
        assertTrue(sent("GetCpPreachByLocationRegionID").contains("<locationRegionID>3202</locationRegionID>"));
        assertTrue(texts(listRow(talks, 0)).contains("青松科技") && texts(listRow(talks, 1)).contains("远山银行"));

        // Tapping the status area of talk 801 sends a follow with attentionType 4 and the row's
        // ID.
        listRow(talks, 0).findViewById(R.id.ll_items_preachlist_status).performClick();
        String sent = sent("InsertPaAttention");
        assertTrue(sent, sent.contains("<attentionType>4</attentionType>") && sent.contains("<attentionID>801</attentionID>"));
        open(talks, 1, CompanyActivity.class, "CpMainID", "s302");
        // The row of a talk to follow, shown again for a talk going on now, follows nothing.
        View reused = talks.getAdapter().getView(2, listRow(talks, 0), talks);
        // Passing row 0's view as convertView makes the adapter rebind it for talk 803, so its
        // status must now read 进行中.
        assertEquals("进行中", text(reused, R.id.tv_items_preachlist_status));
        // View.performClick returns false when no click listener is set, so the rebinding must
        // have removed the follow listener.
        assertFalse(reused.findViewById(R.id.ll_items_preachlist_status).performClick());

        // Switching to the fairs tab starts their load with the same region.
        tap(a, R.id.tv_surround_rm);
        assertTrue(sent("GetRecruitmentByLocationRegionID").contains("<locationRegionID>3202</locationRegionID>"));
        // The fairs list is looked up inside child 1 of the view pager by its list id.
        ListView fairs = (ListView) ((android.view.ViewGroup) a.findViewById(R.id.vp_surround_main)).getChildAt(1).findViewById(R.id.lv_listview_main);
        TestServer.waitFor(() -> fairs.getAdapter().getCount() >= 2, 10000);
        assertTrue(texts(listRow(fairs, 1)).contains("金融专场"));
        // A held fair (these lists carry no video) shows 已举办.
        assertTrue(texts(listRow(fairs, 2)).contains("已举办"));
        // The fair opens with its lower-case id field as RmID.
        open(fairs, 1, RmMainActivity.class, "RmID", "5002");
    }

    @Test
    public void talksAroundThatAreGoneOnAReloadLeaveOnlyTheNoDataNotice() {
        // The same region is set, and talk 801 is the only row of the first load.
        settings().edit().putString("RegionID", "3202").commit();
        replyRows("GetCpPreachByLocationRegionID",
                row("Table", "ID", "801", "CpMainName", "青松科技", "CpSecondID", "s301", "RegionName", "北京", "SchoolName", "北方大学", "AddRess", "第一教学楼101",
                        "BeginDate", "2035-05-06T14:00:00", "EndDate", "2035-05-06T16:00:00", "IsAttention", "0"));
        // replyRows with no rows gives the fairs tab an empty result for the switch below.
        replyRows("GetRecruitmentByLocationRegionID");
        SurroundActivity a = screens.start(SurroundActivity.class, intent(SurroundActivity.class));
        ListView talks = list(page(a.getWindow().getDecorView(), PreachRmSurroundLayout.class));
        TestServer.waitFor(() -> talks.getAdapter().getCount() >= 1, 10000);

        // The talks reply is replaced with no rows before the reload.
        replyRows("GetCpPreachByLocationRegionID");
        // Going to the fairs tab and back to the talks tab reloads the talks.
        tap(a, R.id.tv_surround_rm);
        tap(a, R.id.tv_surround_preach);
        TestServer.waitFor(() -> talks.getHeaderViewsCount() > 0, 10000);
        // Position 0 is the notice header.
        assertTrue(texts(talks.getAdapter().getView(0, null, talks)).startsWith("周边没有举办宣讲会记录\n"));
        // the notice is all the list holds: the talk of the first load is gone
        assertEquals(1, talks.getAdapter().getCount());
    }
}
