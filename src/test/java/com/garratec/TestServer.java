package com.garratec;

import android.os.Looper;

import java.util.concurrent.Callable;

import server.Server;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server replacement once for the whole test run and points the app at it, unless
 * garratec.url already names a server; waits for the app's answers on the main looper.
 */
public final class TestServer {

    private TestServer() {
    }

    public static synchronized void start() throws Exception {
        if (System.getProperty("garratec.url") == null) {
            System.setProperty("garratec.url", Server.start(0).baseUrl());
        }
    }

    /** Runs the main looper until the condition holds, as Retrofit answers there. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for the server's answer");
    }
}
