/*
 * Drives the seeker's chat screens end to end under Robolectric, against a MockWebServer that
 * answers both the HTTP calls and the chat web socket. Each test reaches a chat, either from the
 * main screen's message list or from a built intent, taps its views, and then checks two things:
 * the JSON bodies the dispatcher recorded in requests, and the frames the socket listener
 * collected in socketIn. setUp has to run before any screen opens, because it binds this server to
 * TestServer's port, resets the SharePreferenceManager singleton and stores a logged-in seeker.
 * The socket field is set only once an upgrade completes, so tests that send or push frames first
 * wait until both ends are open.
 */
package com.zendaza.wutongguo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zendaza.wutongguo.personal.PaMainActivity;
import com.zendaza.wutongguo.personal.bean.PaBaseInfoBean;
import com.zendaza.wutongguo.personal.message.CommonWordsActivity;
import com.zendaza.wutongguo.personal.message.GreetingActivity;
import com.zendaza.wutongguo.personal.message.MessageH5DetailActivity;
import com.zendaza.wutongguo.personal.message.PaMessageDetailActivity;
import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.SharePreferenceManager;
import com.zendaza.wutongguo.utils.WebSocketManagerUtil;

import org.json.JSONObject;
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.zendaza.wutongguo.PaMessageTest.next;
import static com.zendaza.wutongguo.PaMessageTest.rowOf;
import static com.zendaza.wutongguo.PaMessageTest.start;
import static com.zendaza.wutongguo.PaMessageTest.tab;
import static com.zendaza.wutongguo.PaMessageTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs P41 (chat over the web socket), P42 (common phrases), P43 (greeting) and P44 (H5 card),
 * from the app's start: main screen, message tab, a chat. The server stand-in here also serves the
 * chat web socket at /ws (TestServer answers every path through its own dispatcher).
 */
@RunWith(RobolectricTestRunner.class)
public class PaChatTest {
    /**
     * The seeker's index data. Its id 42 ends up in the socket's authorize path and in the ToMe
     * field of sent frames, as "1_42".
     */
    private static final String ME = "{\"paMain\":{\"id\":\"42\",\"name\":\"李明\"},\"schoolName\":\"北京大学\",\"msgCount\":[{\"logCount\":0}]}";
    /**
     * Escaped twice, so that inside HISTORY's msg string the chat reads it as the JSON text of an
     * H5 card (message type 10) with a title, a description and a page url.
     */
    private static final String CARD = "{\\\"Msg\\\":\\\"2024秋招指南\\\",\\\"JsonData\\\":{\\\"Image\\\":\\\"\\\","
            + "\\\"Description\\\":\\\"名企网申时间表\\\",\\\"url\\\":\\\"https://m.example/guide\\\"}}";
    /**
     * One plain text message and one card, both from the company (sendFrom 1). Tests rewrite this
     * with String.replace, on the isApply/handlePhone pair or on the closing "]}" to append
     * messages, so those substrings must stay exactly as written.
     */
    private static final String HISTORY = "{\"cpMainID\":\"1001\",\"brochureSecondId\":\"b1\",\"linkman\":\"王经理\",\"logo\":\"\","
            + "\"isApply\":\"0\",\"handlePhone\":\"\",\"msgList\":["
            + "{\"msg\":\"你好，欢迎投递\",\"msgType\":1,\"sendFrom\":1,\"addDate\":\"2024-03-01 10:00\"},"
            + "{\"msg\":\"" + CARD + "\",\"msgType\":10,\"sendFrom\":1,\"addDate\":\"2024-03-01 10:01\"}]}";

