/*
 * Drives ApplyLogActivity's three pages (site, e-mail and intelligent applications) and
 * ApplyNoticeActivity under Robolectric. Each test gives the server rows for the web method the
 * screen calls, then checks both the request it sent and the text drawn in the list rows. The
 * applyLog rows feed both the site log and the intelligent log. Two helpers run the same paging
 * scenario against both pages, changing only the method name, the intent's flag and the page
 * class. In the paging tests the order matters: each answer is given before the tap or drag that
 * asks for it, and a pause lets the opening loads finish first.
 */
package com.zendaza.wutongguo;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zendaza.wutongguo.activity.ApplyLogActivity;
import com.zendaza.wutongguo.activity.ApplyNoticeActivity;
import com.zendaza.wutongguo.activity.JobMainActivity;
import com.zendaza.wutongguo.ui.ApplyLogWutonguo;
import com.zendaza.wutongguo.ui.EmailApplyLogLayout;
import com.zendaza.wutongguo.ui.ZhiNengApplicationLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The older application records (ApplyLogActivity: applications through the site, by e-mail and
 * the intelligent application's) with their process steps, and the companies' application notices
 * (ApplyNoticeActivity), started by an intent for a logged-in job seeker.
 */
@RunWith(RobolectricTestRunner.class)
public class PaOldApplyLogTest extends OldScreens {
    /**
     * Runs before every test, so each screen opens for a logged-in job seeker.
     */
    @Before
    public void logIn() {
        loggedIn();
    }

    /** Two brochures of two companies, the first with two wishes and a three-step process. */
    private static String[] applyLog() {
        // dtLog rows join their brochure by CpBrochureID. Row 9001 has CpProcessID P2, so it sits
        // at the second of brochure 51's three dtProcess steps, ordered by OrderNo. Row 9003 has
        // Znws 1. The paging helpers overwrite the last element, so Table6 must stay last.
        return new String[]{
                row("dtBrochure", "CpBrochureName", "2025校园招聘", "CpBrochureID", "51", "CompanyID", "301", "CompanyName", "青松科技"),
                row("dtBrochure", "CpBrochureName", "暑期实习生", "CpBrochureID", "52", "CompanyID", "302", "CompanyName", "远山银行"),
                row("dtLog", "CpBrochureID", "51", "ID", "9001", "CpDeptName", "研发中心", "JobName", "软件工程师", "WishNo", "1",
                        "CpProcessID", "P2", "JobID", "7001", "CreateDate", "2024-03-01T10:00:00", "ApplyStatus", "1"),
                row("dtLog", "CpBrochureID", "51", "ID", "9002", "CpDeptName", "测试部", "JobName", "测试工程师", "WishNo", "2",
                        "JobID", "7002", "CreateDate", "2024-03-01T10:05:00", "ApplyStatus", "1"),
                row("dtLog", "CpBrochureID", "52", "ID", "9003", "CpDeptName", "零售部", "JobName", "柜员", "WishNo", "1",
                        "JobID", "7003", "CreateDate", "2024-03-02T09:00:00", "ApplyStatus", "1", "Znws", "1"),
                row("dtProcess", "CpBrochureID", "51", "ID", "P1", "Name", "简历筛选", "OrderNo", "1"),
                row("dtProcess", "CpBrochureID", "51", "ID", "P2", "Name", "笔试", "OrderNo", "2"),
                row("dtProcess", "CpBrochureID", "51", "ID", "P3", "Name", "面试", "OrderNo", "3"),
                row("Table6", "BrochureCnt", "2")};
    }

    /**
     * The adapter can be null until the first answer is handled, so it is checked before getCount.
     * The wait ends once at least the given number of rows is there.
     */
    private ListView pageList(ApplyLogActivity a, Class<?> pageClass, int rows) {
        ListView list = list(page(a.getWindow().getDecorView(), pageClass));
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows, 10000);
        return list;
    }

    @Test
    public void siteApplicationsListEachCompanysWishesAndShowTheProcessOnRequest() {
        replyRows("GetApplyFormLogByPaMainID", applyLog());
        ApplyLogActivity a = screens.start(ApplyLogActivity.class, intent(ApplyLogActivity.class));
        ListView list = pageList(a, ApplyLogWutonguo.class, 2);
        String sent = sent("GetApplyFormLogByPaMainID");
        // Checks that the request carries both the logged-in user's id and the code.
        assertTrue(sent.contains("<paMainID>1001</paMainID>") && sent.contains("<code>" + CODE + "</code>"));

        View first = listRow(list, 0);
        String shown = texts(first);
        // The fixture row gives no work place, yet 全国 is expected after the department.
        assertTrue(shown, shown.contains("青松科技\n2025校园招聘\n第1志愿\n软件工程师\n机构：研发中心\n工作地点：全国"));
        assertTrue(shown, shown.contains("第2志愿\n测试工程师\n机构：测试部"));
        String second = texts(listRow(list, 1));
        // Row 9003's Znws 1 adds 智能网申 between the job and the department.
        assertTrue(second, second.contains("远山银行\n暑期实习生\n第1志愿\n柜员\n智能网申\n机构：零售部"));

        // A first tap on the process button opens the steps panel.
        first.findViewById(R.id.btn_items_applywishes_process).performClick();
        shown = texts(first.findViewById(R.id.ll_applywishes_processinfo));
        // the applied step, the passed screening, the written test the application waits at, the interview to come
        assertEquals("申请成功\n2024-03-01\n简历筛选\n笔试\n待处理\n面试\n", shown);

        // A second tap on the same button closes it, and the panel's main group is emptied down to
        // zero children.
        first.findViewById(R.id.btn_items_applywishes_process).performClick();
        assertEquals(0, ((android.view.ViewGroup) first.findViewById(R.id.ll_applywishes_processmain)).getChildCount());
    }

    @Test
    public void noApplicationsShowTheEmptyNotice() {
        // No rows at all are given, so the page has nothing to list.
        replyRows("GetApplyFormLogByPaMainID");
        ApplyLogActivity a = screens.start(ApplyLogActivity.class, intent(ApplyLogActivity.class));
        ListView list = list(page(a.getWindow().getDecorView(), ApplyLogWutonguo.class));
        // The empty notice is a header view, not an adapter row, so the wait is on the header
        // count. Position 0 is then drawn through the adapter, which includes the header.
        TestServer.waitFor(() -> list.getHeaderViewsCount() > 0, 10000);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("同学，你暂无网申记录。"));
    }

    @Test
    public void emailApplicationsListTheJobsAndOpenOne() {
        // The AddDate values are expected as date plus hours and minutes, e.g. 2024-04-02T09:30:00
        // shows as 2024-04-02 09:30.
        replyRows("PaEmailApplyLogList",
                row("Table", "name", "管培生", "id", "1", "JobID", "8101", "CpName", "晨光食品", "AddDate", "2024-04-02T09:30:00"),
                row("Table", "name", "销售代表", "id", "2", "JobID", "8102", "CpName", "北辰医药", "AddDate", "2024-04-03T14:00:00"));
        ApplyLogActivity a = screens.start(ApplyLogActivity.class, intent(ApplyLogActivity.class));
        // The e-mail page is loaded only after its tab is tapped.
        tap(a, R.id.tv_applylog_emailapply);
        ListView list = pageList(a, EmailApplyLogLayout.class, 2);
        assertEquals("管培生\n2024-04-02 09:30\n晨光食品\n", texts(listRow(list, 0)));
        View second = listRow(list, 1);
        assertEquals("销售代表\n2024-04-03 14:00\n北辰医药\n", texts(second));

        second.findViewById(R.id.rl_itememailapplylog_main).performClick();
        // The click on the row's main area starts JobMainActivity. The row's JobID column arrives
        // as the JobId extra, e.g. 8102 for the second row.
        Intent job = Screens.next();
        assertEquals(JobMainActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("8102", job.getStringExtra("JobId"));
    }

    @Test
    public void intelligentApplicationsComeFromTheirOwnLog() {
        replyRows("GetZhiNengApplyFormLogByPaMainID", applyLog());
        // The flag extra of 1 opens the intelligent page, which asks
        // GetZhiNengApplyFormLogByPaMainID instead of the site method, with the same fixture rows.
        ApplyLogActivity a = screens.start(ApplyLogActivity.class, intent(ApplyLogActivity.class).putExtra("flag", 1));
        ListView list = pageList(a, ZhiNengApplicationLayout.class, 2);
        assertTrue(sent("GetZhiNengApplyFormLogByPaMainID").contains("<pageNo>1</pageNo>"));
        assertTrue(texts(listRow(list, 1)).contains("远山银行\n暑期实习生\n第1志愿\n柜员"));
    }

    /**
     * With 12 brochures in all, page 1 (applyLog's two) shows; a drag at the list's end asks for
     * page 2, whose brochure is added below them.
     */
    private void theNextPageIsAddedBelow(String method, Intent intent, Class<?> pageClass) {
        String[] first = applyLog();
        // A count of 12 against the two brochures on page 1 leaves more to load, so a drag at the
        // end can ask for page 2.
        first[first.length - 1] = row("Table6", "BrochureCnt", "12");
        replyRows(method, first);
        ApplyLogActivity a = screens.start(ApplyLogActivity.class, intent);
        ListView list = pageList(a, pageClass, 2);
        // The screen loads page 1 twice as it opens: both are answered before the list is dragged.
        TestServer.waitFor(() -> false, 1000);
        // The page-2 answer, with one new brochure 53, is given before the drag that asks for it.
        replyRows(method,
                row("dtBrochure", "CpBrochureName", "2025春季招聘", "CpBrochureID", "53", "CompanyID", "303", "CompanyName", "晨光食品"),
                row("dtLog", "CpBrochureID", "53", "ID", "9004", "CpDeptName", "市场部", "JobName", "管培生", "WishNo", "1",
                        "JobID", "7004", "CreateDate", "2024-03-03T09:00:00", "ApplyStatus", "1"),
                row("Table6", "BrochureCnt", "12"));
        drag(list);
        // Waits for both the page-2 request and the adapter to grow past three.
        TestServer.waitFor(() -> sent(method).contains("<pageNo>2</pageNo>") && list.getAdapter().getCount() > 3, 10000);
        assertTrue(sent(method).contains("<pageNo>2</pageNo>"));
        // The old rows keep positions 0 and 1, and the new brochure is added after them.
        assertTrue(texts(listRow(list, 0)).contains("青松科技"));
        assertTrue(texts(listRow(list, 1)).contains("远山银行"));
        assertTrue(texts(listRow(list, 2)).contains("晨光食品\n2025春季招聘\n第1志愿\n管培生"));
    }

    @Test
    public void scrollingToTheEndAddsTheNextPageOfSiteApplications() {
        theNextPageIsAddedBelow("GetApplyFormLogByPaMainID", intent(ApplyLogActivity.class), ApplyLogWutonguo.class);
    }

    @Test
    public void scrollingToTheEndAddsTheNextPageOfIntelligentApplications() {
        theNextPageIsAddedBelow("GetZhiNengApplyFormLogByPaMainID", intent(ApplyLogActivity.class).putExtra("flag", 1), ZhiNengApplicationLayout.class);
    }

    /** A page of ten brochures from this id on, of 25 in all. */
    private static String[] tenBrochures(int first) {
        // Holds ten brochure and log pairs, at 2i and 2i+1, plus Table6 at index 20. For example,
        // first 100 gives ids 100 to 109. A count of 25 at ten per page means a third page exists.
        String[] rows = new String[21];
        for (int i = 0; i < 10; i++) {
            String id = String.valueOf(first + i);
            rows[2 * i] = row("dtBrochure", "CpBrochureName", "招聘" + id, "CpBrochureID", id, "CompanyID", id, "CompanyName", "公司" + id);
            rows[2 * i + 1] = row("dtLog", "CpBrochureID", id, "ID", id, "JobName", "职位" + id, "WishNo", "1", "JobID", id,
                    "CreateDate", "2024-03-01T10:00:00", "ApplyStatus", "1");
        }
        rows[20] = row("Table6", "BrochureCnt", "25");
        return rows;
    }

    @Test
    public void aRefreshThatFailsOverTwoPagesAsksForTheThirdNext() {
        replyRows("GetApplyFormLogByPaMainID", tenBrochures(100));
        ApplyLogActivity a = screens.start(ApplyLogActivity.class, intent(ApplyLogActivity.class));
        // Page 1 holds brochures 100 to 109.
        ListView list = pageList(a, ApplyLogWutonguo.class, 10);
        TestServer.waitFor(() -> false, 1000);
        replyRows("GetApplyFormLogByPaMainID", tenBrochures(200));
        // The drag loads page 2 (200 to 209), bringing the list past 20 rows.
        drag(list);
        TestServer.waitFor(() -> list.getAdapter().getCount() > 20, 10000);
        // From here the method answers with a failure, so the reload that the tab switch back
        // starts fails with the error toast.
        replyWith("GetApplyFormLogByPaMainID", "Service Unavailable");
        tap(a, R.id.tv_applylog_emailapply);
        tap(a, R.id.tv_applylog_wutongguo);
        waitForToast("网络连接错误，请稍后重试！");
        tasksEnded();
        // Clearing the requests means that only what the next drag sends is checked.
        server.requests.clear();
        // Scrolls to the last row and lets the main looper run, so the list is at its end before
        // the drag. The failed reload must not have changed the page count: the drag still asks
        // for page 3.
        list.setSelection(list.getCount() - 1);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        drag(list);
        assertTrue(sent("GetApplyFormLogByPaMainID").contains("<pageNo>3</pageNo>"));
    }

    /**
     * Page 1 fails as the screen opens; once a switch away and back has loaded it, with 12
     * brochures in all, a drag at the list's end asks for page 2.
     */
    private void aFirstPageLoadedAgainAfterAFailureHasItsNextPage(String method, Intent intent, Class<?> pageClass, int otherTab, int ownTab) {
        // The first load fails as the screen opens, which the toast confirms.
        replyWith(method, "Service Unavailable");
        ApplyLogActivity a = screens.start(ApplyLogActivity.class, intent);
        waitForToast("网络连接错误，请稍后重试！");
        tasksEnded();
        String[] first = applyLog();
        first[first.length - 1] = row("Table6", "BrochureCnt", "12");
        // The good answer, with a count of 12, is given before switching away and back, which
        // loads page 1 again.
        replyRows(method, first);
        tap(a, otherTab);
        tap(a, ownTab);
        ListView list = pageList(a, pageClass, 2);
        tasksEnded();
        server.requests.clear();
        drag(list);
        // String.valueOf turns a null result into "null", so the assertion fails rather than
        // throwing.
        assertTrue(String.valueOf(sent(method)).contains("<pageNo>2</pageNo>"));
    }

    @Test
    public void siteApplicationsLoadedAgainAfterAFailureLoadTheirNextPage() {
        aFirstPageLoadedAgainAfterAFailureHasItsNextPage("GetApplyFormLogByPaMainID", intent(ApplyLogActivity.class),
                ApplyLogWutonguo.class, R.id.tv_applylog_emailapply, R.id.tv_applylog_wutongguo);
    }

    @Test
    public void intelligentApplicationsLoadedAgainAfterAFailureLoadTheirNextPage() {
        // For the intelligent page, the "other" tab is the site tab and its own tab is the
        // intelligent one.
        aFirstPageLoadedAgainAfterAFailureHasItsNextPage("GetZhiNengApplyFormLogByPaMainID", intent(ApplyLogActivity.class).putExtra("flag", 1),
                ZhiNengApplicationLayout.class, R.id.tv_applylog_wutongguo, R.id.tv_applylog_zhineng_wangshen);
    }

    @Test
    public void emailApplicationsShowOnceThereAreSomeAfterNone() {
        replyRows("PaEmailApplyLogList");
        ApplyLogActivity a = screens.start(ApplyLogActivity.class, intent(ApplyLogActivity.class));
        tap(a, R.id.tv_applylog_emailapply);
        View page = page(a.getWindow().getDecorView(), EmailApplyLogLayout.class);
        // The first load returns nothing, so the empty notice shows.
        waitForText(page, "同学，您暂无简历转发记录");
        replyRows("PaEmailApplyLogList",
                row("Table", "name", "管培生", "id", "1", "JobID", "8101", "CpName", "晨光食品", "AddDate", "2024-04-02T09:30:00"));
        // Switching away and back reloads the page with the one-row answer. The list must then
        // replace the empty notice.
        tap(a, R.id.tv_applylog_wutongguo);
        tap(a, R.id.tv_applylog_emailapply);
        waitForText(page, "管培生");
        assertFalse(shows(page, "同学，您暂无简历转发记录"));
    }

    @Test
    public void noticesAreGroupedByCompanyWithTheirKindAndWay() {
        // Table1 rows join their company through a CpMainiD column, spelled so, matched to Table's
        // CpMainID. The expected text maps MouldType 1, 2 and 3 to 正式通知, 结果通知 and 其他通知. Notice 602
        // has no Title, and its Body is shown instead. AddDate is shown as month-day hour:minute.
        replyRows("GetCpMsgEmailSendLogByPaMainID",
                row("Table", "CpMainID", "301", "CpSecondID", "s301", "CpName", "青松科技", "SendDate", "2024-05-06T10:00:00"),
                row("Table", "CpMainID", "302", "CpSecondID", "s302", "CpName", "远山银行", "SendDate", "2024-05-07T10:00:00"),
                row("Table1", "CpMainiD", "301", "ID", "601", "Title", "笔试通知", "SendType", "1", "MouldType", "1", "AddDate", "2024-05-06T10:00:00"),
                row("Table1", "CpMainiD", "301", "ID", "602", "Body", "面试结果已出", "SendType", "2", "MouldType", "2", "AddDate", "2024-05-08T16:30:00"),
                row("Table1", "CpMainiD", "302", "ID", "603", "Title", "宣讲会邀请", "SendType", "1", "MouldType", "3", "AddDate", "2024-05-07T09:15:00"),
                row("Table2", "Column1", "2"));
        ApplyNoticeActivity a = screens.start(ApplyNoticeActivity.class, intent(ApplyNoticeActivity.class));
        ListView list = list(a.findViewById(R.id.lv_listview_main));
        TestServer.waitFor(() -> list.getAdapter().getCount() >= 2, 10000);
        View first = listRow(list, 0);
        assertEquals("青松科技\n正式通知\n05-06 10:00\n笔试通知\n结果通知\n05-08 16:30\n面试结果已出\n", texts(first));
        assertEquals("远山银行\n其他通知\n05-07 09:15\n宣讲会邀请\n", texts(listRow(list, 1)));
        // Notice 603 belongs to company 302 and must not show in the first company's group.
        assertFalse(texts(first).contains("宣讲会邀请"));
    }

    @Test
    public void aNoticesPageThatFailedIsAskedForAgainOnTheNextScroll() {
        // A count of 25 with one company shown leaves further pages to ask for.
        replyRows("GetCpMsgEmailSendLogByPaMainID",
                row("Table", "CpMainID", "301", "CpSecondID", "s301", "CpName", "青松科技", "SendDate", "2024-05-06T10:00:00"),
                row("Table2", "Column1", "25"));
        ApplyNoticeActivity a = screens.start(ApplyNoticeActivity.class, intent(ApplyNoticeActivity.class));
        ListView list = list(a.findViewById(R.id.lv_listview_main));
        TestServer.waitFor(() -> list.getAdapter().getCount() >= 1, 10000);
        // The notices request names its page parameter pageNO, and its failure toast differs from
        // the log screens' toast.
        aFailedPageIsAskedForAgain(list, "GetCpMsgEmailSendLogByPaMainID", "pageNO", "网络连接失败，请稍后重试！");
    }
}
