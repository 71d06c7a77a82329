/*
 * Drives the older applying screens under Robolectric, giving the server's answers before each
 * screen asks and then checking requests, toasts, visibility and finishing. A picker that opens
 * another screen is answered in one of two ways. Either picked checks the started intent and hands
 * back a built result, or the real RegionSelectActivity is started and its result intent is passed
 * back. Dialogs are reached through ShadowDialog. Web screens are checked by the last URL loaded.
 * A loaded page is simulated by loading a URL and calling the WebViewClient's onPageFinished by
 * hand, which is what the screens react to.
 */
package com.zendaza.wutongguo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zendaza.wutongguo.activity.ApplyFormBasicInfoActivity;
import com.zendaza.wutongguo.activity.ApplyLogActivity;
import com.zendaza.wutongguo.activity.ApplyNoticeActivity;
import com.zendaza.wutongguo.activity.ApplyNoticeMainActivity;
import com.zendaza.wutongguo.activity.CvEditActivity;
import com.zendaza.wutongguo.activity.JobApplyFormActivity;
import com.zendaza.wutongguo.activity.MajorKeyWordSearchActivity;
import com.zendaza.wutongguo.activity.MyAttationActivity;
import com.zendaza.wutongguo.activity.MyTalentActivity;
import com.zendaza.wutongguo.activity.RegionSelectActivity;
import com.zendaza.wutongguo.activity.SchoolSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zendaza.wutongguo.PaMineTest.shown;
import static com.zendaza.wutongguo.PaMineTest.tapText;
import static com.zendaza.wutongguo.PaOldSearchTest.whole;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older app's applying screens (activity/): company notices, the application form's basic
 * information, the form and CV pages of the mobile site, followed companies and the talent
 * assessment page, for a job seeker who logged in (the application log is in PaOldApplyLogTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PaOldApplyTest extends OldScreens {
    @Before
    public void logIn() {
        // Runs before every test, so each screen opens for a logged-in job seeker with contact
        // details.
        loggedInWithContacts();
    }

    /**
     * Asserts that each given text appears in what the screen shows. A failure message names the
     * missing text and the whole shown text, and the shown text is returned for more checks.
     */
    private static String seen(Activity screen, String... texts) {
        String seen = shown(screen);
        for (String text : texts) assertTrue(text + " not in " + seen, seen.contains(text));
        return seen;
    }

    /**
     * The notice's answer must be given before the screen starts, since the screen asks for it
     * when it opens. ReplyStatus picks the state: 0 shows the three answer buttons, 3 shows the
     * answer 我放弃. ApplyFormLogID af-5 is expected to come back in the reply request.
     */
    private ApplyNoticeMainActivity notice(int replyStatus) {
        replyRows("GetCpMsgEmailSendLogByID", "<Table>" + "<ID>n-9</ID><Title>面试通知</Title><Body>请于周五到公司面试</Body><AddDate>2025-04-01 09:30:00</AddDate>"
                + "<CpName>星河科技</CpName><SendType>1</SendType><MouldType>1</MouldType><ReplyStatus>" + replyStatus + "</ReplyStatus><UniqueID>u-77</UniqueID><ApplyFormLogID>af-5</ApplyFormLogID>" + "</Table>");
        return screens.start(ApplyNoticeMainActivity.class, intent(ApplyNoticeMainActivity.class).putExtra("NoticeID", "n-9").putExtra("CpName", "星河科技"));
    }

    @Test
    public void companyNoticesOpenOneNoticeThatTheUserAnswers() {
        // Two companies with one notice each; MouldType 1 and 2 are expected to read as 正式通知 and
        // 结果通知.
        replyRows("GetCpMsgEmailSendLogByPaMainID", "<Table><CpMainID>501</CpMainID><CpName>星河科技</CpName><SendDate>2025-04-01 09:30:00</SendDate></Table>"
                + "<Table><CpMainID>502</CpMainID><CpName>华夏银行</CpName><SendDate>2025-04-02 09:30:00</SendDate></Table>"
                + "<Table1><CpMainiD>501</CpMainiD><ID>n-9</ID><Title>面试通知</Title><Body>请于周五到公司面试</Body><AddDate>2025-04-01 09:30:00</AddDate><SendType>1</SendType><MouldType>1</MouldType><ReplyStatus>0</ReplyStatus></Table1>"
                + "<Table1><CpMainiD>502</CpMainiD><ID>n-10</ID><Title>录用结果</Title><Body>恭喜</Body><AddDate>2025-04-02 09:30:00</AddDate><SendType>1</SendType><MouldType>2</MouldType><ReplyStatus>0</ReplyStatus></Table1>");
        ApplyNoticeActivity notices = screens.start(ApplyNoticeActivity.class, intent(ApplyNoticeActivity.class));
        TestServer.waitFor(() -> shown(notices).contains("录用结果"), 10000);
        seen(notices, "星河科技", "面试通知", "正式通知", "华夏银行", "结果通知");
        // Tapping a notice's title opens ApplyNoticeMainActivity with that notice's ID as the
        // NoticeID extra.
        tapText(notices, "面试通知");
        Intent next = Screens.next();
        assertEquals(ApplyNoticeMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n-9", next.getStringExtra("NoticeID"));

        // A reply of "1" is taken as a successful answer.
        reply("UpdateApplyFormLogReplyStatus", "1");
        ApplyNoticeMainActivity notice = notice(0);
        TestServer.waitFor(() -> shown(notice).contains("请于周五到公司面试"), 10000);
        // The kind and the time share one line, two spaces apart.
        seen(notice, "星河科技", "面试通知", "正式通知  04-01 09:30", "我确认", "我调整", "我放弃");
        // 我调整 goes out as ReplySatus 2, a tag spelled so. After success the button area is hidden
        // so the notice cannot be answered twice.
        tapText(notice, "我调整");
        waitForToast("已成功答复！");
        String sent = sent("UpdateApplyFormLogReplyStatus");
        assertTrue(sent, sent.contains("<CpMsgEmailSendLogID>n-9</CpMsgEmailSendLogID>") && sent.contains("<ApplyFormLogID>af-5</ApplyFormLogID>")
                && sent.contains("<ReplySatus>2</ReplySatus>") && sent.contains("<paMainID>1001</paMainID>"));
        assertEquals(View.GONE, notice.findViewById(R.id.ll_applynoticemain_buttonarea).getVisibility());
    }

    @Test
    public void aNoticeAnsweredBeforeShowsTheAnswerAndAFailedReplySaysSo() {
        ApplyNoticeMainActivity answered = notice(3);
        TestServer.waitFor(() -> shown(answered).contains("已答复：我放弃"), 10000);
        // A notice answered before opens without its buttons.
        assertEquals(View.GONE, answered.findViewById(R.id.ll_applynoticemain_buttonarea).getVisibility());

        // A reply of "0" is a refused answer. The failure toast shows and the buttons stay visible
        // so the user can answer again.
        reply("UpdateApplyFormLogReplyStatus", "0");
        ApplyNoticeMainActivity notice = notice(0);
        TestServer.waitFor(() -> shown(notice).contains("我确认"), 10000);
        tapText(notice, "我确认");
        waitForToast("回复失败！");
        assertEquals(View.VISIBLE, notice.findViewById(R.id.ll_applynoticemain_buttonarea).getVisibility());
    }

    /** Answers the screen's picker with what the picker returns. */
    private static void picked(Activity form, Class<?> picker, Intent result) {
        Intent asked = Screens.next();
        assertEquals(picker.getName(), asked.getComponent().getClassName());
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, result);
    }

    /**
     * DatePickerDialog months count from 0. For example, 1998, 2, 7 shows as 1998年03月07日 and is
     * sent as BirthDay 19980307.
     */
    private static void pickDate(Activity form, int row, int year, int month, int day) {
        form.findViewById(row).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theBasicInformationIsFilledFromThePickersAndSavedAgainAfterARefusal() {
        // The first save is refused with "0".
        reply("SavePaMainBaseNew", "0");
        ApplyFormBasicInfoActivity form = screens.start(ApplyFormBasicInfoActivity.class, intent(ApplyFormBasicInfoActivity.class));
        type(form, R.id.et_basicinfo_name, "李明");
        // The girl button is expected to go out as Gender 1.
        form.findViewById(R.id.rb_basicinfo_girl).performClick();
        pickDate(form, R.id.rl_basicinfo_birthday, 1998, 2, 7);
        form.findViewById(R.id.rl_basicinfo_accountplace).performClick();
        // The real region screen is used. Choosing 上海 then 上海市 lists its districts before a
        // different province, city and district are picked. The region screen's own result intent
        // is then passed back, and its code is sent as AccountPlace.
        RegionSelectActivity region = screens.startNext(RegionSelectActivity.class);
        tapText(region, "上海");
        tapText(region, "上海市");
        assertTrue(whole(region, "浦东新区") && whole(region, "徐汇区"));
        tapText(region, "江苏");
        tapText(region, "南京市");
        tapText(region, "玄武区");
        shadowOf(form).receiveResult(region.getIntent(), Activity.RESULT_OK, shadowOf(region).getResultIntent());
        form.findViewById(R.id.rl_basicinfo_school).performClick();
        picked(form, SchoolSelectActivity.class, new Intent().putExtra("SchoolID", "32001").putExtra("SchoolName", "南京大学"));
        // 2020, 5, 1 shows as 2020年06月01日 but is sent as EndDate 2020-06-01, a format unlike
        // BirthDay's.
        pickDate(form, R.id.rl_basicinfo_gradate, 2020, 5, 1);
        form.findViewById(R.id.rl_basicinfo_edu).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.findViewById(R.id.rl_basicinfo_major).performClick();
        picked(form, MajorKeyWordSearchActivity.class, new Intent().putExtra("MajorID", "180102").putExtra("MajorName", "软件工程"));
        type(form, R.id.et_basicinfo_mobile, "13800138000");
        seen(form, "1998年03月07日", "玄武区", "南京大学", "2020年06月01日", "本科", "软件工程");
        form.findViewById(R.id.btn_applyformbasicinfo_confirm).performClick();
        waitForToast("保存失败！");
        // A refused save keeps the form open and leaves IsLoginAsk unset.
        assertFalse(form.isFinishing() || settings().getBoolean("IsLoginAsk", false));
        reply("SavePaMainBaseNew", "1");
        // Pressed again after the reply is switched to "1", the save succeeds, the form finishes,
        // the fields below are sent and IsLoginAsk becomes true.
        form.findViewById(R.id.btn_applyformbasicinfo_confirm).performClick();

        TestServer.waitFor(form::isFinishing, 10000);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        String sent = sent("SavePaMainBaseNew");
        for (String field : new String[]{"<Name>李明</Name>", "<Gender>1</Gender>", "<BirthDay>19980307</BirthDay>", "<AccountPlace>320101</AccountPlace>",
                "<SchoolID>32001</SchoolID>", "<EndDate>2020-06-01</EndDate>", "<Degree>2</Degree>", "<dcMajorID>180102</dcMajorID>", "<Mobile>13800138000</Mobile>"}) {
            assertTrue(field + " not in " + sent, sent.contains(field));
        }
        assertTrue(settings().getBoolean("IsLoginAsk", false));
    }

    @Test
    public void theBasicInformationAsksForWhatIsMissingFirst() {
        ApplyFormBasicInfoActivity form = screens.start(ApplyFormBasicInfoActivity.class, intent(ApplyFormBasicInfoActivity.class));
        // Checks run in order: the name is asked for first, then, once it is typed, the birth
        // date. The form stays open while any field is missing.
        form.findViewById(R.id.btn_applyformbasicinfo_confirm).performClick();
        assertEquals("请填写姓名！", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_basicinfo_name, "李明");
        form.findViewById(R.id.btn_applyformbasicinfo_confirm).performClick();
        assertEquals("请选择出生日期！", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void theDegreeWheelTakesTheDegreeTheUserTurnsTo() {
        ApplyFormBasicInfoActivity form = screens.start(ApplyFormBasicInfoActivity.class, intent(ApplyFormBasicInfoActivity.class));
        form.findViewById(R.id.rl_basicinfo_edu).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View wheel = dialog.findViewById(R.id.wheel_view_wv);
        // Each tap turns the wheel one row, so two taps move from the default 本科 two steps on, to
        // 硕士研究生.
        tapLowestRow(wheel);
        tapLowestRow(wheel);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the main looper run whatever the confirm posted before the chosen text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("硕士研究生", ((TextView) form.findViewById(R.id.tv_basicinfo_edu)).getText().toString());
    }

    /** A tap on the wheel's lowest row, which turns the row under the middle one up to it. */
    private static void tapLowestRow(View wheel) {
        // Down and up share one time and point with no move between them, so the wheel sees a tap,
        // not a drag. A y of 1000 is taken as the wheel's lowest row.
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 1000, 0));
    }

    private static String loaded(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The site's page has loaded in the screen's web view. */
    private static void pageFinished(WebView web, String url) {
        // The shadow web view records loadUrl without running the page, so the client's
        // onPageFinished is called by hand.
        web.loadUrl(url);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    @Test
    public void theJobApplyFormIsTheSitesFormForTheJobAndEndsInTheApplicationLog() {
        JobApplyFormActivity form = screens.start(JobApplyFormActivity.class, intent(JobApplyFormActivity.class).putExtra("JobID", "7788"));
        WebView web = form.findViewById(R.id.wv_jobapplyform);
        // The form's URL carries the job ID from the JobID extra, the user's id and the code.
        assertEquals("https://m.jobportal.example/personal/applyform/module?jid=7788&pamainid=1001&code=" + CODE + "&fa=1&privi=authorize", loaded(web));
        assertEquals("填写申请表", ((TextView) form.findViewById(R.id.tv_titlenormal_title)).getText().toString());
        // Once the application list page has loaded, the screen opens ApplyLogActivity and
        // finishes itself.
        pageFinished(web, "https://m.jobportal.example/personal/applyform/applicationlist");
        assertEquals(ApplyLogActivity.class.getName(), Screens.next().getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    @Test
    public void editingTheCvGoesBackToTheFormsFirstPageBeforeLeaving() {
        CvEditActivity cv = screens.start(CvEditActivity.class, intent(CvEditActivity.class));
        WebView web = cv.findViewById(R.id.wv_jobapplyform);
        String first = "https://m.jobportal.example/personal/cv/chscv?pamainid=1001&code=" + CODE + "&fa=1&privi=authorize";
        assertEquals(first, loaded(web));
        assertEquals("我的申请表", ((TextView) cv.findViewById(R.id.tv_titlenormal_title)).getText().toString());
        pageFinished(web, "https://m.jobportal.example/personal/cv/education");
        // On an inner page, the return button loads the form's first page again and keeps the
        // screen open. Only on the first page does it close the screen.
        cv.findViewById(R.id.btn_titlenormal_return).performClick();
        assertEquals(first, loaded(web));
        assertFalse(cv.isFinishing());
        cv.findViewById(R.id.btn_titlenormal_return).performClick();
        assertTrue(cv.isFinishing());
    }

    @Test
    public void followedCompaniesAreListedAndOneIsUnfollowedAfterAsking() {
        replyRows("GetPaAttentionByAppPaMainID", "<Table><ID>a-1</ID><CpMainID>501</CpMainID><Name>星河科技</Name><DcCompanyKindName>民营企业</DcCompanyKindName><AddDate>2025-02-01 08:00:00</AddDate></Table>", "<Table><ID>a-2</ID><CpMainID>502</CpMainID><Name>华夏银行</Name><DcCompanyKindName>国有企业</DcCompanyKindName><AddDate>2025-02-03 08:00:00</AddDate></Table>");
        reply("DeletePaAttentionByID", "1");
        MyAttationActivity followed = screens.start(MyAttationActivity.class, intent(MyAttationActivity.class));
        TestServer.waitFor(() -> shown(followed).contains("华夏银行"), 10000);
        seen(followed, "我的关注", "星河科技", "2025-02-01关注", "2025-02-03关注");
        tapText(followed, "2025-02-03关注");
        // Declining in the dialog keeps the company listed and sends nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_negative).performClick();
        assertTrue(shown(followed).contains("华夏银行"));

        tapText(followed, "2025-02-03关注");
        // Confirming sends the follow record's ID, a-2 here, and removes that company from the
        // list.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        waitForToast("取消关注成功！");
        assertTrue(sent("DeletePaAttentionByID").contains("<id>a-2</id>"));
        String seen = shown(followed);
        assertTrue(seen, seen.contains("星河科技") && !seen.contains("华夏银行"));
    }

    @Test
    public void theTalentPageShowsTheUsersTestsAndTheirFeedbackPage() {
        String tests = "https://m.jobsite.example/personal/assess/mytest?paMainID=1001&code=" + CODE + "&privi=authorize";
        // The screen loads the Url extra as given and, once the page has loaded, shows the Title
        // extra.
        MyTalentActivity talent = screens.start(MyTalentActivity.class, intent(MyTalentActivity.class).putExtra("Title", "我的测评").putExtra("Url", tests));
        WebView web = talent.findViewById(R.id.my_talent_wv);
        assertEquals(tests, loaded(web));
        pageFinished(web, tests);
        assertEquals("我的测评", ((TextView) talent.findViewById(R.id.my_talent_title_tv)).getText().toString());
        // 测评反馈 loads the feedback page. There the title changes to 我要反馈 and the feedback link is
        // hidden.
        tapText(talent, "测评反馈");
        assertEquals("https://m.wutongguo.com/personal/account/feedback?paMainID=1001&code=" + CODE, loaded(web));
        pageFinished(web, loaded(web));
        assertEquals("我要反馈", ((TextView) talent.findViewById(R.id.my_talent_title_tv)).getText().toString());
        assertEquals(View.GONE, talent.findViewById(R.id.my_talent_callback_tv).getVisibility());
    }
}
