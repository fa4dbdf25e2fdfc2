// Stand-in for the school's HTTP server: answers the app's form posts from in-memory data loaded from seed.json.
package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolServer {

    /** One endpoint: returns the reply's data, or a Done for a reply with its own msg. */
    interface Route {
        Object run(Req r) throws Exception;
    }

    /** A refusal, sent as {"code":code,"msg":msg}. */
    static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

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
    /** mobile -> {code, deviceNo, expiry millis} */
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
        db = (Map<String, Object>) resolveDates(Json.parse(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)));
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
            ((Map<String, Object>) v).replaceAll((k, x) -> resolveDates(x));
        } else if (v instanceof List) {
            ((List<Object>) v).replaceAll(SchoolServer::resolveDates);
        } else if (v instanceof String && REL.matcher((String) v).matches()) {
            Matcher m = REL.matcher((String) v);
            m.matches();
            LocalDate d = LocalDate.now();
            d = m.group(1).equals("week") ? d.minusDays(d.getDayOfWeek().getValue() - 1) : d;
            return d.plusDays(m.group(2) == null ? 0 : Long.parseLong(m.group(2))) + m.group(3);
        }
        return v;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try (ex) {
            if (path.startsWith("/files/")) {
                byte[] b;
                synchronized (this) {
                    b = files.get(path.substring(7));
                }
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, b == null ? 404 : 200, type == null ? "application/octet-stream" : type, b == null ? new byte[0] : b);
                return;
            }
            Req r = new Req(this);
            r.form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/form-data")) {
                r.multipart(new String(body, StandardCharsets.ISO_8859_1), ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else {
                r.form(new String(body, StandardCharsets.UTF_8));
            }
            Map<String, Object> reply = Api.o("code", "200", "msg", "ok");
            try {
                Route route = routes.get(path.replaceAll("^/+", ""));
                if (route == null) {
                    throw new ApiError("400", "接口不存在");
                }
                Object out;
                synchronized (this) {
                    out = route.run(r);
                }
                reply.put("msg", out instanceof Done ? ((Done) out).msg : "ok");
                out = out instanceof Done ? ((Done) out).data : out;
                if (out != null) {
                    reply.put("data", out);
                }
            } catch (ApiError e) {
                reply = Api.o("code", e.code, "msg", e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                reply = Api.o("code", "400", "msg", "请求参数错误");
            }
            send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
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
            for (String pair : body == null ? new String[0] : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (!pair.isEmpty()) {
                    params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
        }

        /** body holds the raw bytes one char each (ISO-8859-1), so parts can be cut by text and turned back into bytes. */
        void multipart(String body, String boundary) {
            for (String part : body.split("(\r\n)?--" + Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String h = new String(part.substring(0, head).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                byte[] content = part.substring(head + 4).getBytes(StandardCharsets.ISO_8859_1);
                Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(h);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(h);
                if (file.find()) {
                    fileName = file.group(1);
                    fileBytes = content;
                } else if (name.find()) {
                    params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
        }

        /** Trimmed param; absent, "null" and blank all read as "". */
        String p(String k) {
            String v = params.get(k);
            return v == null || v.trim().equals("null") ? "" : v.trim();
        }

        String need(String k) {
            if (p(k).isEmpty()) {
                throw new ApiError("400", "请求参数错误");
            }
            return p(k);
        }

        long id(String k) {
            if (!need(k).matches("\\d{1,18}")) {
                throw new ApiError("400", "请求参数错误");
            }
            return Long.parseLong(p(k));
        }

        int page() {
            return p("page").matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(p("page"))) : 1;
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
                cur = Api.l(i, "id") == Api.l(a, "identityId") ? i : cur;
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
        return String.format("%016x%016x", r.nextLong(), r.nextLong());
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String now(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
    }
}
