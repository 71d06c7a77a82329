package com.zendaza.wutongguo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * CpMainActivity.onCreate (and the older activity.MainActivity's) posts a block that re-enters
 * Looper.loop() forever on the main thread (a catch-all for main-thread exceptions). Under
 * Robolectric the test itself runs on that thread, so the block would never hand control back.
 * Tests start those screens through here: the lifecycle runs as usual and only that one posted
 * block is taken off the main queue before the looper idles.
 */
final class CpMainLoop {
    private CpMainLoop() {
    }

    static <T extends Activity> ActivityController<T> setup(ActivityController<T> controller) {
        controller.create().start().postCreate(null).resume();
        dropLoopReentry(controller.get().getClass().getName());
        return controller.visible();
    }

    private static void dropLoopReentry(String activity) {
        try {
            MessageQueue queue = Looper.getMainLooper().getQueue();
            Field head = MessageQueue.class.getDeclaredField("mMessages");
            head.setAccessible(true);
            Field next = Message.class.getDeclaredField("next");
            next.setAccessible(true);
            for (Message m = (Message) head.get(queue); m != null; m = (Message) next.get(m)) {
                Runnable r = m.getCallback();
                if (r != null && r.getClass().getName().startsWith(activity + "$")) {
                    Handler target = m.getTarget();
                    target.removeCallbacks(r);
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
