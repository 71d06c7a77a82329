/*
 * Drives the older school, job fair, site news, map, video and web screens one at a time. Each
 * test sets the service rows a screen will get, starts the screen with the extras its callers put
 * in the intent, and then checks three things: the request it sent, the texts it shows, and the
 * intent it fires when tapped. Helpers inherited from OldScreens carry the shared state: the
 * server, the screens, and the queue of next intents. Because of that, each reply is set before
 * the screen that asks for it is started, and each fired intent is read back with Screens.next
 * right after the tap that produced it.
 */
package com.zendaza.wutongguo;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendaza.wutongguo.activity.JobMainActivity;
import com.zendaza.wutongguo.activity.MapViewActivity;
import com.zendaza.wutongguo.activity.MyAttationActivity;
import com.zendaza.wutongguo.activity.RmMainActivity;
import com.zendaza.wutongguo.activity.SchoolListActivity;
import com.zendaza.wutongguo.activity.SchoolMainActivity;
import com.zendaza.wutongguo.activity.SiteNewsActivity;
import com.zendaza.wutongguo.activity.VideoViewActivity;
import com.zendaza.wutongguo.activity.WebViewActivity;
import com.zendaza.wutongguo.ui.PreachRmSurroundLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older app's school, job fair, site news, map, video and web screens (activity/), each
 * started by an intent as the older screens start it, against the server stand-in answering the
 * SOAP service (the surroundings are in PaOldAttentionTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PaOldSchoolTest extends OldScreens {
    @Test
    public void schoolListShowsTwoSchoolsARowFiltersByTypeAndSaysWhenNoneMatch() {
        // The Table row gives the total count and the dtSchool rows give the schools. Only 1001 is
        // marked IsRm, and only 1003 is neither Rm nor campus.
        replyRows("GetDcSchoolByRegionIDNew",
                row("Table", "Column1", "3"),
                row("dtSchool", "ID", "1001", "Name", "中国海洋大学", "IsRm", "1", "IsCampus", "1"),
                row("dtSchool", "ID", "1002", "Name", "青岛大学", "IsRm", "0", "IsCampus", "1"),
                row("dtSchool", "ID", "1003", "Name", "山东科技大学", "IsRm", "0", "IsCampus", "0"));
        // Starting with no region or type extras is expected to ask for region 0 and school type
        // 0, which is what the next assertion checks.
        SchoolListActivity list = screens.start(SchoolListActivity.class, intent(SchoolListActivity.class));
        View root = list.getWindow().getDecorView();
        String asked = sent("GetDcSchoolByRegionIDNew");
        assertTrue(asked.contains("<regionID>0</regionID>") && asked.contains("<schoolType>0</schoolType>"));
        ListView rows = list.findViewById(R.id.lv_schoollist_main);
        // The count is only read as more than one, not as an exact number of schools, because the
        // list's rows are filled after the request answers.
        TestServer.waitFor(() -> rows.getAdapter().getCount() > 1, 10000);
        // Schools sit two to a row, so three schools make two rows. Row 0 holds 1001 and 1002,
        // with 1002 in the second slot. Row 1 holds only 1003, in the first slot. The second
        // slot's text is checked by prefix because it carries more after the name.
        assertTrue(text(listRow(rows, 0), R.id.tv_schoollist_school2).startsWith("青岛大学 "));
        assertEquals("山东科技大学", text(listRow(rows, 1), R.id.tv_schoollist_school1));
        listRow(rows, 0).findViewById(R.id.tv_schoollist_school2).performClick();
        Intent school = Screens.next();
        assertEquals(SchoolMainActivity.class.getName(), school.getComponent().getClassName());
        // The tapped slot, not the row, decides the school: the second slot of row 0 opens 1002.
        assertEquals("1002", school.getStringExtra("DcSchoolID"));

        // Earlier requests are dropped so that the next sent() can only see the request made after
        // the type change.
        server.requests.clear();
        // A total of 0 with no school rows is what makes the list show its none-found message
        // further down.
        replyRows("GetDcSchoolByRegionIDNew", row("Table", "Column1", "0"));
        list.findViewById(R.id.ll_schoollist_schooltypeselect).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = popup.getContentView().findViewById(R.id.lv_listselect_first);
        // The third entry of the type popup, at index 2, sends school type 2 and puts the label
        // 211 in the selector. The popup also closes on the tap.
        types.getAdapter().getView(2, null, types).performClick();
        assertTrue(sent("GetDcSchoolByRegionIDNew").contains("<schoolType>2</schoolType>"));
        assertEquals("211", text(root, R.id.tv_schoollist_schooltypeselect));
        assertFalse(popup.isShowing());
        waitForText(rows, "当前搜索条件下没有找到您想要的高校信息");
    }

    @Test
    public void aSchoolsPageThatFailedIsAskedForAgainOnTheNextScroll() {
        // The total of 45 is larger than the single row given, which leaves further pages for the
        // list to ask for when it scrolls.
        replyRows("GetDcSchoolByRegionIDNew", row("Table", "Column1", "45"), row("dtSchool", "ID", "1001", "Name", "中国海洋大学", "IsRm", "1", "IsCampus", "1"));
        SchoolListActivity list = screens.start(SchoolListActivity.class, intent(SchoolListActivity.class));
        ListView rows = list.findViewById(R.id.lv_schoollist_main);
        TestServer.waitFor(() -> rows.getAdapter().getCount() > 1, 10000);
        // The shared helper takes the list, the service method, the name of the page parameter,
        // and the toast the failure should raise.
        aFailedPageIsAskedForAgain(rows, "GetDcSchoolByRegionIDNew", "pageNo", "网络连接错误！");
    }

    @Test
    public void aRegionWhoseSchoolsCantBeHadLeavesNoSchoolOfTheLastOne() {
        // 100 schools in all: the load-more footer stays under the first page.
        replyRows("GetDcSchoolByRegionIDNew", row("Table", "Column1", "100"),
                row("dtSchool", "ID", "1001", "Name", "中国海洋大学", "IsRm", "0", "IsCampus", "0"),
                row("dtSchool", "ID", "1002", "Name", "青岛大学", "IsRm", "0", "IsCampus", "0"),
                row("dtSchool", "ID", "1003", "Name", "山东科技大学", "IsRm", "0", "IsCampus", "0"));
        SchoolListActivity list = screens.start(SchoolListActivity.class, intent(SchoolListActivity.class));
        ListView rows = list.findViewById(R.id.lv_schoollist_main);
        TestServer.waitFor(() -> rows.getAdapter().getCount() > 1, 10000);
        // Every request after this one fails, so the region change below gets an error instead of
        // rows.
        replyWith("GetDcSchoolByRegionIDNew", "Service Unavailable");
        list.findViewById(R.id.ll_schoollist_regionselect).performClick();
        ListView regions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_listselect_first);
        // The second region in the popup is a different region from the start, so the list asks
        // again with the failing request.
        regions.getAdapter().getView(1, null, regions).performClick();
        waitForToast("网络连接错误！");
        // The list is laid out again before its texts are read, so the check sees what is drawn
        // after the failure rather than the rows drawn before it.
        Screens.frame(rows.getRootView());
        assertFalse(texts(rows).contains("中国海洋大学"));
    }

    @Test
    public void schoolPageShowsItsTalksAndFairsAndFollowsOnceLoggedIn() {
        // Only a few fields of this row are asserted on screen. SchoolType 1 is expected as the
        // comprehensive-university label, and SchoolRank 2 as "QS 2". IsAttention 0 starts the
        // follow button unfollowed.
        replyRows("GetDcSchoolByPaMainID",
                row("Table", "id", "1001", "Name", "中国海洋大学", "Address", "青岛市崂山区松岭路238号", "MajorType", "1", "SchoolRank", "2",
                        "SchoolType", "1", "Lat", "36.16", "Lng", "120.49", "IsAttention", "0"));
        // Talks 311 and 312 lie in the future. Talk 313 is in the past and carries a video Url, so
        // its row is the one that shows a video link. AddRess 待定 is expected to be shown with a 地点
        // prefix.
        replyRows("GetCpPreachByDcSchoolID",
                row("Table", "ID", "311", "CpMainName", "海岸线物流", "AddRess", "学术报告厅", "BeginDate", "2099-10-12 14:00:00", "EndDate", "2099-10-12 16:00:00"),
                row("Table", "ID", "312", "CpMainName", "青岛啤酒", "AddRess", "待定", "BeginDate", "2099-10-13 09:00:00", "EndDate", "2099-10-13 11:00:00"),
                row("Table", "ID", "313", "CpMainName", "海尔", "AddRess", "礼堂", "BeginDate", "2020-10-13 09:00:00", "EndDate", "2020-10-13 11:00:00",
                        "IsAttention", "2", "Url", "v313.mp4"));
        replyRows("GetRecruitmentByDcSchoolID",
                row("Table", "ID", "66", "RecruitmentName", "秋季大型招聘会", "PlaceName", "青岛国际会展中心", "BeginDate", "2099-10-15 09:00:00", "EndDate", "2099-10-15 15:00:00"),
                row("Table", "ID", "67", "id", "-67", "RecruitmentName", "海大专场招聘会", "PlaceName", "海大体育馆", "BeginDate", "2099-11-02 09:00:00", "EndDate", "2099-11-02 12:00:00"));
        reply("InsertPaAttention", "1");
        reply("DeletePaAttention", "1");
        SchoolMainActivity school = screens.start(SchoolMainActivity.class, intent(SchoolMainActivity.class).putExtra("DcSchoolID", "1001"));
        View root = school.getWindow().getDecorView();
        waitForText(root, "中国海洋大学");
        // The school page sends the id under <id>, while the talk and fair lists send it under
        // <SchoolID>.
        assertTrue(sent("GetDcSchoolByPaMainID").contains("<id>1001</id>"));
        assertEquals("综合类院校", text(root, R.id.tv_schollmain_type));
        assertEquals("985", text(root, R.id.tv_school_level));
        assertEquals("QS 2", text(root, R.id.tv_school_qs));
        assertTrue(sent("GetCpPreachByDcSchoolID").contains("<SchoolID>1001</SchoolID>"));
        waitForText(root, "青岛啤酒");
        waitForText(root, "地点待定");
        // The row of a held talk with a video, shown again for a talk to come, has no video link.
        ListView talks = list(page(root, PreachRmSurroundLayout.class));
        // The row drawn for talk 313 is handed back to the adapter as the recycled view for talk
        // 311. Talk 311 has no video, so the link must be hidden again rather than left visible
        // from the row's previous use.
        View reused = talks.getAdapter().getView(0, listRow(talks, 2), talks);
        assertEquals(View.GONE, reused.findViewById(R.id.tv_items_preachlist_video).getVisibility());

        // The fair tab is the second page of the pager. The fair list is only asked for once that
        // tab is opened, which is why the request check comes after the click.
        school.findViewById(R.id.tv_schoolmain_rm).performClick();
        assertEquals(1, ((ViewPager) school.findViewById(R.id.vp_schoolmain_main)).getCurrentItem());
        assertTrue(sent("GetRecruitmentByDcSchoolID").contains("<SchoolID>1001</SchoolID>"));
        waitForText(root, "海大专场招聘会");

        school.findViewById(R.id.tv_schollmain_address).performClick();
        Intent map = Screens.next();
        assertEquals(MapViewActivity.class.getName(), map.getComponent().getClassName());
        // The address tap hands the school's Lat to the map screen as a string, exactly as the row
        // gave it.
        assertEquals("36.16", map.getStringExtra("Lat"));

        TextView follow = school.findViewById(R.id.btn_schoolmain_guanzhu);
        // The helper takes the button, the attention type 3 and the school id, and handles the
        // login before the follow goes through.
        followsOnceLoggedIn(follow, 3, "1001");
        TestServer.waitFor(() -> "已关注".equals(follow.getText().toString()), 10000);
        assertEquals("已关注", follow.getText().toString());
        // A successful follow stores its attention type, 3 for a school, under LastAttention in
        // the settings preferences.
        assertEquals(3, school.getSharedPreferences("settings", 0).getInt("LastAttention", 0));
        // A second tap on a followed school cancels the follow with the same type 3. The label
        // then returns to 关注.
        follow.performClick();
        assertTrue(sent("DeletePaAttention").contains("<attentionType>3</attentionType>"));
        TestServer.waitFor(() -> "关注".equals(follow.getText().toString()), 10000);
        assertEquals("关注", follow.getText().toString());
    }

    @Test
    public void jobFairPageShowsItsFactsAndVenuePicturesAndSaysWhenTheFollowFails() {
        // Logging in first is what puts paMainID 1001 into the fair request.
        loggedIn();
        replyRows("GetRectuitmentByPaMainID",
                row("Table", "Id", "66", "RecruitmentName", "秋季大型招聘会", "PlaceName", "青岛国际会展中心", "Address", "崂山区苗岭路9号",
                        "BeginDate", "2099-10-15 09:00:00", "EndDate", "2099-10-15 15:00:00", "BusLine", "乘坐11路到会展中心站",
                        "Brief", "200家企业参会", "LinkMan", "张老师", "Mobile", "13800138000", "Lat", "36.10", "Lng", "120.47",
                        "ViewNumber", "321", "IsAttention", "0"),
                row("dtPhoto", "ID", "1", "Name", "一号馆", "FileName", "hall1.jpg"),
                row("dtPhoto", "ID", "2", "Name", "二号馆", "FileName", "hall2.jpg"));
        // An insert answer of "0" counts as a failed follow, so the toast appears and the label
        // stays unfollowed.
        reply("InsertPaAttention", "0");
        server.reply("/imagefolder/Recruitment/RmPlacePhoto/hall1.jpg", "picture");
        server.reply("/imagefolder/Recruitment/RmPlacePhoto/hall2.jpg", "picture");
        // IsSchool "0" makes the screen load a general fair through GetRectuitmentByPaMainID.
        RmMainActivity fair = screens.start(RmMainActivity.class, intent(RmMainActivity.class).putExtra("RmID", "66").putExtra("IsSchool", "0"));
        View root = fair.getWindow().getDecorView();
        waitForText(root, "秋季大型招聘会");
        String asked = sent("GetRectuitmentByPaMainID");
        assertTrue(asked.contains("<RecruitmentID>66</RecruitmentID>") && asked.contains("<paMainID>1001</paMainID>"));
        assertEquals("阅读次数：321", text(root, R.id.tv_rmmain_viewnum));
        assertEquals("乘车线路：乘坐11路到会展中心站", text(root, R.id.tv_rmmain_busline_main));
        assertEquals("200家企业参会", text(root, R.id.tv_rmmain_detail_main));
        // The date row is built from BeginDate and EndDate, which share a day: it shows the day
        // and weekday once, followed by the two times.
        waitForText(root, "2099年10月15日（周四）09:00-15:00");
        waitForText(root, "张老师");
        assertEquals("2张图", text(root, R.id.tv_rmmain_picnums));

        // The venue row opens the map there.
        Screens.tapText(root, "举办场馆：");
        Intent map = Screens.next();
        assertEquals("青岛国际会展中心", map.getStringExtra("PlaceName"));
        assertEquals("120.47", map.getStringExtra("Lng"));

        fair.findViewById(R.id.ll_rmmain_showpic).performClick();
        server.last("/imagefolder/Recruitment/RmPlacePhoto/hall2.jpg");
        ViewPager pictures = fair.findViewById(R.id.vp_rmmain_envir_picswicher);
        TestServer.waitFor(() -> pictures.getAdapter() != null, 10000);
        assertEquals(2, pictures.getAdapter().getCount());
        assertEquals("一号馆", text(root, R.id.tv_cpimage_envirtitle));
        // On a two-picture pager, moving to the last picture hides the next button by making it
        // INVISIBLE, not GONE.
        fair.findViewById(R.id.ib_rmmain_envir_next).performClick();
        assertEquals("二号馆", text(root, R.id.tv_cpimage_envirtitle));
        assertEquals(View.INVISIBLE, fair.findViewById(R.id.ib_rmmain_envir_next).getVisibility());

        fair.findViewById(R.id.tv_rmmain_attationstatus).performClick();
        String followed = sent("InsertPaAttention");
        // A general fair is followed as attention type 5, with the fair's id as the attentionID.
        assertTrue(followed.contains("<attentionType>5</attentionType>") && followed.contains("<attentionID>66</attentionID>"));
        waitForToast("关注失败，您可能已经关注过此学校！");
        assertEquals("关注", text(root, R.id.tv_rmmain_attationstatus));
    }

    @Test
    public void aFollowedSchoolFairCancelsTheSchoolFairFollow() {
        loggedIn();
        // With IsSchool "1" the screen asks GetRectuitmentByID instead, so the reply is set on
        // that method's path directly. IsAttention 1 makes the button start as 已关注.
        server.reply("/RecruitmentService.asmx GetRectuitmentByID", rows("GetRectuitmentByID", row("Table", "Id", "67", "Name", "海大专场招聘会",
                "BeginDate", "2099-11-02 09:00:00", "EndDate", "2099-11-02 12:00:00", "IsSchool", "1", "ViewNumber", "12", "IsAttention", "1")));
        reply("DeletePaAttention", "1");
        RmMainActivity fair = screens.start(RmMainActivity.class, intent(RmMainActivity.class).putExtra("RmID", "67").putExtra("IsSchool", "1"));
        waitForText(fair.getWindow().getDecorView(), "已关注");
        fair.findViewById(R.id.tv_rmmain_attationstatus).performClick();
        // A school fair is followed as type 6 (attend), so its follow is cancelled as type 6.
        assertTrue(sent("DeletePaAttention").contains("<attentionType>6</attentionType>"));
    }

    @Test
    public void siteNewsShowsTheMessagesAndOpensWhatTheyPointAt() {
        loggedIn();
        // Each row pairs a MsgType with a Type: 1/1 is the site's welcome with Content, 1/2 is the
        // seeker's own question, 2/3 is a reply that opens only a notice, 1/1005 links to a job
        // page, and 1/1007 points at the followed talks.
        replyRows("GetPaInform",
                row("Table", "PaMainID", "1001", "AddDate", "2026-10-01 10:00:00", "MsgType", "1", "Type", "1", "Title", "欢迎使用", "Content", "请完善您的简历。"),
                row("Table", "PaMainID", "1001", "AddDate", "2026-10-02 11:00:00", "MsgType", "1", "Type", "2", "Title", "简历怎么投递？"),
                row("Table", "PaMainID", "1001", "AddDate", "2026-10-03 12:00:00", "MsgType", "2", "Type", "3", "Title", "关于投递的回复"),
                row("Table", "PaMainID", "1001", "AddDate", "2026-10-04 09:00:00", "MsgType", "1", "Type", "1005", "Title", "关注的职位有更新",
                        "Link", "http://m.campusjobs.example/job801.html"),
                row("Table", "PaMainID", "1001", "AddDate", "2026-10-05 09:00:00", "MsgType", "1", "Type", "1007", "Title", "关注的宣讲会有更新"));
        SiteNewsActivity news = screens.start(SiteNewsActivity.class, intent(SiteNewsActivity.class));
        String asked = sent("GetPaInform");
        assertTrue(asked.contains("<paMainID>1001</paMainID>") && asked.contains("<PageNo>1</PageNo>"));
        ListView rows = news.findViewById(R.id.lv_sitenews_main);
        // Five messages are expected to give more than five adapter rows once loaded.
        TestServer.waitFor(() -> rows.getAdapter().getCount() > 5, 10000);
        String welcome = text(listRow(rows, 0), R.id.tv_items_newsdialog_site_textmain);
        // The welcome text joins the title, the date and the content into one string. It is
        // checked by its start and end so that the time in between is not pinned.
        assertTrue(welcome.startsWith("欢迎使用 2026-10-01") && welcome.endsWith("请完善您的简历。"));
        // The job seeker's question shows in the seeker's bubble with its mark; the site's welcome has none.
        assertEquals(View.VISIBLE, listRow(rows, 1).findViewById(R.id.iv_items_newsdialog_pa_ask).getVisibility());
        assertEquals(View.GONE, listRow(rows, 0).findViewById(R.id.iv_items_newsdialog_site_answer).getVisibility());

        listRow(rows, 2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Row 2 does not open a screen. It opens a dialog telling the user to read the notice on a
        // computer.
        assertNotNull(Screens.shown(dialog.getWindow().getDecorView(), "同学，需要去电脑端查看该条通知内容。"));
        listRow(rows, 3).performClick();
        Intent job = Screens.next();
        assertEquals(JobMainActivity.class.getName(), job.getComponent().getClassName());
        // The job id 801 comes from the number in the Link's file name, job801.html.
        assertEquals("801", job.getStringExtra("JobId"));
        listRow(rows, 4).performClick();
        Intent followed = Screens.next();
        assertEquals(MyAttationActivity.class.getName(), followed.getComponent().getClassName());
        // A 1007 message opens the followed list at tab index 2.
        assertEquals(2, followed.getIntExtra("SelectItem", 0));
    }

    @Test
    public void aSiteMessageWhoseBrochureCantBeHadSaysSo() {
        loggedIn();
        // A 1003 message is a brochure. Its id, 701, is taken from notice701.html in the Link and
        // sent as cpBrochureID.
        replyRows("GetPaInform", row("Table", "PaMainID", "1001", "AddDate", "2026-10-04 09:00:00", "MsgType", "1", "Type", "1003",
                "Title", "关注的企业发布了招聘简章", "Link", "http://m.campusjobs.example/notice701.html"));
        replyWith("GetCpBrochureByID", "Service Unavailable");
        SiteNewsActivity news = screens.start(SiteNewsActivity.class, intent(SiteNewsActivity.class));
        ListView rows = news.findViewById(R.id.lv_sitenews_main);
        TestServer.waitFor(() -> rows.getAdapter().getCount() > 1, 10000);
        listRow(rows, 0).performClick();
        assertTrue(sent("GetCpBrochureByID").contains("<cpBrochureID>701</cpBrochureID>"));
        waitForToast("网络连接错误！");
    }

    @Test
    public void siteNewsWithNoMessagesSaysSo() {
        loggedIn();
        // Passing no rows gives an empty answer.
        replyRows("GetPaInform");
        SiteNewsActivity news = screens.start(SiteNewsActivity.class, intent(SiteNewsActivity.class));
        sent("GetPaInform");
        ListView rows = news.findViewById(R.id.lv_sitenews_main);
        // With nothing to list, the list gains exactly one header. That header is the adapter's
        // first view, and it carries the no-messages text.
        TestServer.waitFor(() -> rows.getHeaderViewsCount() == 1, 10000);
        assertNotNull(Screens.shown(rows.getAdapter().getView(0, null, rows), "暂无网站消息"));
    }

    @Test
    public void mapShowsThePlaceAndAsksForAStartBeforeSearchingARoute() {
        MapViewActivity map = screens.start(MapViewActivity.class, intent(MapViewActivity.class)
                .putExtra("PlaceName", "中国海洋大学").putExtra("Lat", "36.16").putExtra("Lng", "120.49"));
        View root = map.getWindow().getDecorView();
        assertEquals("中国海洋大学", text(root, R.id.tv_mapview_target));
        assertEquals("中国海洋大学", text(root, R.id.tv_titlenormal_title));
        // The bus route needs a start place. With the field empty, the screen only shows a toast
        // and searches nothing.
        map.findViewById(R.id.ll_mapview_busline).performClick();
        assertEquals("请输入开始地点！", ShadowToast.getTextOfLatestToast());

        ((EditText) map.findViewById(R.id.et_mapview_myplace)).setText("青岛火车站");
        map.findViewById(R.id.ll_mapview_cardrive).performClick();
        // The route search stand-in finds no route.
        waitForToast("抱歉，未找到结果");

        // With no Lat or Lng extras, the screen reports a data error at start and leaves the
        // target text empty.
        MapViewActivity nowhere = screens.start(MapViewActivity.class, intent(MapViewActivity.class).putExtra("PlaceName", "青岛大学"));
        assertEquals("数据异常，请关闭当前页面稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(nowhere.getWindow().getDecorView(), R.id.tv_mapview_target));
    }

    @Test
    public void aPlaceWithoutCoordinatesSearchesNoRoute() {
        MapViewActivity map = screens.start(MapViewActivity.class, intent(MapViewActivity.class).putExtra("PlaceName", "青岛大学"));
        ((EditText) map.findViewById(R.id.et_mapview_myplace)).setText("青岛火车站");
        map.findViewById(R.id.ll_mapview_cardrive).performClick();
        // Without coordinates, the route search is refused with the same data error as at start,
        // even though a start place has been typed.
        assertEquals("数据异常，请关闭当前页面稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoScreenLoadsTheVideoPage() {
        String url = "http://m.campusjobs.example/video/301.html";
        VideoViewActivity video = screens.start(VideoViewActivity.class, intent(VideoViewActivity.class).putExtra("VideoUrl", url));
        WebView web = video.findViewById(R.id.wb_video_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("视频播放", text(video.getWindow().getDecorView(), R.id.tv_titlenormal_title));
        // A dialog is showing from the moment the video page starts loading until onPageFinished
        // is called for it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void webPageLoadsItsAddressHandsDocumentsToAViewerAndClosesOnBack() {
        String url = "http://m.campusjobs.example/about.html";
        WebViewActivity page = screens.start(WebViewActivity.class, intent(WebViewActivity.class).putExtra("Title", "关于我们").putExtra("Url", url));
        WebView web = page.findViewById(R.id.wv_webview_main);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("关于我们", text(page.getWindow().getDecorView(), R.id.tv_titlenormal_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.titlenormal_webview).getVisibility());

        String pdf = "http://m.campusjobs.example/files/guide.pdf";
        // The .pdf address is taken over from the WebView. Returning true marks it as handled, and
        // the test expects an ACTION_VIEW intent carrying it while the page's loaded URL stays on
        // the original address.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pdf));
        Intent viewer = Screens.next();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(pdf, viewer.getDataString());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // The page is first marked finished, and then back is pressed. With that sequence the
        // screen is expected to be finishing.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());

        WebViewActivity console = screens.start(WebViewActivity.class, intent(WebViewActivity.class)
                .putExtra("Title", "企业").putExtra("Url", "http://m.jobsite.example/company/index.html"));
        // A Url on this other host hides the title bar's webview control, where the first page had
        // it visible.
        assertEquals(View.GONE, console.findViewById(R.id.titlenormal_webview).getVisibility());
    }
}
