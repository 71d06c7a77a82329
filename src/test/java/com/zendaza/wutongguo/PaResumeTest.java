/*
 * Opens the resume hub from the Mine tab's profile card, using a fresh local server per test, and
 * exercises each resume editor launched from it. Tests queue server replies by path, open the hub
 * through openHub, and follow started activities into editors with PaMineTest.follow. Each editor
 * is saved once with a required field empty to get its toast, then with the field filled, and the
 * JSON body sent to the save path is checked. Results from sub-screens are delivered by hand with
 * receiveResult, since Robolectric does not route them. The main activity kept in main lets
 * reopenHub open the hub again without rebuilding the Mine tab.
 */
package com.zendaza.wutongguo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendaza.wutongguo.personal.PaMainActivity;
import com.zendaza.wutongguo.personal.bean.LocationBean;
import com.zendaza.wutongguo.personal.cv.CreateCareerActivity;
import com.zendaza.wutongguo.personal.cv.CreateEduActivity;
import com.zendaza.wutongguo.personal.cv.CreateLaunageActivity;
import com.zendaza.wutongguo.personal.cv.CreatePaTagsActivity;
import com.zendaza.wutongguo.personal.cv.CreateRewardExpActivity;
import com.zendaza.wutongguo.personal.cv.CreateSkillExpActivity;
import com.zendaza.wutongguo.personal.cv.CreateWorkExpActivity;
import com.zendaza.wutongguo.personal.cv.CvBaseInfoEditActivity;
import com.zendaza.wutongguo.personal.cv.EduDetailActivity;
import com.zendaza.wutongguo.personal.mine.PaGenerateResumeImageActivity;
import com.zendaza.wutongguo.personal.mine.PaMyResumeInfoActivity;
import com.zendaza.wutongguo.utils.SharePreferenceManager;
import com.zendaza.wutongguo.view.selectpage.MulitInputDescActivity;
import com.zendaza.wutongguo.view.selectpage.SelectHopePlaceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static com.zendaza.wutongguo.PaMineTest.INDEX;
import static com.zendaza.wutongguo.PaMineTest.body;
import static com.zendaza.wutongguo.PaMineTest.follow;
import static com.zendaza.wutongguo.PaMineTest.openMine;
import static com.zendaza.wutongguo.PaMineTest.popupView;
import static com.zendaza.wutongguo.PaMineTest.shown;
import static com.zendaza.wutongguo.PaMineTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The resume hub opened from the Mine tab's profile card and its editors (jobs P55-P65), against
 * the server stand-in. Each editor is opened the way the hub opens it and saved once with a
 * required field empty and once filled.
 */
@RunWith(RobolectricTestRunner.class)
public class PaResumeTest {
    /**
     * Resume detail served to the hub: gender false must show 男, the birth year 2000 drives the
     * age, employType 1 reads as 全职, and tags are joined with |$|, which the tags editor sends
     * back unchanged.
     */
    static final String CV = "{\"paMain\":{\"id\":\"8801\",\"name\":\"张三\",\"gender\":false,\"birthDay\":\"2000.05.01\","
            + "\"nationName\":\"汉族\",\"accountPlaceName\":\"北京\",\"mobile\":\"13800138000\",\"mobileVerifyDate\":\"2024-01-01\","
            + "\"employType\":1,\"jobPlaceName\":\"上海市\",\"industryName\":\"互联网\",\"dcSalaryName\":\"8K-10K\","
            + "\"tags\":\"学霸|$|读书\",\"evaluate\":\"认真负责\"},"
            + "\"dtEducation\":[{\"id\":\"71\",\"schoolName\":\"北京大学\",\"degreeName\":\"本科\",\"eduTypeName\":\"统招\",\"majorName\":\"计算机科学与技术\",\"beginDate\":\"2018-09-01\",\"endDate\":\"2022-07-01\"}],"
            + "\"dtExperience\":[{\"id\":\"61\",\"cpName\":\"星河科技\",\"jobName\":\"开发实习生\",\"beginDate\":\"2021-07-01\",\"endDate\":\"2021-09-01\"}],"
            + "\"dtLanguage\":[{\"id\":\"51\",\"dcLanguageID\":\"1\",\"dcLanguageLevelID\":\"3\",\"languageName\":\"英语\",\"languageLevelName\":\"六级\",\"score\":\"CET-6 560分\"}],"
            + "\"dtReward\":[{\"id\":\"41\",\"name\":\"国家奖学金\",\"receiveDate\":\"2020-12-01\",\"rewardContent\":\"年级前1%\"}],"
            + "\"dtAppendix\":[{\"id\":\"31\",\"name\":\"计算机二级\",\"receiveDate\":\"2019-06-01\",\"contentText\":\"C语言\"}],"
            + "\"dtAttachment\":[{\"id\":\"21\",\"name\":\"张三简历.pdf\",\"fileName\":\"张三简历.pdf\",\"url\":\"https://files.example/cv/21.pdf\",\"addDate\":\"2024-03-01 10:00\"}]}";

