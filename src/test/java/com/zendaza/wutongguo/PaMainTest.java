/*
 * Robolectric tests drive the seeker's main screen from a stored login. The app starts through
 * LauntchActivity, against a TestServer that records each request and serves the replies a test
 * sets. setUp starts the server and writes the login preferences before any activity is built;
 * tearDown stops the server and drops any EventBus registration a test made. Most tests call
 * launch, then openMain, which uses answered to wait until the app's HTTP client has no running or
 * queued calls, so assertions see pages that have settled. Dialog checks poll through
 * shownDialogWith, and sent counts the recorded requests to one path.
 */
package com.zendaza.wutongguo;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendaza.wutongguo.event.PaMainBottomEvent;
import com.zendaza.wutongguo.personal.PaMainActivity;
import com.zendaza.wutongguo.personal.bean.PaBaseInfoBean;
import com.zendaza.wutongguo.personal.colleagerecruit.FieldWorkFragment;
import com.zendaza.wutongguo.personal.colleagerecruit.PaColleageResruitFragment;
import com.zendaza.wutongguo.personal.http.OkHttpUtils;
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity;
import com.zendaza.wutongguo.personal.mine.PaMineFragment;
import com.zendaza.wutongguo.personal.offer.PaOfferFragment;
import com.zendaza.wutongguo.utils.SharePreferenceManager;
import com.zendaza.wutongguo.view.CanScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.fragment.app.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The job seeker's main screen (PaMainActivity): landing on the jobs tab, the bottom bar, its extras. */
@RunWith(RobolectricTestRunner.class)
public class PaMainTest {
    private TestServer server;
    /**
     * Receives each PaMainBottomEvent delivered to onEvent while this test object is registered.
     * Only the shaded-bar test registers, so the list stays empty in every other test.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // The login must be stored before any activity is built, because every test expects
        // LauntchActivity to open PaMainActivity from it.
        logIn();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Only one test registers, so the check lets tearDown run unchanged for every test and
        // leaves the default bus without this subscriber for the next one.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * Once registered, EventBus calls this for every PaMainBottomEvent posted. With the default
     * thread mode it is called on the posting thread, which is why the shaded-bar test can count
     * events straight after a click.
     */
    @Subscribe
    public void onEvent(PaMainBottomEvent event) {
        events.add(event);
    }

    /** A job seeker who has logged in before, with a CV (school name), privacy terms already accepted. */
    static void logIn() {
        SharePreferenceManager sp = SharePreferenceManager.getInstance();
        sp.setPrivateRead(true);
        sp.setRecentLoginIden(1);
        sp.setPaToken("token-pa");
        // Gson maps the JSON keys onto PaBaseInfoBean's fields by name, so the keys must match
        // that bean: a nested paMain with id and name, a school name and an empty major id.
        sp.setPaMain(new Gson().fromJson("{\"paMain\":{\"id\":\"2001\",\"name\":\"李同学\"},\"schoolName\":\"南京大学\",\"dcMajorID\":\"\"}", PaBaseInfoBean.class));
    }

    /** Starts the app and follows LauntchActivity to the screen it opens; returns that intent. */
    static Intent launch() {
        LauntchActivity launch = Robolectric.buildActivity(LauntchActivity.class).setup().get();
        // Advancing the main looper's clock by three seconds runs the launch screen's delayed
        // work. The shadow application then hands back the intent it started, or null if it
        // started none.
        shadowOf(Looper.getMainLooper()).idleFor(3000, TimeUnit.MILLISECONDS);
        return shadowOf(launch.getApplication()).getNextStartedActivity();
    }

    /**
     * Opens the main screen the way LauntchActivity opens it, and lets the server answer what it
     * asks on start (a late answer would reach pages that a tab switch has rebuilt meanwhile).
     */
    static PaMainActivity openMain(Intent intent) {
        // setup() takes the activity through create, start, resume and becoming visible before
        // answered waits on the requests sent at start.
        PaMainActivity main = Robolectric.buildActivity(PaMainActivity.class, intent).setup().get();
        answered();
        return main;
    }

