package com.pelvobex;

import com.pelvobex.common.CacheUtils;

import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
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
        // The cache object outlives Robolectric's per-test application: start each test with no session.
        CacheUtils.getInstance().clearCache();
    }

    @Override
    protected void after() {
        server.stop();
        System.setOut(out);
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