    /**
     * A new server is created before each test and shut down after it, so replies queued in one
     * test never answer another.
     */
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() throws Exception {
        // Open screens are closed before the server goes down, so no screen is still talking to it
        // when it stops.
        PaMineTest.closeAll();
        server.shutdown();
    }

    /** Mine tab → profile card → the resume hub, loaded from the server. */
    private PaMyResumeInfoActivity openHub(String cv) {
        return openHub(cv, INDEX);
    }

    private PaMyResumeInfoActivity openHub(String cv, String index) {
        // The main activity is kept so reopenHub can tap the profile card again on the same Mine
        // tab.
        main = openMine(server, index);
        return reopenHub(cv);
    }

    /**
     * Set only by openHub; reopenHub reads it, so reopenHub must come after an openHub call in the
     * same test.
     */
    private PaMainActivity main;

    /** The profile card tapped again on the Mine tab already open. */
    private PaMyResumeInfoActivity reopenHub(String cv) {
        // The detail reply is queued and the request log cleared before the tap, so the lookup
        // below finds only the hub's own load request.
        server.reply("/Personal/Cv/GetCvDetailData", cv);
        server.requests.clear();
        main.findViewById(R.id.mine_top_parent_ll).performClick();
        PaMyResumeInfoActivity hub = (PaMyResumeInfoActivity) follow(main, PaMyResumeInfoActivity.class);
        server.last("/Personal/Cv/GetCvDetailData");
        // The name label filling in shows the detail reply has been applied, up to 5 seconds after
        // the hub opens.
        TestServer.waitFor(() -> text(hub, R.id.resume_info_name_tv).length() > 0, 5000);
        shown(hub);
        return hub;
    }

