/*
 * Runs every request as a POST that open() builds against baseUrl(), with the cached token added
 * by withToken(), and moves the work off the main thread through runOffMain. getData sends a
 * form-encoded body and upload sends a multipart one. Both end either in deliver(), which reads
 * the whole reply, checks the envelope code and hands the result to post(), or in fail() on any
 * exception. post() routes each callback through the shared main-thread Handler and drops it when
 * the HttpHandler is null or cancelled.
 */
package com.pelvobex.common;

import android.os.Handler;
import android.os.Looper;

import com.pelvobex.R;
import com.pelvobex.model.HttpErrorModel;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Posts requests to the server and hands the reply to an HttpHandler on the main thread.
 * Reply envelope {"code":"200","msg":..,"data":..}: code "200" gives onSuccess(body text), any
 * other code gives onSuccess(HttpErrorModel(code, msg)), a transport or reply failure gives
 * onFailure(HttpErrorModel("404", "网络连接失败")).
 */
public class HttpClient {

    /**
     * One handler bound to the main looper; deliver and fail both go through post(), so onSuccess
     * and onFailure always run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Callbacks of one presenter. After onCancel nothing more is delivered to it.
     */
    public static abstract class HttpHandler {
        /**
         * Volatile because it may be set on one thread and read on others: by the worker in post()
         * and by the main thread inside the queued runnable.
         */
        private volatile boolean cancelled;

        public abstract void onSuccess(Object result);

        public abstract void onFailure(HttpErrorModel errorModel);

        /**
         * Cancelling only suppresses delivery and does not stop a running request; an override
         * that skips super leaves the flag false, so results keep arriving.
         */
        public void onCancel() {
            cancelled = true;
        }
    }

    /**
     * POST form-urlencoded to base URL + path. The boolean is passed as true by every caller and
     * is not used. Blocks when called off the main thread (the presenters' worker threads).
     */
    public static void getData(final String path, final Map<String, String> params, boolean b, final HttpHandler handler) {
        // On the main thread the work goes to a new thread; on any other thread it runs inline, so
        // the caller waits until the callback has been queued.
        runOffMain(new Runnable() {
            @Override
            public void run() {
                StringBuilder body = new StringBuilder();
                try {
                    // withToken copies params into a new map, so the caller's map is untouched,
                    // and a token key supplied by the caller is overwritten by the cached one.
                    for (Map.Entry<String, String> e : withToken(params).entrySet()) {
                        if (body.length() > 0) {
                            body.append('&');
                        }
                        // Keys and values are encoded separately in the map's iteration order, and
                        // a null value is sent empty; e.g. id=3 and name=null with token t give
                        // "id=3&name=&token=t".
                        body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                    }
                    // Read timeout of 30 s; the 15 s connect timeout is fixed inside open().
                    HttpURLConnection conn = open(path, 30000);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    // The body is fully written and closed before deliver asks for the response
                    // code.
                    OutputStream out = conn.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    deliver(conn, handler);
                } catch (Exception e) {
                    // Encoding, connect, a non-200 HTTP status or unparsable JSON all land here as
                    // one onFailure; an envelope whose code is not "200" reaches onSuccess
                    // instead.
                    e.printStackTrace();
                    fail(handler);
                }
            }
        });
    }

