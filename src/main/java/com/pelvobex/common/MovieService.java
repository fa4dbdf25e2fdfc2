/*
 * IntentService that handles each intent on its worker thread, one at a time. It picks a target
 * directory and file name, calls DownloadUtils.download, then posts a toast with the outcome to
 * the main thread.
 */
package com.pelvobex.common;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;

/**
 * Downloads the video in extra "Movie_Down_Url" into the app's files/Movies dir and toasts the
 * outcome.
 */
public class MovieService extends IntentService {

    public MovieService() {
        super("MovieService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent == null ? null : intent.getStringExtra("Movie_Down_Url");
        if (url == null || url.length() == 0) {
            return;
        }
        // getExternalFilesDir returns null when shared storage is unavailable, hence the internal
        // fallback.
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(getFilesDir(), "Movies");
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.length() == 0) {
            // A URL without a last path segment gets a name made of the current time in
            // milliseconds plus ".mp4".
            name = System.currentTimeMillis() + ".mp4";
        }
        final File file = new File(dir, name);
        final boolean ok = DownloadUtils.download(url, file);
        // Posted to the main looper so the toast is shown on the UI thread; the captured ok flag
        // picks the success text with the path or the failure text.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), ok ? "下载完成：" + file.getAbsolutePath() : "下载失败",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
