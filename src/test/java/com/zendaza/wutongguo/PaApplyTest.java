package com.zendaza.wutongguo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zendaza.wutongguo.personal.cporjob.JobDetailActivity;
import com.zendaza.wutongguo.personal.cv.ApplicationFormActivity;
import com.zendaza.wutongguo.personal.cv.ApplyFormOtherActivity;
import com.zendaza.wutongguo.personal.cv.CreateWorkExpActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs P24-P28: the school application form, reached from the app's start (jobs tab → job page → 网申), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaApplyTest {
    /** A form with a required work-experience part; FILL is the value of its one required entry. */
    static String form(String fill) {
        return "{\"applyFormLogID\":\"log1\",\"paMain\":{\"name\":\"张三\",\"mobile\":\"13800000000\",\"paPhoto\":\"https://img.example/p.jpg\"},"
                + "\"dtJob\":[{\"id\":\"21\",\"secondID\":\"job2\",\"name\":\"Java开发工程师\",\"cpBrandName\":\"梧桐科技\",\"hrName\":\"李\",\"beiSenAdsID\":0,\"hasApply\":0}],"
                + "\"dtAssess\":[],\"applyFormPartUsers\":[{\"id\":\"pu9\",\"applyFormPartSysID\":9,\"name\":\"工作经历\",\"isOptional\":true,"
                + "\"applyFormParts\":[{\"id\":\"p1\",\"paSuperCvPartID\":\"s1\",\"applyFormEntries\":[{\"id\":\"e1\",\"applyFormEntrySysID\":1,\"name\":\"公司名称\",\"isOptional\":true,\"fillValueView\":\"" + fill + "\"}]}]}]}";
    }

    TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        PaDetailTest.login();
        server.reply("/Personal/Cv/GetPersonalInfo", "{\"id\":\"pa1\",\"name\":\"张三\",\"isSendBeisen\":0}");
        server.reply("/Personal/Cv/GetCvDetailData", "{\"paMain\":{\"engLevelName\":\"CET-6\",\"tags\":\"\"}}");
    }

    @After
    public void tearDown() throws Exception {
        PaMineTest.closeAll();
        server.shutdown();
    }

    /** From the app's start: the recommended job's page with this brochure, then "网申" opens the form after the CV check. */
    private ApplicationFormActivity open(String form, String jobCp) {
        server.reply("/personal/applyform/Module", form);
        server.reply("/personal/ApplyForm/ApplyCompletedCheck", "{\"result\":0}");
        JobDetailActivity job = PaDetailTest.openJob(server, PaDetailTest.job(jobCp));
        Screens.tap(job.findViewById(R.id.job_detail_apply_tv));
        ApplicationFormActivity a = (ApplicationFormActivity) PaDetailTest.follow(job, ApplicationFormActivity.class);
        assertEquals("{\"JobID\":\"job2\"}", server.last("/personal/applyform/Module").getBody().readUtf8());
        server.last("/Personal/Cv/GetPersonalInfo");
        TestServer.waitFor(() -> PaDetailTest.texts(a.getWindow().getDecorView()).contains("Java开发工程师"), 5000);
        return a;
    }

    static final String IN_SITE = "{\"cpMainID\":\"11\",\"cpSecondID\":\"cp2\",\"cpName\":\"梧桐科技\",\"applyType\":1,\"endDate\":\"2030-01-31\"}";

    private boolean sent(String path) {
        for (RecordedRequest r : server.requests) if (r.getPath().split("\\?")[0].equalsIgnoreCase(path)) return true;
        return false;
    }

    /** P24: a complete form is submitted in-site and the company's HR acknowledges it. */
    @Test
    public void completeFormIsSubmitted() {
        ApplicationFormActivity a = open(form("梧桐科技"), IN_SITE);
        assertTrue(PaDetailTest.texts(a.getWindow().getDecorView()).contains("Java开发工程师"));
        Screens.tapText(a.getWindow().getDecorView(), "提交申请表");
        assertEquals("{\"JobID\":\"job2\"}", server.last("/personal/applyform/ApplyJob").getBody().readUtf8());
        server.last("/Personal/Cv/GetCvDetailData");
        PaDetailTest.dialogWith("你的申请表已经收到");
    }

    /** P24: a required field left empty stops the submission with a message. */
    @Test
    public void formWithAnEmptyRequiredFieldIsNotSent() {
        ApplicationFormActivity a = open(form(""), IN_SITE);
        Screens.tapText(a.getWindow().getDecorView(), "提交申请表");
        assertEquals("有未完善的必填项", ShadowToast.getTextOfLatestToast());
        PaDetailTest.settle();
        assertFalse(sent("/personal/applyform/ApplyJob"));
    }

    /** P25: the work-experience section opens its editor for the form, which checks the required company name. */
    @Test
    public void workExperienceSectionEditorChecksRequiredFields() {
        ApplicationFormActivity a = open(form(""), IN_SITE);
        Screens.tapText(a.getWindow().getDecorView(), "添加工作经历");
        Intent edit = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals(CreateWorkExpActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(4, edit.getIntExtra("mSource", 0));
        CreateWorkExpActivity e = Robolectric.buildActivity(CreateWorkExpActivity.class, edit).setup().get();
        Screens.tapText(e.getWindow().getDecorView(), "保存");
        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());
        assertFalse(sent("/personal/applyformsave/ApplyFormMainByCvExperienceSave"));
    }

    /** P27: a brochure that applies by e-mail sends the application to the HR mailbox. */
    @Test
    public void applyByEmail() throws Exception {
        server.reply("/personal/applyform/GetEmailApplyInfo", "{\"applyEmail\":\"hr@cp.example\",\"body\":\"简历见附件\"}");
        server.reply("/personal/applyform/EmailApplyProc", "{\"result\":1}");
        ApplicationFormActivity a = open(form("梧桐科技"), "{\"cpMainID\":\"11\",\"cpName\":\"梧桐科技\",\"applyType\":3,\"applyEmail\":\"hr@cp.example\",\"endDate\":\"2030-01-31\"}");
        Screens.tapText(a.getWindow().getDecorView(), "提交申请表");
        JSONObject mail = new JSONObject(server.last("/personal/applyform/EmailApplyProc").getBody().readUtf8());
        assertEquals("hr@cp.example", mail.getString("Email"));
        assertEquals("应聘Java开发工程师", mail.getString("EmailTitle"));
        assertFalse(sent("/personal/applyform/ApplyJob"));
        server.last("/Personal/Cv/GetCvDetailData");
        PaDetailTest.dialogWith("hr@cp.example");
    }

    /** P28: a brochure that applies on the company's own site logs the visit and offers to go there. */
    @Test
    public void applyOnAThirdPartySite() {
        server.reply("/personal/applyform/InsertPaApplyLog", "{\"result\":\"1\"}");
        ApplicationFormActivity a = open(form("梧桐科技"), "{\"cpMainID\":\"11\",\"cpName\":\"梧桐科技\",\"applyType\":2,\"applyUrl\":\"https://jobs.cp.example/apply\",\"endDate\":\"2030-01-31\"}");
        Screens.tapText(a.getWindow().getDecorView(), "提交申请表");
        assertEquals("{\"JobID\":\"job2\"}", server.last("/personal/applyform/InsertPaApplyLog").getBody().readUtf8());
        PaDetailTest.dialogWith("梧桐科技");
        assertFalse(sent("/personal/applyform/ApplyJob"));
    }

    /** P26: the form's extra questions: each answer stays with its question, a required one left empty is refused. */
    @Test
    public void extraQuestionsOfTheForm() throws Exception {
        // More questions than the screen holds: the first is required (up to 20 characters), the others optional (up to 11);
        // 特长爱好 (long text) comes answered, 能否接受出差 is a single choice.
        StringBuilder entries = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            entries.append(i > 1 ? "," : "").append("{\"id\":\"q").append(i).append("\",\"name\":\"").append(i == 1 ? "期望城市" : i == 2 ? "特长爱好" : i == 5 ? "最早到岗时间" : i == 6 ? "能否接受出差" : "问题" + i)
                    .append("\",\"isOptional\":").append(i == 1).append(",\"fillType\":").append(i == 2 ? 2 : i == 6 ? 4 : 1).append(",\"fillMaxLength\":").append(i == 1 ? 20 : 11)
                    .append(",\"fillValueView\":\"").append(i == 2 ? "长跑与摄影" : "").append("\",\"fillID\":\"").append(i == 2 ? "长跑与摄影" : "").append("\"}");
        }
        String other = "{\"id\":\"pu20\",\"applyFormPartSysID\":20,\"name\":\"自定义模块\",\"isOptional\":true,\"applyFormMainPartID\":\"m20\",\"applyFormParts\":[{\"id\":\"p20\",\"paSuperCvPartID\":\"0\",\"applyFormEntries\":["
                + entries + "]}]}";
        ApplicationFormActivity a = open(form("梧桐科技").replace("\"applyFormPartUsers\":[", "\"applyFormPartUsers\":[" + other + ","), IN_SITE);
        Screens.tap(a.findViewById(R.id.application_form_other_edit_iv));
        Intent questions = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals(ApplyFormOtherActivity.class.getName(), questions.getComponent().getClassName());
        ApplyFormOtherActivity q = Robolectric.buildActivity(ApplyFormOtherActivity.class, questions).setup().get();
        android.widget.ListView rows = q.findViewById(R.id.apply_form_other_lv);

        // Scrolled down (the rows that leave the top show the questions below), only the optional 最早到岗时间
        // is answered: the required first one is refused.
        scroll(rows, 1);
        // The unanswered single choice shows in the row 特长爱好 left: its hint, not that answer.
        android.widget.TextView choice = ((View) Screens.shown(rows, "能否接受出差（单选/选填）").getParent()).findViewById(R.id.item_apply_form_other_long_detail_tv);
        assertEquals("", choice.getText().toString());
        assertEquals("请选择", choice.getHint().toString());
        answer(rows, "最早到岗时间（选填）", "2027年7月");
        Screens.tapText(q.getWindow().getDecorView(), "确定");
        assertEquals("有未完善的必填项", ShadowToast.getTextOfLatestToast());
        PaDetailTest.settle();
        assertFalse(sent("/personal/ApplyFormSave/ProcessApplyForm"));

        server.reply("/personal/ApplyFormSave/ProcessApplyForm", "{\"result\":1}");
        scroll(rows, -1);
        answer(rows, "期望城市", "武汉、杭州、苏州、南京、合肥");
        // Scrolled away and back, the answer shows again whole in a row another question used.
        scroll(rows, 1);
        scroll(rows, -1);
        Screens.tapText(q.getWindow().getDecorView(), "确定");
        JSONObject saved = new JSONObject(server.last("/personal/ApplyFormSave/ProcessApplyForm").getBody().readUtf8());
        assertEquals("job2", saved.getString("JobID"));
        assertTrue(saved.getString("ApplyFormInfos"), saved.getString("ApplyFormInfos").contains("\"EntryInfos\":\"q1$$$武汉、杭州、苏州、南京、合肥###q2$$$长跑与摄影###q3$$$###q4$$$###q5$$$2027年7月###q6$$$\""));
        TestServer.waitFor(() -> "保存成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000);
        assertTrue(q.isFinishing());
    }

    /** P26: a multiple-choice question's choices open again with the chosen ones ticked, and both are sent. */
    @Test
    public void multipleChoiceKeepsItsTicks() throws Exception {
        String other = "{\"id\":\"pu20\",\"applyFormPartSysID\":20,\"name\":\"自定义模块\",\"isOptional\":true,\"applyFormMainPartID\":\"m20\",\"applyFormParts\":[{\"id\":\"p20\",\"paSuperCvPartID\":\"0\",\"applyFormEntries\":["
                + "{\"id\":\"fq6\",\"name\":\"常用软件\",\"isOptional\":true,\"fillType\":5,\"fillArray\":\"Word|$|Excel|$|Visio\",\"fillValueView\":\"\",\"fillID\":\"\"}]}]}";
        ApplicationFormActivity a = open(form("梧桐科技").replace("\"applyFormPartUsers\":[", "\"applyFormPartUsers\":[" + other + ","), IN_SITE);
        Screens.tap(a.findViewById(R.id.application_form_other_edit_iv));
        ApplyFormOtherActivity q = Robolectric.buildActivity(ApplyFormOtherActivity.class, shadowOf(a.getApplication()).getNextStartedActivity()).setup().get();
        Screens.tap(q.findViewById(R.id.item_apply_form_other_long_detail_tv));
        android.widget.PopupWindow popup = shadowOf(q.getApplication()).getLatestPopupWindow();
        for (String choice : new String[] {"Excel", "Visio", "确定"}) Screens.tapText(popup.getContentView(), choice);
        Screens.tap(q.findViewById(R.id.item_apply_form_other_long_detail_tv));
        // Each choice's row as the popup's list draws it now: Excel and Visio ticked, Word not.
        android.widget.ListView choices = popup.getContentView().findViewById(R.id.popup_answer_lv);
        for (int i = 0; i < 3; i++) assertEquals(i > 0 ? R.mipmap.icon_answer_checked : R.mipmap.icon_answer_uncheck,
                shadowOf(((android.widget.ImageView) choices.getAdapter().getView(i, null, choices).findViewById(R.id.item_answer_iv)).getDrawable()).getCreatedFromResId());
        server.reply("/personal/ApplyFormSave/ProcessApplyForm", "{\"result\":1}");
        Screens.tapText(popup.getContentView(), "确定");
        Screens.tap(q.findViewById(R.id.apply_form_other_confirm_tv));
        String sent = new JSONObject(server.last("/personal/ApplyFormSave/ProcessApplyForm").getBody().readUtf8()).getString("ApplyFormInfos");
        assertTrue(sent, sent.contains("\"EntryInfos\":\"fq6$$$1,2\""));
    }

    /** P24: an uploaded file of the form is offered for download on every tap until it is saved. */
    @Test
    public void aFileAttachmentOfTheFormIsOfferedForDownload() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        String annex = "{\"id\":\"pu13\",\"applyFormPartSysID\":13,\"name\":\"附件简历\",\"applyFormParts\":[{\"id\":\"a1\",\"applyFormEntries\":["
                + "{\"id\":\"e93\",\"applyFormEntrySysID\":93,\"fillID\":\"张三简历.pdf\",\"fillValueView\":\"https://img.example/a/zs.pdf\"}]}]}";
        ApplicationFormActivity a = open(form("梧桐科技").replace("\"applyFormPartUsers\":[", "\"applyFormPartUsers\":[" + annex + ","), IN_SITE);
        android.widget.AbsListView grid = a.findViewById(R.id.application_form_annex_gv);
        for (int i = 0; i < 2; i++) {
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            PaDetailTest.settle();
            Dialog d = ShadowDialog.getLatestDialog();
            String shown = PaDetailTest.texts(d.getWindow().getDecorView());
            assertTrue(shown, shown.contains("确定要下载文件：张三简历.pdf 么？"));
            d.dismiss();
        }
    }

    /** Scrolls the list to its end (1) or its start (-1), half a screen at a time, as a finger does. */
    private static void scroll(android.widget.ListView rows, int direction) {
        for (int i = 0; i < 10 && rows.canScrollList(direction); i++) {
            rows.scrollListBy(direction * rows.getHeight() / 2);
            PaDetailTest.settle();
        }
    }

    /** Types the answer into the shown row of this question. */
    private static void answer(android.widget.ListView rows, String question, String text) {
        View row = Screens.shown(rows, question);
        assertTrue("no shown " + question, row != null);
        ((android.widget.EditText) ((View) row.getParent()).findViewById(R.id.item_apply_form_other_short_et)).setText(text);
    }
}