    /**
     * Sets the text directly without key events, so field watchers see one change.
     */
    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static void waitToast(String text) {
        // Polls for the toast first, because saves answer asynchronously; the assert then reports
        // the expected and latest text if the wait ran out.
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- P55 the hub

    @Test
    public void hubShowsTheResumeSections() {
        // A second school and a second job: every entry of a section shows, not only its first.
        PaMyResumeInfoActivity hub = openHub(CV.replace("\"dtEducation\":[", "\"dtEducation\":[{\"id\":\"72\",\"schoolName\":\"清华大学\"},")
                .replace("\"dtExperience\":[", "\"dtExperience\":[{\"id\":\"62\",\"cpName\":\"月湾网络\"},"));
        // The age is the current year minus the birth year 2000, so the expected text follows the
        // clock rather than a fixed number.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 2000;
        assertEquals("男", text(hub, R.id.resume_info_sex_tv));
        assertEquals(age + "岁 | 汉族 | 户籍北京", text(hub, R.id.resume_info_detail_tv));
        assertEquals("期望工作性质：全职", text(hub, R.id.resume_edit_career_worktype_tv));
        // The job place 上海市 from the data must show without its trailing 市.
        assertEquals("期望工作地点：上海", text(hub, R.id.resume_edit_career_workplace_tv));
        assertEquals("详细描述：认真负责", text(hub, R.id.resume_info_tags_detail_tv));
        // Name, place and education plus enough optional parts hide the "complete your resume" hint.
        assertEquals(View.GONE, hub.findViewById(R.id.my_resume_info_title_tv).getVisibility());
        String all = shown(hub);
        assertTrue(all, all.contains("清华大学") && all.contains("北京大学") && all.contains("月湾网络") && all.contains("星河科技") && all.contains("国家奖学金")
                && all.contains("计算机二级") && all.contains("张三简历.pdf"));
    }

    @Test
    public void sharingNeedsAnEducationAndThenReportsWeChatMissing() {
        // Removing the school name from the only education entry leaves the resume too thin, so
        // sharing must show the dialog instead of the share popup.
        PaMyResumeInfoActivity thin = openHub(CV.replace("\"schoolName\":\"北京大学\",", ""));
        thin.findViewById(R.id.resume_share_iv).performClick();
        thin.findViewById(R.id.resume_forwarding_tv).performClick();
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("简历内容太少了"));
        ShadowDialog.getLatestDialog().dismiss();
        // The thin hub is finished so that reopenHub, working from the same Mine tab, opens a new
        // hub loaded with the full data.
        thin.finish();

        PaMyResumeInfoActivity hub = reopenHub(CV);
        hub.findViewById(R.id.resume_share_iv).performClick();
        hub.findViewById(R.id.resume_forwarding_tv).performClick();
        popupView().findViewById(R.id.popup_share_wechat_tv).performClick();
        assertEquals("您当前尚未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAttachmentIsDownloadedOrDeleted() {
        // Storage permissions are granted before the tap, so the download path asks no permission
        // and goes straight to its confirmation dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PaMyResumeInfoActivity hub = openHub(CV);
        android.widget.AbsListView grid = hub.findViewById(R.id.resume_info_attachment_gv);
        // Clicks the first grid cell with its view; idling the main looper afterwards lets the
        // posted dialog appear.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(shown(download.getWindow().getDecorView()).contains("确定要下载文件：张三简历.pdf 么？"));

        // Queued before the delete confirmation, so the delete call gets a success result and the
        // 删除成功 toast follows.
        server.reply("/personal/cv/ProcessCvAttachment", "{\"result\":1}");
        // The download dialog is closed without confirming; only the delete path is followed to
        // the server.
        download.dismiss();
        grid.getChildAt(0).findViewById(R.id.item_attachment_close_iv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shown(confirm.getWindow().getDecorView()).contains("确定要删除这个附件简历吗？"));
        confirm.findViewById(R.id.common_hint_confirm_tv).performClick();
        String sent = body(server.last("/personal/cv/ProcessCvAttachment"));
        // Type 1 with the attachment's id 21 from the data.
        assertTrue(sent, sent.contains("\"Type\":1") && sent.contains("\"ID\":\"21\""));
        waitToast("删除成功");
    }

    // ---------------------------------------------------------------- P56 base info

    @Test
    public void baseInfoIsSavedAndNeedsAName() {
        // birthDay arrives as 2000.05 and must show as 2000年05月 in the editor.
        server.reply("/Personal/Cv/GetPersonalInfo", "{\"name\":\"张三\",\"gender\":false,\"birthDay\":\"2000.05\",\"nation\":1,\"nationName\":\"汉族\","
                + "\"accountPlace\":1101,\"accountPlaceName\":\"北京\",\"mobile\":\"13800138000\",\"email\":\"zs@example.com\"}");
        server.reply("/Personal/Cv/SavePaMain", "{\"result\":1}");
        PaMyResumeInfoActivity hub = openHub(CV);
        hub.findViewById(R.id.resume_edit_baseinfo_iv).performClick();
        CvBaseInfoEditActivity edit = (CvBaseInfoEditActivity) follow(hub, CvBaseInfoEditActivity.class);
        // The editor loads its fields from GetPersonalInfo, so the test waits for the name before
        // clearing it.
        TestServer.waitFor(() -> text(edit, R.id.cv_base_info_edit_name_et).length() > 0, 5000);
        assertEquals("2000年05月", text(edit, R.id.cv_base_info_edit_birthday_tv));

        type(edit, R.id.cv_base_info_edit_name_et, "");
        edit.findViewById(R.id.cv_base_info_edit_confirm_tv).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.cv_base_info_edit_name_et, "李四");
        edit.findViewById(R.id.cv_base_info_edit_confirm_tv).performClick();
        String sent = body(server.last("/Personal/Cv/SavePaMain"));
        // Gender false in the loaded data must be sent as 0.
        assertTrue(sent, sent.contains("\"Name\":\"李四\"") && sent.contains("\"Gender\":0"));
        waitToast("保存成功");
        assertTrue(edit.isFinishing());
    }

