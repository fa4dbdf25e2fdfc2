package com.pelvobex;

import com.pelvobex.common.CacheUtils;

import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import schoolserver.SchoolServer;

/**
 * Starts the school-server stand-in from its seed on the port that R.string.server_url names, fresh for each test,
 * and keeps what it prints so that a test can read an SMS code as the user would.
 */
public class ServerRule extends ExternalResource {
    public SchoolServer server;
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private PrintStream out;

    @Override
    protected void before() throws Throwable {
        out = System.out;
        System.setOut(new PrintStream(console, true, "UTF-8"));
        server = SchoolServer.start(18090, "stubs/server/seed.json");
        // Static state outlives Robolectric's per-test application: the cache object (so each test starts with no
        // session) and butterknife's click debounce, which stays off when a test ends right after a click.
        Field instance = CacheUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @Override
    protected void after() {
        // Stops the screens' timers and lets replies still in flight arrive now, not in the next test.
        App.closeAll();
        App.run(300);
        server.stop();
        System.setOut(out);
    }

    /** A field of the running server ("db", "sessions", "files"), for a test to set up or check what it keeps. */
    @SuppressWarnings("unchecked")
    public <T> T field(String name) {
        try {
            Field f = SchoolServer.class.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(server);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** One table of the server's data; it answers from what is changed here. */
    public List<Map<String, Object>> table(String name) {
        return this.<Map<String, List<Map<String, Object>>>>field("db").get(name);
    }

    /** The record of that table with this id. */
    public Map<String, Object> record(String table, long id) {
        return table(table).stream().filter(m -> ((Number) m.get("id")).longValue() == id).findFirst().get();
    }

    /** The last SMS code the server printed for this mobile, or null. */
    public String smsCode(String mobile) {
        String code = null;
        Matcher m = Pattern.compile("SMS code for " + mobile + ": (\\d+)").matcher(new String(console.toByteArray(),
                java.nio.charset.StandardCharsets.UTF_8));
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }
}
