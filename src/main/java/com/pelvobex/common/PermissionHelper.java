/*
 * Keeps pending callbacks in a static map keyed by generated request codes. runOnPermissionGranted
 * either runs onGranted inline or stores both callbacks and asks for the permissions.
 * onRequestPermissionsResult removes the entry for its code and runs one callback, so each code is
 * used once and unknown codes are ignored.
 */
package com.pelvobex.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Runtime permissions: runs onGranted at once when all are held, else asks and runs onGranted or
 * onDenied when the result is forwarded by PermissionActivity.
 */
public class PermissionHelper {

    private static final Map<Integer, Runnable[]> PENDING = new HashMap<>();
    /**
     * Codes count up from 0x100 (256) to 0xFF00 (65280) and then wrap back to 0x100, so they stay
     * below 0x10000.
     */
    private static int nextCode = 0x100;

    public static void runOnPermissionGranted(Activity activity, Runnable onGranted, Runnable onDenied, String... permissions) {
        boolean all = true;
        for (String p : permissions) {
            // One missing permission is enough to request all of the listed ones again.
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                all = false;
            }
        }
        if (all) {
            run(onGranted);
            return;
        }
        int code;
        synchronized (PENDING) {
            code = nextCode;
            nextCode = nextCode >= 0xFF00 ? 0x100 : nextCode + 1;
            PENDING.put(code, new Runnable[]{onGranted, onDenied});
        }
        ActivityCompat.requestPermissions(activity, permissions, code);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Runnable[] callbacks;
        synchronized (PENDING) {
            callbacks = PENDING.remove(requestCode);
        }
        if (callbacks == null) {
            return;
        }
        // A null or empty result array counts as denied, as does any single entry that was not
        // granted.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
        }
        // A null callback for the chosen outcome is skipped.
        run(granted ? callbacks[0] : callbacks[1]);
    }

    private static void run(Runnable r) {
        if (r != null) {
            r.run();
        }
    }
}
