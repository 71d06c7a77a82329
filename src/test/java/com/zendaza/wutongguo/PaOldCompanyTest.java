/*
 * Drives the older company-side screens through Robolectric. Each test queues SOAP replies by
 * method name, starts a screen with the intent extras it reads, waits for the replied rows to
 * show, and checks both the shown text and the request bodies the screen sent. The server's reply
 * table and request log are shared by every step of a test. Later replies take over from earlier
 * ones, and clearing server.requests makes the next sent() see only the requests of the step under
 * test. Waits poll for up to ten seconds because the screens load in the background. The popup and
 * list helpers read the latest popup window and rows the application shows.
 */
package com.zendaza.wutongguo;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendaza.wutongguo.activity.BrandMainActivity;
import com.zendaza.wutongguo.activity.CompanyActivity;
import com.zendaza.wutongguo.activity.FamousListActivity;
import com.zendaza.wutongguo.activity.JobApplyFormActivity;
import com.zendaza.wutongguo.activity.JobListActivity;
import com.zendaza.wutongguo.activity.JobMainActivity;
import com.zendaza.wutongguo.activity.LoginActivity;
import com.zendaza.wutongguo.activity.Top500ListActivity;
import com.zendaza.wutongguo.model.IndustryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older app's company, brand, famous and top-500 list and job screens (activity/), each
 * started by an intent as the older screens start it, against the server stand-in answering the
 * SOAP service.
 */
@RunWith(RobolectricTestRunner.class)
public class PaOldCompanyTest extends OldScreens {
    /**
     * Polls up to ten seconds until a view with this id exists in root and shows exactly this
     * text. The assertion after the wait turns a timeout into a failure that names the text
     * actually shown.
     */
    private static void waitForText(View root, int id, String text) {
        TestServer.waitFor(() -> root.findViewById(id) != null && text.equals(text(root, id)), 10000);
        assertEquals(text, text(root, id));
    }

