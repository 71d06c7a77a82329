/*
 * Drives the job seeker's Mine tab from start to finish under Robolectric. Each test registers
 * canned JSON replies on a TestServer and saves a login in SharePreferenceManager. It then starts
 * the launch screen and follows each started intent into the next screen, checking what the
 * screens show, send and start. The static helpers openMine, follow, shown, tapText and popupView
 * carry that flow, and OPENED holds the controllers openMine and follow build so tearDown can
 * close them. Network replies arrive asynchronously, so tests run the main looper by hand and poll
 * with TestServer.waitFor.
 */
package com.zendaza.wutongguo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendaza.wutongguo.personal.PaMainActivity;
import com.zendaza.wutongguo.personal.cporjob.CpDetailActivity;
import com.zendaza.wutongguo.personal.bean.PaBaseInfoBean;
import com.zendaza.wutongguo.personal.mine.CallBackRecordActivity;
import com.zendaza.wutongguo.personal.mine.CareerQuizActivity;
import com.zendaza.wutongguo.personal.mine.FootPrintActivity;
import com.zendaza.wutongguo.personal.mine.MyAttentionActivity;
import com.zendaza.wutongguo.personal.mine.MyCallBackActivity;
import com.zendaza.wutongguo.personal.mine.MyConsiderActivity;
import com.zendaza.wutongguo.personal.mine.MyTalentTestActivity;
import com.zendaza.wutongguo.personal.mine.PaAboutUsActivity;
import com.zendaza.wutongguo.personal.mine.PaAboutUsQualificationActivity;
import com.zendaza.wutongguo.personal.mine.PaMyResumeInfoActivity;
import com.zendaza.wutongguo.personal.mine.Resume1V1GuidenActivity;
import com.zendaza.wutongguo.personal.mine.TalentTestActivity;
import com.zendaza.wutongguo.utils.SharePreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab of the job seeker's main screen (jobs P51-P53, P66-P71, P75, P76), reached from the
 * app's start with a stored login, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PaMineTest {
    /**
     * The index reply that fills the profile card. Its paMain id 8801 comes back as paMainID in
     * the assessment URLs checked below. Tests build variants with String.replace, so the exact
     * substrings for the school, the degree and "attachmentCount":1 must stay in it, or those
     * replacements silently do nothing.
     */
    static final String INDEX = "{\"paMain\":{\"id\":\"8801\",\"name\":\"张三\",\"birthDay\":\"2000.05.01\",\"gender\":false,\"addDate\":\"2023-09-01 10:30\"},"
            + "\"msgCount\":[{\"logCount\":12,\"attentionCnt\":3,\"cpPreachInvite\":1000,\"viewCount\":7,\"favouriteCount\":2}],"
            + "\"schoolName\":\"北京大学信息科学技术学院\",\"degreeName\":\"本科\",\"attachmentCount\":1}";

    /**
     * A new server for each test, made in setUp and shut down in tearDown, so canned replies and
     * recorded requests never carry over between tests.
     */
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() throws Exception {
        // Screens are closed first, while the server is still up, so nothing a closing screen does
        // meets a server that is already shut down.
        closeAll();
        server.shutdown();
    }

    // ---------------------------------------------------------------- shared steps

    /** Starts the app with a stored job-seeker login, lets it reach PaMainActivity and taps the Mine tab. */
    static PaMainActivity openMine(TestServer server, String index) {
        // The reply is registered before the launch screen is built, so the first index request
        // made after the Mine tab opens already has an answer.
        server.reply("/Personal/Account/GetMyIndexData", index);
        // The login must be in preferences before the launch screen's setup, since that screen
        // decides where to go while it is being created.
        SharePreferenceManager prefs = SharePreferenceManager.getInstance();
        prefs.setPrivateRead(true);
        prefs.setRecentLoginIden(1);
        prefs.setPaToken("token-1");
        PaBaseInfoBean stored = new PaBaseInfoBean();
        stored.setPaMain(stored.new PaMain());
        stored.setSchoolName("北京大学");
        prefs.setPaMain(stored);
        // setup() runs create, start and resume. The controller joins OPENED so closeAll tears it
        // down even though the test never touches the launch screen again.
        ActivityController<LauntchActivity> start = Robolectric.buildActivity(LauntchActivity.class).setup();
        OPENED.add(start);
        LauntchActivity launch = start.get();
        PaMainActivity main = (PaMainActivity) follow(launch, PaMainActivity.class);
        main.findViewById(R.id.pa_main_mine_ll).performClick();
        // Fetches the recorded index request. Its value is unused here, but openMine only goes on
        // to wait for the name once this call has returned.
        server.last("/Personal/Account/GetMyIndexData");
        // The name view is empty until the index reply has been applied, so non-empty text marks
        // the card as filled and the counters ready to read.
        TestServer.waitFor(() -> ((TextView) main.findViewById(R.id.pa_mine_name_tv)).length() > 0, 5000);
        return main;
    }

    /** The screen the app started last (checked against the expected class), built with the app's own intent. */
    static Activity follow(Activity from, Class<? extends Activity> expected) {
        // Polls for up to 60 rounds of 100 ms of main-looper time, about six seconds, and stops as
        // soon as the application records a started activity.
        Intent next = null;
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 60 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no screen started", next);
        // The next started intent is consumed here, so a second follow call waits for a new start
        // rather than seeing this one again.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Building the activity from the app's own intent keeps its extras, such as the URLs and
        // ids the tests read back through getIntent().
        ActivityController<? extends Activity> c = Robolectric.buildActivity(expected, next).setup();
        OPENED.add(c);
        // Idles once more so work posted during setup, such as the first list request, has run
        // before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** FileProvider keeps its roots in a static cache; each test has its own storage folders. */
    /** Screens opened by a test; closed after it, so that they leave EventBus and the server alone. */
    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * Steps every opened controller through pause, stop and destroy, in the order they were
     * opened.
     */
    static void closeAll() {
        for (ActivityController<?> c : OPENED) {
            try {
                // A screen the app already finished and destroyed throws on these calls, and that
                // case is skipped so the remaining controllers still close.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
        // Cleared after the loop so the next test starts with an empty list and never closes a
        // screen twice.
        OPENED.clear();
    }

    /** Lays the screen out and returns every visible text on it, one per line. */
    static String shown(View root) {
        // Lays the tree out 480 px wide and up to 4000 px tall. Without a layout pass a
        // RecyclerView creates no item views, and their texts would never be collected.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, root.getMeasuredHeight());
        // Texts are appended in depth-first view order, one per line. That order is why a check
        // such as "公司1\n" matches that exact row and not 公司10 to 公司19.
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    static String shown(Activity a) {
        // Runs pending main-looper work first, so replies already delivered to the screen are
        // bound into views before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return shown(a.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth first. Any view that is not VISIBLE, whether INVISIBLE or GONE, is
     * skipped together with all its children.
     */
    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Only non-empty TextViews count, so blank labels add no lines. EditText is a TextView, so
        // typed input is included too.
        if (v instanceof TextView && ((TextView) v).length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /**
     * Reads the recorded body to its end. Waits that only inspect a body go through clone() so
     * this read still finds the content afterwards.
     */
    static String body(RecordedRequest r) {
        return r.getBody().readUtf8();
    }

    /** Taps what the user sees: the shown text, through the view around it that takes the tap. */
    static void tapText(Activity a, String text) {
        // Lays the screen out first, so list rows exist and have positions before the text is
        // searched for and tapped.
        shown(a);
        Screens.tapText(a.getWindow().getDecorView(), text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View popupView() {
        // Takes the newest popup the application has recorded and fails unless it is still
        // showing, then hands back its content so buttons can be found by id.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** A small JPEG on the device's storage, as a camera or gallery would leave it. */
    static File photo(String name) throws Exception {
        // Files go in the app's external files folder, which the permissions granted in each test
        // cover.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        File f = new File(dir, name);
        // A 20×30 bitmap compressed as JPEG at quality 90 gives a small but real image file for
        // the album and crop steps.
        Bitmap b = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /**
     * The device's media store, which a cropper writes through: an insert gives a row, a query of
     * that row gives the file behind it (the _data column).
     */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates serves whatever file the test sets.
         * It must be set before any query or openFile call, because both read it without a check.
         */
        static File file;

        @Override public boolean onCreate() { return true; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert returns the same row URI whatever it is given, so later queries and
            // opens of that row reach the one file.
            return Uri.parse("content://media/external/images/media/1");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Selection, arguments and sort are ignored. The cursor always has one row, whose only
            // column, _data, holds the current file's path.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
            c.addRow(new Object[]{file.getAbsolutePath()});
            return c;
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opens the current file with the mode the caller asked for, so a cropper can write
            // through the provider or read the result back.
            return android.os.ParcelFileDescriptor.open(file, android.os.ParcelFileDescriptor.parseMode(mode));
        }

        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    // ---------------------------------------------------------------- P51 dashboard

    @Test
    public void mineTabShowsTheProfileCardAndCounters() {
        PaMainActivity main = openMine(server, INDEX);
        assertTrue(server.last("/Personal/Account/GetMyIndexData").getHeader("Authorization").contains("token-1"));
        // The expected age is the current year minus the birth year 2000 from birthDay, worked out
        // at run time so the assertion does not drift from year to year.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 2000;
        assertEquals("张三", text(main, R.id.pa_mine_name_tv));
        // A school name over six characters is cut to six plus "...".
        assertEquals(age + "岁 | 北京大学信息... | 本科", text(main, R.id.pa_mine_info_tv));
        assertEquals(View.GONE, main.findViewById(R.id.pa_mine_cv_status_tv).getVisibility());
        // Each counter reads its own index field: logCount 12, favouriteCount 2, attentionCnt 3,
        // cpPreachInvite and viewCount 7.
        assertEquals("12", text(main, R.id.pa_mine_wsjl_tv));
        assertEquals("2", text(main, R.id.pa_mine_consider_tv));
        assertEquals("3", text(main, R.id.pa_mine_focus_tv));
        // cpPreachInvite is 1000 in the index, and the screen shows it as "999+" rather than the
        // raw number.
        assertEquals("999+", text(main, R.id.pa_mine_xjhyq_tv));
        assertEquals("7", text(main, R.id.pa_mine_zj_tv));
        // The reply is kept for the upload button's attachment count.
        assertEquals(1, SharePreferenceManager.getInstance().getPaMain().getAttachmentCount());
    }

    @Test
    public void withoutASchoolTheCardSaysTheResumeIsIncomplete() {
        // With school and degree emptied, the info line keeps only the age and the
        // incomplete-resume notice becomes visible.
        PaMainActivity main = openMine(server, INDEX.replace("北京大学信息科学技术学院", "").replace("本科", ""));
        int age = Calendar.getInstance().get(Calendar.YEAR) - 2000;
        assertEquals("简历填写不完整", text(main, R.id.pa_mine_cv_status_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.pa_mine_cv_status_tv).getVisibility());
        assertEquals(age + "岁", text(main, R.id.pa_mine_info_tv));
    }

    // ---------------------------------------------------------------- P52 avatar

    @Test
    public void changingTheAvatarFromTheAlbumCropsAndUploadsIt() throws Exception {
        // Granted up front so no runtime permission request interrupts the album and camera steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // crop.jpg is the file MediaStoreStandIn serves for any query or open, while album.jpg is
        // what the gallery returns as the picked photo.
        MediaStoreStandIn.file = photo("crop.jpg");
        File picked = photo("album.jpg");
        server.reply("/personal/account/UploadPhoto", "{\"result\":\"https://img.example/p/8801.jpg\"}");
        PaMainActivity main = openMine(server, INDEX);

        main.findViewById(R.id.pa_mine_faicon_iv).performClick();
        View popup = popupView();
        // Only the album choice is checked here; the third button is hidden in this sheet.
        assertEquals(View.GONE, popup.findViewById(R.id.button3_tv).getVisibility());
        TextView album = popup.findViewById(R.id.button2_tv);
        assertEquals("从相册选择", album.getText().toString());
        album.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The app starts a chooser, and the real pick intent sits inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result is delivered against the chooser intent, the one the app actually started for
        // result, carrying the picked file's URI.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();

        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(picked), crop.getData());
        // The crop is asked for at a 99:136 aspect ratio and runs on the same picked URI.
        assertEquals(99, crop.getIntExtra("aspectX", 0));
        assertEquals(136, crop.getIntExtra("aspectY", 0));
        // The crop returns no data intent, so the uploaded bytes come through MediaStoreStandIn's
        // file, not through the result.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);

        String sent = body(server.last("/personal/account/UploadPhoto"));
        // The cropped JPEG, in base64 (org.json writes "/" as "\/").
        assertTrue(sent, sent.contains("\"Stream\":\"\\/9j\\/"));
        TestServer.waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- P53 attachments
    // (P54, importing from WeChat, has no button a user sees: the code hides it in every upload sheet.)

    @Test
    public void uploadingALocalFileSendsItAsAnAttachment() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The file name becomes the Name field of the upload, and its extension decides whether
        // the app accepts the file.
        File cv = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "张三简历.pdf");
        try (FileOutputStream out = new FileOutputStream(cv)) { out.write("%PDF-1.4 resume".getBytes("UTF-8")); }
        server.reply("/personal/cv/ProcessCvAttachment", "{\"result\":1}");
        PaMainActivity main = openMine(server, INDEX);

        main.findViewById(R.id.pa_mine_upload_cv_rl).performClick();
        View popup = popupView();
        assertEquals("选择本地文件", ((TextView) popup.findViewById(R.id.button2_tv)).getText().toString());
        popup.findViewById(R.id.button2_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        // A local file is requested with ACTION_GET_CONTENT, wrapped in a chooser just like the
        // album pick.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cv)));

        String sent = body(server.last("/personal/cv/ProcessCvAttachment"));
        // Type 0 marks this upload's kind, and Attachment is the file's content in encoded form,
        // compared as a fixed string.
        assertTrue(sent, sent.contains("\"Type\":0"));
        assertTrue(sent, sent.contains("\"Name\":\"张三简历.pdf\""));
        assertTrue(sent, sent.contains("\"Attachment\":\"JVBERi0xLjQgcmVzdW1l\""));
        TestServer.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFileOfAnotherKindIsRefused() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File zip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "cv.zip");
        // A one-byte zip file: the app rejects it by type, which is why no upload reply is
        // registered for this test.
        try (FileOutputStream out = new FileOutputStream(zip)) { out.write(1); }
        PaMainActivity main = openMine(server, INDEX);
        main.findViewById(R.id.pa_mine_upload_cv_rl).performClick();
        popupView().findViewById(R.id.button2_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
        // The toast is read with no waiting, so the refusal happens on the result itself, before
        // any network step.
        assertEquals("仅支持PPT、DOC、XLS、PDF、TXT格式的文件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withThreeAttachmentsUploadSendsToTheResumePage() {
        // With three attachments already stored, the button refuses instead of opening the sheet.
        PaMainActivity main = openMine(server, INDEX.replace("\"attachmentCount\":1", "\"attachmentCount\":3"));
        main.findViewById(R.id.pa_mine_upload_cv_rl).performClick();
        assertEquals("你已上传3个附件，请删除后再传", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the tap starts the resume page, and follow fails if any other screen
        // starts.
        follow(main, PaMyResumeInfoActivity.class);
    }

    // ---------------------------------------------------------------- P66-P68 lists

    @Test
    public void followedCompaniesAndJobsAreListed() {
        server.reply("/Personal/Attention/Company", "[{\"id\":\"1\",\"cpMainID\":\"501\",\"cpSecondID\":\"c501\",\"cpBrochureSecondID\":\"b501\",\"name\":\"星河科技有限公司\",\"jobCount\":4}]");
        server.reply("/Personal/Attention/Job", "[{\"id\":\"2\",\"jobName\":\"Java开发工程师\",\"cpName\":\"月湾网络有限公司\"}]");
        PaMainActivity main = openMine(server, INDEX);
        main.findViewById(R.id.pa_main_focus_ll).performClick();
        Activity attention = follow(main, MyAttentionActivity.class);
        // The first request for companies asks for page 1.
        assertTrue(body(server.last("/Personal/Attention/Company")).contains("\"pageNo\":1"));
        TestServer.waitFor(() -> shown(attention).contains("星河科技有限公司"), 5000);
        tapText(attention, "星河科技有限公司");
        Intent company = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CpDetailActivity.class.getName(), company.getComponent().getClassName());
        // The detail screen gets cpBrochureSecondID (b501) as mBrouchSecondId, not cpMainID or
        // cpSecondID.
        assertEquals("b501", company.getStringExtra("mBrouchSecondId"));
        // Switching to the jobs tab sends its own page-1 request to a different path.
        tapText(attention, "职位");
        assertTrue(body(server.last("/Personal/Attention/Job")).contains("\"pageNo\":1"));
        TestServer.waitFor(() -> shown(attention).contains("Java开发工程师"), 5000);
        assertTrue(shown(attention).contains("Java开发工程师"));
    }

    @Test
    public void interestedCompaniesAreAskedForByType() {
        server.reply("/personal/attention/GetFavourite", "[{\"id\":\"3\",\"cpMainID\":\"502\",\"name\":\"梧桐传媒集团\",\"jobName\":\"编辑\"}]");
        PaMainActivity main = openMine(server, INDEX);
        main.findViewById(R.id.pa_main_consider_ll).performClick();
        Activity consider = follow(main, MyConsiderActivity.class);
        // Searches every recorded request, since the screen may ask more than once. clone() keeps
        // each body readable for later reads.
        TestServer.waitFor(() -> server.requests.stream().anyMatch(r -> r.getPath().contains("GetFavourite")
                && r.getBody().clone().readUtf8().contains("\"Type\":1")), 5000);
        TestServer.waitFor(() -> shown(consider).contains("梧桐传媒集团"), 5000);
        assertTrue(shown(consider).contains("梧桐传媒集团"));
    }

    @Test
    public void scrollingToTheEndOfAFullPageAddsTheNextPageOfInterestedCompanies() {
        StringBuilder page = new StringBuilder("[");
        // Builds twenty rows named 公司1 to 公司20, one full page, which is what lets scrolling to the
        // end ask for more.
        for (int i = 1; i <= 20; i++) page.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"name\":\"公司").append(i).append("\"}");
        server.reply("/personal/attention/GetFavourite", page.append("]").toString());
        PaMainActivity main = openMine(server, INDEX);
        main.findViewById(R.id.pa_main_consider_ll).performClick();
        Activity consider = follow(main, MyConsiderActivity.class);
        RecyclerView list = consider.findViewById(R.id.consider_cp_rv);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 20, 5000);

        server.reply("/personal/attention/GetFavourite", "[{\"id\":\"21\",\"name\":\"公司21\"}]");
        // Old requests are dropped so the page-2 check below can only match a request sent after
        // the scroll.
        server.requests.clear();
        // The list needs a real size and layout before scrollBy can move it. The huge offset then
        // clamps to the very end of the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.scrollBy(0, 100000);
        // The next page is asked for and added below the first.
        TestServer.waitFor(() -> server.requests.stream().anyMatch(r -> r.getBody().clone().readUtf8().contains("\"pageNo\":2")), 5000);
        TestServer.waitFor(() -> shown(consider).contains("公司21"), 5000);
        String all = shown(consider);
        // "公司1\n" matches only the first row as a whole line, showing page one stayed in place
        // while page two was added after it.
        assertTrue(all, all.contains("公司1\n") && all.contains("公司21"));
    }

    @Test
    public void footprintsListTheBrochuresSeenOrSayNone() {
        PaMainActivity main = openMine(server, INDEX);
        main.findViewById(R.id.pa_mine_zj_ll).performClick();
        Activity empty = follow(main, FootPrintActivity.class);
        // The first visit happens before any view-log reply is set, and the screen then shows its
        // empty message.
        server.last("/personal/attention/GetPaViewLog");
        TestServer.waitFor(() -> shown(empty).contains("您没有浏览过任何简章~"), 5000);
        assertTrue(shown(empty).contains("您没有浏览过任何简章~"));

        // The second visit gets one row, and tapping it hands secondID (b9) to the detail screen
        // as mBrouchSecondId.
        server.reply("/personal/attention/GetPaViewLog", "[{\"id\":\"9\",\"secondID\":\"b9\",\"cpSecondID\":\"c9\",\"name\":\"华夏银行2025校园招聘\",\"addDate\":\"2024-10-01\"}]");
        main.findViewById(R.id.pa_mine_zj_ll).performClick();
        Activity list = follow(main, FootPrintActivity.class);
        TestServer.waitFor(() -> shown(list).contains("华夏银行"), 5000);
        tapText(list, "华夏银行2025校园招聘");
        Intent brochure = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CpDetailActivity.class.getName(), brochure.getComponent().getClassName());
        assertEquals("b9", brochure.getStringExtra("mBrouchSecondId"));
    }

    // ---------------------------------------------------------------- P69-P71 assessments, coaching

    @Test
    public void anAssessmentOpensItsTestPageWithTheAccessCode() {
        // Two assessments: id 31 was never taken (lastTestLogID 0), and id 32 has a past log (7),
        // status 2, an old endTime and a 30-day retest wait, so its button reads as a retest.
        server.reply("/Personal/assess/AssessType", "[{\"id\":\"31\",\"name\":\"职业性格测评\",\"summary\":\"了解你的职业性格\",\"questionCount\":\"60\",\"needTime\":\"15\",\"lastTestLogID\":0},"
                + "{\"id\":\"32\",\"name\":\"职业兴趣测评\",\"lastTestLogID\":7,\"status\":2,\"endTime\":\"2020-01-01\",\"reTestDay\":30}]");
        PaMainActivity main = openMine(server, INDEX);
        main.findViewById(R.id.pa_mine_zycp_ll).performClick();
        CareerQuizActivity quiz = (CareerQuizActivity) follow(main, CareerQuizActivity.class);
        TestServer.waitFor(() -> shown(quiz).contains("职业兴趣测评"), 5000);
        String all = shown(quiz);
        assertTrue(all, all.contains("我要测评") && all.contains("重新测评"));

        // Never taken: the notice page, with this user's id and the stored access code.
        tapText(quiz, "我要测评");
        TalentTestActivity test = (TalentTestActivity) follow(quiz, TalentTestActivity.class);
        String url = test.getIntent().getStringExtra("mUrl");
        // The URL carries the assessment id, the paMain id from the index reply and whatever
        // access code preferences hold at this moment.
        assertEquals("https://m.sharesite.example/personal/assess/NoticeBegin?AssessTypeID=31&paMainID=8801&code="
                + SharePreferenceManager.getInstance().getTestCode() + "&privi=authorize&AppChannel=1", url);

        // Taken before and past its wait: a retest is asked for first.
        tapText(quiz, "重新测评");
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("重新测评会覆盖之前的测评报告"));
        // Confirming the dialog is what starts the test page; without the tap, follow would find
        // no started screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_hint_confirm_tv).performClick();
        TalentTestActivity retest = (TalentTestActivity) follow(quiz, TalentTestActivity.class);
        assertTrue(retest.getIntent().getStringExtra("mUrl").contains("AssessTypeID=32&paMainID=8801"));
    }

    @Test
    public void myTestsAndCompanyInvitedTestsAreListed() {
        server.reply("/Personal/assess/MyTest", "[{\"id\":\"41\",\"assessTestLogID\":\"7\",\"assessTypeName\":\"职业兴趣测评\",\"status\":2,\"addDate\":\"2024-10-01\"}]");
        server.reply("/Personal/assess/CpInvitTest", "[{\"id\":\"42\",\"assessTypeName\":\"综合能力测评\",\"cpName\":\"星河科技有限公司\",\"endDate\":\"2099-01-01\"}]");
        PaMainActivity main = openMine(server, INDEX);
        main.findViewById(R.id.pa_mine_zycp_ll).performClick();
        Activity quiz = follow(main, CareerQuizActivity.class);
        quiz.findViewById(R.id.career_quiz_mytest_tv).performClick();
        Activity mine = follow(quiz, MyTalentTestActivity.class);
        server.last("/Personal/assess/MyTest");
        server.last("/Personal/assess/CpInvitTest");
        TestServer.waitFor(() -> shown(mine).contains("职业兴趣测评"), 5000);
        tapText(mine, "查看测评报告");
        TalentTestActivity report = (TalentTestActivity) follow(mine, TalentTestActivity.class);
        // The report URL uses assessTestLogID (7), not the row's own id (41).
        assertTrue(report.getIntent().getStringExtra("mUrl").contains("/personal/assess/report/7?paMainID=8801"));

        // A company's invitation, not begun and still open, starts from the invitation.
        tapText(mine, "企业邀请");
        // The invitation tab fills asynchronously, so the wait lasts until the start button text
        // appears.
        TestServer.waitFor(() -> Screens.shown(mine.getWindow().getDecorView(), "开始测评") != null, 5000);
        tapText(mine, "开始测评");
        TalentTestActivity invited = (TalentTestActivity) follow(mine, TalentTestActivity.class);
        // An invitation starts with the row's id (42) as CpInviteID, not with an assessment type.
        assertTrue(invited.getIntent().getStringExtra("mUrl").contains("/personal/assess/NoticeBegin?CpInviteID=42&paMainID=8801"));
    }

    /** Opens my tests (MyTalentTestActivity) with these pages of my tests and of the companies' invitations. */
    private Activity openMyTests(String myTests, String invited) {
        // Both replies must be in place before the screens open, since the tests page loads its
        // two lists while it is being created.
        server.reply("/Personal/assess/MyTest", myTests);
        server.reply("/Personal/assess/CpInvitTest", invited);
        PaMainActivity main = openMine(server, INDEX);
        main.findViewById(R.id.pa_mine_zycp_ll).performClick();
        Activity quiz = follow(main, CareerQuizActivity.class);
        quiz.findViewById(R.id.career_quiz_mytest_tv).performClick();
        return follow(quiz, MyTalentTestActivity.class);
    }

    /** Twenty rows, a full page, of this JSON row with its number in place of #. */
    private static String fullPage(String row) {
        StringBuilder page = new StringBuilder("[");
        // Every # in the row is replaced by the row number, so "测评#" becomes 测评1 to 测评20 across
        // the twenty rows.
        for (int i = 1; i <= 20; i++) page.append(i > 1 ? "," : "").append(row.replace("#", String.valueOf(i)));
        return page.append("]").toString();
    }

    /** Once the list shows its full first page, scrolls it to its end: page 2 is asked for and its row added. */
    private void scrollToTheNextPage(RecyclerView list, String path, String nextPage) {
        // The screen asks for page 1 more than once as it opens (and as a tab shows): all are answered first.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 20, 5000);
        // The condition never holds, so this waits out the full second as a pause that lets
        // repeated page-1 requests finish.
        TestServer.waitFor(() -> false, 1000);
        // The page-2 reply is set only after that pause, so no late page-1 request can be answered
        // with it.
        server.reply(path, nextPage);
        server.requests.clear();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.scrollBy(0, 100000);
        // Twenty rows plus the one from page two gives 21, and the count is checked once more
        // after the request has been confirmed.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 21, 5000);
        assertTrue(body(server.last(path)).contains("\"pageNo\":2"));
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void scrollingToTheEndOfAFullPageOfMyTestsAsksForTheNextPage() {
        // Only my tests are full here, with an empty invitation list, so the scroll check targets
        // my tests alone.
        Activity mine = openMyTests(fullPage("{\"id\":\"#\",\"assessTypeName\":\"测评#\",\"status\":2,\"addDate\":\"2024-10-01\"}"), "[]");
        scrollToTheNextPage(mine.findViewById(R.id.my_self_talent_rv), "/Personal/assess/MyTest",
                "[{\"id\":\"21\",\"assessTypeName\":\"测评21\",\"status\":2,\"addDate\":\"2024-10-01\"}]");
    }

    @Test
    public void scrollingToTheEndOfAFullPageOfInvitedTestsAsksForTheNextPage() {
        Activity mine = openMyTests("[]", fullPage("{\"id\":\"#\",\"assessTypeName\":\"测评#\",\"cpName\":\"公司#\",\"endDate\":\"2099-01-01\"}"));
        // The invitation list is on the second tab, and it must be shown before its list can be
        // laid out and scrolled.
        tapText(mine, "企业邀请");
        scrollToTheNextPage(mine.findViewById(R.id.my_cp_talent_rv), "/Personal/assess/CpInvitTest",
                "[{\"id\":\"21\",\"assessTypeName\":\"测评21\",\"cpName\":\"公司21\",\"endDate\":\"2099-01-01\"}]");
    }

    @Test
    public void scrollingToTheEndOfAFullPageOfAssessmentsAsksForTheNextPageAndAnEmptyOneKeepsTheList() {
        server.reply("/Personal/assess/AssessType", fullPage("{\"id\":\"#\",\"name\":\"测评#\",\"lastTestLogID\":0}"));
        PaMainActivity main = openMine(server, INDEX);
        main.findViewById(R.id.pa_mine_zycp_ll).performClick();
        RecyclerView list = follow(main, CareerQuizActivity.class).findViewById(R.id.career_quiz_rv);
        // The header row and the twenty; page 1 is asked for more than once as the screen opens.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 21, 5000);
        TestServer.waitFor(() -> false, 1000);
        // An empty second page tests how the list behaves when the server has nothing more.
        server.reply("/Personal/assess/AssessType", "[]");
        server.requests.clear();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.scrollBy(0, 100000);
        assertTrue(body(server.last("/Personal/assess/AssessType")).contains("\"pageNo\":2"));
        // The loading footer goes and the twenty stay.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() != 22, 5000);
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void coachingOpensTheServicePage() {
        PaMainActivity main = openMine(server, INDEX);
        main.findViewById(R.id.pa_mine_go_ty_iv).performClick();
        Activity page = follow(main, Resume1V1GuidenActivity.class);
        android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.resume_1v1_pwv);
        // The page's WebView loads a fixed service URL with no parameters from the user.
        assertEquals("https://m.jobsite.example/personal/PersonalService", shadowOf(web).getLastLoadedUrl());
    }

    // ---------------------------------------------------------------- P75 feedback

    @Test
    public void feedbackIsSentAndPastFeedbackListed() {
        server.reply("/Personal/Account/InsertPaFeedBack", "{\"result\":1}");
        server.reply("/personal/account/GetPaFeedback", "[{\"id\":\"5\",\"message\":\"投递后看不到进度\",\"replyMessage\":\"已修复\",\"addDate\":\"2024-11-02\"}]");
        PaMainActivity main = openMine(server, INDEX);
        main.findViewById(R.id.pa_mine_fkjy_ll).performClick();
        MyCallBackActivity feedback = (MyCallBackActivity) follow(main, MyCallBackActivity.class);

        // A required field left empty: nothing is sent.
        feedback.findViewById(R.id.callback_submit_tv).performClick();
        // An empty feedback field stops the submit with a toast before any request is made.
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.callback_info_et)).setText("投递后看不到进度");
        ((EditText) feedback.findViewById(R.id.callback_name_et)).setText("张三");
        ((EditText) feedback.findViewById(R.id.callback_phone_et)).setText("1380013");
        feedback.findViewById(R.id.callback_submit_tv).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.callback_phone_et)).setText("13800138000");
        feedback.findViewById(R.id.callback_submit_tv).performClick();
        String sent = body(server.last("/Personal/Account/InsertPaFeedBack"));
        assertTrue(sent, sent.contains("\"Mobile\":\"13800138000\"") && sent.contains("\"Name\":\"张三\"") && sent.contains("\"Remark\":\"投递后看不到进度\""));
        // On success the screen finishes itself, and that is the sign the reply was handled.
        TestServer.waitFor(feedback::isFinishing, 5000);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());

        // A second feedback screen is built directly, not through follow, only to reach the
        // records button in its title bar.
        Activity again = Robolectric.buildActivity(MyCallBackActivity.class).setup().get();
        again.findViewById(R.id.common_top_right_tv).performClick();
        Activity records = follow(again, CallBackRecordActivity.class);
        TestServer.waitFor(() -> shown(records).contains("投递后看不到进度"), 5000);
        assertTrue(shown(records).contains("投递后看不到进度"));
    }

    // ---------------------------------------------------------------- P76 about

    @Test
    public void aboutChecksTheVersionAndOpensItsPages() {
        PaMainActivity main = openMine(server, INDEX);
        main.findViewById(R.id.pa_mine_aboutus_ll).performClick();
        PaAboutUsActivity about = (PaAboutUsActivity) follow(main, PaAboutUsActivity.class);

        // Version "1.0" counts as not newer than what is installed, so the app reports it is up to
        // date instead of offering a download.
        server.reply("/json/GetVersionInfo", "[{\"version\":\"1.0\",\"description\":\"\",\"downloadURL\":\"wtg.apk\"}]");
        about.findViewById(R.id.pa_about_us_updates_tv).performClick();
        TestServer.waitFor(() -> "当前版本已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("当前版本已是最新版本", ShadowToast.getTextOfLatestToast());

        // A newer version opens a dialog showing its description, which is dismissed so the next
        // tap is not covered by it.
        server.reply("/json/GetVersionInfo", "[{\"version\":\"2.3.1\",\"description\":\"修复已知问题\",\"downloadURL\":\"wtg.apk\"}]");
        about.findViewById(R.id.pa_about_us_updates_tv).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("修复已知问题"));
        ShadowDialog.getLatestDialog().dismiss();

        // The qualification link opens its own screen, and follow fails if any other screen
        // starts.
        about.findViewById(R.id.pa_about_us_qualification_tv).performClick();
        follow(about, PaAboutUsQualificationActivity.class);
    }

    @Test
    public void aNewerVersionWithFewerPartsIsOffered() {
        // A fresh about screen, so the newer-version dialog checked here can only come from this
        // test's reply.
        PaMainActivity main = openMine(server, INDEX);
        main.findViewById(R.id.pa_mine_aboutus_ll).performClick();
        PaAboutUsActivity about = (PaAboutUsActivity) follow(main, PaAboutUsActivity.class);

        // 1.1 is newer than the installed 1.0.0, though its digits "11" make less than "100".
        server.reply("/json/GetVersionInfo", "[{\"version\":\"1.1\",\"description\":\"新增简历模板\",\"downloadURL\":\"wtg.apk\"}]");
        about.findViewById(R.id.pa_about_us_updates_tv).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新增简历模板"), 5000);
        // The dialog and its description are checked again after the wait, so a timed-out wait
        // still fails with a clear assertion.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新增简历模板"));
    }
}
