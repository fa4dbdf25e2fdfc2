/*
 * Stateless static helpers, each wrapping one platform call for the screens and presenters; none
 * keeps state between calls. getImeiStr reads the static application context, so it works only
 * after LebaoweixiaoApplication.onCreate has run.
 */
package com.pelvobex.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelvobex.activity.VideoActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers used by the screens and presenters.
 */
public class Utils {

    /** dark == true gives dark status bar icons (API 23+). */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        // The light status bar flag only exists from API 23, so on older versions the call does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // The existing flags are read first, so only the light-status-bar bit changes.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Dotted numeric compare: 1 if a > b, 0 if equal, -1 if a < b. */
    public static int compareVersion(String a, String b) {
        // Splits on a literal dot; a missing part counts as 0, so "1.2" compares equal to "1.2.0".
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Comparing "1.10" with "1.9": the second parts are 10 and 9, so the result is 1,
            // unlike a plain string compare.
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p > q ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            // Non-digits are stripped before parsing, e.g. "3-beta" gives 3; an all-letter part
            // becomes empty and yields 0, as does a number too large for int.
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Device id: IMEI is not readable on current Android, so ANDROID_ID is used. */
    public static String getImeiStr() {
        String id = Settings.Secure.getString(LebaoweixiaoApplication.applicationContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null || id.length() == 0 ? "unknown" : id;
    }

    public static void closeInputPad(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Without a focused view the decor view's window token is used, so the keyboard is
            // hidden even when nothing has focus.
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken()
                    : activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /** Today as "M月d日 星期X". */
    public static String todayText() {
        return new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(new Date());
    }

    /** Opens VideoActivity with the video address in extra "url". */
    public static void playVideo(Context context, String url) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("url", url);
        // A non-activity context, such as the application context, needs NEW_TASK to start an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** File path behind a content or file Uri, or null. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // File Uris carry the path directly; other schemes go through a query of the DATA
            // column.
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // A provider without the DATA column makes getColumnIndexOrThrow throw, which is
                // logged, and the method returns null; the cursor is closed on every path.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Video thumbnail; kind as MediaStore.Video.Thumbnails (1 = MINI_KIND). */
    public static Bitmap getVideoPic(String path, int kind) {
        // ThumbnailUtils returns null when the video cannot be decoded.
        return ThumbnailUtils.createVideoThumbnail(path, kind);
    }
}
