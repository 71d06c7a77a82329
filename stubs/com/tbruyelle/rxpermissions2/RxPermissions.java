// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served): asks the Activity for runtime permissions and emits what Android answers.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

/**
 * Permissions that are already granted are emitted at once. The others are requested from Android
 * through a headless fragment added to the Activity, and are emitted when its
 * onRequestPermissionsResult arrives. One Permission is emitted per name, in the order asked, then
 * the Observable completes.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;
    private boolean logging;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < 23
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> {
            final List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                if (!isGranted(name)) missing.add(name);
            }
            if (missing.isEmpty()) {
                for (String ignored : permissions) emitter.onNext(new Permission(true, false));
                emitter.onComplete();
                return;
            }
            log("requesting " + missing);
            requestFragment().request(missing.toArray(new String[0]), (names, results) -> {
                List<String> asked = Arrays.asList(names);
                for (String name : permissions) {
                    int i = asked.indexOf(name);
                    boolean granted = i < 0 ? isGranted(name)
                            : i < results.length && results[i] == PackageManager.PERMISSION_GRANTED;
                    boolean rationale = !granted && Build.VERSION.SDK_INT >= 23
                            && activity.shouldShowRequestPermissionRationale(name);
                    log(name + " granted=" + granted + " rationale=" + rationale);
                    emitter.onNext(new Permission(granted, rationale));
                }
                emitter.onComplete();
            });
        });
    }

    /**
     * One Permission for all the names, once Android has answered them all: granted when each one is,
     * with a rationale when any one has one.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            boolean granted = true;
            boolean rationale = false;
            for (Permission p : list) {
                granted &= p.granted;
                rationale |= p.shouldShowRequestPermissionRationale;
            }
            return new Permission(granted, rationale);
        }).toObservable();
    }

    private PermissionFragment requestFragment() {
        FragmentManager manager = activity.getFragmentManager();
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    private void log(String message) {
        if (logging) Log.d(TAG, message);
    }

    interface ResultCallback {
        void onResult(String[] names, int[] grantResults);
    }

    /** Headless fragment that carries the permission request and receives Android's answer. */
    public static class PermissionFragment extends Fragment {
        private final SparseArray<ResultCallback> pending = new SparseArray<>();
        private int nextCode = 1;

        void request(String[] names, ResultCallback callback) {
            int code = nextCode++;
            pending.put(code, callback);
            requestPermissions(names, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            ResultCallback callback = pending.get(requestCode);
            pending.remove(requestCode);
            if (callback != null) callback.onResult(names, grantResults);
        }
    }
}