    /**
     * Takes the most recent popup window the application opened, requires it to be showing, and
     * returns the list of its first selection level. Callers pick an entry by building its row
     * view from the adapter and clicking it.
     */
    private static ListView popupList() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.lv_listselect_first);
    }

    /**
     * Queues the replies for every service the company screen asks for in these tests: its detail,
     * first brochure, brochure list, a brochure's jobs, its talks and its pictures, plus the two
     * picture files. The detail's ID 501 is what following and unfollowing send, while its
     * SecondID a501 is what the intent and the later requests carry.
     */
    private void companyReplies() {
        replyRows("GetCpMainDetailByCpMainID",
                row("Table", "ID", "501", "SecondID", "a501", "Name", "海岸线物流有限公司", "FullName", "青岛", "CompanySizeName", "500-999人",
                        "CompanyKindName", "民营企业", "Lat", "36.07", "Lng", "120.38", "CpBrandName", "海岸线", "CpBrandSecondID", "b11", "StarLevel", "5"),
                row("Table2", "NAME", "物流运输"),
                row("Table3", "IsAttention", "0", "world", "0", "china", "1"),
                row("TableFirstBrochure", "SecondID", "701", "Name", "2026校园招聘"));
        // Detail of brochure 701, the SecondID that TableFirstBrochure names, so the brochure page
        // can open on it without the user choosing.
        replyRows("GetCpBrochureByID",
                row("Table", "ID", "701", "Title", "海岸线物流2026校园招聘简章", "BeginDate", "2026-09-01 00:00:00", "EndDate", "2099-01-31 00:00:00",
                        "BrochureStatus", "1", "Detail", "欢迎应届毕业生", "cpSecondID", "a501"),
                row("Table1", "id", "9001", "Name", "岗位说明.pdf", "FileName", "9001.pdf"));
        // Two brochures: 701 is the one already open, so 702 is the other one the list is expected
        // to show.
        replyRows("GetCpBrochureByCpMainID",
                row("dtBrochure", "ID", "71", "SecondID", "701", "Title", "海岸线物流2026校园招聘简章", "BeginDate", "2026-09-01 00:00:00", "EndDate", "2099-01-31 00:00:00"),
                row("dtBrochure", "ID", "72", "SecondID", "702", "Title", "海岸线物流暑期实习", "BeginDate", "2026-05-01 00:00:00", "EndDate", "2026-07-31 00:00:00"));
        // Each job carries a CpDeptID, and the tblOther rows map 61 and 62 to department names, so
        // jobs can be placed under their departments.
        replyRows("GetJobByCpBrochureIDApp",
                row("tblBrochure", "id", "801", "Name", "物流管培生", "JobRegion", "青岛、济南、烟台", "DegreeName", "本科", "JobMajor", "物流管理",
                        "CpDeptID", "61", "BeginDate", "2026-09-01 00:00:00", "EndDate", "2099-01-31 00:00:00"),
                row("tblBrochure", "id", "802", "Name", "软件工程师", "JobRegion", "青岛", "DegreeName", "硕士", "JobMajor", "计算机",
                        "CpDeptID", "62", "BeginDate", "2026-09-01 00:00:00", "EndDate", "2099-01-31 00:00:00"),
                row("tblOther", "CpDeptID", "61", "CpDeptName", "运营部"),
                row("tblOther", "CpDeptID", "62", "CpDeptName", "技术部"));
        // The first talk is unfollowed (IsAttention 0) and the second followed. The test reads the
        // first talk's school line, which is built as the bracketed FullName followed by
        // SchoolName.
        replyRows("GetCpPreachByCpMainID",
                row("dtPreach", "ID", "301", "AddRess", "学术报告厅", "FullName", "青岛", "SchoolName", "中国海洋大学",
                        "BeginDate", "2026-10-12 14:00:00", "EndDate", "2026-10-12 16:00:00", "IsAttention", "0"),
                row("dtPreach", "ID", "302", "AddRess", "待定", "FullName", "济南", "SchoolName", "山东大学",
                        "BeginDate", "2026-10-20 09:00:00", "EndDate", "2026-10-20 11:00:00", "IsAttention", "1"));
        // Two Table1 rows give two pictures. Their Url file names are served from the image folder
        // just below, so the picture pager can fetch them.
        replyRows("GetCpImageByCpMainID",
                row("Table1", "ID", "41", "ContentText", "办公大厅", "Url", "hall.jpg"),
                row("Table1", "ID", "42", "ContentText", "仓储中心", "Url", "store.jpg"));
        server.reply("/imagefolder/wutongguo/Cp/Visual/L010000/hall.jpg", "picture");
        server.reply("/imagefolder/wutongguo/Cp/Visual/L010000/store.jpg", "picture");
    }

    @Test
    public void companyPageShowsTheCompanyItsBrochureJobsTalksAndPictures() {
        loggedIn();
        companyReplies();
        // The screen is opened by the company's SecondID under the CpMainID extra.
        CompanyActivity page = screens.start(CompanyActivity.class, intent(CompanyActivity.class).putExtra("CpMainID", "a501"));
        View root = page.getWindow().getDecorView();

        waitForText(root, R.id.tv_company_name, "海岸线物流有限公司");
        String asked = sent("GetCpMainDetailByCpMainID");
        // The detail request must carry both the opened company and the account id this test
        // expects after loggedIn(), 1001.
        assertTrue(asked.contains("<cpMainID>a501</cpMainID>") && asked.contains("<paMainID>1001</paMainID>"));
        // The region line ends with FullName, the Table2 NAME, the size and the kind, in that
        // order, joined by a spaced bar. Only the end is compared, so whatever comes before it
        // does not matter.
        assertTrue(text(root, R.id.tv_company_region).endsWith("青岛 | 物流运输 | 500-999人 | 民营企业"));
        // With the Table3 flags world 0 and china 1, the type label is expected to name the
        // national list.
        assertEquals("中国500强", text(root, R.id.tv_company_type));
        assertEquals("海岸线", text(root, R.id.tv_company_brand));
        // The brochure page opens on the company's first brochure and lists its other one.
        waitForText(root, R.id.tv_brochuremaindetail_title, "海岸线物流2026校园招聘简章");
        assertTrue(sent("GetCpBrochureByID").contains("<cpBrochureID>701</cpBrochureID>"));
        waitForText(root, R.id.tv_items_brochurelist_name, "海岸线物流暑期实习");

        // Showing the job list moves the pager to its second page (index 1) and asks for the jobs
        // of the brochure already open, 701.
        page.findViewById(R.id.btn_company_showjoblist).performClick();
        assertEquals(1, ((ViewPager) page.findViewById(R.id.vp_cpmain_main)).getCurrentItem());
        assertTrue(sent("GetJobByCpBrochureIDApp").contains("<cpBrochureID>701</cpBrochureID>"));
        waitForText(root, R.id.tv_items_brochurejoblist_jobname, "物流管培生");

        // The talk tab asks for talks by the company's SecondID, not by its numeric ID.
        page.findViewById(R.id.tv_company_in_preach).performClick();
        assertTrue(sent("GetCpPreachByCpMainID").contains("<cpMainID>a501</cpMainID>"));
        waitForText(root, R.id.tv_items_preachlist_school, "[青岛]中国海洋大学");

        page.findViewById(R.id.tv_company_in_image).performClick();
        assertTrue(sent("GetCpImageByCpMainID").contains("<cpMainID>a501</cpMainID>"));
        server.last("/imagefolder/wutongguo/Cp/Visual/L010000/store.jpg");
        // One page is expected per Table1 picture row, so two. The adapter can still be null right
        // after the tap, hence the wait before counting.
        ViewPager pictures = page.findViewById(R.id.vp_cpmain_envir_picswicher);
        TestServer.waitFor(() -> pictures.getAdapter() != null, 10000);
        assertEquals(2, pictures.getAdapter().getCount());
    }

    @Test
    public void followingACompanyNeedsALoginThenFollowsAndUnfollows() {
        // Starts logged out so that following must go through the login first.
        companyReplies();
        reply("InsertPaAttention", "1");
        reply("DeletePaAttention", "1");
        CompanyActivity page = screens.start(CompanyActivity.class, intent(CompanyActivity.class).putExtra("CpMainID", "a501"));
        View root = page.getWindow().getDecorView();
        waitForText(root, R.id.tv_company_name, "海岸线物流有限公司");

        TextView follow = page.findViewById(R.id.btn_company_attention);
        // Table3's IsAttention 0 shows the not-followed label.
        assertEquals("＋关注", follow.getText().toString());
        // The helper is given 1 and the company's numeric ID 501, not the a501 the screen was
        // opened with.
        followsOnceLoggedIn(follow, 1, "501");
        waitForText(root, R.id.btn_company_attention, "已关注");
        // A second tap, now that the company is followed, unfollows and sends the same numeric ID
        // to DeletePaAttention.
        follow.performClick();
        assertTrue(sent("DeletePaAttention").contains("<attentionID>501</attentionID>"));
        waitForText(root, R.id.btn_company_attention, "＋关注");
    }

    @Test
    public void brandPageListsItsCompaniesOpensOneAndFollowsOne() {
        loggedIn();
        // Table holds the brand, and each Table1 row holds one of its companies with its follow
        // state, counts and one marker flag: IsShen on the first company, IsXuan on the second.
        replyRows("GetCpBrandById",
                row("Table", "ID", "12345", "Name", "海岸线集团", "IndustryName", "物流运输"),
                row("Table1", "CpMainID", "501", "CpSecondID", "a501", "CpName", "海岸线物流", "IsAttention", "1", "CpBrochureCnt", "3", "CpPreachCnt", "2", "IsShen", "1"),
                row("Table1", "CpMainID", "502", "CpSecondID", "a502", "CpName", "海岸线科技", "IsAttention", "0", "CpBrochureCnt", "1", "CpPreachCnt", "0", "IsXuan", "1"));
        // 0 answers the follow as refused and 1 answers the unfollow as done.
        reply("InsertPaAttention", "0");
        reply("DeletePaAttention", "1");
        // ComeFrom 1 sets the title checked below, and BrandID b11 is sent as the id.
        BrandMainActivity brand = screens.start(BrandMainActivity.class,
                intent(BrandMainActivity.class).putExtra("BrandID", "b11").putExtra("ComeFrom", 1));
        View root = brand.getWindow().getDecorView();
        waitForText(root, R.id.tv_brandmain_industry, "物流运输");
        assertTrue(sent("GetCpBrandById").contains("<id>b11</id>"));
        assertEquals("500强", text(root, R.id.tv_titlenormal_title));

        ListView companies = brand.findViewById(R.id.lv_brandmain_cplist);
        // One adapter item per Table1 company.
        assertEquals(2, companies.getAdapter().getCount());
        View first = listRow(companies, 0), second = listRow(companies, 1);
        assertEquals("海岸线物流", text(first, R.id.tv_items_brandmaincplist_deptname));
        assertEquals("3", text(first, R.id.tv_itembrandmain_cplist_brochurcnt));
        assertEquals("已关注", text(first, R.id.tv_items_brandmaincplist_attation));
        // Only the company with IsXuan shows the xuan marker; the first company has IsShen
        // instead.
        assertEquals(View.GONE, first.findViewById(R.id.tv_itembrandmain_cplist_xuan).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_itembrandmain_cplist_xuan).getVisibility());

        // Tapping a company's talk area opens that company by its SecondID, with SelectTab 2.
        second.findViewById(R.id.ll_itemsbrandmaincplist_preach).performClick();
        Intent opened = Screens.next();
        assertEquals(CompanyActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("a502", opened.getStringExtra("CpMainID"));
        assertEquals(2, opened.getIntExtra("SelectTab", 0));

        // The server refuses the follow: the row stays unfollowed and the user is told.
        second.findViewById(R.id.tv_items_brandmaincplist_attation).performClick();
        assertTrue(sent("InsertPaAttention").contains("<attentionID>502</attentionID>"));
        waitForToast("关注失败，您可能已经关注过此企业！");
        // The row is rebuilt from the adapter, so the check sees the list's state after the
        // refusal rather than a view the list may have replaced.
        assertEquals("关注", text(listRow(companies, 1), R.id.tv_items_brandmaincplist_attation));

        // The server accepts the unfollow: the row shows not followed.
        Screens.tapText(companies, "已关注");
        assertTrue(sent("DeletePaAttention").contains("<attentionID>501</attentionID>"));
        // The label can change only after the background unfollow has been answered, so it is
        // polled.
        TestServer.waitFor(() -> !shows(companies, "已关注"), 10000);
        assertFalse(shows(companies, "已关注"));
    }

    @Test
    public void famousListShowsTwoCompaniesARowFiltersByIndustryAndSaysWhenNoneMatch() {
        // Column1 gives the total, 3, equal to the brands replied, so no page beyond the first is
        // due. Only the first brand carries SalesOut.
        replyRows("GetCpBrandByDcIndustryId",
                row("Table", "Column1", "3"),
                row("dtBrand", "ID", "11", "SecondID", "b11", "Name", "海岸线集团", "DCIndustryName", "物流运输", "SalesOut", "1"),
                row("dtBrand", "ID", "12", "SecondID", "b12", "Name", "青岛啤酒", "DCIndustryName", "食品饮料"),
                row("dtBrand", "ID", "13", "SecondID", "b13", "Name", "海信电器", "DCIndustryName", "家电"));
        // Started without extras, the list asks for industry 0 on its first load.
        FamousListActivity list = screens.start(FamousListActivity.class, intent(FamousListActivity.class));
        ListView rows = list.findViewById(R.id.lv_famouslist_main);
        TestServer.waitFor(() -> rows.getAdapter().getCount() > 1, 10000);
        assertTrue(sent("GetCpBrandByDcIndustryId").contains("<dcIndustryID>0</dcIndustryID>"));
        // Three companies fill two rows (and the load-more footer).
        assertEquals(3, rows.getAdapter().getCount());
        // Brands fill rows two at a time. Row 0 holds b11 in its first half and b12 in its second,
        // so its first type label is b11's industry and its second name is b12's.
        View first = listRow(rows, 0);
        assertEquals("物流运输", text(first, R.id.tv_items_famouslist_cptype1));
        assertEquals("青岛啤酒", text(first, R.id.tv_items_famouslist_cpname2));
        // The second half of row 0 opens b12's brand page.
        first.findViewById(R.id.ll_items_famouslist_brand2).performClick();
        assertEquals("b12", Screens.next().getStringExtra("BrandID"));

        // The industry filter opens by itself after the first load; picking one asks again.
        server.requests.clear();
        // The refetch finds nothing (total 0), which leads to the no-data message below.
        replyRows("GetCpBrandByDcIndustryId", row("Table", "Column1", "0"));
        ListView industries = popupList();
        // Entry 2 of the industry list is picked. Its item supplies the id expected in the request
        // and the name expected in the filter label.
        IndustryItem picked = (IndustryItem) industries.getAdapter().getItem(2);
        // The click is made on a row view built from the adapter, not through the list's
        // item-click path.
        industries.getAdapter().getView(2, null, industries).performClick();
        assertTrue(sent("GetCpBrandByDcIndustryId").contains("<dcIndustryID>" + picked.getId() + "</dcIndustryID>"));
        assertEquals(picked.getName(), text(list.getWindow().getDecorView(), R.id.tv_famouslist_industryselect));
        // An empty result shows as a single header holding the no-data message.
        TestServer.waitFor(() -> rows.getHeaderViewsCount() == 1, 10000);
        assertEquals("当前条件下没有找到您想要的企业信息", text(rows, R.id.tv_nodataall_msg));
        // Adapter items minus the header and footer leaves the data rows, here 0.
        assertEquals(0, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    @Test
    public void aFamousCompaniesPageThatFailedIsAskedForAgainOnTheNextScroll() {
        // A total of 45 with only one brand leaves further pages to ask for. The shared helper
        // checks a failed page by its pageNo parameter and the network-error toast.
        replyRows("GetCpBrandByDcIndustryId", row("Table", "Column1", "45"), row("dtBrand", "ID", "11", "SecondID", "b11", "Name", "海岸线集团", "DCIndustryName", "物流运输"));
        FamousListActivity list = screens.start(FamousListActivity.class, intent(FamousListActivity.class));
        ListView rows = list.findViewById(R.id.lv_famouslist_main);
        TestServer.waitFor(() -> rows.getAdapter().getCount() > 1, 10000);
        aFailedPageIsAskedForAgain(rows, "GetCpBrandByDcIndustryId", "pageNo", "网络连接错误！");
    }

    @Test
    public void anIndustryWhoseCompaniesCantBeHadLeavesNoCompanyOfTheLastOne() {
        // 100 companies in all: the load-more footer stays under the first page.
        replyRows("GetCpBrandByDcIndustryId", row("Table", "Column1", "100"),
                row("dtBrand", "ID", "11", "SecondID", "b11", "Name", "海岸线集团", "DCIndustryName", "物流运输"),
                row("dtBrand", "ID", "12", "SecondID", "b12", "Name", "青岛啤酒", "DCIndustryName", "食品饮料"),
                row("dtBrand", "ID", "13", "SecondID", "b13", "Name", "海信电器", "DCIndustryName", "家电"));
        FamousListActivity list = screens.start(FamousListActivity.class, intent(FamousListActivity.class));
        ListView rows = list.findViewById(R.id.lv_famouslist_main);
        TestServer.waitFor(() -> rows.getAdapter().getCount() > 1, 10000);
        // Every later brand request now fails, including the one the industry choice sends.
        replyWith("GetCpBrandByDcIndustryId", "Service Unavailable");
        ListView industries = popupList();
        industries.getAdapter().getView(2, null, industries).performClick();
        waitForToast("网络连接错误！");
        Screens.frame(rows.getRootView());
        // The third brand, from the previous industry's page, must no longer show.
        assertFalse(shows(rows, "海信电器"));
    }

    @Test
    public void aShareWhoseTextCantBeHadSaysSo() {
        // The list gets an empty first page, so only the share request can fail.
        replyRows("GetCpBrandByDcIndustryId", row("Table", "Column1", "0"));
        replyWith("GetShareTitle", "Service Unavailable");
        FamousListActivity list = screens.start(FamousListActivity.class, intent(FamousListActivity.class));
        list.findViewById(R.id.btn_titlenormal_options).performClick();
        // The share title is asked for with page id 107, and its failed answer must end in the
        // data-error toast.
        assertTrue(sent("GetShareTitle").contains("<pageID>107</pageID>"));
        waitForToast("网络连接失败或数据异常，请稍后重试。");
    }

    @Test
    public void top500ListOpensOnTheGivenListFiltersByListTypeAndSaysWhenNoneMatch() {
        // Ranks come from OrderNo; the third brand has none.
        replyRows("GetCpBrandBySales",
                row("Table", "Column1", "3"),
                row("dtBrand", "ID", "21", "SecondID", "c21", "Name", "国家电网", "DCIndustryName", "能源", "OrderNo", "3"),
                row("dtBrand", "ID", "22", "SecondID", "c22", "Name", "中国石化", "DCIndustryName", "石化", "OrderNo", "5"),
                row("dtBrand", "ID", "23", "SecondID", "c23", "Name", "海尔集团", "DCIndustryName", "家电"));
        // CpType 1 picks the list-type label checked next and is sent as salesType 1.
        Top500ListActivity list = screens.start(Top500ListActivity.class, intent(Top500ListActivity.class).putExtra("CpType", "1"));
        View root = list.getWindow().getDecorView();
        assertEquals("财富世界500强", text(root, R.id.tv_top500list_cptypeselectnew));
        assertTrue(sent("GetCpBrandBySales").contains("<salesType>1</salesType>"));
        ListView rows = list.findViewById(R.id.lv_top500list_main);
        TestServer.waitFor(() -> rows.getAdapter().getCount() > 1, 10000);
        // Three brands at two per row: row 0 holds c21 and c22, and row 1 holds c23 alone.
        View second = listRow(rows, 1);
        assertEquals("海尔集团", text(listRow(rows, 1), R.id.tv_items_top500list_cpname1));
        // The first brand's OrderNo 3 reads NO.3.
        assertEquals("NO.3", text(listRow(rows, 0), R.id.tv_items_top500list_cpno1));
        // A company without a rank shows none; an odd last row leaves its second half empty.
        assertEquals(View.GONE, second.findViewById(R.id.tv_items_top500list_cpno1).getVisibility());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.iv_items_top500list_logo2).getVisibility());
        // The second half of row 0 opens c22's brand page and passes ComeFrom 1 on.
        listRow(rows, 0).findViewById(R.id.ll_items_top500list_brand2).performClick();
        Intent brand = Screens.next();
        assertEquals("c22", brand.getStringExtra("BrandID"));
        assertEquals(1, brand.getIntExtra("ComeFrom", 0));

        // Clearing the log makes the next sent() find only the list-type choice's request.
        server.requests.clear();
        replyRows("GetCpBrandBySales", row("Table", "Column1", "0"));
        list.findViewById(R.id.ll_top500list_cptypeselect).performClick();
        ListView types = popupList();
        // The list-type popup offers five types; entry 3 sends salesType 3 and changes the label.
        assertEquals(5, types.getAdapter().getCount());
        types.getAdapter().getView(3, null, types).performClick();
        assertTrue(sent("GetCpBrandBySales").contains("<salesType>3</salesType>"));
        assertEquals("中国企业500强", text(root, R.id.tv_top500list_cptypeselectnew));
        TestServer.waitFor(() -> rows.getHeaderViewsCount() == 1, 10000);
        assertEquals("当前条件下没有找到您想要的企业信息", text(rows, R.id.tv_nodataall_msg));
    }

    @Test
    public void aTop500IndustryWhoseCompaniesCantBeHadLeavesNoCompanyOfTheLastOne() {
        // 100 companies in all: the load-more footer stays under the first page.
        replyRows("GetCpBrandBySales", row("Table", "Column1", "100"),
                row("dtBrand", "ID", "21", "SecondID", "c21", "Name", "国家电网", "DCIndustryName", "能源"),
                row("dtBrand", "ID", "22", "SecondID", "c22", "Name", "中国石化", "DCIndustryName", "石化"),
                row("dtBrand", "ID", "23", "SecondID", "c23", "Name", "海尔集团", "DCIndustryName", "家电"));
        Top500ListActivity list = screens.start(Top500ListActivity.class, intent(Top500ListActivity.class).putExtra("CpType", "1"));
        ListView rows = list.findViewById(R.id.lv_top500list_main);
        TestServer.waitFor(() -> rows.getAdapter().getCount() > 1, 10000);
        // From here every top-500 request fails, so the industry choice cannot load a new page.
        replyWith("GetCpBrandBySales", "Service Unavailable");
        // This screen's industry popup is opened by a tap before it is read.
        list.findViewById(R.id.ll_top500list_industryselect).performClick();
        ListView industries = popupList();
        industries.getAdapter().getView(2, null, industries).performClick();
        waitForToast("网络连接错误！");
        Screens.frame(rows.getRootView());
        // The third brand, last on the first page, must not remain.
        assertFalse(shows(rows, "海尔集团"));
    }

    @Test
    public void aTop500PageThatFailedSaysSoAndIsAskedForAgainOnTheNextScroll() {
        // A total of 45 with one brand leaves a page 2 to fail and be asked for again.
        replyRows("GetCpBrandBySales", row("Table", "Column1", "45"), row("dtBrand", "ID", "21", "SecondID", "c21", "Name", "国家电网", "DCIndustryName", "能源"));
        Top500ListActivity list = screens.start(Top500ListActivity.class, intent(Top500ListActivity.class).putExtra("CpType", "1"));
        ListView rows = list.findViewById(R.id.lv_top500list_main);
        TestServer.waitFor(() -> rows.getAdapter().getCount() > 1, 10000);
        aFailedPageIsAskedForAgain(rows, "GetCpBrandBySales", "pageNo", "网络连接错误！");
    }

    @Test
    public void jobListShowsTheBrochuresOfTheKeyword() {
        // dtJob rows join their brochure by cpBrochureID: 701 gets two job names and 703 gets one.
        replyRows("GetCpBrochureQlrcNew",
                row("dtTotal", "Column1", "2"),
                row("dtCpBrochure", "CpBrochureID", "701", "SecondID", "701", "CpBrochureName", "海岸线物流2026校园招聘", "CpName", "海岸线物流",
                        "BeginDate", "2026-09-01 00:00:00", "EndDate", "2099-01-31 00:00:00", "LastModifyDate", "2026-09-02 00:00:00"),
                row("dtCpBrochure", "CpBrochureID", "703", "SecondID", "703", "CpBrochureName", "青岛啤酒2026校园招聘", "CpName", "青岛啤酒",
                        "BeginDate", "2026-09-05 00:00:00", "EndDate", "2099-01-15 00:00:00", "LastModifyDate", "2026-09-06 00:00:00"),
                row("dtJob", "cpBrochureID", "701", "Name", "物流管培生"),
                row("dtJob", "cpBrochureID", "701", "Name", "软件工程师"),
                row("dtJob", "cpBrochureID", "703", "Name", "酿造工程师"));
        // KeyWord and EmployeeType reach the request as keyWord and emplyeeType.
        JobListActivity list = screens.start(JobListActivity.class,
                intent(JobListActivity.class).putExtra("KeyWord", "工程师").putExtra("EmployeeType", 1));
        String asked = sent("GetCpBrochureQlrcNew");
        assertTrue(asked.contains("<keyWord>工程师</keyWord>") && asked.contains("<emplyeeType>1</emplyeeType>"));
        View root = list.getWindow().getDecorView();
        waitForText(root, R.id.tv_items_applyjoblist_brochurename, "海岸线物流2026校园招聘");
        // The first brochure's job names are joined with a spaced bar, in reply order.
        assertTrue(text(root, R.id.tv_items_applyjoblist_jobdetail).endsWith("物流管培生 | 软件工程师"));
    }

    @Test
    public void jobPageShowsTheJobAndAppliesOnceTheUserHasLoggedIn() {
        // Table1 is the job itself, within brochure 701; Table2 holds its regions and Table3 its
        // majors.
        replyRows("GetJobByID",
                row("Table", "CpName", "海岸线物流有限公司", "Name", "海岸线物流2026校园招聘", "CpSecondID", "a501",
                        "BeginDate", "2026-01-01 00:00:00", "EndDate", "2099-01-31 00:00:00", "ApplyType", "1"),
                row("Table1", "id", "801", "Name", "物流管培生", "NeedNumber", "10", "DegreeName", "本科", "EmployType", "1",
                        "ContentText", "负责仓储与运输管理。", "CpBrochureID", "701", "JobStatus", "0"),
                row("Table2", "FullName", "青岛"), row("Table2", "FullName", "济南"),
                row("Table3", "Name", "物流管理"), row("Table3", "Name", "交通运输"));
        // Answers the apply that is sent once the user has logged in.
        reply("InsertApplyFormMainPart", "1");
        JobMainActivity job = screens.start(JobMainActivity.class, intent(JobMainActivity.class).putExtra("JobId", "801"));
        View root = job.getWindow().getDecorView();
        waitForText(root, R.id.tv_jobmain_jobname, "物流管培生");
        assertTrue(sent("GetJobByID").contains("<jobID>801</jobID>"));
        // The two regions are joined with a full-width comma, and NeedNumber 10 shows as 10人.
        assertEquals("青岛，济南", text(root, R.id.tv_jobmain_jobregion));
        assertEquals("10人", text(root, R.id.tv_jobmain_neednum));

        // Not logged in: the apply opens the login and is remembered for the way back.
        job.findViewById(R.id.btn_jobmain_applyconfirm).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.next().getComponent().getClassName());
        // Nothing may be sent before the login.
        assertNull(request("InsertApplyFormMainPart"));
        loggedIn();
        // The job page is the first screen this test started. Pausing and resuming it, as
        // returning from the login does, makes it send the remembered apply.
        screens.started.get(0).pause().resume();
        String applied = sent("InsertApplyFormMainPart");
        assertTrue(applied.contains("<jobID>801</jobID>") && applied.contains("<paMainID>1001</paMainID>"));
        Intent form = Screens.next();
        assertEquals(JobApplyFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("801", form.getStringExtra("JobID"));
        // Once the apply has gone, the remembered request is dropped and IsLoginAsk reads false.
        assertFalse(job.getSharedPreferences("settings", 0).getBoolean("IsLoginAsk", true));
    }
}
