/*
 * Base activity for runtime permission requests. runOnPermissionGranted hands the onGranted and
 * onDenied runnables to PermissionHelper, and the overridden result callback passes each answer
 * back to that same helper.
 */
package com.pelvobex.activity;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.pelvobex.common.PermissionHelper;

public class PermissionActivity extends AppCompatActivity {

    public static void runOnPermissionGranted(Activity context, Runnable onGranted, Runnable onDenied,
                                       String... permission) {
        PermissionHelper.runOnPermissionGranted(context, onGranted, onDenied, permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, requests started through runOnPermissionGranted would never see
        // their results.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