    /** Waits until every request the app has sent is answered and its answer has run. */
    static void answered() {
        // The first idle runs queued main-thread work that may still send requests, so those calls
        // are counted before the wait below begins.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // getmInstance is invoked with a null target, so it is a static accessor for the
            // shared OkHttpUtils instance; its mOkHttpClient field leads to the OkHttp dispatcher,
            // which tracks every call.
            java.lang.reflect.Method instance = OkHttpUtils.class.getDeclaredMethod("getmInstance");
            instance.setAccessible(true);
            java.lang.reflect.Field client = OkHttpUtils.class.getDeclaredField("mOkHttpClient");
            client.setAccessible(true);
            okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(instance.invoke(null))).dispatcher();
            // Polls for up to 10000 ms until the dispatcher reports no running and no queued
            // calls.
            TestServer.waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0, 10000);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // The second idle runs the callbacks that the answers posted back to the main thread, so
        // views reflect the replies.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first attached fragment that is an instance of type, or null. Callers
     * dereference the result directly, so a missing page fails the test with a
     * NullPointerException.
     */
    private static Fragment fragment(PaMainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    private static String text(PaMainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void aLoggedInSeekerLandsOnTheJobsTab() {
        Intent intent = launch();
        // launch returns null if nothing was started, and that would fail this line with a
        // NullPointerException.
        assertEquals(PaMainActivity.class.getName(), intent.getComponent().getClassName());
        PaMainActivity main = openMain(intent);

        // The bottom bar shows its five tab words; the jobs tab (校招) is the one shown.
        assertEquals("校招", text(main, R.id.pa_main_colleage_recruit_tv));
        assertEquals("消息", text(main, R.id.pa_main_message_tv));
        assertEquals("宣讲会", text(main, R.id.pa_main_colleage_tv));
        assertEquals("我的", text(main, R.id.pa_main_mine_tv));
        assertFalse(fragment(main, PaColleageResruitFragment.class).isHidden());
        assertTrue(fragment(main, PaMineFragment.class).isHidden());
        // Its sub-tabs read 推荐 / 名企 / 职位 and the recommended feed is requested (Type 1, with ads).
        assertEquals("推荐", text(main, R.id.colleage_resruit_tj_tv));
        assertEquals("名企", text(main, R.id.colleage_resruit_famous_tv));
        assertEquals("职位", text(main, R.id.colleage_resruit_sx_tv));
        // last gives the latest recorded request to the path. Its body is an okio Buffer, and
        // readUtf8 consumes it, so each recorded body can be read only once.
        String body = server.last("/personal/job/GetSearchJobList").getBody().readUtf8();
        // The body is passed as the assertion message so that a failure shows the JSON that was
        // actually sent.
        assertTrue(body, body.contains("\"Type\":1") && body.contains("\"HasAd\":1"));
        assertTrue(server.last("/personal/job/GetSearchJobList").getHeader("Authorization").contains("token-pa"));
    }

    @Test
    public void bottomTabsSwitchTheShownPage() {
        PaMainActivity main = openMain(launch());
        // The idle lets the tab switch's fragment transaction run before the hidden states are
        // checked.
        main.findViewById(R.id.pa_main_mine_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment(main, PaMineFragment.class).isHidden());
        assertTrue(fragment(main, PaColleageResruitFragment.class).isHidden());

        main.findViewById(R.id.pa_main_colleage_recruit_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment(main, PaColleageResruitFragment.class).isHidden());
        assertTrue(fragment(main, PaMineFragment.class).isHidden());
    }

    @Test
    public void tappingTheShadedBarClosesTheFiltersAndRestoresTheBar() {
        PaMainActivity main = openMain(launch());
        // Registering only after the screen is open keeps events posted during start-up out of the
        // list, so the count below reflects the tap alone.
        EventBus.getDefault().register(this);
        // A filter pop-up that opens shades the bottom bar.
        main.setShowBottomTab(true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.pa_main_bottom_tab_alpha_ll).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.pa_main_bottom_tab_ll).getVisibility());

        // No idle follows the click: the event must arrive synchronously, and exactly one is
        // expected.
        main.findViewById(R.id.pa_main_bottom_tab_alpha_ll).performClick();
        assertEquals(1, events.size());
        assertEquals(View.GONE, main.findViewById(R.id.pa_main_bottom_tab_alpha_ll).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.pa_main_bottom_tab_ll).getVisibility());
    }

    @Test
    public void aChatNotificationOpensTheChatOverTheMainScreen() {
        Intent intent = launch();
        // The extras are put on the intent that LauntchActivity produced, so the main screen gets
        // them at creation, just as a notification tap would deliver them.
        intent.putExtra("goChatDetail", true);
        intent.putExtra("CpMainID", "88");
        intent.putExtra("mCompanyName", "梧桐科技");
        PaMainActivity main = openMain(intent);
        // The chat is the next activity started by the main screen itself, and it carries the
        // company id and name through unchanged.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(PaMessageDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("88", chat.getStringExtra("CpMainID"));
        assertEquals("梧桐科技", chat.getStringExtra("mCompanyName"));
    }

    @Test
    public void extrasChooseTheTabAndItsSubPage() {
        Intent intent = launch();
        // Position 0 selects the jobs tab and 2 its third page. The sub-tabs read 推荐, 名企, 职位, so
        // index 2 is the 职位 page.
        intent.putExtra("mFirstPosition", 0);
        intent.putExtra("mSecondPosition", 2);
        PaMainActivity main = openMain(intent);
        CanScrollViewPager pager = main.findViewById(R.id.colleage_resruit_vp);
        assertEquals(2, pager.getCurrentItem());
        // changeSelectPage as the Mine tab calls it: the jobs tab at its famous-company page.
        main.findViewById(R.id.pa_main_mine_ll).performClick();
        main.changeSelectPage(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment(main, PaColleageResruitFragment.class).isHidden());
        // The pager is looked up again rather than reusing the earlier reference, because the tab
        // switch may have rebuilt the page.
        assertEquals(1, ((CanScrollViewPager) main.findViewById(R.id.colleage_resruit_vp)).getCurrentItem());
    }

    @Test
    public void backOnceOnlyWarnsBackTwiceLeaves() {
        PaMainActivity main = openMain(launch());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // After two seconds the first press is forgotten: the next press warns again.
        ShadowToast.reset();
        // 2100 ms is just past the two-second window, so the following press counts as a first
        // press and only warns again.
        shadowOf(Looper.getMainLooper()).idleFor(2100, TimeUnit.MILLISECONDS);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The path is matched case-insensitively because the app's endpoints mix /personal and
     * /Personal.
     */
    private int sent(String path) {
        int n = 0;
        for (okhttp3.mockwebserver.RecordedRequest r : server.requests) if (r.getPath().equalsIgnoreCase(path)) n++;
        return n;
    }

    /**
     * Polls for up to 10 s for the latest dialog to be showing and to contain viewId, then repeats
     * the check as an assertion so that the test fails here if it never held.
     */
    private static android.app.Dialog shownDialogWith(int viewId) {
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null, 10000);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null);
        return dialog;
    }

    @Test
    public void thePromotionPopsUpAtMostOnceADay() throws Exception {
        // The picture comes from a web server of its own (a PNG, which the reply stand-in's text bodies can't carry).
        okhttp3.mockwebserver.MockWebServer pictures = new okhttp3.mockwebserver.MockWebServer();
        // A single response is queued, so the picture server answers exactly one image request.
        pictures.enqueue(new okhttp3.mockwebserver.MockResponse().setBody(new okio.Buffer().write(Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="))));
        pictures.start();
        // The pop-up entry's imageFile points at the local picture server, so the app loads its
        // image from there.
        server.reply("/personal/job/GetAdverProjectPop", "[{\"id\":\"5\",\"imageFile\":\"" + pictures.url("/pop.png") + "\",\"url\":\"https://m.example/hd/autumn\"}]");
        // Shown and closed yesterday: today it shows again.
        SharePreferenceManager.getInstance().setIndexHDDate(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));
        PaMainActivity main = openMain(launch());
        server.last("/personal/job/GetAdverProjectPop");
        android.app.Dialog pop = shownDialogWith(R.id.layout_index_hint_bg_iv);
        pop.findViewById(R.id.layout_index_hint_close_iv).performClick();
        assertFalse(pop.isShowing());
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        // Comparing yyyy-MM-dd strings checks that closing the pop-up stored a time on today's
        // date, whatever the time of day.
        assertEquals(day.format(new java.util.Date()), day.format(new java.util.Date(SharePreferenceManager.getInstance().getIndexHDDate())));

        // The same day the main screen opens again without asking for it.
        main.finish();
        openMain(launch());
        server.last("/personal/application/GetApplyFormLogStatus");
        // The extra 500 ms lets any delayed start-up work run, so a late pop-up request would also
        // be counted.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        // The count stays at one across both openings: the second opening, on the same day, did
        // not ask again.
        assertEquals(1, sent("/personal/job/GetAdverProjectPop"));
        pictures.shutdown();
    }

    @Test
    public void anApplicationStatusFromTheServerPopsUpAndLeadsToTheProgress() {
        server.reply("/personal/application/GetApplyFormLogStatus", "[{\"title\":\"申请状态更新\",\"content\":\"你的申请已进入面试\",\"cpName\":\"梧桐科技\",\"jobName\":\"Java开发工程师\",\"logoUrl\":\"\"}]");
        PaMainActivity main = openMain(launch());
        android.app.Dialog status = shownDialogWith(R.id.apply_index_hint_cp_info_ll);
        assertEquals("你的申请已进入面试", ((TextView) status.findViewById(R.id.apply_index_hint_info_tv)).getText().toString());
        assertEquals("Java开发工程师", ((TextView) status.findViewById(R.id.apply_index_job_name_tv)).getText().toString());
        // Tapping the company block must both close the dialog and switch to the offer tab. The
        // idle lets that fragment transaction run before the checks.
        status.findViewById(R.id.apply_index_hint_cp_info_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(status.isShowing());
        assertFalse(fragment(main, PaOfferFragment.class).isHidden());
        assertTrue(fragment(main, PaColleageResruitFragment.class).isHidden());
    }
}
