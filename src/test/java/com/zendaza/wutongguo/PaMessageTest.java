/*
 * Robolectric tests follow the seeker from app start to the message tab and on to its conversation
 * list, invitations, visitors and seminar screens, against a TestServer with canned replies.
 * Activities are started through start and recorded in a static list, which destroyAll clears
 * after each test so that no screen outlives it. setUp stores the login and a default conversation
 * list, which a test may replace with server.reply before opening the tab. Helpers read screens as
 * text: texts gathers visible text depth-first, rowOf picks a list row by one of its texts,
 * slideOpen forces a row's buttons open, and layOut sizes a list so a scroll reaches its end.
 */
package com.zendaza.wutongguo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.personal.PaMainActivity;
import com.zendaza.wutongguo.personal.adapter.MessageIndexAdapter;
import com.zendaza.wutongguo.personal.message.PaMessageFragment;
import androidx.fragment.app.Fragment;
import com.zendaza.wutongguo.personal.message.CpInviteActivity;
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity;
import com.zendaza.wutongguo.personal.message.ViewMeActivity;
import com.zendaza.wutongguo.personal.mine.SeminarActivity;
import com.zendaza.wutongguo.utils.SharePreferenceManager;
import com.zendaza.wutongguo.view.MessageLeftSlideView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs P40 (conversation list: pin, delete, open), P45 (company invitations), P46 (who viewed me)
 * and P47 (seminar invitations), from the app's start: a logged-in seeker lands on PaMainActivity
 * and taps the message tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PaMessageTest {
    /**
     * Two conversations: one with cpMainID 0 and no company name, and one company conversation
     * with three unread messages and isTop 0, which shows 置顶. The unpin test rewrites the literal
     * "isTop":0 with String.replace, so it must keep that exact spelling.
     */
    static final String LIST = "["
            + "{\"cpMainID\":\"0\",\"companyName\":\"\",\"msg\":\"欢迎来到梧桐果\",\"msgType\":1,\"msgDate\":\"2024-03-01 09:00\"},"
            + "{\"cpMainID\":\"1001\",\"cpSecondID\":\"cpA1\",\"companyName\":\"腾讯科技\",\"linkMan\":\"王经理\","
            + "\"msg\":\"你好，欢迎投递\",\"msgType\":1,\"noViewMsgCount\":3,\"isTop\":0,\"msgDate\":\"2024-03-01 10:00\"}]";

    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        SharePreferenceManager prefs = SharePreferenceManager.getInstance();
        prefs.setPrivateRead(true);
        prefs.setRecentLoginIden(1);
        prefs.setPaToken("token-1");
        // Registered before any activity opens, because the tab asks for the list as soon as it is
        // shown. Later reply calls for the same path take its place, as several tests rely on.
        server.reply("/Personal/Msg/GetMsgList", LIST);
    }

    @After
    public void tearDown() throws Exception {
        try {
            // The server is shut down in finally, so an Error escaping destroyAll still leaves no
            // server running.
            destroyAll();
        } finally {
            if (server != null) server.shutdown();
        }
    }

    /**
     * The list is static and shared by every test; destroyAll empties it at each teardown so
     * controllers never carry over.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Builds, starts and shows the activity the way Android does; tearDown destroys it again. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Destroys what the test started, so that no screen stays on the EventBus for the next test. */
    static void destroyAll() {
        for (ActivityController<?> c : started) {
            try {
                // The controller steps through pause, stop and destroy in the order Android uses.
                // An activity the app already finished may throw here; the catch is per
                // controller, so the remaining ones are still destroyed.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        started.clear();
    }

    /**
     * Starts the app with the stored login, follows LauntchActivity to the seeker's main screen
     * (PaMainActivity) and taps its message tab.
     */
    static PaMainActivity openMessageTab() {
        // A null intent starts LauntchActivity as the launcher would.
        LauntchActivity launch = start(LauntchActivity.class, null);
        Intent intent = next(launch);
        assertEquals(PaMainActivity.class.getName(), intent.getComponent().getClassName());
        PaMainActivity main = start(PaMainActivity.class, intent);
        // The idle lets the tab switch commit before the fragment's hidden state is checked.
        main.findViewById(R.id.pa_main_message_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(message(main).isHidden());
        return main;
    }

    /** The message tab's fragment on the main screen. */
    static PaMessageFragment message(PaMainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaMessageFragment) return (PaMessageFragment) f;
        }
        // Throwing instead of returning null makes a missing message tab fail with a clear
        // message.
        throw new AssertionError("no message tab");
    }

    /** The message tab's own views (other tabs use some of the same ids, e.g. the empty-list hint). */
    static View tab(PaMainActivity main) {
        // requireView throws IllegalStateException if the fragment has no view yet.
        return message(main).requireView();
    }

    /**
     * Idles three seconds of main-looper time, then takes the next intent started from the
     * application. Each call consumes one started intent, so consecutive calls return successive
     * screens.
     */
    static Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(3000, TimeUnit.MILLISECONDS);
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    /** Every text shown under the view, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Any view not VISIBLE, whether INVISIBLE or GONE, is skipped together with all its
        // children, so hidden labels never reach the list.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, so the list holds only words that are actually shown.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Only attached children are searched, so a row that is not yet bound or laid out returns
     * null. That is why callers poll with waitFor first.
     */
    static View rowOf(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        return null;
    }

    /** Slides the row left past half of its buttons and lets go, as a finger does. */
    private static void slideOpen(View row) {
        MessageLeftSlideView slide = row.findViewById(R.id.item_my_message_list_lsv);
        // 10000 is far beyond any button width, so the scroll lies past the halfway point whatever
        // the row's size. Only an ACTION_UP is sent, with both down time and event time set to
        // now.
        slide.scrollTo(10000, 0);
        long t = SystemClock.uptimeMillis();
        slide.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void conversationListShowsTheChatsAndPinsAndDeletesOne() {
        PaMainActivity activity = openMessageTab();
        RecyclerView rv = tab(activity).findViewById(R.id.message_rv);
        // Polls for up to 5 s until the replied list has been bound into a row.
        TestServer.waitFor(() -> rowOf(rv, "腾讯科技") != null, 5000);
        List<String> row = texts(rowOf(rv, "腾讯科技"));
        // The row must show the company, contact, last message, unread count 3 and the 置顶 label
        // that goes with isTop 0.
        assertTrue(row.toString(), row.containsAll(java.util.Arrays.asList("腾讯科技", "王经理", "你好，欢迎投递", "3", "置顶")));
        assertTrue(texts(rv).contains("求职导师"));
        // The reply is set before the tap, because the click sends the request straight away.
        server.reply("/Personal/Msg/SetMsg", "{\"result\":\"1\"}");
        slideOpen(rowOf(rv, "腾讯科技"));
        // The row is looked up again after sliding, since the adapter may have rebound its views.
        rowOf(rv, "腾讯科技").findViewById(R.id.item_message_list_top_tv).performClick();
        // Pinning sends the company's cpMainID with Type 1.
        assertEquals("{\"CpMainID\":\"1001\",\"Type\":1}", server.last("/Personal/Msg/SetMsg").getBody().readUtf8());
        TestServer.waitFor(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()), 5000);

        server.reply("/Personal/Msg/ClearMsg", "{\"result\":\"1\"}");
        slideOpen(rowOf(rv, "腾讯科技"));
        rowOf(rv, "腾讯科技").findViewById(R.id.item_message_list_delete_tv).performClick();
        // Deleting sends only the cpMainID.
        assertEquals("{\"CpMainID\":\"1001\"}", server.last("/Personal/Msg/ClearMsg").getBody().readUtf8());
        TestServer.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void unpinningAPinnedChatAndAServerRefusalShowsItsMessage() {
        // With isTop 1 the row's button reads 取消置顶, and the test finds the row by that text.
        server.reply("/Personal/Msg/GetMsgList", LIST.replace("\"isTop\":0", "\"isTop\":1"));
        // A reply that has an errorMessage instead of a result is what the test expects to surface
        // as a toast.
        server.reply("/Personal/Msg/SetMsg", "{\"errorMessage\":\"操作过于频繁\"}");
        PaMainActivity activity = openMessageTab();
        RecyclerView rv = tab(activity).findViewById(R.id.message_rv);
        TestServer.waitFor(() -> rowOf(rv, "取消置顶") != null, 5000);
        slideOpen(rowOf(rv, "取消置顶"));
        rowOf(rv, "取消置顶").findViewById(R.id.item_message_list_top_tv).performClick();
        // Unpinning sends Type 2, where pinning sent Type 1.
        assertEquals("{\"CpMainID\":\"1001\",\"Type\":2}", server.last("/Personal/Msg/SetMsg").getBody().readUtf8());
        TestServer.waitFor(() -> "操作过于频繁".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void anEmptyListShowsTheNoMessagesHint() {
        server.reply("/Personal/Msg/GetMsgList", "[]");
        View tab = tab(openMessageTab());
        // The hint's id also appears on other tabs, so it is looked up under this tab's own view.
        TestServer.waitFor(() -> tab.findViewById(R.id.message_list_null_data).getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, tab.findViewById(R.id.message_rv).getVisibility());
        assertEquals("当前暂无消息~", ((TextView) tab.findViewById(R.id.layout_null_data_tv)).getText().toString());
    }

    @Test
    public void scrollingToTheEndOfAFullPageAsksForTheNextPageAndAnEmptyOneKeepsTheList() {
        StringBuilder page = new StringBuilder("[");
        // Builds 20 entries, with cpMainID 1001 to 1020 and company names 公司1 to 公司20.
        for (int i = 1; i <= 20; i++) page.append(i > 1 ? "," : "").append("{\"cpMainID\":\"" + (1000 + i) + "\",\"cpSecondID\":\"cp" + i
                + "\",\"companyName\":\"公司" + i + "\",\"msg\":\"你好\",\"msgType\":1,\"msgDate\":\"2024-03-01 10:00\"}");
        server.reply("/Personal/Msg/GetMsgList", page.append("]").toString());
        View tab = tab(openMessageTab());
        RecyclerView rv = tab.findViewById(R.id.message_rv);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 20, 5000);
        // The messages end with the first page: the second comes back empty.
        server.reply("/Personal/Msg/GetMsgList", "[]");
        // Clearing the recorded requests means the first request seen after the scroll is the
        // page-2 request.
        server.requests.clear();
        layOut(rv);
        // A 100000-pixel scroll overshoots any list height, so the last row comes into view and
        // triggers the next-page request.
        rv.scrollBy(0, 100000);
        TestServer.waitFor(() -> !server.requests.isEmpty(), 3000);
        // Paging sends PageNo 2 and nothing else.
        assertEquals("{\"PageNo\":2}", server.last("/Personal/Msg/GetMsgList").getBody().readUtf8());
        // After the empty page, the loading footer goes away while all 20 rows and the list stay,
        // and the empty hint is not shown.
        TestServer.waitFor(() -> ((MessageIndexAdapter) rv.getAdapter()).getFooterView() == null, 5000);
        assertEquals(20, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.message_list_null_data).getVisibility());
    }

    @Test
    public void tappingAChatOrTheMentorOpensTheChat() {
        PaMainActivity activity = openMessageTab();
        RecyclerView rv = tab(activity).findViewById(R.id.message_rv);
        TestServer.waitFor(() -> rowOf(rv, "腾讯科技") != null, 5000);
        rowOf(rv, "腾讯科技").findViewById(R.id.layout_content_ll).performClick();
        Intent chat = next(activity);
        assertEquals(PaMessageDetailActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens with the row's cpSecondID, cpA1, passed as CpMainID, not its cpMainID
        // 1001.
        assertEquals("cpA1", chat.getStringExtra("CpMainID"));
        assertEquals("腾讯科技", chat.getStringExtra("mCompanyName"));

        // The mentor entry is a separate view outside the list. It opens the chat with CpMainID 0
        // and the name 求职导师.
        tab(activity).findViewById(R.id.message_qzds_rl).performClick();
        Intent mentor = next(activity);
        assertEquals("0", mentor.getStringExtra("CpMainID"));
        assertEquals("求职导师", mentor.getStringExtra("mCompanyName"));
    }

    @Test
    public void companyInvitationsListTheJobsThatInvitedMe() {
        PaMainActivity main = openMessageTab();
        tab(main).findViewById(R.id.message_qyyx_parent_ll).performClick();
        Intent intent = next(main);
        assertEquals(CpInviteActivity.class.getName(), intent.getComponent().getClassName());
        // The reply is set after the tap but before CpInviteActivity is built, because the
        // activity requests its list when created.
        server.reply("/personal/Application/GetCvIntention", "[{\"id\":\"1\",\"jobName\":\"Java开发工程师\",\"cpName\":\"腾讯科技\","
                + "\"cpSecondID\":\"cpA1\",\"jobSecondID\":\"jb1\",\"salaryMin\":\"10\",\"salaryMax\":\"15\",\"needNumber\":\"5\","
                + "\"jobStatus\":\"1\",\"brochureStatus\":\"1\",\"addDate\":\"2024-03-01 10:00\"}]");
        CpInviteActivity activity = start(CpInviteActivity.class, intent);
        // This screen sends pageNo with a lowercase p, unlike the PageNo that the message list
        // sends.
        assertEquals("{\"pageNo\":1}", server.last("/personal/Application/GetCvIntention").getBody().readUtf8());
        RecyclerView rv = activity.findViewById(R.id.cp_invite_rv);
        TestServer.waitFor(() -> rowOf(rv, "Java开发工程师") != null, 5000);
        assertTrue(texts(rv).contains("腾讯科技"));
        assertEquals("企业意向", ((TextView) activity.findViewById(R.id.common_top_title_tv)).getText().toString());
    }

    @Test
    public void noInvitationsShowsTheEmptyHint() {
        PaMainActivity main = openMessageTab();
        tab(main).findViewById(R.id.message_qyyx_parent_ll).performClick();
        // No reply is set for the invitation list, so the empty state here rests on what
        // TestServer sends for a path without one.
        CpInviteActivity activity = start(CpInviteActivity.class, next(main));
        TestServer.waitFor(() -> activity.findViewById(R.id.cp_invite_null_ll).getVisibility() == View.VISIBLE, 5000);
        assertEquals("暂时还没有企业对你感兴趣~", ((TextView) activity.findViewById(R.id.layout_null_data_tv)).getText().toString());
    }

    @Test
    public void recentVisitorsListTheCompaniesThatViewedMe() {
        PaMainActivity main = openMessageTab();
        tab(main).findViewById(R.id.message_view_me_parent_ll).performClick();
        Intent intent = next(main);
        assertEquals(ViewMeActivity.class.getName(), intent.getComponent().getClassName());
        server.reply("/personal/Application/GetCvViewLog", "[{\"id\":\"1\",\"name\":\"华为技术有限公司\",\"cpSecondID\":\"cpH1\","
                + "\"jobName\":\"测试工程师\",\"jobCount\":12,\"dcCompanyKindName\":\"民营\",\"dcCompanySizeName\":\"1000人以上\","
                + "\"cpIndustry\":\"通信\",\"addDate\":\"2024-03-01 10:00\",\"sortDate\":\"2024-03-01 10:00\"}]");
        ViewMeActivity activity = start(ViewMeActivity.class, intent);
        RecyclerView rv = activity.findViewById(R.id.view_me_rv);
        TestServer.waitFor(() -> rowOf(rv, "华为技术有限公司") != null, 5000);
        assertEquals("谁看过我", ((TextView) activity.findViewById(R.id.common_top_title_tv)).getText().toString());
    }

    @Test
    public void seminarInvitationsListTheSeminars() {
        PaMainActivity main = openMessageTab();
        tab(main).findViewById(R.id.message_xjhyy_parent_ll).performClick();
        Intent intent = next(main);
        assertEquals(SeminarActivity.class.getName(), intent.getComponent().getClassName());
        server.reply("/Personal/Attention/CpPreachInvitLog", "[{\"id\":\"7\",\"cpName\":\"字节跳动\",\"schoolName\":\"北京大学\","
                + "\"fullName\":\"北京\",\"address\":\"百周年纪念讲堂\",\"beginDate\":\"2024-10-10 14:00\",\"endDate\":\"2024-10-10 16:00\","
                + "\"addDate\":\"2024-09-01 10:00\"}]");
        SeminarActivity activity = start(SeminarActivity.class, intent);
        RecyclerView rv = activity.findViewById(R.id.seminar_rv);
        TestServer.waitFor(() -> rowOf(rv, "字节跳动") != null, 5000);
        // Each seminar row joins its fields as "[fullName] schoolName address".
        assertTrue(texts(rv).toString(), texts(rv).contains("[北京] 北京大学 百周年纪念讲堂"));
    }

    @Test
    public void aSeminarPageThatFailedIsAskedForAgainOnTheNextScroll() {
        PaMainActivity main = openMessageTab();
        tab(main).findViewById(R.id.message_xjhyy_parent_ll).performClick();
        Intent intent = next(main);
        StringBuilder rows = new StringBuilder("[");
        // Builds 20 rows with ids 0 to 19, enough to fill a first page.
        for (int i = 0; i < 20; i++) rows.append(i == 0 ? "" : ",").append("{\"id\":\"" + i + "\",\"cpName\":\"公司" + i
                + "\",\"schoolName\":\"北京大学\",\"fullName\":\"北京\",\"address\":\"百周年纪念讲堂\","
                + "\"beginDate\":\"2024-10-10 14:00\",\"endDate\":\"2024-10-10 16:00\",\"addDate\":\"2024-09-01 10:00\"}");
        server.reply("/Personal/Attention/CpPreachInvitLog", rows.append("]").toString());
        SeminarActivity activity = start(SeminarActivity.class, intent);
        RecyclerView rv = activity.findViewById(R.id.seminar_rv);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 20, 5000);
        // The second page fails. The app shows the error as a toast, and the request still asked
        // for pageNo 2.
        server.reply("/Personal/Attention/CpPreachInvitLog", "{\"errorMessage\":\"服务繁忙\"}");
        layOut(rv);
        rv.scrollBy(0, 100000);
        TestServer.waitFor(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("{\"pageNo\":2}", server.last("/Personal/Attention/CpPreachInvitLog").getBody().readUtf8());
        server.requests.clear();
        layOut(rv);
        // Scrolling back up 100 pixels before scrolling down again gives the list a fresh movement
        // toward its end, which asks for a page once more.
        rv.scrollBy(0, -100);
        rv.scrollBy(0, 100000);
        TestServer.waitFor(() -> !server.requests.isEmpty(), 3000);
        // After a failure the page number does not advance, so the retry again asks for pageNo 2.
        assertEquals("{\"pageNo\":2}", server.last("/Personal/Attention/CpPreachInvitLog").getBody().readUtf8());
    }

    /**
     * Measures and lays the list out at an exact 480×800, so it has a known height and its rows
     * are bound before the test scrolls.
     */
    private static void layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
    }
}
