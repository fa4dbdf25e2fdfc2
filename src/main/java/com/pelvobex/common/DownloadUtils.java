/*
 * Downloads a file from a URL on a background thread and, once it is saved, hands it to the system
 * package installer. The constructor picks the target file and starts a thread that runs
 * download(). The outcome is then posted to the main looper, so install() or the failure toast
 * runs on the UI thread. install() passes the file through a FileProvider content URI with a read
 * grant instead of a file path.
 */
package com.pelvobex.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update package on a thread into the app's external files dir (Download) and
 * then opens the installer through the FileProvider "com.lanouwxer".
 */
public class DownloadUtils {

    public DownloadUtils(Context context, final String url, final String fileName) {
        final Context app = context.getApplicationContext();
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Example: when getExternalFilesDir returns null, the file goes under
        // getFilesDir()/fileName.
        final File file = new File(dir != null ? dir : app.getFilesDir(), fileName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(url, file);
                // The toast and startActivity must run on the main thread, hence the post from the
                // worker.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            install(app, file);
                        } else {
                            Toast.makeText(app, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    private static void install(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, "com.lanouwxer", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the context is the application context. The read grant lets
        // the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** Saves the url's bytes into file (parent dirs made); false on any failure. */
    static boolean download(String url, File file) {
        HttpURLConnection conn = null;
        try {
            file.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            // Any status other than 200 counts as failure, before a byte is written.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partial file so a failed download does not leave a corrupt package behind.
            file.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
