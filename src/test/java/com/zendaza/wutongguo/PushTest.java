/*
 * Drives the app's push handling under Robolectric, then reads which screen the app asked to start
 * next. Tests either call the receiver's arrival and open callbacks directly or start the
 * notification-click screen with a payload. Each test first sets the static application flags for
 * started and in front, and also the flag that allows a banner, because these decide which screen
 * the code starts. The helpers chain together: notice builds the message, arrive and open hand it
 * to a new receiver, and next runs the main looper before taking the started intent.
 */
package com.zendaza.wutongguo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendaza.wutongguo.application.MyApplication;
import com.zendaza.wutongguo.personal.PaMainActivity;
import com.zendaza.wutongguo.personal.bean.PaBaseInfoBean;
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity;
import com.zendaza.wutongguo.receive.ClickNotificationActivity;
import com.zendaza.wutongguo.receive.MessageReceiveActivity;
import com.zendaza.wutongguo.receive.PushMessageReceiver;
import com.zendaza.wutongguo.utils.SharePreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.NotificationMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs P87 (a push arriving while the app runs) and P88 (opening the app from a tapped
 * notification), started where the JPush host would call in: PushMessageReceiver's callbacks and
 * ClickNotificationActivity with the notification's payload.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Shared extras for most tests. Other message types are made by replacing the exact
     * "MsgType":"1" pair, so this substring must stay as written; otherwise every replace call
     * silently changes nothing.
     */
    private static final String CHAT_EXTRAS = "{\"CpMainID\":\"cp-9\",\"mCompanyName\":\"梧桐科技\",\"MsgType\":\"1\",\"DetailID\":\"d-1\"}";
    private TestServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // These flags are static and outlive the test instance, so each one is reset here.
        // mNeedShowNotify goes back to true, and the banner tests rely on that without setting it
        // themselves.
        MyApplication.mAPPIsStarted = false;
        MyApplication.mCurrentIsFront = false;
        MyApplication.mNeedShowNotify = true;
    }

    private void appState(boolean started, boolean front) {
        MyApplication.mAPPIsStarted = started;
        MyApplication.mCurrentIsFront = front;
    }

    private Intent next() {
        // Advancing the looper's clock by three seconds runs posted and delayed work, so a screen
        // started after a delay is still seen. getNextStartedActivity then removes that intent
        // from the queue and gives null when nothing was started, which the assertNull checks rely
        // on.
        shadowOf(Looper.getMainLooper()).idleFor(3000, TimeUnit.MILLISECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Only the content and extras fields are filled, since these are the two the tests vary.
     */
    private static NotificationMessage notice(String content, String extras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationContent = content;
        message.notificationExtras = extras;
        return message;
    }

    private Intent arrive(String content, String extras) {
        new PushMessageReceiver().onNotifyMessageArrived(app, notice(content, extras));
        return next();
    }

    private Intent open(String content, String extras) {
        new PushMessageReceiver().onNotifyMessageOpened(app, notice(content, extras));
        return next();
    }

    /**
     * The view is cast to TextView, so the id must name a text view in the activity's inflated
     * layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aChatPushInTheForegroundShowsTheBannerWhichOpensTheChat() {
        appState(true, true);
        Intent banner = arrive("明天上午10点面试，请准时参加", CHAT_EXTRAS);
        assertEquals(MessageReceiveActivity.class.getName(), banner.getComponent().getClassName());
        // The banner intent is built into a real activity so that its layout and click handling
        // run; the website line shows a fixed title that does not come from the extras.
        MessageReceiveActivity activity = Robolectric.buildActivity(MessageReceiveActivity.class, banner).setup().get();
        assertEquals("梧桐果", text(activity, R.id.view_top_msg_website_tv));
        assertEquals("明天上午10点面试，请准时参加", text(activity, R.id.view_top_msg_detail_tv));

        // The tap goes through the view tree to whichever control handles the banner text. The
        // activity must then start the chat with the extras' CpMainID and company name, and finish
        // itself.
        Screens.tapText(activity.getWindow().getDecorView(), "明天上午10点面试，请准时参加");
        Intent chat = next();
        assertEquals(PaMessageDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("cp-9", chat.getStringExtra("CpMainID"));
        assertEquals("梧桐科技", chat.getStringExtra("mCompanyName"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBannerTextFollowsTheMessageType() {
        appState(true, true);
        // Each arrival takes its own started intent, so the three asserts read three separate
        // banners. Type 1 content with a bracket code yields [表情], type 2 yields the Msg field
        // from the backslash-escaped JSON content, and type 9 yields [图片] whatever the content is.
        assertEquals("[表情]", arrive("好的[/f12]", CHAT_EXTRAS).getStringExtra("content"));
        assertEquals("诚邀你参加我司宣讲会", arrive("{\\\"Msg\\\":\\\"诚邀你参加我司宣讲会\\\"}",
                CHAT_EXTRAS.replace("\"MsgType\":\"1\"", "\"MsgType\":\"2\"")).getStringExtra("content"));
        assertEquals("[图片]", arrive("img.png", CHAT_EXTRAS.replace("\"MsgType\":\"1\"", "\"MsgType\":\"9\"")).getStringExtra("content"));
    }

    @Test
    public void aPlainTextPushWithABraceShowsItsText() {
        appState(true, true);
        // Type 2 content that only contains braces, and is not the escaped Msg form, must come
        // through as it is.
        assertEquals("请带上简历{原件}", arrive("请带上简历{原件}",
                CHAT_EXTRAS.replace("\"MsgType\":\"1\"", "\"MsgType\":\"2\"")).getStringExtra("content"));
    }

    @Test
    public void noBannerWhileTheChatIsOpenAndNothingForABadPayload() {
        appState(true, true);
        // With banners switched off, nothing is started. With them on, extras that are not JSON
        // also start nothing, and the callback does not throw.
        MyApplication.mNeedShowNotify = false;
        assertNull(arrive("在吗", CHAT_EXTRAS));
        MyApplication.mNeedShowNotify = true;
        assertNull(arrive("在吗", "not json"));
    }

    @Test
    public void inTheBackgroundAPushOpensTheChatOrTheMainScreen() {
        appState(true, false);
        // Arriving opens nothing; tapping the notice does.
        assertNull(arrive("在吗", CHAT_EXTRAS));
        // While the app is in the background, only the open callback starts a screen, and its
        // target depends on MsgType.
        Intent chat = open("在吗", CHAT_EXTRAS);
        assertEquals(PaMessageDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("cp-9", chat.getStringExtra("CpMainID"));
        // Type 0 (a job-fair notice) has no chat: the main screen comes forward.
        Intent main = open("双选会明天开始", CHAT_EXTRAS.replace("\"MsgType\":\"1\"", "\"MsgType\":\"0\""));
        assertEquals(PaMainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void whenTheAppIsNotRunningAPushGoesThroughTheLaunchScreen() {
        appState(false, false);
        assertNull(arrive("在吗", CHAT_EXTRAS));
        Intent launch = open("在吗", CHAT_EXTRAS);
        // Before the app has started, opening goes through the launch screen. The intent carries
        // goChatDetail and the chat id so that the launch screen can pass them on.
        assertEquals(LauntchActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(launch.getBooleanExtra("goChatDetail", false));
        assertEquals("cp-9", launch.getStringExtra("CpMainID"));
    }

    /**
     * Builds the JSON the click screen receives: a title and content, plus extras with a pushtype
     * pair put in after the opening brace. For example, CHAT_EXTRAS becomes
     * {"pushtype":"1","CpMainID":"cp-9",…}. The replace hits every brace and the content goes in
     * unescaped, so both must be flat.
     */
    private static String payload(String content, String extras) {
        return "{\"n_title\":\"梧桐果\",\"n_content\":\"" + content + "\",\"n_extras\":"
                + extras.replace("{", "{\"pushtype\":\"1\",") + "}";
    }

    private Intent tap(Intent intent) {
        // Setting up the click activity runs its start-up on this intent, and next then reads
        // whatever screen it started.
        Robolectric.buildActivity(ClickNotificationActivity.class, intent).setup();
        return next();
    }

    private Intent tapWithExtra(String json) {
        Intent intent = new Intent(app, ClickNotificationActivity.class);
        intent.putExtra("JMessageExtra", json);
        return tap(intent);
    }

    @Test
    public void aTappedChatNoticeStartsTheAppAndOpensTheChat() {
        // The privacy flag, identity 1, a job-seeker token and a profile are stored here; with
        // them the launch screen goes on to PaMainActivity in this test.
        SharePreferenceManager prefs = SharePreferenceManager.getInstance();
        prefs.setPrivateRead(true);
        prefs.setRecentLoginIden(1);
        prefs.setPaToken("token-1");
        prefs.setPaMain(new Gson().fromJson("{\"paMain\":{\"id\":\"pa-1\",\"mobile\":\"13800001111\"},\"schoolName\":\"山东大学\"}", PaBaseInfoBean.class));
        appState(false, false);

        Intent launch = tapWithExtra(payload("你好，简历已收到", CHAT_EXTRAS));
        assertEquals(LauntchActivity.class.getName(), launch.getComponent().getClassName());
        // The launch intent is built into a real launch screen, so the handover to the main screen
        // is tested as the app does it.
        Robolectric.buildActivity(LauntchActivity.class, launch).setup();
        // The launch screen hands the chat on to the main screen, which opens it.
        Intent main = next();
        assertEquals(PaMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("goChatDetail", false));
        assertEquals("cp-9", main.getStringExtra("CpMainID"));
        assertEquals("梧桐科技", main.getStringExtra("mCompanyName"));
    }

    @Test
    public void aTappedNoticeWhileInTheBackgroundOpensTheChatOrTheMainScreen() {
        appState(true, false);
        // Vendor channels hand the payload over as the intent's data.
        Intent fromVendor = new Intent(app, ClickNotificationActivity.class);
        // Here the payload is parsed from the intent's data URI instead of the JMessageExtra
        // extra, and the click screen must read both sources.
        fromVendor.setData(Uri.parse(payload("在吗", CHAT_EXTRAS)));
        Intent chat = tap(fromVendor);
        assertEquals(PaMessageDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("cp-9", chat.getStringExtra("CpMainID"));

        // The same background state is set again so that the second tap starts from the same
        // conditions as the first.
        appState(true, false);
        Intent main = tapWithExtra(payload("双选会明天开始", CHAT_EXTRAS.replace("\"MsgType\":\"1\"", "\"MsgType\":\"0\"")));
        assertEquals(PaMainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void aTappedNoticeLeavesNoBlankScreenWhenNoBannerIsShown() {
        appState(true, true);
        MyApplication.mNeedShowNotify = false;
        Intent intent = new Intent(app, ClickNotificationActivity.class);
        intent.putExtra("JMessageExtra", payload("在吗", CHAT_EXTRAS));
        // The app is in front and banners are off, so the click screen has nothing to show; it
        // must finish at once and not stay as an empty window.
        assertTrue(Robolectric.buildActivity(ClickNotificationActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void aTappedNoticeWithoutPayloadOpensTheMainScreenAndOneWithoutPushTypeNothing() {
        appState(true, false);
        // An intent with neither an extra nor data still brings the main screen forward. A payload
        // whose extras lack pushtype starts nothing, which is why CHAT_EXTRAS is used raw here
        // instead of through payload.
        assertEquals(PaMainActivity.class.getName(), tap(new Intent(app, ClickNotificationActivity.class)).getComponent().getClassName());
        assertNull(tapWithExtra("{\"n_content\":\"在吗\",\"n_extras\":" + CHAT_EXTRAS + "}"));
    }
}
