/*
 * Drives the older start and main screens. Each test stores settings such as the identity, login
 * and region, queues SOAP replies, starts LauncherActivity, MainActivity or one of the list and
 * search screens by intent, and taps through the bottom tabs, filter popups and list rows. Taps go
 * through seeAndTap, which scrolls a view into sight and lets the main looper settle before
 * tapping. Waits poll because loads finish in the background. Clearing server.requests before a
 * step makes the following sent() or request() see only that step's requests. The notification and
 * download services are also started directly to check what they post and install.
 */
package com.zendaza.wutongguo;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zendaza.wutongguo.activity.ApplyLogActivity;
import com.zendaza.wutongguo.activity.JobListActivity;
import com.zendaza.wutongguo.activity.KeyWordSearchActivity;
import com.zendaza.wutongguo.activity.LauncherActivity;
import com.zendaza.wutongguo.activity.LoginActivity;
import com.zendaza.wutongguo.activity.MainActivity;
import com.zendaza.wutongguo.activity.MajorSearchActivity;
import com.zendaza.wutongguo.activity.PaSwitchIdentityActivity;
import com.zendaza.wutongguo.activity.PreachKeywordSearchActivity;
import com.zendaza.wutongguo.activity.SelectIdentityActivity;
import com.zendaza.wutongguo.activity.SurroundActivity;
import com.zendaza.wutongguo.company.CpLoginActivity;
import com.zendaza.wutongguo.cp.activity.CpSwitchIdentityActivity;
import com.zendaza.wutongguo.model.FilterItem;
import com.zendaza.wutongguo.model.SearchType;
import com.zendaza.wutongguo.service.DownloadService;
import com.zendaza.wutongguo.service.NotificationService;
import com.zendaza.wutongguo.ui.MainPreachLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older app's start (activity/LauncherActivity) and main screen (activity/MainActivity with its
 * bottom navigation, its index, brochure, preach talk, job fair and profile pages and their filter
 * popups), each started by an intent, against the server stand-in answering the SOAP services.
 */
@RunWith(RobolectricTestRunner.class)
public class PaOldMainTest extends OldScreens {
    /** The account the older login keeps (activity.LoginActivity), which the main screen logs in again. */
    private void loggedInBefore() {
        // The main screen logs in again with the stored name and password, so LoginNew must answer
        // the id 1001 that the later request checks expect.
        reply("LoginNew", "1001");
        loggedIn();
        // Memebertype 1, AutoLogin and the stored UserName and Password are what the main screen's
        // renewed login sends, as the index test checks.
        settings().edit().putInt("Memebertype", 1).putBoolean("AutoLogin", true)
                .putString("UserName", "li.ming@campus.example").putString("Password", "secret88").commit();
    }

