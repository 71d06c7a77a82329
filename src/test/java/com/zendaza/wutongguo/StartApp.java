package com.zendaza.wutongguo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does, under Robolectric, against the server stand-in that serves
 * stubs/server/(path).json: launches LauntchActivity, lets it run its course, follows each screen it
 * opens, taps the views named in -Dstart.clicks (ids or texts, comma separated), then prints the
 * screen in front with its texts and writes target/start.png. Run by README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private Activity front;

    @Test
    public void start() throws Exception {
        File replies = new File("stubs/server");
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String path = request.getPath().split("\\?")[0];
                File file = find(replies, path.substring(1).split("/"), 0);
                System.out.println("server: " + request.getMethod() + " " + path + (file == null ? " (no reply file: [])" : ""));
                try {
                    return new MockResponse().setBody(file == null ? "[]" : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        if ("pa".equals(System.getProperty("start.login"))) {
            // -Dstart.login=pa: a job seeker who logged in before (the token LoginMobileCheck.json hands out).
            com.zendaza.wutongguo.utils.SharePreferenceManager prefs = com.zendaza.wutongguo.utils.SharePreferenceManager.getInstance();
            prefs.setPrivateRead(true);
            prefs.setRecentLoginIden(1);
            prefs.setPaToken("pa-demo-token");
        }
        server.start();
        System.setProperty("wutongguo.server", "http://127.0.0.1:" + server.getPort());

        front = Robolectric.buildActivity(LauntchActivity.class).setup().get();
        settle();
        String clicks = System.getProperty("start.clicks", "");
        for (String target : clicks.split(",")) {
            if (target.trim().isEmpty()) continue;
            View view = findTarget(target.trim());
            System.out.println("tap: " + target + (view == null ? " (not found)" : ""));
            if (view != null) view.performClick();
            settle();
        }

        System.out.println("front: " + front.getClass().getName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : front.getWindow().getDecorView();
        if (root != front.getWindow().getDecorView()) System.out.println("dialog: shown");
        printTexts(root);
        View decor = front.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (root != decor) {
            root.measure(View.MeasureSpec.makeMeasureSpec(420, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            canvas.translate((480 - root.getMeasuredWidth()) / 2f, (800 - root.getMeasuredHeight()) / 2f);
            root.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start.png");
        server.shutdown();
    }

    private static File find(File dir, String[] parts, int i) {
        File[] children = dir.listFiles();
        if (children == null) return null;
        String want = i == parts.length - 1 ? parts[i] + ".json" : parts[i];
        for (File child : children) {
            if (child.getName().equalsIgnoreCase(want)) {
                return i == parts.length - 1 ? child : find(child, parts, i + 1);
            }
        }
        return null;
    }

    /** Runs the clock for up to a minute, starting each screen the app opens. */
    private void settle() {
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(front.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    System.out.println("opened: " + cls.getName());
                    front = Robolectric.buildActivity(cls, next).setup().get();
                } catch (ClassNotFoundException e) {
                    System.out.println("opened (not in the app): " + next.getComponent().getClassName());
                }
            }
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }

    private View findTarget(String target) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View[] roots = dialog != null && dialog.isShowing()
                ? new View[]{dialog.getWindow().getDecorView(), front.getWindow().getDecorView()}
                : new View[]{front.getWindow().getDecorView()};
        int id = front.getResources().getIdentifier(target, "id", front.getPackageName());
        for (View root : roots) {
            View v = id != 0 ? root.findViewById(id) : null;
            if (v == null) v = byText(root, target);
            if (v != null) return v;
        }
        return null;
    }

    private View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
            System.out.println("  text " + name + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