    // ---------------------------------------------------------------- P57 education

    @Test
    public void anEducationNeedsASchoolAndAnEntryIsEditedWithItsAchievements() {
        server.reply("/Personal/Cv/GetEducation", "[{\"id\":\"71\",\"dcSchoolID\":1001,\"schoolName\":\"北京大学\",\"degreeID\":3,\"degreeName\":\"本科\","
                + "\"eduTypeID\":1,\"eduTypeName\":\"统招\",\"dcMajorID\":80901,\"majorName\":\"计算机科学与技术\",\"beginDate\":\"2018-09-01\",\"endDate\":\"2022-07-01\"}]");
        server.reply("/Personal/Cv/ProcessCvEducation", "{\"result\":1}");
        PaMyResumeInfoActivity hub = openHub(CV);

        // A new entry saved with no school must only raise the school toast.
        hub.findViewById(R.id.resume_add_edu_tv).performClick();
        CreateEduActivity add = (CreateEduActivity) follow(hub, CreateEduActivity.class);
        add.findViewById(R.id.create_edu_confirm_tv).performClick();
        assertEquals("请输入毕业院校", ShadowToast.getTextOfLatestToast());
        // The add screen is closed before the edit path, so the next follow picks up the editor
        // opened from the list row.
        add.finish();

        ListView list = hub.findViewById(R.id.resume_info_edu_exp_lv);
        list.getChildAt(0).findViewById(R.id.item_cv_edu_edit_iv).performClick();
        CreateEduActivity edit = (CreateEduActivity) follow(hub, CreateEduActivity.class);
        // The editor must ask for the entry's own id, 71.
        assertTrue(body(server.last("/Personal/Cv/GetEducation")).contains("\"ID\":\"71\""));
        TestServer.waitFor(() -> text(edit, R.id.create_edu_colleage_tv).length() > 0, 5000);
        // Degree and education type are joined with · in one label.
        assertEquals("本科·统招", text(edit, R.id.create_edu_xl_tv));

        edit.findViewById(R.id.create_edu_detail_tv).performClick();
        EduDetailActivity detail = (EduDetailActivity) follow(edit, EduDetailActivity.class);
        type(detail, R.id.edu_detail_et, "数据结构 操作系统");
        detail.findViewById(R.id.edu_detail_confirm_tv).performClick();
        assertTrue(detail.isFinishing());
        // Hands the detail screen's result back against the intent the editor started for a
        // result; without it the text below never reaches the editor.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent,
                shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals("数据结构 操作系统", text(edit, R.id.create_edu_detail_tv));

        edit.findViewById(R.id.create_edu_confirm_tv).performClick();
        String sent = body(server.last("/Personal/Cv/ProcessCvEducation"));
        // Dates arriving as 2018-09-01 and 2022-07-01 must go out as year.month (2018.09,
        // 2022.07), and the text written on the detail screen is sent as MainClass.
        assertTrue(sent, sent.contains("\"Type\":0") && sent.contains("\"ID\":\"71\"") && sent.contains("\"BeginDate\":\"2018.09\"")
                && sent.contains("\"EndDate\":\"2022.07\"") && sent.contains("\"MainClass\":\"数据结构 操作系统\""));
        waitToast("保存成功");
    }