    /**
     * POST multipart/form-data: the file as field "file", params and token as text fields.
     */
    public static void upload(final String path, final String filePath, final Map<String, String> params, final HttpHandler handler) {
        runOffMain(new Runnable() {
            @Override
            public void run() {
                // A UUID with its dashes removed, prefixed by four dashes, is unlikely to occur
                // inside the file bytes.
                String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
                try {
                    // The file is opened first, so a missing one fails before any request is sent.
                    File file = new File(filePath);
                    InputStream in = new FileInputStream(file);
                    // Uploads get a 120 s read timeout, four times that of getData.
                    HttpURLConnection conn = open(path, 120000);
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    // Chunked streaming sends the body as it is written, so the whole file does
                    // not have to be buffered in memory to compute a Content-Length.
                    conn.setChunkedStreamingMode(8192);
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    // Text parts come first, each made of a boundary line, a Content-Disposition
                    // header, a blank line and the value; null values become empty.
                    for (Map.Entry<String, String> e : withToken(params).entrySet()) {
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                                + "\"\r\n\r\n" + (e.getValue() == null ? "" : e.getValue()) + "\r\n").getBytes("UTF-8"));
                    }
                    // The type is guessed from the file name's extension, with
                    // application/octet-stream as the fallback when it is unknown.
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                            + file.getName() + "\"\r\nContent-Type: " + (type == null ? "application/octet-stream" : type)
                            + "\r\n\r\n").getBytes("UTF-8"));
                    byte[] buf = new byte[8192];
                    int n;
                    // Copies the file in 8 KiB pieces, so memory use does not grow with file size.
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    // The leading CRLF ends the file part's data, and the trailing "--" marks the
                    // final boundary.
                    out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
                    out.close();
                    deliver(conn, handler);
                } catch (Exception e) {
                    e.printStackTrace();
                    fail(handler);
                }
            }
        });
    }

    /** Cached server address from common/ipList, else R.string.server_url; ends with "/". */
    static String baseUrl() {
        // A null or blank cached value falls back to the resource string; e.g. a cached " x/api "
        // is trimmed to "x/api" and returned as "x/api/".
        String url = CacheUtils.getInstance().loadCache(StaticDataUtils.serverUrl);
        if (url == null || url.trim().length() == 0) {
            url = LebaoweixiaoApplication.applicationContext.getString(R.string.server_url);
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    private static void runOffMain(Runnable r) {
        // Compares loopers to tell whether the caller is on the UI thread, where Android does not
        // allow network calls.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(r).start();
        } else {
            r.run();
        }
    }

    private static Map<String, String> withToken(Map<String, String> params) {
        Map<String, String> all = new LinkedHashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        String token = CacheUtils.getInstance().loadCache(StaticDataUtils.accessToken);
        // Without a cached token the field is left out rather than sent empty.
        if (token != null) {
            all.put("token", token);
        }
        return all;
    }

    private static HttpURLConnection open(String path, int readTimeout) throws IOException {
        // Strips one leading slash because baseUrl() already ends with one, so "/user/login" and
        // "user/login" give the same URL.
        String p = path.startsWith("/") ? path.substring(1) : path;
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl() + p).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(readTimeout);
        conn.setRequestMethod("POST");
        // Required for getOutputStream to allow writing a request body.
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        return conn;
    }

    private static void deliver(HttpURLConnection conn, final HttpHandler handler) throws Exception {
        try {
            // Any status other than 200 becomes an exception, so the caller's catch reports
            // onFailure; the finally block still disconnects.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            in.close();
            // The reply is decoded as UTF-8 whatever charset the server declares.
            final String body = bytes.toString("UTF-8");
            JSONObject json = new JSONObject(body);
            String code = json.optString("code");
            // Only a code equal to "200" passes the raw body text on for the presenter to parse;
            // optString turns a numeric 200 into "200" as well, and a missing code gives "" and so
            // an HttpErrorModel.
            final Object result = "200".equals(code) ? body : new HttpErrorModel(code, json.optString("msg"));
            // onSuccess receives either a String or an HttpErrorModel, so handlers have to check
            // the type.
            post(handler, new Runnable() {
                @Override
                public void run() {
                    handler.onSuccess(result);
                }
            });
        } finally {
            // Runs on success, on a non-200 status and on a parse error alike.
            conn.disconnect();
        }
    }

    private static void fail(final HttpHandler handler) {
        post(handler, new Runnable() {
            @Override
            public void run() {
                // The same code and message are reported whatever the actual cause.
                handler.onFailure(new HttpErrorModel("404", "网络连接失败"));
            }
        });
    }

    private static void post(final HttpHandler handler, final Runnable r) {
        // Nothing is queued for a null or already cancelled handler.
        if (handler == null || handler.cancelled) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because the handler may be cancelled between queueing and running.
                if (!handler.cancelled) {
                    r.run();
                }
            }
        });
    }
}
