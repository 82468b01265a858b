/*
 * Keeps one backend for the whole test run, started on the first get call on the port taken from
 * lorbetro.server; get is synchronized, so concurrent first calls still start a single server, and
 * every later call returns that same instance.
 */
package com.lorbetro.ai.testing;

import com.lorbetro.stubs.backend.BackendServer;

import java.net.URI;

/** Starts the backend stand-in once, on the host and port the app is pointed at (-Dlorbetro.server). */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            URI uri = URI.create(System.getProperty("lorbetro.server", "http://127.0.0.1:8089"));
            server = BackendServer.start(uri.getPort(), "stubs/backend/seed.json");
        }
        return server;
    }
}
