/*
 * Starts CompanyActivity on one of its tabs (SelectTab 0 to 3: brochure, its jobs, preach talks,
 * pictures), or starts JobMainActivity, under Robolectric. The test server's replies are set
 * first; each test then waits for a page's text and checks the rendered text, the request fields,
 * and the screens or dialogs that taps open. company() always sets the same company detail reply
 * and builds the intent, and page() finds a tab's layout by class and waits until its text holds a
 * given string. Follow and unfollow taps are checked through the InsertPaAttention and
 * DeletePaAttention bodies and through the status text, which changes once the reply arrives.
 */
package com.zendaza.wutongguo;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendaza.wutongguo.activity.BrandMainActivity;
import com.zendaza.wutongguo.activity.CompanyActivity;
import com.zendaza.wutongguo.activity.JobMainActivity;
import com.zendaza.wutongguo.activity.VideoViewActivity;
import com.zendaza.wutongguo.ui.BrochureDetailLayout;
import com.zendaza.wutongguo.ui.BrochureJobListLayout;
import com.zendaza.wutongguo.ui.CpMainImageLayout;
import com.zendaza.wutongguo.ui.CpMainPreachLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The older company screen's pages (brochure, its jobs, preach talks, pictures and videos, in
 * CompanyActivity) and the job page (JobMainActivity), started by an intent for a logged-in job
 * seeker, against the SOAP stand-in (the company header, the pages' first loads and the apply
 * after a login are in PaOldCompanyTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PaOldCompanyPagesTest extends OldScreens {
    /**
     * Logs in before each test; the preach request is later checked to carry USER as paMainID.
     */
    @Before
    public void logIn() {
        loggedIn();
    }

    /**
     * Every company screen gets the detail reply for company 301; with a null brochureId the
     * intent has no BrochureID, the case the no-brochure test pairs with a GetFirstCpBrochure
     * reply.
     */
    private CompanyActivity company(String brochureId, int tab) {
        replyRows("GetCpMainDetailByCpMainID", row("Table", "ID", "301", "SecondID", "301", "Name", "青松科技", "FullName", "北京"));
        Intent intent = intent(CompanyActivity.class).putExtra("CpMainID", "301").putExtra("SelectTab", tab);
        if (brochureId != null) intent.putExtra("BrochureID", brochureId);
        return screens.start(CompanyActivity.class, intent);
    }

    /**
     * The page is found by its class, and the wait ends when its text contains shows, for up to 10
     * seconds.
     */
    private static View page(CompanyActivity a, Class<?> cls, int id, String shows) {
        View page = OldScreens.page(a.getWindow().getDecorView(), cls);
        TestServer.waitFor(() -> texts(page).contains(shows), 10000);
        return page;
    }

    @Test
    public void brochurePageShowsTheBrochureItsAttachmentsAndTheOtherBrochures() {
        // Table is the brochure and Table1 its two attachments; the brochure list below replies
        // with three, one of them the shown s51.
        replyRows("GetCpBrochureByID",
                row("Table", "ID", "51", "Title", "2025校园招聘简章", "BeginDate", "2024-09-01T00:00:00", "EndDate", "2035-10-31T00:00:00",
                        "BrochureStatus", "1", "Detail", "<p>欢迎加入</p>"),
                row("Table1", "CpBrochureID", "51", "id", "123456", "Name", "岗位说明.pdf", "FileName", "jobs.pdf"),
                row("Table1", "CpBrochureID", "51", "id", "123457", "Name", "宣讲安排.doc", "FileName", "talks.doc"));
        replyRows("GetCpBrochureByCpMainID",
                row("dtBrochure", "ID", "51", "SecondID", "s51", "Title", "2025校园招聘简章", "BeginDate", "2024-09-01T00:00:00", "EndDate", "2035-10-31T00:00:00"),
                row("dtBrochure", "ID", "52", "SecondID", "s52", "Title", "暑期实习生招聘", "BeginDate", "2034-05-01T00:00:00", "EndDate", "2034-06-30T00:00:00"),
                row("dtBrochure", "ID", "49", "SecondID", "s49", "Title", "2024补录", "BeginDate", "2024-03-01T00:00:00", "EndDate", "2024-04-30T00:00:00"));
        // The pages open a brochure by its SecondID: the shown one is not listed again.
        CompanyActivity a = company("s51", 0);
        // Waits until the page shows the other-brochures section.
        View page = page(a, BrochureDetailLayout.class, 0, "其他招聘简章");
        // The brochure is requested by its SecondID s51, not by its ID 51.
        assertTrue(sent("GetCpBrochureByID").contains("<cpBrochureID>s51</cpBrochureID>"));
        // The dates show the year once, as in 2024年09月01日-10月31日; only the shown brochure carries
        // a status in brackets, and s51 is left out of the other list.
        assertEquals("2025校园招聘简章\n网申起止时间：2024年09月01日-10月31日（网申中）\n附件\n岗位说明.pdf\n宣讲安排.doc\n其他招聘简章\n"
                + "暑期实习生招聘\n网申起止时间：2034年05月01日-06月30日\n2024补录\n网申起止时间：2024年03月01日-04月30日\n", texts(page));
        // The title bar takes the shown brochure's title.
        assertEquals("2025校园招聘简章", ((TextView) a.findViewById(R.id.tv_titlenormal_title)).getText().toString());

        // Tapping another brochure loads it by its SecondID s52.
        Screens.tapText(page, "暑期实习生招聘");
        TestServer.waitFor(() -> sent("GetCpBrochureByID").contains("<cpBrochureID>s52</cpBrochureID>"), 10000);
        assertTrue(sent("GetCpBrochureByID").contains("<cpBrochureID>s52</cpBrochureID>"));
    }

    @Test
    public void aCompanyWithoutBrochureSaysSo() {
        // An empty reply means the company has no first brochure.
        reply("GetFirstCpBrochure", "");
        CompanyActivity a = company(null, 0);
        View page = page(a, BrochureDetailLayout.class, 0, "该企业未发布招聘简章");
        assertTrue(texts(page).startsWith("该企业未发布招聘简章\n已罚他3天不准吃饭"));
    }

    @Test
    public void jobPageGroupsTheJobsByDepartmentAndOpensOne() {
        // Jobs point to departments through CpDeptID; tblOther names 11 as 研发中心 and 12 as 销售部.
        replyRows("GetJobByCpBrochureIDApp",
                row("tblBrochure", "id", "7001", "Name", "软件工程师", "JobRegion", "北京、上海、广州", "DegreeName", "本科", "JobMajor", "计算机",
                        "BeginDate", "2024-09-01T00:00:00", "EndDate", "2024-10-31T00:00:00", "CpDeptID", "11"),
                row("tblBrochure", "id", "7002", "Name", "算法工程师", "JobRegion", "北京", "DegreeName", "硕士", "JobMajor", "数学、统计、计算机",
                        "BeginDate", "2024-09-01T00:00:00", "EndDate", "2024-11-15T00:00:00", "CpDeptID", "11"),
                row("tblBrochure", "id", "7003", "Name", "客户经理", "JobRegion", "深圳", "DegreeName", "本科", "BeginDate", "2024-09-10T00:00:00",
                        "EndDate", "2024-10-20T00:00:00", "CpDeptID", "12"),
                row("tblOther", "CpDeptID", "11", "CpDeptName", "研发中心"),
                row("tblOther", "CpDeptID", "12", "CpDeptName", "销售部"));
        CompanyActivity a = company("51", 1);
        View page = page(a, BrochureJobListLayout.class, 1, "客户经理");
        assertTrue(sent("GetJobByCpBrochureIDApp").contains("<cpBrochureID>51</cpBrochureID>"));
        // Jobs are grouped under their department's name, and regions and majors show at most two
        // of their 、-separated items: 北京、上海、广州 becomes 北京、上海 and 数学、统计、计算机 becomes 数学、统计. The
        // degree gets 及以上, and a job without JobMajor drops that part.
        assertEquals("研发中心\n软件工程师\n09月01日-10月31日\n北京、上海 | 本科及以上 | 计算机\n"
                + "算法工程师\n09月01日-11月15日\n北京 | 硕士及以上 | 数学、统计\n"
                + "销售部\n客户经理\n09月10日-10月20日\n深圳 | 本科及以上\n", texts(page));

        ((ViewGroup) page.findViewById(R.id.ll_brochurejoblist_main)).getChildAt(1).findViewById(R.id.ll_items_brochurejoblist_job).performClick();
        // Child 1's job view starts JobMainActivity for 7002, the second job.
        Intent job = Screens.next();
        assertEquals(JobMainActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("7002", job.getStringExtra("JobId"));
    }

    @Test
    public void preachPageListsTheTalksKeepsTheHeldOnesFoldedAndFollowsOne() {
        // the held talk comes first, so the talks' places in the list differ from their rows
        replyRows("GetCpPreachByCpMainID",
                row("dtPreach", "ID", "799", "AddRess", "大礼堂", "FullName", "武汉", "SchoolName", "中部大学",
                        "BeginDate", "2020-10-12T10:00:00", "EndDate", "2020-10-12T12:00:00", "IsAttention", "2"),
                row("dtPreach", "ID", "801", "AddRess", "第一教学楼101", "FullName", "北京", "SchoolName", "北方大学",
                        "BeginDate", "2035-05-06T14:00:00", "EndDate", "2035-05-06T16:00:00", "IsAttention", "0"),
                row("dtPreach", "ID", "802", "AddRess", "图书馆报告厅", "FullName", "上海", "SchoolName", "东方大学",
                        "BeginDate", "2035-05-08T19:00:00", "EndDate", "2035-05-08T21:00:00", "IsAttention", "1"));
        // A reply of 1 lets the follow tap succeed.
        reply("InsertPaAttention", "1");
        CompanyActivity a = company("51", 2);
        View page = page(a, CpMainPreachLayout.class, 2, "东方大学");
        // The talks request carries the logged-in user, and each talk comes back with its
        // IsAttention.
        assertTrue(sent("GetCpPreachByCpMainID").contains("<paMainID>" + USER + "</paMainID>"));
        String shown = texts(page);
        // Upcoming talks show 关注 or 已关注 from IsAttention 0 or 1; the held 2020 talk, though it is
        // the first row, is not listed and is reached through 查看已举办的宣讲会.
        assertTrue(shown, shown.startsWith("05-06\n（周日）14:00-16:00\n[北京]北方大学\n第一教学楼101\n关注\n"
                + "05-08\n（周二）19:00-21:00\n[上海]东方大学\n图书馆报告厅\n已关注\n查看已举办的宣讲会\n"));
        assertFalse(shown.contains("中部大学"));

        // The button unfolds the held talks, which show 已举办.
        page.findViewById(R.id.btn_cpmainpreach_list_over).performClick();
        assertTrue(texts(page).contains("[武汉]中部大学\n大礼堂\n已举办"));

        ((ViewGroup) page.findViewById(R.id.ll_cpmainpreach_list)).getChildAt(0).findViewById(R.id.ll_items_preachlist_status).performClick();
        // Child 0 of the list is talk 801, so the follow must carry its ID.
        String sent = sent("InsertPaAttention");
        assertTrue(sent.contains("<attentionType>4</attentionType>") && sent.contains("<attentionID>801</attentionID>"));
        TextView first = ((ViewGroup) page.findViewById(R.id.ll_cpmainpreach_list)).getChildAt(0).findViewById(R.id.tv_items_preachlist_status);
        // The status changes only after the reply arrives, so the test waits for it.
        TestServer.waitFor(() -> "已关注".contentEquals(first.getText()), 10000);
        assertEquals("已关注", first.getText().toString());
        // The company's talks carry no company name: the 关注成功 box leaves that line out.
        assertEquals("关注成功\n地点：第一教学楼101\n时间：2035-05-06 14:00-16:00\n确定\n", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));

        // An unfollow the server doesn't answer (-3) leaves the talk followed; an accepted one leaves
        // it not followed: the next tap on 关注 follows it again.
        TextView second = ((ViewGroup) page.findViewById(R.id.ll_cpmainpreach_list)).getChildAt(1).findViewById(R.id.tv_items_preachlist_status);
        // No DeletePaAttention reply is set yet, so this unfollow is not accepted and the status
        // stays 已关注.
        Screens.tap(second);
        assertTrue(sent("DeletePaAttention").contains("<attentionID>802</attentionID>"));
        tasksEnded();
        assertEquals("已关注", second.getText().toString());
        // From here on, the unfollow is accepted.
        reply("DeletePaAttention", "1");
        server.requests.clear();
        Screens.tap(second);
        assertTrue(sent("DeletePaAttention").contains("<attentionID>802</attentionID>"));
        TestServer.waitFor(() -> "关注".contentEquals(second.getText()), 10000);
        // Once the status reads 关注 again, the next tap must send a follow rather than another
        // unfollow.
        server.requests.clear();
        Screens.tap(second);
        assertTrue(sent("InsertPaAttention").contains("<attentionID>802</attentionID>"));
    }

    @Test
    public void picturePageShowsTheVideosAndSaysWhenThereAreNoPhotos() {
        // Thumbnails point at the test server's address, read from the wutongguo.server system
        // property.
        String server = System.getProperty("wutongguo.server");
        replyRows("GetCpImageByCpMainID",
                row("Table", "ID", "901", "ContentText", "走进青松", "Thumbnail", server + "/pictures/901.jpg", "Url", "v901.mp4"),
                row("Table", "ID", "902", "ContentText", "校招宣讲回顾", "Thumbnail", server + "/pictures/902.jpg", "Url", "v902.mp4"),
                row("Table2", "CpName", "青松科技"));
        // Only videos (Table) and the company name (Table2) come back, with no photo rows, so the
        // no-photos notice shows above the videos.
        CompanyActivity a = company("51", 3);
        // the no-photos notice comes from a task of its own, after the videos show
        View page = page(a, CpMainImageLayout.class, 3, "已罚他3天不准吃饭");
        assertTrue(sent("GetCpImageByCpMainID").contains("<cpMainID>301</cpMainID>"));
        assertEquals("该企业未上传形象照片或视频\n已罚他3天不准吃饭\n如有疑问，请联系客服\n企业视频\n走进青松\n校招宣讲回顾\n", texts(page));

        page.findViewById(R.id.iv_cpmainimage_video2).performClick();
        Intent video = Screens.next();
        assertEquals(VideoViewActivity.class.getName(), video.getComponent().getClassName());
        // The video URL is built from the row's ID 902, not from its Url field v902.mp4.
        assertTrue(video.getStringExtra("VideoUrl").endsWith("/cpfront/Video/902?fromApp=1"));
    }

    @Test
    public void picturePageOpensTheBrandForTheOtherCompaniesBeyondSix() {
        // Row 0 gives the company with Column1 88, and rows 1 to 7 give seven other companies in
        // Table3.
        String[] rows = new String[8];
        rows[0] = row("Table2", "CpName", "青松科技", "Column1", "88");
        for (int i = 1; i <= 7; i++) rows[i] = row("Table3", "ID", "90" + i, "Url", i + ".jpg", "CpSecondID", "s" + i, "CpName", "青松" + i + "号");
        replyRows("GetCpImageByCpMainID", rows);
        // The page is ready once the sixth company, 青松6号, shows; the see-more link must open the
        // brand with Column1 88 as BrandID.
        View page = page(company("51", 3), CpMainImageLayout.class, 3, "青松6号");
        page.findViewById(R.id.tv_cpmainimage_seemore).performClick();
        Intent brand = Screens.next();
        assertEquals(BrandMainActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("88", brand.getStringExtra("BrandID"));
    }

    @Test
    public void jobPageShowsTheJobFollowsItAndSaysWhyAnApplyFailed() {
        // Table is the brochure, Table1 the job, Table2 its regions and Table3 its majors.
        replyRows("GetJobByID",
                row("Table", "ApplyType", "1", "BeginDate", "2024-09-01T00:00:00", "EndDate", "2035-10-31T00:00:00", "CpName", "青松科技", "Name", "2025校园招聘简章"),
                row("Table1", "id", "7001", "Name", "软件工程师", "NeedNumber", "5", "DegreeName", "本科", "EmployType", "1",
                        "ContentText", "负责后端服务开发", "CpBrochureID", "51", "JobStatus", "0", "IsAttention", "0"),
                row("Table2", "FullName", "北京"), row("Table2", "FullName", "上海"),
                row("Table3", "Name", "计算机科学"), row("Table3", "Name", "软件工程"));
        reply("InsertPaAttention", "1");
        // -3 is the apply reply whose refusal message the dialog must show.
        reply("InsertApplyFormMainPart", "-3");
        JobMainActivity a = screens.start(JobMainActivity.class, intent(JobMainActivity.class).putExtra("JobId", "7001"));
        TestServer.waitFor(() -> texts(a.getWindow().getDecorView()).contains("软件工程师"), 10000);
        // Regions are joined with ，, each major has its own line, EmployType 1 shows as 全职, and
        // the degree gets 及以上.
        assertEquals("职位详情\n申请职位\n软件工程师\n关注\n招聘人数\n5人\n学历要求\n本科及以上\n职位类型\n全职\n工作地点\n北京，上海\n"
                + "专业要求\n计算机科学\n软件工程\n职位描述\n负责后端服务开发\n", texts(a.getWindow().getDecorView()));

        tap(a, R.id.tv_jobmain_attationstatus);
        // Following a job sends attentionType 2.
        assertTrue(sent("InsertPaAttention").contains("<attentionType>2</attentionType>"));
        TextView follow = a.findViewById(R.id.tv_jobmain_attationstatus);
        TestServer.waitFor(() -> "已关注".contentEquals(follow.getText()), 10000);

        tap(a, R.id.btn_jobmain_applyconfirm);
        // The apply carries the job's CpBrochureID 51.
        assertTrue(sent("InsertApplyFormMainPart").contains("<cpBrochureID>51</cpBrochureID>"));
        String refused = "申请失败，该职位所属的招聘简章或未发布或已截止或已暂停";
        TestServer.waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(refused), 10000);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(refused));
    }

}