    /**
     * Started on a fixed port in setUp rather than on a random one.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Reply bodies keyed by lower-cased path without its query. The dispatcher thread reads them
     * while tests write them, hence the concurrent map.
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * Every non-socket request in arrival order. find returns the last match, and requests.clear()
     * lets a test wait for a fresh one.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * Text frames the app sent over the socket, filled on the server's listener thread and polled
     * by tests.
     */
    private final List<String> socketIn = new CopyOnWriteArrayList<>();
    /**
     * Server end of the chat socket, set in onOpen. Tests push frames to the app through it, and
     * tearDown closes it.
     */
    private volatile WebSocket socket;
    /**
     * Full path of the upgrade request, query included, so the authorize value can be checked.
     */
    private volatile String socketPath;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the query, so "/ws?authorize=1_42_…" is matched as "/ws".
                String path = request.getPath().split("\\?")[0];
                if (path.equals("/ws")) {
                    socketPath = request.getPath();
                    // The upgrade branch returns here, so socket requests never enter requests and
                    // never get a reply body.
                    return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                        @Override
                        public void onOpen(WebSocket webSocket, Response response) {
                            socket = webSocket;
                        }

                        @Override
                        public void onMessage(WebSocket webSocket, String text) {
                            socketIn.add(text);
                        }
                    });
                }
                requests.add(request);
                // A path with no registered reply gets "[]", which the app's list calls read as
                // empty.
                String body = replies.get(path.toLowerCase());
                return new MockResponse().setBody(body != null ? body : "[]");
            }
        });
        // The app keeps the server address it first read, so this runs on TestServer's port.
        new TestServer().shutdown();
        // The port property is read after constructing TestServer, and shutting that server down
        // first leaves the port free for server.start.
        int port = Integer.parseInt(System.getProperty("wutongguo.test.port"));
        server.start(port);
        // Points the app's server address at this server for the rest of the run.
        System.setProperty("wutongguo.server", "http://127.0.0.1:" + port);
        // Nulls the private static preferenceManager by reflection, so that init below starts from
        // no instance rather than one left from an earlier test's application.
        java.lang.reflect.Field f = SharePreferenceManager.class.getDeclaredField("preferenceManager");
        f.setAccessible(true);
        f.set(null, null);
        SharePreferenceManager.init(RuntimeEnvironment.getApplication());
        SharePreferenceManager prefs = SharePreferenceManager.getInstance();
        // Login state for a seeker (identity 1) with token "token-1". The same token is hashed
        // into the socket's authorize value checked in the first test.
        prefs.setPrivateRead(true);
        prefs.setRecentLoginIden(1);
        prefs.setPaToken("token-1");
        prefs.setPaMain(new Gson().fromJson(ME, PaBaseInfoBean.class));
        // Stored lower-cased, so the casing written here does not have to match the app's.
        reply("/Personal/Account/GetMyIndexData", ME);
        reply("/Personal/Msg/GetMsgList", PaMessageTest.LIST);
        reply("/Personal/Msg/GetMsgHistory", HISTORY);
    }

    @After
    public void tearDown() throws Exception {
        // Closes the screens first, then the app's socket, then the server end with code 1001. The
        // finally block shuts the server down even if one of these throws.
        try {
            PaMessageTest.destroyAll();
            WebSocketManagerUtil.getInstance().destoryWebSocket();
            if (socket != null) socket.close(1001, "test over");
        } finally {
            try {
                server.shutdown();
            } catch (java.io.IOException e) {
                // an open web-socket exchange may keep MockWebServer's executor a little longer
            }
        }
    }

    /**
     * Replaces any earlier body for the path, so it takes effect from the next request the app
     * makes.
     */
    private void reply(String path, String body) {
        replies.put(path.toLowerCase(), body);
    }

    /**
     * Requests arrive on the server thread, so this polls in real time (up to ten seconds) before
     * reading. Returning the latest match means a reload after an earlier call is what the caller
     * sees.
     */
    private RecordedRequest last(String path) {
        TestServer.waitFor(() -> find(path) != null, 10000);
        return find(path);
    }

    /**
     * Scans the whole list and keeps the last match, comparing paths without their query and
     * ignoring case.
     */
    private RecordedRequest find(String path) {
        RecordedRequest found = null;
        for (RecordedRequest r : requests) {
            if (r.getPath().split("\\?")[0].equalsIgnoreCase(path)) found = r;
        }
        return found;
    }

    /** From the start: main screen (which opens the socket), message tab, the company's chat. */
    private PaMessageDetailActivity openChat() {
        // Opening the main screen also opens the chat socket, per the comment above.
        PaMainActivity main = PaMessageTest.openMessageTab();
        RecyclerView list = tab(main).findViewById(R.id.message_rv);
        // The row appears only after the message list answer (PaMessageTest.LIST) has been bound.
        TestServer.waitFor(() -> rowOf(list, "腾讯科技") != null, 5000);
        rowOf(list, "腾讯科技").findViewById(R.id.layout_content_ll).performClick();
        // The tap only records the started intent; start then launches it as a real activity.
        Intent intent = next(main);
        PaMessageDetailActivity chat = start(PaMessageDetailActivity.class, intent);
        RecyclerView rv = chat.findViewById(R.id.message_chat_rv);
        // The card is the second history item, so seeing its title means the whole history has
        // been bound.
        TestServer.waitFor(() -> rowOf(rv, "2024秋招指南") != null, 5000);
        // The history loads twice as the chat opens (initData, onResume): both answers have run.
        PaMainTest.answered();
        return chat;
    }

    /**
     * From the start, the chat about a job, opened as a company's page opens it (CpDetailActivity passes
     * the job): only then does its bar show 提交申请表 / 网申进度 and 交换电话.
     */
    private PaMessageDetailActivity openChatAboutAJob() {
        // Builds the intent by hand with a company id, a company name and a job id, instead of
        // coming from a list row. No wait for answered() here; tests that need the bar's final
        // state wait for it themselves.
        PaMainActivity main = PaMessageTest.openMessageTab();
        Intent intent = new Intent(main, PaMessageDetailActivity.class);
        intent.putExtra("CpMainID", "cpA1");
        intent.putExtra("mCompanyName", "腾讯科技");
        intent.putExtra("mJobSecondId", "jb1");
        PaMessageDetailActivity chat = start(PaMessageDetailActivity.class, intent);
        RecyclerView rv = chat.findViewById(R.id.message_chat_rv);
        TestServer.waitFor(() -> rowOf(rv, "2024秋招指南") != null, 5000);
        return chat;
    }

    private static void tapText(Activity a, String text) {
        Screens.tapText(a.getWindow().getDecorView(), text);
    }

    @Test
    public void chatSendsOverTheSocketAndReloadsWhenTheSocketSaysANewMessageCame() throws Exception {
        PaMessageDetailActivity chat = openChat();
        assertEquals("腾讯科技", ((TextView) chat.findViewById(R.id.message_title_tv)).getText().toString());
        assertEquals("王经理", ((TextView) chat.findViewById(R.id.message_linkman_tv)).getText().toString());
        // Opened from the list, not from a job, so the request is page 1 with the row's company id
        // and empty job and brochure ids.
        assertEquals("{\"PageNo\":1,\"CpMainID\":\"cpA1\",\"JobSecondId\":\"\",\"CpBrochureSecondId\":\"\"}",
                last("/Personal/Msg/GetMsgHistory").getBody().readUtf8());
        // The socket was opened for this seeker: source 1, user 42, md5("Bearer " + token).
        waitForSocket();
        assertEquals("/ws?authorize=1_42_" + AppUtils.md5("Bearer token-1"), socketPath);

        EditText input = chat.findViewById(R.id.message_detail_input_et);
        // The leading and trailing spaces check trimming: the frame below carries the text without
        // them.
        input.setText("  请问什么时候面试？ ");
        // The send button becomes visible only once the box has text.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.message_detail_send_tv).getVisibility());
        chat.findViewById(R.id.message_detail_send_tv).performClick();
        TestServer.waitFor(() -> !socketIn.isEmpty(), 10000);
        JSONObject sent = new JSONObject(socketIn.get(0));
        // ToUser is "2_" plus HISTORY's cpMainID 1001, ToMe is "1_" plus the seeker id 42, and
        // SendType 1 with MsgType 1 marks a plain text message.
        assertEquals("2_1001", sent.getString("ToUser"));
        assertEquals("1_42", sent.getString("ToMe"));
        assertEquals(1, sent.getInt("SendType"));
        assertEquals(1, sent.getInt("MsgType"));
        assertEquals("请问什么时候面试？", sent.getString("Message"));
        // The box is emptied after a send.
        assertEquals("", input.getText().toString());

        // The server pushes "new message" (SendType 1): the chat reloads its history.
        reply("/Personal/Msg/GetMsgHistory", HISTORY.replace("]}",
                ",{\"msg\":\"请问什么时候面试？\",\"msgType\":1,\"sendFrom\":2,\"addDate\":\"2024-03-01 10:02\"},"
                        + "{\"msg\":\"明天上午十点，线上面试\",\"msgType\":1,\"sendFrom\":1,\"addDate\":\"2024-03-01 10:03\"}]}"));
        // A frame addressed to this seeker with SendType 1. The app answers it by asking for the
        // history again, which now returns the reply queued above.
        socket.send("{\"ToUser\":\"1_42\",\"SendType\":1,\"Message\":\"\"}");
        RecyclerView rv = chat.findViewById(R.id.message_chat_rv);
        TestServer.waitFor(() -> texts(rv).contains("明天上午十点，线上面试"), 10000);
        // The user's own message stands in the right half of the chat, the company's in the left half.
        assertTrue(middleOf(rv, "请问什么时候面试？") > 240);
        assertTrue(middleOf(rv, "明天上午十点，线上面试") < 240);
    }

    /** Where the middle of the shown text falls across the chat, laid out 480 wide. */
    private static int middleOf(View root, String text) {
        // Measures and lays out the whole window at exactly 480 by 800 before positions are read.
        // The result is the text view's centre x in window coordinates: a view at x 300 with width
        // 100 gives 350, which is in the right half.
        root.getRootView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.getRootView().layout(0, 0, 480, 800);
        View shown = Screens.shown(root, text);
        int[] at = new int[2];
        shown.getLocationInWindow(at);
        return at[0] + shown.getWidth() / 2;
    }

    @Test
    public void anEmptyMessageOrSwappingPhonesBeforeApplyingIsRefused() {
        // Opened with a job, so the bar shows 提交申请表 and the phone swap is guarded by the apply
        // state.
        PaMessageDetailActivity chat = openChatAboutAJob();
        ((EditText) chat.findViewById(R.id.message_detail_input_et)).setText("   ");
        tapText(chat, "发送");
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        tapText(chat, "交换电话");
        assertEquals("请先提交申请表", ShadowToast.getTextOfLatestToast());
        assertEquals("提交申请表", ((TextView) chat.findViewById(R.id.message_detail_apply_state_tv)).getText().toString());
        // Both refusals happen before anything reaches the socket.
        assertTrue(socketIn.isEmpty());
    }

    @Test
    public void afterApplyingSwappingPhonesSendsTheRequestOverTheSocket() throws Exception {
        // Marks the seeker as applied (isApply 1) and the phone flag as "1". This replace relies
        // on HISTORY's exact isApply/handlePhone substring.
        reply("/Personal/Msg/GetMsgHistory", HISTORY.replace("\"isApply\":\"0\",\"handlePhone\":\"\"", "\"isApply\":\"1\",\"handlePhone\":\"1\""));
        PaMessageDetailActivity chat = openChatAboutAJob();
        assertEquals("网申进度", ((TextView) chat.findViewById(R.id.message_detail_apply_state_tv)).getText().toString());
        // Waits for both ends to be open before tapping, so the frames go out over a live socket.
        waitForSocket();
        tapText(chat, "交换电话");
        TestServer.waitFor(() -> socketIn.size() >= 2, 10000);
        // One tap on 交换电话 yields two frames, in this order: MsgType 21, then 17.
        assertEquals(21, new JSONObject(socketIn.get(0)).getInt("MsgType"));
        assertEquals(17, new JSONObject(socketIn.get(1)).getInt("MsgType"));
    }

    @Test
    public void aPictureFromTheAlbumIsCroppedUploadedAndSentInTheChat() throws Exception {
        // Lets the album pick go ahead without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers PaMineTest.MediaStoreStandIn under the "media" authority and gives it
        // crop.jpg, the picture the crop step ends with in this test.
        Robolectric.setupContentProvider(PaMineTest.MediaStoreStandIn.class, "media");
        PaMineTest.MediaStoreStandIn.file = PaMineTest.photo("crop.jpg");
        File picked = PaMineTest.photo("album.jpg");
        reply("/Personal/Msg/UploadImage", "{\"url\":\"https://img.example/chat/1.jpg\"}");
        PaMessageDetailActivity chat = openChat();
        waitForSocket();
        chat.findViewById(R.id.message_detail_more_iv).performClick();
        TestServer.waitFor(() -> chat.findViewById(R.id.message_more_parent_ll).getVisibility() == View.VISIBLE, 2000);
        chat.findViewById(R.id.message_more_picture_tv).performClick();
        // Runs the posted main-thread work so the chooser has actually been started before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The started intent is a chooser wrapping an ACTION_PICK intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Feeding back the album result makes the app start the crop step on the picked file's
        // uri.
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent crop = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(picked), crop.getData());
        // The crop result carries no data, so the picture that goes up comes from the app's own
        // crop output.
        shadowOf(chat).receiveResult(crop, Activity.RESULT_OK, null);

        // The cropped JPEG goes up in base64; its row shows the picture at the end of the chat.
        String sent = last("/Personal/Msg/UploadImage").getBody().readUtf8();
        // "\/9j\/" is "/9j/" with JSON-escaped slashes, the base64 start of a JPEG's leading FF D8
        // FF bytes.
        assertTrue(sent, sent.startsWith("{\"Attachment\":\"base64,\\/9j\\/"));
        RecyclerView rv = chat.findViewById(R.id.message_chat_rv);
        TestServer.waitFor(() -> rv.getChildCount() > 0
                && rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.message_list14_img_iv) != null, 5000);
        // The picture row is expected to be the last child of the chat list.
        android.widget.ImageView picture = rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.message_list14_img_iv);
        assertNotNull(picture.getDrawable());
        // The address the server gave is sent over the socket as a picture message (type 9).
        TestServer.waitFor(() -> !socketIn.isEmpty(), 10000);
        JSONObject message = new JSONObject(socketIn.get(0));
        // The frame carries the url from UploadImage's reply, sent as MsgType 9.
        assertEquals(9, message.getInt("MsgType"));
        assertEquals("https://img.example/chat/1.jpg", message.getString("Message"));
    }

    @Test
    public void afterApplyingTheApplyButtonListsTheApplicationsOrSaysThereAreNone() {
        // Applied, but the phone flag stays "", so only the bar's label changes.
        reply("/Personal/Msg/GetMsgHistory", HISTORY.replace("\"isApply\":\"0\"", "\"isApply\":\"1\""));
        PaMessageDetailActivity chat = openChatAboutAJob();
        // The label switches only once the history answer has been handled.
        TestServer.waitFor(() -> "网申进度".equals(((TextView) chat.findViewById(R.id.message_detail_apply_state_tv)).getText().toString()), 5000);
        // No application for this brochure: the server's empty list.
        tapText(chat, "网申进度");
        // The list request uses HISTORY's brochureSecondId "b1".
        assertEquals("{\"CpBrochureSecondId\":\"b1\"}",
                last("/Personal/Application/ApplicationListByCpBrochureSecondId").getBody().readUtf8());
        // No reply is registered for this path yet, so the default "[]" gives an empty list, a
        // toast, and a list panel that stays hidden.
        TestServer.waitFor(() -> "您还没有申请过职位".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(View.GONE, chat.findViewById(R.id.message_detail_apply_list_ll).getVisibility());

        // One application. salaryMin 10 and salaryMax 15 show as "10K-15K", and needNumber 5 shows
        // as "5人".
        reply("/Personal/Application/ApplicationListByCpBrochureSecondId", "[{\"id\":\"3\",\"jobName\":\"Java开发工程师\","
                + "\"salaryMin\":\"10\",\"salaryMax\":\"15\",\"needNumber\":\"5\",\"degree\":\"本科\",\"cpIndustry\":\"互联网\","
                + "\"fullName\":\"深圳\",\"lsApplyFormProcesses\":[{\"id\":1,\"name\":\"网申\",\"applyFormStatus\":1}]}]");
        // Clearing makes last() below wait for the second tap's request instead of returning the
        // first one.
        requests.clear();
        tapText(chat, "网申进度");
        // Called only to wait until the request has arrived.
        last("/Personal/Application/ApplicationListByCpBrochureSecondId");
        View list = chat.findViewById(R.id.message_detail_apply_list_ll);
        TestServer.waitFor(() -> list.getVisibility() == View.VISIBLE, 5000);
        List<String> shown = texts(chat.findViewById(R.id.message_wsjd_lv));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Java开发工程师", "10K-15K", "5人", "本科", "互联网", "深圳")));
        chat.findViewById(R.id.message_detail_apply_close_iv).performClick();
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void theMentorChatHasNoCompanyBar() {
        PaMainActivity main = PaMessageTest.openMessageTab();
        // The mentor entry of the message tab, not a company row.
        tab(main).findViewById(R.id.message_qzds_rl).performClick();
        PaMessageDetailActivity chat = start(PaMessageDetailActivity.class, next(main));
        assertEquals(View.GONE, chat.findViewById(R.id.message_cp_info_ll).getVisibility());
        assertEquals("与导师聊聊", ((EditText) chat.findViewById(R.id.message_detail_input_et)).getHint().toString());
    }

    @Test
    public void anH5CardInTheChatOpensItsPage() {
        PaMessageDetailActivity chat = openChat();
        RecyclerView rv = chat.findViewById(R.id.message_chat_rv);
        // The card row is located by its title text.
        View card = rowOf(rv, "2024秋招指南");
        assertNotNull(texts(rv).toString(), card);
        assertTrue(texts(card).contains("名企网申时间表"));
        // Tapping the card's layout opens the H5 page with the url from the card's JsonData.
        card.findViewById(R.id.message_list3_ll).performClick();
        Intent h5 = next(chat);
        assertEquals(MessageH5DetailActivity.class.getName(), h5.getComponent().getClassName());
        MessageH5DetailActivity page = start(MessageH5DetailActivity.class, h5);
        WebView web = page.findViewById(R.id.message_h5_detail_pwb);
        assertEquals("https://m.example/guide", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void noticesInTheChatShowTheirText() {
        // Appends two notices (types 23 and 16) after the card by replacing HISTORY's closing
        // "]}".
        reply("/Personal/Msg/GetMsgHistory", HISTORY.replace("]}",
                ",{\"msg\":\"对方已查看您的简历\",\"msgType\":23,\"sendFrom\":1,\"addDate\":\"2024-03-01 10:02\"},"
                        + "{\"msg\":\"打招呼语已发送，可以去设置打招呼语\",\"msgType\":16,\"sendFrom\":1,\"addDate\":\"2024-03-01 10:03\"}]}"));
        RecyclerView rv = openChat().findViewById(R.id.message_chat_rv);
        TestServer.waitFor(() -> texts(rv).contains("对方已查看您的简历"), 5000);
        assertTrue(texts(rv).toString(), texts(rv).containsAll(java.util.Arrays.asList("对方已查看您的简历", "打招呼语已发送，可以去设置打招呼语")));
    }

    @Test
    public void commonPhrasesAreSentFromTheChatAndManagedOnTheirPage() throws Exception {
        // One phrase with id 5. The same id is sent when it is deleted below.
        reply("/Personal/Msg/GetCommonWordList", "[{\"id\":5,\"title\":\"您好，我对这个职位很感兴趣\"}]");
        PaMessageDetailActivity chat = openChat();
        chat.findViewById(R.id.message_cyy_click_iv).performClick();
        // The phrase panel becomes visible after the icon is tapped.
        TestServer.waitFor(() -> chat.findViewById(R.id.message_cyy_parent_ll).getVisibility() == View.VISIBLE, 2000);
        // Tapping a phrase sends it.
        android.widget.ListView phrases = chat.findViewById(R.id.message_cyy_lv);
        TestServer.waitFor(() -> phrases.getChildCount() > 0, 2000);
        // The socket must be open before the phrase tap, or there is nothing to read from
        // socketIn.
        waitForSocket();
        phrases.getChildAt(0).findViewById(R.id.item_msg_cyy_tv).performClick();
        TestServer.waitFor(() -> !socketIn.isEmpty(), 10000);
        assertEquals("您好，我对这个职位很感兴趣", new JSONObject(socketIn.get(0)).getString("Message"));

        // The panel's settings entry opens the phrase management page.
        chat.findViewById(R.id.message_cyy_setting_tv).performClick();
        Intent intent = next(chat);
        assertEquals(CommonWordsActivity.class.getName(), intent.getComponent().getClassName());
        CommonWordsActivity words = start(CommonWordsActivity.class, intent);
        android.widget.ListView lv = words.findViewById(R.id.common_words_lv);
        TestServer.waitFor(() -> lv.getChildCount() > 0, 5000);
        assertTrue(texts(lv).contains("您好，我对这个职位很感兴趣"));

        // Add: an empty phrase is refused, a written one is saved with id 0.
        words.findViewById(R.id.common_words_add_new_tv).performClick();
        // The add popup's root is found from the edit text the activity exposes.
        View popup = words.getPopup_cyy_et().getRootView();
        // Confirming with the box still empty.
        popup.findViewById(R.id.popup_cyy_confirm_tv).performClick();
        assertEquals("请输入常用语", ShadowToast.getTextOfLatestToast());
        // The reply is queued before the confirm that triggers the request.
        reply("/Personal/Msg/SaveCommonWord", "{\"result\":\"1\"}");
        words.getPopup_cyy_et().setText("请问贵公司有实习岗位吗");
        popup.findViewById(R.id.popup_cyy_confirm_tv).performClick();
        // A new phrase is saved with ID 0.
        assertEquals("{\"ID\":0,\"Title\":\"请问贵公司有实习岗位吗\"}", last("/Personal/Msg/SaveCommonWord").getBody().readUtf8());
        TestServer.waitFor(() -> "新增成功".equals(ShadowToast.getTextOfLatestToast()), 5000);

        // Delete asks first, then sends the phrase's id.
        reply("/Personal/Msg/DeleteCommonWord", "{\"result\":\"1\"}");
        lv.getChildAt(0).findViewById(R.id.item_chat_cyy_delete_iv).performClick();
        // The delete goes out only after the confirm dialog's button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_hint_confirm_tv).performClick();
        assertEquals("{\"ID\":5}", last("/Personal/Msg/DeleteCommonWord").getBody().readUtf8());
        TestServer.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void greetingIsShownSwitchedOffAndEdited() throws Exception {
        // isOpenHelloWord true shows the switch as "开".
        reply("/Personal/Msg/GetHelloWord", "[{\"helloWord\":\"您好，我是应届毕业生李明\",\"isOpenHelloWord\":true}]");
        reply("/Personal/Msg/GetCommonWordList", "[{\"id\":5,\"title\":\"您好，我对这个职位很感兴趣\"}]");
        PaMessageDetailActivity chat = openChat();
        // The phrases' page opens from the chat once the phrases have come.
        TestServer.waitFor(() -> chat.findViewById(R.id.message_cyy_lv) != null
                && ((android.widget.ListView) chat.findViewById(R.id.message_cyy_lv)).getCount() > 0, 5000);
        chat.findViewById(R.id.message_cyy_setting_tv).performClick();
        CommonWordsActivity words = start(CommonWordsActivity.class, next(chat));
        // The phrase page's top-right entry opens the greeting page.
        words.findViewById(R.id.common_top_right_tv).performClick();
        Intent intent = next(words);
        assertEquals(GreetingActivity.class.getName(), intent.getComponent().getClassName());
        GreetingActivity greeting = start(GreetingActivity.class, intent);
        TextView hello = greeting.findViewById(R.id.greeting_hellow_info_tv);
        TestServer.waitFor(() -> hello.getText().length() > 0, 5000);
        assertEquals("您好，我是应届毕业生李明", hello.getText().toString());
        assertEquals("开", ((TextView) greeting.findViewById(R.id.greeting_switch_text_tv)).getText().toString());

        reply("/Personal/Msg/UpdateIsOpenHelloWord", "{\"result\":1}");
        // Turning the greeting off from on sends IsOpenHelloWord 0, then shows the off toast and
        // the "关" label.
        greeting.findViewById(R.id.greeting_switch_iv).performClick();
        assertEquals("{\"IsOpenHelloWord\":0}", last("/Personal/Msg/UpdateIsOpenHelloWord").getBody().readUtf8());
        TestServer.waitFor(() -> "已关闭打招呼语".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("关", ((TextView) greeting.findViewById(R.id.greeting_switch_text_tv)).getText().toString());

        // Editing: digits in a row are refused, other text is saved.
        hello.performClick();
        // The popup's edit text is read by reflection from the private popup_dzhy_et field.
        EditText et = (EditText) field(greeting, "popup_dzhy_et");
        // Six digits in a row are refused with a toast, and no request is recorded for it.
        et.setText("加我微信123456");
        et.getRootView().findViewById(R.id.popup_dzhy_confirm_tv).performClick();
        assertEquals("不能出现连续的数字", ShadowToast.getTextOfLatestToast());
        reply("/Personal/Msg/UpdateHelloWord", "{\"result\":\"1\"}");
        et.setText("您好，期待与您沟通");
        et.getRootView().findViewById(R.id.popup_dzhy_confirm_tv).performClick();
        assertTrue(last("/Personal/Msg/UpdateHelloWord").getBody().readUtf8().contains("您好，期待与您沟通"));
        TestServer.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** Waits until both ends of the chat socket are open. */
    private void waitForSocket() throws Exception {
        // The server end is set in onOpen, and the app's end is checked through its
        // WebSocketHandler client.
        TestServer.waitFor(() -> socket != null && clientOpen(), 10000);
        assertTrue(clientOpen());
    }

    private static boolean clientOpen() throws Exception {
        // getDefault may be null before the app opens its socket; a null handler or a null mClient
        // both count as not open.
        com.zendaza.wutongguo.websocket.WebSocketHandler handler = com.zendaza.wutongguo.websocket.WebSocketHandler.getDefault();
        Object client = handler == null ? null : field(handler, "mClient");
        return client != null && ((org.java_websocket.client.WebSocketClient) client).isOpen();
    }

    /** A view the screen keeps in a private field (the pop-up's input). */
    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the owner's own class, not inherited ones.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