    /** Scrolls the shown text into sight, as a user would, and taps it there (a list may show it in another row then). */
    private static void seeAndTap(View root, String text) {
        // When nothing shows the text, the test fails with every text under root listed.
        View seen = Screens.shown(root, text);
        assertNotNull(text + " not in " + texts(root), seen);
        // Asks the view's parents to scroll it into sight, then idles the main looper so the
        // scroll is done before the text is looked up again and tapped.
        seen.requestRectangleOnScreen(new Rect(0, 0, seen.getWidth(), seen.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.tapText(root, text);
    }

    private static void seeAndTap(View seen) {
        // Same, for a view already in hand.
        seen.requestRectangleOnScreen(new Rect(0, 0, seen.getWidth(), seen.getHeight()), true);
        Screens.tap(seen);
    }

    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup may show only after a posted step, so its showing state is polled for up to
        // two seconds.
        TestServer.waitFor(p::isShowing, 2000);
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    /** The message of the message box in front (waits for it). */
    private static String dialogMessage() {
        TestServer.waitFor(() -> messageBox() != null, 10000);
        assertNotNull(messageBox());
        return ((TextView) messageBox().findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    private static Dialog messageBox() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a showing dialog that has a tv_dialog_message view counts; any other dialog gives
        // null, so the wait above keeps polling.
        return d != null && d.isShowing() && d.findViewById(R.id.tv_dialog_message) != null ? d : null;
    }

    private MainActivity main() {
        return screens.start(MainActivity.class, intent(MainActivity.class));
    }

    private static int page(MainActivity main) {
        // The main pager's current page: the index test expects 2 for the talk tab and 4 for the
        // profile.
        return ((ViewPager) main.findViewById(R.id.vp_main_viewswicher)).getCurrentItem();
    }

    /**
     * Two brochures. 501 has status 1, two jobs and region 南京; 502 has status 3, an earlier end
     * and region 苏州. The total Column1 is 2, so no second page is due.
     */
    private static final String BROCHURES = rows("GetCpBrochureQlrcNew", row("dtTotal", "Column1", "2"),
            row("dtCpBrochure", "CpBrochureID", "501", "SecondID", "b501", "CpBrochureName", "海安电气2024校园招聘", "CpSecondID", "c88",
                    "BeginDate", "2024-03-01T00:00:00", "EndDate", "2030-04-30T00:00:00", "BrochureStatus", "1", "LastModifyDate", "2024-03-02T09:00:00"),
            row("dtCpBrochure", "CpBrochureID", "502", "SecondID", "b502", "CpBrochureName", "江南银行管培生计划", "CpSecondID", "c89",
                    "BeginDate", "2024-02-01T00:00:00", "EndDate", "2024-03-10T00:00:00", "BrochureStatus", "3", "LastModifyDate", "2024-02-02T09:00:00"),
            row("dtJob", "cpBrochureID", "501", "Name", "电气工程师"), row("dtJob", "cpBrochureID", "501", "Name", "软件工程师"),
            row("dtRegion", "cpBrochureID", "501", "Description", "南京"), row("dtRegion", "cpBrochureID", "502", "Description", "苏州"));

    /**
     * The main screen on the page of this bottom tab, once its list shows this row. The user's region,
     * which the start keeps, is Nanjing: its province leads the region lists.
     */
    private MainActivity onPage(String tab, int list, String row) {
        // Stored before the main screen starts, so the page reads this region on its first load.
        settings().edit().putString("RegionID", "3201").commit();
        MainActivity main = main();
        // The bottom navigation is tapped by the tab's text.
        seeAndTap(main.findViewById(R.id.ll_main_bottomnav), tab);
        waitForText(main.findViewById(list), row);
        return main;
    }

    private MainActivity applyPage() {
        replyWith("GetCpBrochureQlrcNew", BROCHURES);
        // Waiting for 502's name, the second row, means the whole first page is shown.
        return onPage("应聘", R.id.lv_mainapply_joblist, "江南银行管培生计划");
    }

    @Test
    public void theBrochurePageListsTheBrochuresAndFiltersThemByRegionAndMoreChoices() {
        MainActivity main = applyPage();
        View list = main.findViewById(R.id.lv_mainapply_joblist);
        // The first brochure's dates show as a month-day span, and each brochure shows its
        // dtRegion description.
        assertShows(list, "海安电气2024校园招聘", "03月01日-04月30日", "南京", "苏州");
        // 501's two dtJob names are joined with a spaced bar.
        assertTrue(texts(list).contains("电气工程师 | 软件工程师"));

        server.requests.clear();
        seeAndTap(main.findViewById(R.id.ll_mainapply_regionselect));
        // The region popup has two levels, the province and then its city; picking the city sends
        // the city's id, 3201.
        seeAndTap(popup(), "江苏");
        seeAndTap(popup(), "南京市");
        assertTrue(sent("GetCpBrochureQlrcNew").contains("<regionID>3201</regionID>"));
        assertEquals("南京市", ((TextView) main.findViewById(R.id.tv_mainapply_regionselect)).getText().toString());

        server.requests.clear();
        seeAndTap(main.findViewById(R.id.ll_mainapply_moreselect));
        // Choosing a degree in the more-choices popup only marks it: no search goes out until 确定
        // is tapped.
        seeAndTap(popup(), "学历要求");
        seeAndTap(popup(), "大专");
        assertTrue(shows(popup(), "大专"));
        assertNull(request("GetCpBrochureQlrcNew"));
        seeAndTap(popup(), "确定");
        String search = sent("GetCpBrochureQlrcNew");
        // The search carries the degree (1 for 大专) and keeps the region chosen before, so the
        // filters add up.
        assertTrue(search.contains("<degreeID>1</degreeID>") && search.contains("<regionID>3201</regionID>"));

        waitForText(list, "海安电气2024校园招聘");
        // Tapping a brochure opens its company with the brochure's SecondID b501 and the company's
        // CpSecondID c88.
        seeAndTap(list, "海安电气2024校园招聘");
        Intent company = Screens.next();
        assertEquals("b501", company.getStringExtra("BrochureID"));
        assertEquals("c88", company.getStringExtra("CpMainID"));
    }

    @Test
    public void theIndustryAndMajorPopupsOfferTheDictionaryTheHistoryAndTheUsersMajors() {
        // Logged in, so the major popup also offers the user's own majors from GetPaMajor.
        loggedInBefore();
        // Two history entries, separated by $$## and each written as id @@$$ name: 0801 with its
        // name, and 0201 with 经济学.
        settings().edit().putString("MajorSearchHistory", "0801@@$$计算机科学与技术$$##0201@@$$经济学").commit();
        replyRows("GetPaMajor", row("Table", "id", "1801", "name", "计算机类"), row("Table", "id", "1201", "name", "经济学类"));
        MainActivity main = applyPage();

        server.requests.clear();
        seeAndTap(main.findViewById(R.id.ll_mainapply_industryselect));
        // The industry popup lists 不限 and the industries; 金融 is sent as industryID 2.
        assertShows(popup(), "不限", "互联网/IT", "金融");
        seeAndTap(popup(), "金融");
        assertTrue(sent("GetCpBrochureQlrcNew").contains("<industryID>2</industryID>"));
        assertEquals("金融", ((TextView) main.findViewById(R.id.tv_mainapply_industryselect)).getText().toString());

        seeAndTap(main.findViewById(R.id.ll_mainapply_majorselect));
        View majors = popup();
        // The user's majors come from GetPaMajor after the popup opens, so the last of them is
        // waited for.
        waitForText(majors, "经济学类");
        // History names and GetPaMajor names show side by side.
        assertTrue(shows(majors, "计算机科学与技术") && shows(majors, "经济学") && shows(majors, "计算机类"));
        server.requests.clear();
        // Picking 经济学 from the history sends its stored id 0201, together with the industry chosen
        // before.
        seeAndTap(majors, "经济学");
        String search = sent("GetCpBrochureQlrcNew");
        assertTrue(search.contains("<majorID>0201</majorID>") && search.contains("<industryID>2</industryID>"));
        assertEquals("经济学", ((TextView) main.findViewById(R.id.tv_mainapply_majorselect)).getText().toString());

        seeAndTap(main.findViewById(R.id.ll_mainapply_majorselect));
        // The clear button clears the stored history and takes its entries off the popup.
        seeAndTap(popup().findViewById(R.id.ib_majorpopupselect_clear));
        assertEquals("", settings().getString("MajorSearchHistory", null));
        assertFalse(shows(popup(), "计算机科学与技术"));
    }

    @Test
    public void aSearchWithoutResultsSaysSoAndAFailedOneSaysTheConnectionFailed() {
        MainActivity main = applyPage();
        // The next search gets a total of 0, so the list must replace its rows with the no-result
        // message.
        replyRows("GetCpBrochureQlrcNew", row("dtTotal", "Column1", "0"));
        seeAndTap(main.findViewById(R.id.ll_mainapply_regionselect));
        seeAndTap(popup(), "北京");
        View list = main.findViewById(R.id.lv_mainapply_joblist);
        waitForText(list, "当前搜索条件下没有找到您想要的信息");
        assertFalse(shows(list, "江南银行管培生计划"));

        // A failed reply turns the next search into the network-error toast.
        replyWith("GetCpBrochureQlrcNew", "Service Unavailable");
        seeAndTap(main.findViewById(R.id.ll_mainapply_regionselect));
        seeAndTap(popup(), "上海");
        waitForToast("网络连接错误！");
    }

    @Test
    public void aBrochurePageThatFailedIsAskedForAgainOnTheNextScroll() {
        // Raising the total from 2 to 45 leaves pages after the first, so the shared helper can
        // fail page 2 and expect it to be asked for again.
        replyWith("GetCpBrochureQlrcNew", BROCHURES.replace("<Column1>2</Column1>", "<Column1>45</Column1>"));
        MainActivity main = onPage("应聘", R.id.lv_mainapply_joblist, "江南银行管培生计划");
        aFailedPageIsAskedForAgain(main.findViewById(R.id.lv_mainapply_joblist), "GetCpBrochureQlrcNew", "pageNo", "网络连接错误！");
    }

    /** The first page fails as the page opens: a drag asks for no page 2; switched away and back, the list pages again. */
    @Test
    public void aFirstBrochurePageThatFailedIsNotSkippedByADrag() {
        // The first page fails as soon as the tab opens.
        replyWith("GetCpBrochureQlrcNew", "Service Unavailable");
        MainActivity main = main();
        seeAndTap(main.findViewById(R.id.ll_main_bottomnav), "应聘");
        waitForToast("网络连接错误！");
        tasksEnded();
        ListView list = main.findViewById(R.id.lv_mainapply_joblist);
        server.requests.clear();
        // With no page loaded, a drag to the end must not ask for page 2.
        drag(list);
        tasksEnded();
        assertNull(request("GetCpBrochureQlrcNew"));

        // A total of 45 lets the list page once it has loaded.
        replyWith("GetCpBrochureQlrcNew", BROCHURES.replace("<Column1>2</Column1>", "<Column1>45</Column1>"));
        // Leaving the tab and coming back loads the first page again, and this time it succeeds.
        seeAndTap(main.findViewById(R.id.ll_main_bottomnav), "首页");
        seeAndTap(main.findViewById(R.id.ll_main_bottomnav), "应聘");
        waitForText(list, "江南银行管培生计划");
        tasksEnded();
        server.requests.clear();
        drag(list);
        // Now the drag asks for page 2.
        assertTrue(sent("GetCpBrochureQlrcNew").contains("<pageNo>2</pageNo>"));
    }

    /** After its load failed, a drag at the end of this list asks for no page of brochures. */
    private void asksForNoBrochurePageOnADrag(JobListActivity screen) {
        // The screen's first load fails; the drag is tried only after that failure and its toast.
        tasksEnded();
        waitForToast("网络连接错误！");
        server.requests.clear();
        drag(screen.findViewById(R.id.lv_mainapply_joblist));
        tasksEnded();
        assertNull(request("GetCpBrochureQlrcNew"));
    }

    @Test
    public void aMajorsListThatFailedAsksForNoBrochurePageOnADrag() {
        replyWith("GetCpBrochureQlrcNew", "Service Unavailable");
        // MajorType 2 with a major id loads through GetCpBrochureQlrcNew.
        asksForNoBrochurePageOnADrag(screens.start(JobListActivity.class,
                intent(JobListActivity.class).putExtra("MajorType", 2).putExtra("MajorID", "0801")));
    }

    @Test
    public void aGuessLikeListThatFailedAsksForNoBrochurePageOnADrag() {
        replyWith("GetCpBrochureByMajorID", "Service Unavailable");
        // MajorType 1 with MajorID 0 loads through GetCpBrochureByMajorID, so that service is the
        // one made to fail, while the drag check still looks for GetCpBrochureQlrcNew.
        asksForNoBrochurePageOnADrag(screens.start(JobListActivity.class,
                intent(JobListActivity.class).putExtra("MajorType", 1).putExtra("MajorID", "0")));
    }

    /**
     * Two talks in 南京. p1 is ahead and unfollowed. p2 is already held, at an undecided place (待定),
     * with IsAttention 2 and a video Url. Table1 lists the schools for the school filter.
     */
    private static final String TALKS = rows("GetCpPreach", row("tbPreach", "Column1", "2"),
            row("Table1", "ID", "3201", "Name", "南京大学"), row("Table1", "ID", "3202", "Name", "东南大学"),
            row("Table2", "ID", "p1", "RegionName", "南京", "SchoolName", "南京大学", "AddRess", "仙林校区礼堂", "CpMainName", "海安电气",
                    "CpSecondID", "c88", "BeginDate", "2030-05-06T14:00:00", "EndDate", "2030-05-06T16:00:00", "IsAttention", "0"),
            row("Table2", "ID", "p2", "RegionName", "南京", "SchoolName", "东南大学", "AddRess", "待定", "CpMainName", "江南银行",
                    "CpSecondID", "c89", "BeginDate", "2024-01-06T14:00:00", "EndDate", "2024-01-06T16:00:00", "IsAttention", "2", "Url", "v2.mp4"));

    private MainActivity preachPage() {
        replyWith("GetCpPreach", TALKS);
        return onPage("宣讲会", R.id.lv_mainpreach_preachlist, "江南银行");
    }

    @Test
    public void thePreachPageListsTheTalksFollowsOneAndFiltersByRegionAndSchool() {
        loggedInBefore();
        reply("InsertPaAttention", "1");
        MainActivity main = preachPage();
        View list = main.findViewById(R.id.lv_mainpreach_preachlist);
        // p2's place shows as 地点待定, and since it is past it shows as held, with a video replay
        // link.
        assertShows(list, "海安电气", "05-06", "（周一）14:00-16:00", "[南京]南京大学", "仙林校区礼堂",
                "关注", "[南京]东南大学", "地点待定", "已举办", "视频回放");
        // The held talk's row, shown again for the talk to follow, has no video link.
        ListView talks = (ListView) list;
        // The first data item after the headers is rendered into p2's row as the reused view, and
        // the video link that row had must be hidden again.
        View reused = talks.getAdapter().getView(talks.getHeaderViewsCount(), listRow(talks, 1), talks);
        assertEquals(View.GONE, reused.findViewById(R.id.tv_items_preachlist_video).getVisibility());

        seeAndTap(list, "关注");
        // Following p1 sends attention type 4, the talk's ID and the account 1001, and then a box
        // naming its company shows.
        String follow = sent("InsertPaAttention");
        assertTrue(follow.contains("<attentionType>4</attentionType>") && follow.contains("<attentionID>p1</attentionID>")
                && follow.contains("<paMainID>1001</paMainID>"));
        assertTrue(dialogMessage().startsWith("海安电气"));
        waitForText(list, "已关注");
        // The last attention type, 4, is kept in the settings.
        assertEquals(4, settings().getInt("LastAttention", 0));
        // The server doesn't answer the unfollow (-3): the talk stays followed.
        seeAndTap(list, "已关注");
        assertTrue(sent("DeletePaAttention").contains("<attentionID>p1</attentionID>"));
        tasksEnded();
        assertShows(list, "已关注");

        server.requests.clear();
        seeAndTap(main.findViewById(R.id.ll_mainpreach_regionselect));
        seeAndTap(popup(), "江苏");
        seeAndTap(popup(), "南京市");
        // Region 3201 is sent, built from the province-then-city choice.
        assertTrue(sent("GetCpPreach").contains("<regionID>3201</regionID>"));
        waitForText(list, "海安电气");
        server.requests.clear();
        seeAndTap(main.findViewById(R.id.ll_mainpreach_schoolselect));
        // The school popup lists 不限 and the Table1 schools; picking one sends its ID and keeps the
        // region.
        assertShows(popup(), "不限", "南京大学", "东南大学");
        seeAndTap(popup(), "东南大学");
        String search = sent("GetCpPreach");
        assertTrue(search.contains("<schoolID>3202</schoolID>") && search.contains("<regionID>3201</regionID>"));
        assertEquals("东南大学", ((TextView) main.findViewById(R.id.tv_mainpreach_schoolselect)).getText().toString());
    }

    @Test
    public void aDateChosenWhileTheNextPageOfTalksLoadsShowsOnlyThatDatesTalks() throws Exception {
        // A total of 45 leaves a page 2 for the scroll to ask for.
        replyWith("GetCpPreach", TALKS.replace("<Column1>2</Column1>", "<Column1>45</Column1>"));
        MainActivity main = onPage("宣讲会", R.id.lv_mainpreach_preachlist, "江南银行");
        ListView list = main.findViewById(R.id.lv_mainpreach_preachlist);
        // Scrolled to the end: page 2 is asked for; 今天 is picked before its answer is handled.
        server.requests.clear();
        ((AbsListView.OnScrollListener) ReflectionHelpers.getField(list, "mOnScrollListener")).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Polls every 10 ms, for up to ten seconds, until the page-2 request has arrived, so that
        // the date is picked while that request is in flight.
        for (long end = System.currentTimeMillis() + 10000; request("GetCpPreach") == null && System.currentTimeMillis() < end; ) Thread.sleep(10);
        // The date's request gets this reply, with the first company renamed so its rows can be
        // told apart from page 2's.
        replyWith("GetCpPreach", TALKS.replace("海安电气", "今天的公司"));
        // Picks 今天 directly on the talk page layout, without its popup.
        page(main, MainPreachLayout.class).onItemSelect(new FilterItem("1", "今天", 4));
        waitForText(list, "今天的公司");
        // 今天's two talks only, none of the page asked for before.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void followingATalkAsksALoggedOutUserToLogIn() {
        MainActivity main = preachPage();
        // Logged out, a follow tap must send nothing and open the login.
        seeAndTap(main.findViewById(R.id.lv_mainpreach_preachlist), "关注");
        assertEquals("您还没有登录，请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), Screens.next().getComponent().getClassName());
        assertNull(request("InsertPaAttention"));
        // The list was asked for with paMainId 0 while logged out.
        assertTrue(sent("GetCpPreach").contains("<paMainId>0</paMainId>"));
    }

    /**
     * Two fairs, r-1 and r-2; r-2 is at a school and already followed. dtPlace gives the place
     * filter's places, and Cnt the total of 2.
     */
    private static final String FAIRS = rows("GetRecruitmentList", row("dtTotal", "Cnt", "2"),
            row("dtPlace", "ID", "71", "PlaceName", "南京国际博览中心"), row("dtPlace", "ID", "72", "PlaceName", "南京大学体育馆"),
            row("dtRm", "ID", "r-1", "City", "南京", "PlaceName", "南京国际博览中心", "IsSchool", "0", "RecruitmentName", "2030春季大型人才招聘会",
                    "BeginDate", "2030-04-06T09:00:00", "EndDate", "2030-04-06T15:00:00", "IsAttention", "0"),
            row("dtRm", "ID", "r-2", "City", "南京", "PlaceName", "南京大学体育馆", "IsSchool", "1", "RecruitmentName", "南京大学校园双选会",
                    "BeginDate", "2030-04-08T09:00:00", "EndDate", "2030-04-08T15:00:00", "IsAttention", "1"));

    private MainActivity fairPage() {
        // Registered directly with the server under the recruitment service's path and method
        // name, not through replyWith.
        server.reply("/RecruitmentService.asmx GetRecruitmentList", FAIRS);
        return onPage("招聘会", R.id.lv_mainrm_rmlist, "南京大学校园双选会");
    }

    @Test
    public void theFairPageListsTheFairsUnfollowsOneFollowsOneAndFiltersThemByTypeRegionAndPlace() {
        loggedInBefore();
        reply("DeletePaAttention", "1");
        reply("InsertPaAttention", "1");
        MainActivity main = fairPage();
        View list = main.findViewById(R.id.lv_mainrm_rmlist);
        assertShows(list, "2030春季大型人才招聘会", "04-06", "（周六）09:00-15:00",
                "[南京]南京国际博览中心", "关注", "[南京]南京大学体育馆", "已关注");

        seeAndTap(list, "已关注");
        String unfollow = sent("DeletePaAttention");
        // Unfollowing r-2 sends attention type 6 and the ID without its hyphen, r2.
        assertTrue(unfollow.contains("<attentionType>6</attentionType>") && unfollow.contains("<attentionID>r2</attentionID>"));
        // The server accepts it: the fair's row shows not followed.
        TestServer.waitFor(() -> !shows(list, "已关注"), 10000);
        assertFalse(shows(list, "已关注"));
        // The 关注成功 box names the place the row shows.
        seeAndTap(list, "关注");
        // The box for following r-1 names its place as the row shows it, with the city in
        // brackets.
        assertTrue(dialogMessage().contains("地点：[南京]南京国际博览中心"));

        server.requests.clear();
        seeAndTap(main.findViewById(R.id.ll_mainrm_rmtypeselect));
        seeAndTap(popup(), "校园招聘会");
        // Each filter adds to the ones before it: type 1 here, then region 32 from the province's
        // 全部 entry, then place 72.
        assertTrue(sent("GetRecruitmentList").contains("<type>1</type>"));
        waitForText(list, "南京大学校园双选会");
        server.requests.clear();
        seeAndTap(main.findViewById(R.id.ll_mainrm_regionselect));
        seeAndTap(popup(), "江苏");
        seeAndTap(popup(), "江苏全部");
        assertTrue(sent("GetRecruitmentList").contains("<dcRegionID>32</dcRegionID>"));
        waitForText(list, "南京大学校园双选会");
        server.requests.clear();
        seeAndTap(main.findViewById(R.id.ll_mainrm_placeselect));
        seeAndTap(popup(), "南京大学体育馆");
        String search = sent("GetRecruitmentList");
        assertTrue(search.contains("<placeID>72</placeID>") && search.contains("<type>1</type>") && search.contains("<dcRegionID>32</dcRegionID>"));
        assertEquals("南京大学体育馆", ((TextView) main.findViewById(R.id.tv_mainrm_placeselect)).getText().toString());
    }

    @Test
    public void aPlaceCanOnlyBeChosenOnceTheRegionIs() {
        MainActivity main = fairPage();
        // The popup current before the tap; finding the same one afterwards means no place popup
        // opened.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        seeAndTap(main.findViewById(R.id.ll_mainrm_placeselect));
        assertEquals("同学，请先选择招聘会举办地区", dialogMessage());
        assertTrue(before == shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void theProfilePageShowsTheLoggedInUserAndOpensItsScreens() {
        loggedInBefore();
        // With ZnwsFlag 1 and YpyxFlag 0, the test expects 智能网申 to show and 应聘优先 not to; the
        // MobileVerifyDate goes with the verified-phone label.
        replyRows("GetPaMainInfoByID", row("Table", "id", "1001", "Email", "li.ming@campus.example",
                "Name", "李明", "Mobile", "13800138000", "HasPhoto", "0", "MobileVerifyDate", "2024-01-01T00:00:00", "ZnwsFlag", "1", "YpyxFlag", "0"));
        MainActivity main = main();
        seeAndTap(main.findViewById(R.id.ll_main_bottomnav), "我的");
        View profile = main.findViewById(R.id.ll_mainpa_painfo_full);
        waitForText(profile, "李明");
        assertTrue(sent("GetPaMainInfoByID").contains("<paMainID>1001</paMainID>"));
        assertShows(profile, "li.ming@campus.example", "13800138000", "手机已认证", "智能网申");
        assertFalse(shows(profile, "应聘优先"));
        assertEquals(View.GONE, main.findViewById(R.id.tv_mainpa_login).getVisibility());
        // The profile also stores the Mobile it received.
        assertEquals("13800138000", settings().getString("Mobile", ""));

        seeAndTap(main.findViewById(R.id.rl_mainpa_applylog));
        assertEquals(ApplyLogActivity.class.getName(), Screens.next().getComponent().getClassName());
        seeAndTap(main.findViewById(R.id.tv_mainpa_switchidentity));
        assertEquals(PaSwitchIdentityActivity.class.getName(), Screens.next().getComponent().getClassName());
    }

    @Test
    public void aLoggedOutProfileOffersTheLoginForItsRecords() {
        MainActivity main = main();
        seeAndTap(main.findViewById(R.id.ll_main_bottomnav), "我的");
        // Logged out, the profile shows the login entry instead of the user's data, and its record
        // entries open the login without asking for the profile.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_mainpa_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_mainpa_painfo_full).getVisibility());
        seeAndTap(main.findViewById(R.id.tv_mainpa_my_order));
        assertEquals(LoginActivity.class.getName(), Screens.next().getComponent().getClassName());
        assertNull(request("GetPaMainInfoByID"));
    }

    @Test
    public void theRecruitersSwitchOpensTheJobSeekersMainScreenAndItsBackArrowKeepsTheIdentity() {
        // Memebertype 2 is the identity the back arrow must leave alone.
        settings().edit().putInt("Memebertype", 2).commit();
        CpSwitchIdentityActivity back = screens.start(CpSwitchIdentityActivity.class, intent(CpSwitchIdentityActivity.class));
        Toolbar bar = back.findViewById(R.id.tb_cpswitchidentity_title);
        // The Toolbar's navigation arrow is reached as an ImageButton child rather than by id, so
        // every such child is tapped.
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof ImageButton) seeAndTap(bar.getChildAt(i));
        assertTrue(back.isFinishing());
        assertEquals(2, settings().getInt("Memebertype", 0));
        // Going back starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        CpSwitchIdentityActivity cp = screens.start(CpSwitchIdentityActivity.class, intent(CpSwitchIdentityActivity.class));
        seeAndTap(cp.findViewById(R.id.bt_switch_identity));
        // The switch button stores Memebertype 1, opens the main screen and finishes.
        assertEquals(1, settings().getInt("Memebertype", 0));
        assertEquals(MainActivity.class.getName(), Screens.next().getComponent().getClassName());
        assertTrue(cp.isFinishing());
    }

    @Test
    public void theTitleBarsSearchGoToTheSurroundingsAndGoBack() {
        MainActivity main = applyPage();
        // The apply page's title search opens the keyword search for brochures.
        seeAndTap(main.findViewById(R.id.titlenormal_mainapply).findViewById(R.id.btn_titlenormal_options2));
        Intent search = Screens.next();
        assertEquals(KeyWordSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(SearchType.BROCHURE, search.getIntExtra("SearchType", 0));
        seeAndTap(main.findViewById(R.id.ll_main_bottomnav), "首页");
        seeAndTap(main.findViewById(R.id.rl_titleindex_surround));
        assertEquals(SurroundActivity.class.getName(), Screens.next().getComponent().getClassName());

        // EmployeeType 2 titles the list 实习 and is sent as emplyeeType 2.
        Intent practice = new Intent(intent(JobListActivity.class)).putExtra("EmployeeType", 2);
        JobListActivity list = screens.start(JobListActivity.class, practice);
        assertEquals("实习", ((TextView) list.findViewById(R.id.tv_titlenormal_title)).getText().toString());
        assertTrue(sent("GetCpBrochureQlrcNew").contains("<emplyeeType>2</emplyeeType>"));
        seeAndTap(list.findViewById(R.id.btn_titlenormal_return));
        assertTrue(list.isFinishing());

        Intent talks = new Intent(intent(KeyWordSearchActivity.class)).putExtra("SearchType", SearchType.PREACH);
        KeyWordSearchActivity keywords = screens.start(KeyWordSearchActivity.class, talks);
        TextView keyword = keywords.findViewById(R.id.et_titlesearch_keyword);
        keyword.setText("海安");
        // A talk keyword search submitted from the keyboard opens the talk results with the
        // keyword.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent found = Screens.next();
        assertEquals(PreachKeywordSearchActivity.class.getName(), found.getComponent().getClassName());
        assertEquals("海安", found.getStringExtra("KeyWord"));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void theMainScreensNotificationServiceTellsALoggedInUserOfNews() {
        main();
        // Starting the main screen starts a service, and resolving that intent checks that it is
        // NotificationService.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveService(start, 0).serviceInfo.name);
        // In the message counts, Column1 (2) and Column3 (1) are non-zero, and Column2 and Column4
        // are zero.
        replyRows("GetAppMessageByPaMainID",
                row("Table", "Column1", "2", "Column2", "0", "Column3", "1", "Column4", "0", "AutoApplyCount", "0"));
        settings().edit().putBoolean("isNoDistrubOn", false).commit();
        // The service is built and started with the same intent, so it is running when the alarm
        // broadcast is sent.
        Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1);
        // The alarm broadcast, with RunStatus 1.
        Intent alarm = new Intent("com.zendaza.wutongguo.service.NotificationService").putExtra("RunStatus", 1);

        RuntimeEnvironment.getApplication().sendBroadcast(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        // Logged out, the alarm asks for no messages.
        assertNull(request("GetAppMessageByPaMainID"));

        loggedInBefore();
        RuntimeEnvironment.getApplication().sendBroadcast(alarm);
        assertTrue(sent("GetAppMessageByPaMainID").contains("<paMainID>1001</paMainID>"));
        // Two notifications are expected, under ids 0 and 2, with none under 1.
        TestServer.waitFor(() -> shadowOf(notifications()).size() == 2, 10000);
        Notification log = shadowOf(notifications()).getNotification(0);
        assertEquals("同学，您的网申记录有了新的动态！", shadowOf(log).getContentText().toString());
        // The apply-log notification opens ApplyLogActivity.
        assertEquals(ApplyLogActivity.class.getName(), shadowOf(log.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("同学，您的关注有了新的动态！", shadowOf(shadowOf(notifications()).getNotification(2)).getContentText().toString());
        assertNull(shadowOf(notifications()).getNotification(1));
    }

    @Test
    public void theUpdateDownloadInstallsTheFileAndAFailedOneSaysSo() throws Exception {
        server.reply("/update/wtg.apk", "new version bytes");
        // The service downloads from the url extra, under the test server's base address.
        Robolectric.buildService(DownloadService.class, new Intent().putExtra("url", System.getProperty("wutongguo.server") + "/update/wtg.apk"))
                .create().startCommand(0, 1);
        // After the download, the service starts a view intent of the APK type.
        Intent install = Screens.next();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is kept under external storage at .Wutongguo/Update, with the url's file name.
        File apk = new File(Environment.getExternalStorageDirectory() + "/.Wutongguo/Update/wtg.apk");
        assertEquals("new version bytes", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));

        // A 404 for the same file: the notification must end in 下载失败, and nothing is installed.
        server.reply("/update/wtg.apk", 404, "");
        Robolectric.buildService(DownloadService.class, new Intent().putExtra("url", System.getProperty("wutongguo.server") + "/update/wtg.apk"))
                .create().startCommand(0, 1);
        TestServer.waitFor(() -> failedDownload() != null, 10000);
        assertEquals("下载失败", failedDownload());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The text of the download notification once it tells of a failure. */
    private static String failedDownload() {
        Notification n = shadowOf(notifications()).getNotification(0);
        // Null while there is no notification 0 or it is not yet auto-cancel. The failure notice
        // is the one with that flag, so the caller's wait keeps polling until then.
        if (n == null || (n.flags & Notification.FLAG_AUTO_CANCEL) == 0) return null;
        // Inflates the notification's RemoteViews to read its name text.
        View shown = n.contentView.apply(RuntimeEnvironment.getApplication(), null);
        return ((TextView) shown.findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void theStartOpensTheScreenOfTheStoredIdentityAndKeepsTheRegion() {
        // The IP lookup answers a region id and name separated by a comma: 32 and 南京.
        reply("GetIpPlaceCity", "32,南京");
        settings().edit().putInt("Memebertype", 1).commit();
        screens.start(LauncherActivity.class, intent(LauncherActivity.class));
        assertEquals(MainActivity.class.getName(), Screens.next().getComponent().getClassName());
        // The region is stored in the background after the next screen has opened, so it is
        // polled.
        TestServer.waitFor(() -> "32".equals(settings().getString("RegionID", "")), 10000);
        assertEquals("南京", settings().getString("RegionName", ""));
    }

    @Test
    public void aNewUserChoosesTheIdentityARecruiterLogsInAndARegionWithoutItsNameIsNotKept() {
        // An answer with an id and no name after it.
        reply("GetIpPlaceCity", "32");
        settings().edit().putString("RegionID", "10").putString("RegionName", "北京").commit();
        LauncherActivity launcher = screens.start(LauncherActivity.class, intent(LauncherActivity.class));
        assertEquals(SelectIdentityActivity.class.getName(), Screens.next().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // Waits for the IP lookup to be sent, so the unchanged region is checked after its answer
        // could have changed it.
        sent("GetIpPlaceCity");
        assertEquals("10", settings().getString("RegionID", ""));
        assertEquals("北京", settings().getString("RegionName", ""));

        // Memebertype 2 makes the start open the recruiters' login.
        settings().edit().putInt("Memebertype", 2).commit();
        screens.start(LauncherActivity.class, intent(LauncherActivity.class));
        assertEquals(CpLoginActivity.class.getName(), Screens.next().getComponent().getClassName());
    }

    @Test
    public void theIndexStaysUpWhenItsDataReportCantBeHad() {
        // A device ends the app on an exception that no thread catches (here, the data report's).
        java.util.List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The handler in place before; the finally block restores it for the tests that follow.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Records only crashes whose stack trace mentions Jydsj; this handler drops every other
        // uncaught exception.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (android.util.Log.getStackTraceString(e).contains("Jydsj")) crashes.add(e);
        });
        try {
            replyWith("GetNewsAnalysis", "Service Unavailable");
            main();
            sent("GetNewsAnalysis");
            // Ends early if a crash is recorded, and otherwise waits the full three seconds so a
            // late crash has time to arrive.
            TestServer.waitFor(() -> !crashes.isEmpty(), 3000);
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void theIndexShowsTheCountsOfTheLoggedInUserAndItsEntriesOpenThePages() {
        loggedInBefore();
        // Counts in Table are 3, 2, 5 and 1; unviewed counts in dtNoViewCnt are 1, 0, 1 and 2.
        replyRows("GetMessageCntByPaMainID",
                row("Table", "Column1", "3", "Column2", "2", "Column3", "5", "Column4", "1"),
                row("dtNoViewCnt", "Column1", "1", "Column2", "0", "Column3", "1", "Column4", "2"));
        // One newsreport row with an image and two newsAnalysis rows; the report's date shows
        // after 数据报告 as month and day.
        replyRows("GetNewsAnalysis",
                row("newsreport", "Id", "7", "Title", "2024届高校毕业生就业报告", "MobileImage", "r7.png", "RefReshDate", "2024-03-05T10:00:00"),
                row("newsAnalysis", "Id", "11", "Title", "计算机类专业签约率分析", "RefReshDate", "2024-03-01T09:00:00"),
                row("newsAnalysis", "Id", "12", "Title", "长三角地区薪资报告", "RefReshDate", "2024-02-20T09:00:00"));
        MainActivity main = main();
        View index = main.findViewById(R.id.ll_mainindex_bottom_log).getRootView();

        // Table's Column1, 3, showing means the counts have loaded.
        waitForText(index, "3");
        assertTrue(sent("GetMessageCntByPaMainID").contains("<paMainID>1001</paMainID>"));
        // The renewed login sent the stored user name.
        assertTrue(sent("LoginNew").contains("<userName>li.ming@campus.example</userName>"));
        assertTrue(shows(index, "2") && shows(index, "5"));
        // An unviewed count of 1 shows the log badge, 0 leaves the notice badge hidden, and the
        // bottom navigation's pointer shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_mainindex_bottom_log_count).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_mainindex_bottom_notice_count).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_main_navbottom_pointer).getVisibility());
        waitForText(index, "长三角地区薪资报告");
        assertTrue(shows(index, "2024届高校毕业生就业报告") && shows(index, "计算机类专业签约率分析") && shows(index, "数据报告：03-05"));

        // Index entries switch tabs: 宣讲会 to page 2 and 我的 to page 4.
        seeAndTap(index, "宣讲会");
        assertEquals(2, page(main));
        seeAndTap(index, "我的");
        assertEquals(4, page(main));
        seeAndTap(index, "首页");
        seeAndTap(index, "网申记录");
        assertEquals(ApplyLogActivity.class.getName(), Screens.next().getComponent().getClassName());
        // The 实习 entry opens the job list with EmployeeType 2.
        seeAndTap(index, "实习");
        Intent practice = Screens.next();
        assertEquals(JobListActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(2, practice.getIntExtra("EmployeeType", 0));
    }

    @Test
    public void theFavouritesOpenTheMajorSearchWhileTheCountsAreNotLoaded() {
        loggedInBefore();
        MainActivity main = main();
        // Tapped at once, before the count reply has been handled.
        tap(main, R.id.iv_mainindex_bottomimg_attention_love);
        assertEquals(MajorSearchActivity.class.getName(), Screens.next().getComponent().getClassName());
        // The login then ends and asks for the counts, so its timeout check ends with this test.
        sent("GetMessageCntByPaMainID");
    }

    @Test
    public void anExpiredLoginResetsTheCountsAndTheRecordsAskForALogin() {
        loggedInBefore();
        // Set after loggedInBefore, so the main screen's login gets 0 instead of 1001.
        reply("LoginNew", "0");
        MainActivity main = main();
        waitForToast("登录身份过期！");
        // A 0 answer to the renewed login is reported as an expired login and clears BeLogined.
        assertFalse(settings().getBoolean("BeLogined", true));

        View index = main.findViewById(R.id.ll_mainindex_bottom_log).getRootView();
        seeAndTap(index, "我的关注");
        assertEquals("您还没有登录，请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), Screens.next().getComponent().getClassName());
        // The my-attention entry stays visible though the login has ended.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_mainindex_bottom_myattention).getVisibility());
    }
}