    // ---------------------------------------------------------------- P58 work experience

    @Test
    public void aWorkEntryIsEditedAndNeedsAJobName() {
        server.reply("/Personal/Cv/GetExperience", "[{\"id\":\"61\",\"emplyType\":3,\"cpName\":\"星河科技\",\"industry\":\"互联网\",\"dcIndustryID\":12,"
                + "\"jobName\":\"开发实习生\",\"beginDate\":\"2021-07-01\",\"endDate\":\"2021-09-01\",\"details\":\"后端接口开发\"}]");
        server.reply("/Personal/Cv/ProcessCvExperience", "{\"result\":1}");
        PaMyResumeInfoActivity hub = openHub(CV);
        ListView list = hub.findViewById(R.id.resume_info_work_exp_lv);
        list.getChildAt(0).findViewById(R.id.item_cv_work_exp_edit_iv).performClick();
        CreateWorkExpActivity edit = (CreateWorkExpActivity) follow(hub, CreateWorkExpActivity.class);
        // The work editor requests entry 61, the id from the row tapped.
        assertTrue(body(server.last("/Personal/Cv/GetExperience")).contains("\"ID\":\"61\""));
        TestServer.waitFor(() -> text(edit, R.id.create_work_exp_cp_name_et).length() > 0, 5000);

        type(edit, R.id.create_work_exp_job_name_et, "");
        edit.findViewById(R.id.create_work_exp_confirm_tv).performClick();
        assertEquals("请输入职位名称", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.create_work_exp_job_name_et, "后端开发实习生");
        edit.findViewById(R.id.create_work_exp_confirm_tv).performClick();
        String sent = body(server.last("/Personal/Cv/ProcessCvExperience"));
        // Fields not edited (company, begin date) are sent back from the loaded entry, with
        // 2021-07-01 reduced to 2021.07.
        assertTrue(sent, sent.contains("\"ID\":\"61\"") && sent.contains("\"JobName\":\"后端开发实习生\"")
                && sent.contains("\"CpName\":\"星河科技\"") && sent.contains("\"BeginDate\":\"2021.07\""));
        waitToast("保存成功");
    }

    // ---------------------------------------------------------------- P59 skills

