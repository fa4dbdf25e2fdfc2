package com.pelvobex;

import org.junit.rules.ExternalResource;

import schoolserver.SchoolServer;

/** Starts the school-server stand-in from its seed on the port that R.string.server_url names, fresh for each test. */
public class ServerRule extends ExternalResource {
    public SchoolServer server;

    @Override
    protected void before() throws Throwable {
        server = SchoolServer.start(18090, "stubs/server/seed.json");
    }

    @Override
    protected void after() {
        server.stop();
    }
}
