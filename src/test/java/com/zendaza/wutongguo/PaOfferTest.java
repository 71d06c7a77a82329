/*
 * Drives the seeker side of the app under Robolectric, from the launch screen into PaMainActivity
 * and OfferActivity, against a TestServer that replies with canned JSON per path and records each
 * request it gets. setUp scripts the index-data reply and seeds SharePreferenceManager, so the
 * launch screen's next started activity is PaMainActivity, which main() asserts. Navigation goes
 * through next, which idles the main looper and reads the next started intent, then open, which
 * checks the target class before Screens starts it. item then polls until a visible RecyclerView
 * row shows a text. A fresh server and a Screens tracker belong to each test, and tearDown closes
 * both.
 */
package com.zendaza.wutongguo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zendaza.wutongguo.personal.PaMainActivity;
import com.zendaza.wutongguo.personal.bean.PaBaseInfoBean;
import com.zendaza.wutongguo.personal.offer.OfferActivity;
import com.zendaza.wutongguo.utils.SharePreferenceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs P49 and P50: the seeker's application progress (Mine "投递" → OfferActivity) and the offer
 * tab of the main screen with its hired list, from the app's start, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PaOfferTest {
    /**
     * Used both as the server's reply and, parsed into PaBaseInfoBean, as the profile stored in
     * preferences, so the locally saved profile and the fetched one agree.
     */
    private static final String PA_INFO = "{\"paMain\":{\"id\":\"pa-1\",\"name\":\"李明\",\"mobile\":\"13800001111\"},"
            + "\"schoolName\":\"山东大学\",\"msgCount\":[{\"logCount\":1,\"attentionCnt\":0,\"cpPreachInvite\":0,\"viewCount\":0,\"favouriteCount\":0}]}";
    /**
     * A single application with an empty process list; the tests find its row by jobName and then
     * check that cpBrochureName is shown in the same row.
     */
    private static final String PROGRESS = "[{\"id\":\"a1\",\"jobName\":\"Java开发工程师\",\"cpBrochureName\":\"海尔集团2031届校园招聘\","
            + "\"processName\":\"面试\",\"addDate\":\"2030-09-20 10:00:00\",\"processDate\":\"2030-09-25 10:00:00\","
            + "\"regionName\":\"青岛\",\"lsApplyFormProcesses\":[]}]";
    /**
     * A single hired record; the offer-tab test expects schoolName, degree and majorName joined as
     * "a | b | c" in one TextView of the row.
     */
    private static final String HIRED = "[{\"id\":\"o1\",\"name\":\"张同学\",\"cpName\":\"海尔集团\",\"processName\":\"已录用\","
            + "\"schoolName\":\"山东大学\",\"degree\":\"本科\",\"majorName\":\"计算机科学与技术\",\"addDate\":\"2030-09-30 10:00:00\"}]";
    private TestServer server;
    private final Screens screens = new Screens();

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server, so replies scripted in one test never leak into the next.
        server = new TestServer();
        // Scripted before any screen is built, so a request for this path made while the app
        // starts already finds its reply.
        server.reply("/Personal/Account/GetMyIndexData", PA_INFO);
        // These preferences must be written before main() builds LauntchActivity, because the test
        // expects the launch to lead to PaMainActivity rather than to another screen.
        SharePreferenceManager prefs = SharePreferenceManager.getInstance();
        prefs.setPrivateRead(true);
        prefs.setRecentLoginIden(1);
        prefs.setPaToken("token-1");
        prefs.setPaMain(new Gson().fromJson(PA_INFO, PaBaseInfoBean.class));
    }

    @After
    public void tearDown() throws Exception {
        screens.closeAll();
        server.shutdown();
    }

    private static Intent next(Activity activity) {
        // Advancing the looper clock by 3000 ms runs tasks the screen posted with a delay up to
        // that long; a later start would leave getNextStartedActivity returning null here.
        shadowOf(Looper.getMainLooper()).idleFor(3000, TimeUnit.MILLISECONDS);
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Compares class names first, so a click that opened the wrong screen fails with both
        // names in the message before anything is started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return screens.start(type, intent);
    }

    private static void click(View view) {
        view.performClick();
        // Runs whatever the click posted to the main looper, so the state checked next already
        // reflects the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PaMainActivity main() {
        // setup() takes the activity through create, start and resume; adding its controller to
        // screens.started lets tearDown close it as well.
        ActivityController<LauntchActivity> launch = Robolectric.buildActivity(LauntchActivity.class).setup();
        screens.started.add(launch);
        return open(PaMainActivity.class, next(launch.get()));
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view is skipped together with its whole subtree, so the list holds only
        // text a user could see.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts are TextView subclasses and are collected too.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Waits for a shown list under root to hold an item with the text, and returns that item. */
    private static View item(View root, String text) {
        // The lambda's result is not kept, so the row is searched once more after waiting; if it
        // never appears, the assertion message lists every visible text under root.
        TestServer.waitFor(() -> findItem(root, text) != null, 5000);
        View item = findItem(root, text);
        assertTrue(text + " not shown in " + texts(root), item != null);
        return item;
    }

    private static View findItem(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // Rows are looked for only in a RecyclerView; its direct child is returned, so callers can
        // read every text of that row.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // An exact 1080 by 1920 measure and layout makes the list bind and place its rows
            // without a real window; only rows laid out in that area are searched, so an item
            // further down is not found.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findItem(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static JSONObject body(RecordedRequest request) throws Exception {
        // readUtf8 consumes the request's body buffer, so a second read of the same request
        // returns nothing; the polling lambdas below read a clone for this reason.
        return new JSONObject(request.getBody().readUtf8());
    }

    /** P49: Mine "投递" opens the progress screen; each stage tab asks for its own stage. */
    @Test
    public void mineDeliveriesShowTheProgressByStage() throws Exception {
        server.reply("/Personal/Application/ApplicationList", PROGRESS);
        PaMainActivity main = main();
        // The mine tab must be selected first so that its deliveries entry is on screen to click.
        click(main.findViewById(R.id.pa_main_mine_ll));
        click(main.findViewById(R.id.pa_mine_wsjl_ll));
        OfferActivity offer = open(OfferActivity.class, next(main));

        View row = item(offer.findViewById(R.id.offer_apply_record_vp), "Java开发工程师");
        assertTrue(texts(row).contains("海尔集团2031届校园招聘"));
        // The first page ("全部") asks for stage 0; the next one, made beside it, asks for its own stage
        // at the same time, so the order of the two requests is not fixed.
        JSONObject all = null;
        // Every recorded request to this path is scanned, and the last one whose flag is 0 is kept
        // as the first page's request.
        for (RecordedRequest r : server.requests) {
            if (!r.getPath().equalsIgnoreCase("/Personal/Application/ApplicationList")) continue;
            JSONObject b = body(r);
            if (b.getInt("flag") == 0) all = b;
        }
        assertEquals(1, all.getInt("pageNo"));

        // Clearing after the bodies above were read leaves only requests made by the page change
        // that follows.
        server.requests.clear();
        ((ViewPager) offer.findViewById(R.id.offer_apply_record_vp)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The page beside it (stage 4) is made too and asks at the same time.
        java.util.concurrent.Callable<Boolean> askedForStage3 = () -> server.requests.stream()
                .anyMatch(r -> r.getBody().clone().readUtf8().replace(" ", "").contains("\"flag\":3"));
        TestServer.waitFor(askedForStage3, 5000);
        // The wait's outcome is not used; this assertion is what fails the test when no stage 3
        // request arrives.
        assertTrue(askedForStage3.call());
    }

    /** P49 branches: no application at a stage shows the empty state; a server error is shown as a toast. */
    @Test
    public void emptyStageAndServerError() {
        // An empty JSON array is the reply that leads the first stage page to its empty state.
        server.reply("/Personal/Application/ApplicationList", "[]");
        ActivityController<OfferActivity> c = Robolectric.buildActivity(OfferActivity.class).setup();
        screens.started.add(c);
        OfferActivity offer = c.get();
        server.last("/Personal/Application/ApplicationList");
        View empty = offer.findViewById(R.id.apply_red_detail_null_data);
        // The empty view is looked up once and its visibility polled, because the reply arrives
        // after setup returns.
        TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("你还没有被处理至该阶段的申请表", ((TextView) offer.findViewById(R.id.layout_null_data_tv)).getText().toString());

        // The reply is swapped before the page change, so the request from page 1 gets an object
        // with errorMessage instead of an array, and that message is shown as a toast.
        server.reply("/Personal/Application/ApplicationList", "{\"errorMessage\":\"系统繁忙\"}");
        ((ViewPager) offer.findViewById(R.id.offer_apply_record_vp)).setCurrentItem(1);
        TestServer.waitFor(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
    }

    /** P49: when Android recreates the progress screen (a rotation), each stage page comes back asking for its stage. */
    @Test
    public void theProgressScreenIsRecreatedWithItsStages() throws Exception {
        server.reply("/Personal/Application/ApplicationList", PROGRESS);
        ActivityController<OfferActivity> c = Robolectric.buildActivity(OfferActivity.class).setup();
        screens.started.add(c);
        // Requests from the first creation are dropped, so a flag 1 request found afterwards can
        // only come from the recreated screen.
        server.requests.clear();
        c.recreate();
        // After recreate, c.get() returns the new activity instance, whose pager is searched.
        item(c.get().findViewById(R.id.offer_apply_record_vp), "Java开发工程师");
        java.util.concurrent.Callable<Boolean> askedForStage1 = () -> server.requests.stream()
                .anyMatch(r -> r.getBody().clone().readUtf8().replace(" ", "").contains("\"flag\":1"));
        TestServer.waitFor(askedForStage1, 5000);
        assertTrue(askedForStage1.call());
    }

    /** P50: the offer tab shows the progress list and, on its second tab, the hired list. */
    @Test
    public void offerTabShowsProgressAndHiredList() throws Exception {
        server.reply("/Personal/Application/ApplicationList", PROGRESS);
        server.reply("/personal/job/GetOfferLogTop", HIRED);
        PaMainActivity main = main();
        click(main.findViewById(R.id.pa_main_offer_ll));
        item(main.findViewById(R.id.apply_record_vp), "Java开发工程师");

        // Switching to the hired list inside the offer tab makes it request the top offer log.
        click(main.findViewById(R.id.offer_fyb_parent_ll));
        View hired = item(main.findViewById(R.id.order_list_rv), "海尔集团");
        assertTrue(texts(hired).contains("已录用"));
        assertTrue(texts(hired).contains("山东大学 | 本科 | 计算机科学与技术"));
        // getInt is case-sensitive, and this request carries PageNo with a capital P, unlike the
        // pageNo of the application list.
        assertEquals(1, body(server.last("/personal/job/GetOfferLogTop")).getInt("PageNo"));
    }

    /** P50 branch: "去申请" on an empty stage of the offer tab goes to the jobs tab. */
    @Test
    public void emptyStageGoesToTheJobs() {
        server.reply("/Personal/Application/ApplicationList", "[]");
        PaMainActivity main = main();
        click(main.findViewById(R.id.pa_main_offer_ll));
        // Searched inside the offer tab's pager, so a null-data button with the same id elsewhere
        // in the main screen is not picked.
        View go = main.findViewById(R.id.apply_record_vp).findViewById(R.id.layout_null_button_tv);
        // isShown is true only when the view and all its ancestors are visible and attached to a
        // window.
        TestServer.waitFor(() -> go.isShown(), 5000);
        assertEquals("去申请", ((TextView) go).getText().toString());
        click(go);
        // Fragments in the order the main screen adds them: jobs, message, offer, campus, mine.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isVisible());
        assertTrue(main.getSupportFragmentManager().getFragments().get(2).isHidden());
    }
}
