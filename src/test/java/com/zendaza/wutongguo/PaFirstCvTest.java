/*
 * Drives a logged-in job seeker through creating a first CV, using Robolectric activities and a
 * TestServer whose replies are registered per path before the screen that calls them. setUp writes
 * a login into SharePreferenceManager, so starting LauntchActivity routes to
 * SelectCreateCvActivity. Each next screen is reached the same way: take its intent with started,
 * then build the activity with start, both shared from PaLoginTest. openSelectCreateCv,
 * openBaseInfo and openEdu build on one another, so a test picks the deepest one it needs and sets
 * its replies first. tearDown stops the server and clears EventBus and the logout list so no
 * screen carries into the next test.
 */
package com.zendaza.wutongguo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendaza.wutongguo.personal.PaMainActivity;
import com.zendaza.wutongguo.personal.bean.PaBaseInfoBean;
import com.zendaza.wutongguo.personal.cv.CreateBaseInfoActivity;
import com.zendaza.wutongguo.personal.cv.CreateEduActivity;
import com.zendaza.wutongguo.personal.cv.SelectCreateCvActivity;
import com.zendaza.wutongguo.utils.SharePreferenceManager;
import com.zendaza.wutongguo.view.selectpage.SelectLivePlaceActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static com.zendaza.wutongguo.PaLoginTest.body;
import static com.zendaza.wutongguo.PaLoginTest.start;
import static com.zendaza.wutongguo.PaLoginTest.started;
import static com.zendaza.wutongguo.PaLoginTest.toast;
import static com.zendaza.wutongguo.PaLoginTest.type;
import static com.zendaza.wutongguo.PaLoginTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs P11-P13: a job seeker whose profile has no school yet creates the first CV (the way in,
 * basic info with home city, education with school and major suggestions) and ends on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PaFirstCvTest {
    /**
     * Created fresh for each test; it holds the canned replies and records requests, which the
     * tests read back with last and body.
     */
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // A logged-in job seeker whose profile has no school yet (as stored by the login).
        SharePreferenceManager.getInstance().setPrivateRead(true);
        SharePreferenceManager.getInstance().setRecentLoginIden(1);
        SharePreferenceManager.getInstance().setPaToken("pa-token-cv");
        // The stored profile has an empty schoolName, which sends the start to the first-CV
        // screen. Its mobile, 13900139000, is the Mobile later expected in the SavePaMain body.
        SharePreferenceManager.getInstance().setPaMain(new Gson().fromJson(PaLoginTest.PA_MAIN_NO_SCHOOL, PaBaseInfoBean.class));
    }

    @After
    public void tearDown() throws Exception {
        // Stops the server first, then uses the shared reset from PaLoginTest.
        server.shutdown();
        PaLoginTest.resetAppState();
    }

    /** App start with that login: the start screen routes to the first-CV screen. */
    private SelectCreateCvActivity openSelectCreateCv() {
        // The launch activity itself is not kept; only the intent it starts matters. started fails
        // the test if no SelectCreateCvActivity intent shows up within its limit.
        Robolectric.buildActivity(LauntchActivity.class).setup();
        return start(SelectCreateCvActivity.class, started(SelectCreateCvActivity.class));
    }

    private CreateBaseInfoActivity openBaseInfo() {
        // This is the manual way in; its intent carries mFlag 1, as
        // theFirstCvScreenOffersTwoWaysIn checks.
        openSelectCreateCv().findViewById(R.id.select_create_cv_manual_ll).performClick();
        return start(CreateBaseInfoActivity.class, started(CreateBaseInfoActivity.class));
    }

    /** From the first-CV screen: the chosen way in, the stored basic info sent as it is, then the education step. */
    private CreateEduActivity openEdu(SelectCreateCvActivity select, int way) {
        // Both replies must be registered before the click: the basic-info screen asks for
        // GetPersonalInfo as it starts and calls SavePaMain on confirm. Replies the caller set for
        // later paths stay in place.
        server.reply("/Personal/Cv/GetPersonalInfo", "{\"name\":\"李明\",\"gender\":false,\"birthDay\":\"2003.05\",\"accountPlace\":3701,\"accountPlaceName\":\"山东省济南市\"}")
                .reply("/Personal/Cv/SavePaMain", "{\"result\":\"1\"}");
        select.findViewById(way).performClick();
        CreateBaseInfoActivity info = start(CreateBaseInfoActivity.class, started(CreateBaseInfoActivity.class));
        // Confirm is pressed only once the loaded name has reached the form. Pressed earlier, the
        // empty name field would stop it with the 请输入姓名 toast seen in
        // basicInfoWithHomeCityIsSavedAndLeadsToEducation.
        TestServer.waitFor(() -> "李明".equals(text(info, R.id.create_base_info_name_et)), 5000);
        info.findViewById(R.id.create_base_info_confirm_tv).performClick();
        return start(CreateEduActivity.class, started(CreateEduActivity.class));
    }

    private static String text(Activity activity, int id) {
        // Casts to TextView, so it reads EditText fields as well.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The popup window shown last (the pickers show theirs 100 ms after the tap). */
    private static PopupWindow popup() {
        // Advances the main looper by 200 ms, twice the 100 ms delay, so the delayed popup is
        // already shown when the latest one is read.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The entry a picker wheel stands on (its middle row). */
    private static String wheelPick(View picker, int wheelId) {
        android.view.ViewGroup wheel = picker.findViewById(wheelId);
        // Takes the middle child by integer division; with five rows shown, 5 / 2 = 2. Every child
        // of the wheel must be a TextView.
        return ((TextView) wheel.getChildAt(wheel.getChildCount() / 2)).getText().toString();
    }

    @Test
    public void theFirstCvScreenOffersTwoWaysIn() {
        SelectCreateCvActivity select = openSelectCreateCv();
        assertEquals("创建简历", text(select, R.id.common_top_title_tv));
        select.findViewById(R.id.select_create_cv_manual_ll).performClick();
        assertEquals(1, started(CreateBaseInfoActivity.class).getIntExtra("mFlag", 0));
        select.findViewById(R.id.select_create_cv_quick_ll).performClick();
        // started consumes the intent it returns, so this call finds the quick tap's intent, with
        // mFlag 2, not the manual tap's again.
        assertEquals(2, started(CreateBaseInfoActivity.class).getIntExtra("mFlag", 0));
    }

    @Test
    public void basicInfoWithHomeCityIsSavedAndLeadsToEducation() throws Exception {
        // Empty personal info means every required field must be filled on screen, so each check
        // can be hit in turn.
        server.reply("/Personal/Cv/GetPersonalInfo", "{\"name\":\"\",\"gender\":false,\"birthDay\":\"\",\"accountPlace\":0,\"accountPlaceName\":\"\"}")
                .reply("/Personal/Cv/SavePaMain", "{\"result\":\"1\"}");
        CreateBaseInfoActivity info = openBaseInfo();
        server.last("/Personal/Cv/GetPersonalInfo");
        View confirm = info.findViewById(R.id.create_base_info_confirm_tv);
        // The checks run in a fixed order: name, gender, birth month, home city. Each press stops
        // at the first missing field and toasts it.
        confirm.performClick();
        assertEquals("请输入姓名", toast());
        type(info, R.id.create_base_info_name_et, "李明");
        confirm.performClick();
        assertEquals("请选择性别", toast());
        // Choosing male is sent as Gender 0, as the saved body shows.
        info.findViewById(R.id.create_base_info_man_ll).performClick();

        // Birth month from the date picker (it opens on the year 22 years back, January).
        info.findViewById(R.id.create_base_info_birthday_tv).performClick();
        popup().getContentView().findViewById(R.id.date_confirm_tv).performClick();
        // For a current year Y the field reads (Y-22)年01月 and the body carries BirthDay (Y-22).01.
        // Computing it the same way keeps the test valid in any year.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 22;
        assertEquals(year + "年01月", text(info, R.id.create_base_info_birthday_tv));
        confirm.performClick();
        assertEquals("请选择户籍城市", toast());

        // Home city: the region picker lists every province with its cities; 山东 → 青岛市.
        info.findViewById(R.id.create_base_info_city_tv).performClick();
        // The city tap starts the picker for a result, so its intent is taken from the activity's
        // own result queue rather than through started.
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(SelectLivePlaceActivity.class.getName(), pick.intent.getComponent().getClassName());
        SelectLivePlaceActivity place = start(SelectLivePlaceActivity.class, pick.intent);
        ListView provinces = place.findViewById(R.id.live_place_province_lv);
        // There are 34 province rows. Position 17 is the eighteenth row, 山东, and its grid lists 16
        // cities.
        assertEquals(34, provinces.getAdapter().getCount());
        provinces.performItemClick(null, 17, 0);
        android.widget.GridView cities = place.findViewById(R.id.live_place_city_gv);
        assertEquals(16, cities.getAdapter().getCount());
        // Position 1 is 青岛市. Picking it finishes the picker with a result intent, which
        // receiveResult then hands back to the basic-info screen under the request's intent.
        cities.performItemClick(null, 1, 0);
        assertTrue(place.isFinishing());
        Intent picked = shadowOf(place).getResultIntent();
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        // Province and city are joined with no separator.
        assertEquals("山东青岛市", text(info, R.id.create_base_info_city_tv));

        confirm.performClick();
        waitToast("保存成功");
        // The body carries AccountPlace 3702 for 青岛市 as a string. Its Mobile comes from the stored
        // profile, not from the form.
        JSONObject sent = body(server, "/Personal/Cv/SavePaMain");
        assertEquals("李明", sent.getString("Name"));
        assertEquals(0, sent.getInt("Gender"));
        assertEquals(year + ".01", sent.getString("BirthDay"));
        assertEquals("3702", sent.getString("AccountPlace"));
        assertEquals("13900139000", sent.getString("Mobile"));
        // The education step starts with mSource 1 and the manual way's mFlag 1.
        Intent edu = started(CreateEduActivity.class);
        assertEquals(1, edu.getIntExtra("mSource", 0));
        assertEquals(1, edu.getIntExtra("mFlag", 0));
    }

    @Test
    public void educationWithSchoolAndMajorSuggestionsEndsOnTheMainScreen() throws Exception {
        // GetRecommendSchoolList first answers with an empty list, so the first search gets no
        // suggestions; the reply is replaced later in the test.
        server.reply("/Personal/Job/GetRecommendSchoolList", "[]")
                .reply("/Personal/Job/GetRecommendMajorList", "[{\"name\":\"计算机科学与技术\",\"dcMajorID\":80901},{\"name\":\"软件工程\",\"dcMajorID\":80902}]")
                .reply("/Personal/Cv/ProcessCvEducation", "{\"result\":\"1\"}");
        SelectCreateCvActivity select = openSelectCreateCv();
        CreateEduActivity edu = openEdu(select, R.id.select_create_cv_manual_ll);
        View confirm = edu.findViewById(R.id.create_edu_confirm_tv);
        // Education checks run in order: school, degree, then major.
        confirm.performClick();
        assertEquals("请输入毕业院校", toast());

        // School: a name the server does not know gets no suggestions and a hint.
        edu.findViewById(R.id.create_edu_colleage_tv).performClick();
        PopupWindow schoolPopup = popup();
        EditText search = schoolPopup.getContentView().findViewById(R.id.popup_colleage_et);
        // Typing sends a search with the text as Keyword; an empty answer ends in the 学校名称不规范
        // toast.
        search.setText("山大");
        waitToast("学校名称不规范");
        assertEquals("山大", new JSONObject(server.last("/Personal/Job/GetRecommendSchoolList").getBody().readUtf8()).getString("Keyword"));
        // The reply is replaced before the second search, so 山东 gets two schools; the first, id
        // 10422, becomes the SchoolID.
        server.reply("/Personal/Job/GetRecommendSchoolList", "[{\"name\":\"山东大学\",\"id\":10422},{\"name\":\"山东师范大学\",\"id\":10445}]");
        search.setText("山东");
        ListView suggestions = schoolPopup.getContentView().findViewById(R.id.popup_colleage_lv);
        // The list fills only after the reply comes back, so the test waits for the count instead
        // of reading it at once.
        TestServer.waitFor(() -> suggestions.getAdapter().getCount() == 2, 5000);
        // Picking a row fills the school field and closes the popup.
        suggestions.performItemClick(null, 0, 0);
        assertEquals("山东大学", text(edu, R.id.create_edu_colleage_tv));
        assertTrue(!schoolPopup.isShowing());

        confirm.performClick();
        assertEquals("请选择学历", toast());
        // Degree: the picker's two wheels come from the dictionaries (otherData, eduTypeData) and
        // start on 本科 and 统招; 确定 takes them.
        edu.findViewById(R.id.create_edu_xl_tv).performClick();
        View degreePicker = popup().getContentView();
        assertEquals("本科", wheelPick(degreePicker, R.id.area_province_wv));
        assertEquals("统招", wheelPick(degreePicker, R.id.area_city_wv));
        // Confirm writes the pair as 本科·统招; the saved body carries it as DegreeID 302 and
        // EduTypeID 1.
        degreePicker.findViewById(R.id.area_confirm_tv).performClick();
        assertEquals("本科·统招", text(edu, R.id.create_edu_xl_tv));

        confirm.performClick();
        assertEquals("请输入专业名称", toast());
        edu.findViewById(R.id.create_edu_major_tv).performClick();
        PopupWindow majorPopup = popup();
        ((EditText) majorPopup.getContentView().findViewById(R.id.popup_colleage_et)).setText("计算机");
        ListView majors = majorPopup.getContentView().findViewById(R.id.popup_colleage_lv);
        TestServer.waitFor(() -> majors.getAdapter().getCount() == 2, 5000);
        majors.performItemClick(null, 0, 0);
        assertEquals("计算机科学与技术", text(edu, R.id.create_edu_major_tv));

        // Registered only now, because after the save the app fetches the profile again. This
        // reply has schoolName 山东大学, which the last checks wait for in the stored profile.
        server.reply("/Personal/Account/GetMyIndexData", PaLoginTest.PA_MAIN_WITH_SCHOOL);
        confirm.performClick();
        waitToast("保存成功");
        JSONObject sent = body(server, "/Personal/Cv/ProcessCvEducation");
        // The body has Type 0, school 10422 and major 80901 from the first suggestions, and a
        // begin date of September four years back: (Y-4).09 for a current year Y.
        assertEquals(0, sent.getInt("Type"));
        assertEquals("10422", sent.getString("SchoolID"));
        assertEquals("80901", sent.getString("DcMajorID"));
        assertEquals("302", sent.getString("DegreeID"));
        assertEquals("1", sent.getString("EduTypeID"));
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 4) + ".09", sent.getString("BeginDate"));
        // The CV is made: the main screen opens and the first-CV screen closes.
        started(PaMainActivity.class);
        // The first-CV screen is only closed after the main screen starts, so the test waits for
        // isFinishing.
        TestServer.waitFor(select::isFinishing, 5000);
        assertTrue(select.isFinishing());
        // The stored profile is replaced after the fetch, so it is polled instead of read at once.
        TestServer.waitFor(() -> "山东大学".equals(SharePreferenceManager.getInstance().getPaMain().getSchoolName()), 5000);
        assertEquals("山东大学", SharePreferenceManager.getInstance().getPaMain().getSchoolName());
    }

    @Test
    public void theQuickWayTakesTheEducationOnRecord() {
        // This is the education on record for the quick way. The screen fills its fields from this
        // reply, turning dashed dates into year-and-month text with 年 and 月.
        server.reply("/Personal/Cv/GetPaEducation", "[{\"schoolName\":\"山东大学\",\"dcSchoolID\":10422,\"degreeName\":\"本科\",\"degreeID\":3,"
                + "\"eduTypeName\":\"统招\",\"eduTypeID\":1,\"beginDate\":\"2021-09-01\",\"endDate\":\"2025-07-01\",\"majorName\":\"软件工程\",\"dcMajorID\":80902}]");
        // The quick tile gives mFlag 2. The basic-info step still needs GetPersonalInfo and
        // SavePaMain, which openEdu registers.
        CreateEduActivity edu = openEdu(openSelectCreateCv(), R.id.select_create_cv_quick_ll);
        TestServer.waitFor(() -> "山东大学".equals(text(edu, R.id.create_edu_colleage_tv)), 5000);
        assertEquals("本科·统招", text(edu, R.id.create_edu_xl_tv));
        assertEquals("2021年09月", text(edu, R.id.create_edu_add_time_tv));
        assertEquals("2025年07月", text(edu, R.id.create_edu_time_tv));
        assertEquals("软件工程", text(edu, R.id.create_edu_major_tv));
    }
}
