// Stand-in for the school's HTTP server: answers the app's form posts from in-memory data loaded from seed.json.
package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolServer {

    /** One endpoint: returns the reply's data (or a Done for a message-only reply). */
    interface Route {
        Object run(Req r) throws Exception;
    }

    /** A business error, sent as {"code":code,"msg":msg}. */
    static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A success reply with its own msg and optional data. */
    static class Done {
        final String msg;
        final Object data;

        Done(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    final int port;
    final Map<String, Object> db;
    final Map<String, Long> sessions = new HashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Route> routes = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    private final HttpServer http;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
        String seed = args.length > 1 ? args[1] : "stubs/server/seed.json";
        start(port, seed);
        System.out.println("School server on http://127.0.0.1:" + port + "/ (seed " + seed + ")");
    }

    public static SchoolServer start(int port, String seedPath) throws IOException {
        return new SchoolServer(port, seedPath);
    }

    @SuppressWarnings("unchecked")
    private SchoolServer(int port, String seedPath) throws IOException {
        this.port = port;
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        db = (Map<String, Object>) resolveDates(Json.parse(text));
        new AccountApi(this).routes();
        new SchoolApi(this).routes();
        new LiveApi(this).routes();
        new CircleApi(this).routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    String base() {
        return "http://127.0.0.1:" + port + "/";
    }

    private static final Pattern REL = Pattern.compile("^@(today|week)([+-]\\d+)?(.*)$", Pattern.DOTALL);

    /** Seed strings "@today", "@today-1 08:30", "@week+2" (Monday of this week + 2) become real dates. */
    @SuppressWarnings("unchecked")
    static Object resolveDates(Object v) {
        if (v instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                e.setValue(resolveDates(e.getValue()));
            }
        } else if (v instanceof List) {
            List<Object> l = (List<Object>) v;
            for (int i = 0; i < l.size(); i++) {
                l.set(i, resolveDates(l.get(i)));
            }
        } else if (v instanceof String) {
            Matcher m = REL.matcher((String) v);
            if (m.matches()) {
                LocalDate d = LocalDate.now();
                if (m.group(1).equals("week")) {
                    d = d.minusDays(d.getDayOfWeek().getValue() - 1);
                }
                if (m.group(2) != null) {
                    d = d.plusDays(Long.parseLong(m.group(2)));
                }
                return d + m.group(3);
            }
        }
        return v;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/") && ex.getRequestMethod().equals("GET")) {
                byte[] b;
                synchronized (this) {
                    b = files.get(path.substring(7));
                }
                if (b == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(ex, 200, type == null ? "application/octet-stream" : type, b);
                }
                return;
            }
            Req r = new Req(this);
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                r.form(q);
            }
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/form-data")) {
                r.multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                r.form(new String(body, StandardCharsets.UTF_8));
            }
            String name = path.replaceAll("^/+", "");
            Map<String, Object> reply = new LinkedHashMap<>();
            Route route = routes.get(name);
            try {
                if (route == null) {
                    throw new ApiError("400", "接口不存在");
                }
                Object out;
                synchronized (this) {
                    out = route.run(r);
                }
                reply.put("code", "200");
                if (out instanceof Done) {
                    reply.put("msg", ((Done) out).msg);
                    if (((Done) out).data != null) {
                        reply.put("data", ((Done) out).data);
                    }
                } else {
                    reply.put("msg", "ok");
                    reply.put("data", out);
                }
            } catch (ApiError e) {
                reply.put("code", e.code);
                reply.put("msg", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply.put("code", "400");
                reply.put("msg", "请求参数错误");
            }
            send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    /** One request: its text params, an uploaded file, and the signed-in account. */
    static class Req {
        final SchoolServer s;
        final Map<String, String> params = new HashMap<>();
        String fileName;
        byte[] fileBytes;

        Req(SchoolServer s) {
            this.s = s;
        }

        void form(String body) {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        void multipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delim, 0);
            while (at >= 0) {
                int start = at + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, headEnd < 0 ? start : headEnd);
                if (headEnd < 0 || next < 0) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int end = next - 2 >= headEnd + 4 ? next - 2 : next;
                byte[] part = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
                Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (f.find()) {
                    fileName = f.group(1);
                    fileBytes = part;
                } else if (n.find()) {
                    params.put(n.group(1), new String(part, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) {
                    if (a[i + j] != b[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        /** Trimmed param; absent, "null" and blank all read as "". */
        String p(String k) {
            String v = params.get(k);
            return v == null || v.trim().equals("null") ? "" : v.trim();
        }

        String need(String k) {
            String v = p(k);
            if (v.isEmpty()) {
                throw new ApiError("400", "请求参数错误");
            }
            return v;
        }

        long id(String k) {
            try {
                return Long.parseLong(need(k));
            } catch (NumberFormatException e) {
                throw new ApiError("400", "请求参数错误");
            }
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(p("page")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        /** The account of the token param. */
        Map<String, Object> acc() {
            Long id = s.sessions.get(p("token"));
            Map<String, Object> a = id == null ? null : Api.byId(s.db, "accounts", id);
            if (a == null) {
                throw new ApiError("401", "登录已失效，请重新登录");
            }
            return a;
        }

        /** The account's identity in the schoolId param's school, else its current one: {id, schoolId, type, refId}. */
        Map<String, Object> identity() {
            Map<String, Object> a = acc();
            Map<String, Object> cur = null;
            for (Map<String, Object> i : Api.maps(a.get("identities"))) {
                if (String.valueOf(Api.l(i, "schoolId")).equals(p("schoolId"))) {
                    return i;
                }
                if (Api.l(i, "id") == Api.l(a, "identityId")) {
                    cur = i;
                }
            }
            if (cur == null) {
                throw new ApiError("400", "当前身份不存在");
            }
            return cur;
        }

        long schoolId() {
            return Api.l(identity(), "schoolId");
        }

        String type() {
            return Api.s(identity(), "type");
        }
    }

    static String newToken(SecureRandom r) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            b.append(Integer.toHexString(r.nextInt(16)));
        }
        return b.toString();
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String now(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
    }

    static List<Object> newList() {
        return new ArrayList<>();
    }
}