    @Test
    public void aSkillIsEditedAndNeedsAName() {
        server.reply("/Personal/Cv/GetCvAppendix", "[{\"id\":\"31\",\"name\":\"计算机二级\",\"receiveDate\":\"2019-06-01\",\"contentText\":\"C语言\"}]");
        server.reply("/Personal/Cv/ProcessCvAppendix", "{\"result\":1}");
        PaMyResumeInfoActivity hub = openHub(CV);
        ListView list = hub.findViewById(R.id.resume_info_appendix_lv);
        list.getChildAt(0).findViewById(R.id.item_cv_skill_certyifi_edit_iv).performClick();
        CreateSkillExpActivity edit = (CreateSkillExpActivity) follow(hub, CreateSkillExpActivity.class);
        TestServer.waitFor(() -> text(edit, R.id.create_skill_exp_name_et).length() > 0, 5000);

        type(edit, R.id.create_skill_exp_name_et, "");
        edit.findViewById(R.id.create_skill_exp_confirm_tv).performClick();
        assertEquals("请输入技能/证书名称", ShadowToast.getTextOfLatestToast());
        // Typing offers the certificates of the dictionary (certData); a pick takes its name and id.
        type(edit, R.id.create_skill_exp_name_et, "计算机等级");
        ListView certs = edit.findViewById(R.id.create_skill_exp_search_lv);
        assertEquals(View.VISIBLE, certs.getVisibility());
        // Typing 计算机等级 must open the suggestion list with four certificates.
        assertEquals(4, certs.getAdapter().getCount());
        // Picking position 2 fills the name and, in the save below, the dictionary id 19.
        certs.performItemClick(null, 2, 0);
        assertEquals("全国计算机等级考试三级", text(edit, R.id.create_skill_exp_name_et));
        // The description is written on its own screen, which offers 保存 and hands the text back.
        Screens.tapText(edit.getWindow().getDecorView(), "C语言");
        MulitInputDescActivity desc = (MulitInputDescActivity) follow(edit, MulitInputDescActivity.class);
        type(desc, R.id.mulit_input_desc_input_et, "C语言与数据库");
        Screens.tapText(desc.getWindow().getDecorView(), "保存");
        // The description returns the same way as the education detail, delivered by hand to the
        // editor.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent,
                shadowOf(desc).getResultCode(), shadowOf(desc).getResultIntent());
        edit.findViewById(R.id.create_skill_exp_confirm_tv).performClick();
        String sent = body(server.last("/Personal/Cv/ProcessCvAppendix"));
        assertTrue(sent, sent.contains("\"ID\":\"31\"") && sent.contains("\"Name\":\"全国计算机等级考试三级\"") && sent.contains("\"DcAppendixID\":\"19\"")
                && sent.contains("\"ContentText\":\"C语言与数据库\""));
        waitToast("保存成功");
    }

    // ---------------------------------------------------------------- P60 job intention

    @Test
    public void theJobIntentionNeedsAPlacePickedFromHotRegions() {
        server.reply("/Personal/job/GetHotRegion", "[{\"id\":3101,\"abbr\":\"上海\"},{\"id\":3201,\"abbr\":\"南京\"}]");
        server.reply("/Personal/Cv/ProcessJobIntention", "{\"result\":1}");
        // The editor starts from the profile the Mine tab cached: type, industry and salary, no place (absent).
        PaMyResumeInfoActivity hub = openHub(CV, INDEX.replace("\"gender\":false", "\"gender\":false,\"employType\":1,"
                + "\"industry\":\"12\",\"industryName\":\"互联网\",\"dcSalaryID\":\"5\",\"dcSalaryName\":\"8K-10K\""));
        hub.findViewById(R.id.resume_edit_career_iv).performClick();
        CreateCareerActivity career = (CreateCareerActivity) follow(hub, CreateCareerActivity.class);
        assertEquals("全职", text(career, R.id.create_career_work_type_tv));
        career.findViewById(R.id.create_career_confirm_tv).performClick();
        assertEquals("请选择期望工作地点", ShadowToast.getTextOfLatestToast());

        career.findViewById(R.id.create_career_work_place_tv).performClick();
        SelectHopePlaceActivity place = (SelectHopePlaceActivity) follow(career, SelectHopePlaceActivity.class);
        server.last("/Personal/job/GetHotRegion");
        GridView hot = place.findViewById(R.id.select_hot_place_gv);
        // The hot region grid fills from the server reply; the test waits until both entries are
        // in.
        TestServer.waitFor(() -> hot.getAdapter().getCount() == 2, 5000);
        // Position 1 is 南京 with id 3201, which the save must send as JobPlace.
        hot.performItemClick(null, 1, 0);
        // The top-right button confirms the pick and finishes the place screen.
        place.findViewById(R.id.common_top_right_tv).performClick();
        assertTrue(place.isFinishing());
        shadowOf(career).receiveResult(shadowOf(career).getNextStartedActivityForResult().intent,
                shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertEquals("南京", text(career, R.id.create_career_work_place_tv));

        career.findViewById(R.id.create_career_confirm_tv).performClick();
        String sent = body(server.last("/Personal/Cv/ProcessJobIntention"));
        // Type, industry and salary come unchanged from the cached profile.
        assertTrue(sent, sent.contains("\"EmployType\":1") && sent.contains("\"JobPlace\":\"3201\"")
                && sent.contains("\"Industry\":\"12\"") && sent.contains("\"DcSalaryID\":\"5\""));
        waitToast("保存成功");
    }

    @Test
    public void removingTheLocationChipUnmarksTheLocationBox() {
        LocationBean here = new LocationBean();
        here.setProvince("江苏省");
        here.setCity("南京市");
        here.setProvinceId(32);
        here.setCityId(3201);
        // The stored main location is 南京, which the location row offers for selection.
        SharePreferenceManager.getInstance().setLocMain(here);
        // No hot regions are needed; an empty reply keeps the grid empty.
        server.reply("/Personal/job/GetHotRegion", "[]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectHopePlaceActivity.class).putExtra("mMaxSelectNum", 5);
        SelectHopePlaceActivity place = Robolectric.buildActivity(SelectHopePlaceActivity.class, intent).setup().get();
        ((ListView) place.findViewById(R.id.hope_place_province_lv)).performItemClick(null, 0, 0); // 常用
        // Tapping the location row adds 南京 as a chip and marks its box with the selected drawable.
        place.findViewById(R.id.select_hope_place_loc_tv).performClick();
        View box = place.findViewById(R.id.select_hope_place_loc_rl);
        assertEquals(R.drawable.shape_liveplace_selected, shadowOf(box.getBackground()).getCreatedFromResId());
        ((ViewGroup) place.findViewById(R.id.hope_place_fl)).getChildAt(0).performClick(); // the 南京 chip
        assertEquals(R.drawable.shape_liveplace_unselected, shadowOf(box.getBackground()).getCreatedFromResId());
    }

    // ---------------------------------------------------------------- P61 languages

    @Test
    public void aLanguageNeedsALanguageAndAnEntryIsSaved() {
        server.reply("/Personal/Cv/ProcessCvLanguage", "{\"result\":1}");
        PaMyResumeInfoActivity hub = openHub(CV);
        hub.findViewById(R.id.resume_add_launage_tv).performClick();
        CreateLaunageActivity add = (CreateLaunageActivity) follow(hub, CreateLaunageActivity.class);
        add.findViewById(R.id.create_launage_confirm_tv).performClick();
        // A new language saved with nothing picked raises the language toast.
        assertEquals("请选择语种", ShadowToast.getTextOfLatestToast());
        add.finish();

        ListView list = hub.findViewById(R.id.resume_info_launage_lv);
        list.getChildAt(0).findViewById(R.id.item_cv_launage_edit_iv).performClick();
        CreateLaunageActivity edit = (CreateLaunageActivity) follow(hub, CreateLaunageActivity.class);
        // Saved unchanged, with no fetch reply queued for the editor; the sent id, language id and
        // score equal the hub data's entry.
        edit.findViewById(R.id.create_launage_confirm_tv).performClick();
        String sent = body(server.last("/Personal/Cv/ProcessCvLanguage"));
        assertTrue(sent, sent.contains("\"ID\":\"51\"") && sent.contains("\"DcLanguageID\":\"1\"") && sent.contains("\"Score\":\"CET-6 560分\""));
        waitToast("保存成功");
    }

    // ---------------------------------------------------------------- P62 honours

    @Test
    public void anHonourIsEditedAndNeedsAName() {
        server.reply("/Personal/Cv/GetCvReward", "[{\"id\":\"41\",\"name\":\"国家奖学金\",\"receiveDate\":\"2020-12-01\",\"rewardContent\":\"年级前1%\"}]");
        server.reply("/Personal/Cv/ProcessCvReward", "{\"result\":1}");
        PaMyResumeInfoActivity hub = openHub(CV);
        ListView list = hub.findViewById(R.id.resume_info_reward_lv);
        list.getChildAt(0).findViewById(R.id.item_cv_winb_exp_edit_iv).performClick();
        CreateRewardExpActivity edit = (CreateRewardExpActivity) follow(hub, CreateRewardExpActivity.class);
        TestServer.waitFor(() -> text(edit, R.id.create_reward_exp_title_et).length() > 0, 5000);

        type(edit, R.id.create_reward_exp_title_et, "");
        edit.findViewById(R.id.create_reward_exp_confirm_tv).performClick();
        assertEquals("请输入奖项名称", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.create_reward_exp_title_et, "国家励志奖学金");
        edit.findViewById(R.id.create_reward_exp_confirm_tv).performClick();
        String sent = body(server.last("/Personal/Cv/ProcessCvReward"));
        // The honour keeps its id 41 and sends the new name.
        assertTrue(sent, sent.contains("\"ID\":\"41\"") && sent.contains("\"Name\":\"国家励志奖学金\""));
        waitToast("保存成功");
    }

    // ---------------------------------------------------------------- P63 / P64 tags and self-evaluation

    @Test
    public void tagsAndTheSelfEvaluationAreSavedTogether() {
        server.reply("/personal/cv/ProcessPaMainEvaluateTags", "{\"result\":1}");
        PaMyResumeInfoActivity hub = openHub(CV);
        hub.findViewById(R.id.resume_info_tags_edit_iv).performClick();
        CreatePaTagsActivity tags = (CreatePaTagsActivity) follow(hub, CreatePaTagsActivity.class);
        // The self-evaluation field opens holding the hub's evaluate text.
        assertEquals("认真负责", text(tags, R.id.create_pa_tags_desc_et));

        type(tags, R.id.create_pa_tags_desc_et, "");
        tags.findViewById(R.id.create_pa_tags_comfirm_tv).performClick();
        assertEquals("请填写能力描述", ShadowToast.getTextOfLatestToast());
        type(tags, R.id.create_pa_tags_desc_et, "认真负责，善于沟通");
        tags.findViewById(R.id.create_pa_tags_comfirm_tv).performClick();
        String sent = body(server.last("/personal/cv/ProcessPaMainEvaluateTags"));
        // The tags from the hub data go back unchanged, joined with |$|, alongside the new
        // evaluation.
        assertTrue(sent, sent.contains("\"Tags\":\"学霸|$|读书\"") && sent.contains("\"Evaluate\":\"认真负责，善于沟通\""));
        waitToast("保存成功");
    }

    // ---------------------------------------------------------------- P65 resume image

    @Test
    public void theResumeIsSavedAsAnImage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A content provider is registered under the media authority, and the output stream for
        // the first image URI writes into saved, so the picture save lands in a file the test can
        // measure.
        Robolectric.setupContentProvider(PaMineTest.MediaStoreStandIn.class, "media");
        File saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "resume.jpg");
        PaMineTest.MediaStoreStandIn.file = saved;
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(
                android.net.Uri.parse("content://media/external/images/media/1"), new java.io.FileOutputStream(saved));
        PaMyResumeInfoActivity hub = openHub(CV);
        hub.findViewById(R.id.resume_share_iv).performClick();
        hub.findViewById(R.id.resume_forwarding_tv).performClick();
        popupView().findViewById(R.id.popup_share_pic_tv).performClick();
        PaGenerateResumeImageActivity image = (PaGenerateResumeImageActivity) follow(hub, PaGenerateResumeImageActivity.class);
        shown(image);   // the screen is laid out before the picture is taken a second later
        TestServer.waitFor(() -> text(image, R.id.generate_resume_name_tv).length() > 0, 5000);
        assertEquals("张三", text(image, R.id.generate_resume_name_tv));
        // The picture is taken about a second after layout, so the looper is advanced 1.5 seconds
        // before saving.
        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        image.findViewById(R.id.generate_resume_save_pic_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // A non-empty file shows the bitmap was written; the screen stays open after saving.
        assertTrue(saved.length() > 0);
        assertFalse(image.isFinishing());
    }

    /** A custom tag added to an empty selection shows in the selected grid and is counted. */
    @Test
    public void anAddedCustomTagIsCounted() {
        // Opened directly with mSource 1 and no tags selected.
        CreatePaTagsActivity tags = Robolectric.buildActivity(CreatePaTagsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreatePaTagsActivity.class).putExtra("mSource", 1)).setup().get();
        type(tags, R.id.create_pa_tags_et, "摄影");
        tags.findViewById(R.id.create_pa_tags_add_tv).performClick();
        assertEquals(View.VISIBLE, tags.findViewById(R.id.create_pa_selected_tags_gv).getVisibility());
        // One added tag counts as 1 of a maximum of 6.
        assertEquals("已选择（1/6）", text(tags, R.id.create_pa_tags_num_tv));
    }
}
