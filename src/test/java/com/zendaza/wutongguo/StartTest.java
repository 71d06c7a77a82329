/*
 * Robolectric tests that drive the launch screen and the identity chooser, then check which
 * activity is started next and what was stored in SharePreferenceManager. Each test builds a
 * TestServer in setUp, which rebinds the preferences to that test's application and points the app
 * at its port, and shuts it down in tearDown. The launch helper creates LauntchActivity, and the
 * next helper advances the paused main looper by 3 seconds before it reads the next started
 * intent. Tests that need consent already given store it before building the activity.
 */
package com.zendaza.wutongguo;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.zendaza.wutongguo.company.login.CpSmsLoginActivity;
import com.zendaza.wutongguo.personal.login.PaMobileLoginActivity;
import com.zendaza.wutongguo.utils.SharePreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs P1 (first-run privacy consent and the launch ad) and P2 (choosing the side), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        // This must run before any activity is built, because the constructor sets the
        // wutongguo.server property and rebinds the preferences that the activity reads in
        // onCreate.
        server = new TestServer();
    }

    @After
    public void tearDown() throws Exception {
        // The port is chosen once per JVM and reused, so the next test's server can only bind it
        // after this one is shut down.
        server.shutdown();
    }

    private LauntchActivity launch() {
        ActivityController<LauntchActivity> c = Robolectric.buildActivity(LauntchActivity.class).setup();
        // setup() runs create, start and resume, and idle() then runs what those posted to the
        // main looper, so any dialog or request queued there has happened before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private static Intent next(android.app.Activity activity) {
        // The looper clock only moves when told to, so a start delayed by up to 3000 ms fires
        // here. With a longer delay getNextStartedActivity gives null, and the caller's
        // getComponent() throws.
        shadowOf(Looper.getMainLooper()).idleFor(3000, TimeUnit.MILLISECONDS);
        // Each started intent is handed out once, so a second call returns the intent started
        // after it.
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstRunAcceptingTheTermsGoesOnToTheIdentityChoice() {
        LauntchActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.launch_hint_agree_tv).performClick();
        // Tapping agree must persist the consent, not just close the dialog.
        assertTrue(SharePreferenceManager.getInstance().getPrivateRead());
        assertEquals(IdentitySelectActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void firstRunDecliningTheTermsClosesTheApp() {
        LauntchActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.launch_hint_reject_tv).performClick();
        assertTrue(activity.isFinishing());
        // Declining finishes the activity and leaves the consent flag false, so the dialog is
        // shown again on the next start.
        assertFalse(SharePreferenceManager.getInstance().getPrivateRead());
    }

    @Test
    public void aLoggedInSeekerFetchesTheLaunchAdForTheNextStart() {
        SharePreferenceManager.getInstance().setPrivateRead(true);
        SharePreferenceManager.getInstance().setPaToken("token-1");
        // TestServer matches this path ignoring case and query, so any request to it gets this
        // one-ad list.
        server.reply("/personal/job/GetAdverProjectAppFirstPage",
                "[{\"imageFile\":\"\",\"url\":\"https://m.example/ad\"}]");
        launch();
        // last() runs the looper for up to 10 s until the request arrives, and the header has to
        // carry the token stored at the start of this test.
        assertTrue(server.last("/personal/job/GetAdverProjectAppFirstPage").getHeader("Authorization").contains("token-1"));
        // The ad is saved after the response arrives off the main thread, so the test polls for up
        // to 5 s instead of asserting at once.
        TestServer.waitFor(() -> SharePreferenceManager.getInstance().getFirstHDImgData() != null, 5000);
        // An ad without an image is stored but not shown.
        assertEquals("https://m.example/ad", SharePreferenceManager.getInstance().getFirstHDImgData().getUrl());
        assertFalse(SharePreferenceManager.getInstance().getLaunchImage());
    }

    @Test
    public void aLinkToTheSeekerLoginLeavesNoSplashBehind() {
        SharePreferenceManager.getInstance().setPrivateRead(true);
        LauntchActivity activity = Robolectric.buildActivity(LauntchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wutongguo://launch?jump=1"))).setup().get();
        assertEquals(PaMobileLoginActivity.class.getName(), next(activity).getComponent().getClassName());
        // The splash finishes itself, so Back from the login screen does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void jobSeekerWithoutLoginFallsBackToSmsLogin() {
        // The preferences are fresh, so there is no stored token and each role falls back to its
        // login screen.
        IdentitySelectActivity activity = Robolectric.buildActivity(IdentitySelectActivity.class).setup().get();
        activity.findViewById(R.id.identity_select_qz_tv).performClick();
        assertEquals(PaMobileLoginActivity.class.getName(), next(activity).getComponent().getClassName());
        // Picking the job-seeker role records 1 as the last-used identity; the recruiter test
        // below expects 2.
        assertEquals(1, SharePreferenceManager.getInstance().getRecentLoginIden());
    }

    @Test
    public void recruiterWithoutLoginGoesToCompanyLogin() {
        IdentitySelectActivity activity = Robolectric.buildActivity(IdentitySelectActivity.class).setup().get();
        activity.findViewById(R.id.identity_select_zp_tv).performClick();
        assertEquals(CpSmsLoginActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals(2, SharePreferenceManager.getInstance().getRecentLoginIden());
    }
}
