/*
 * Keeps one backend process for the test JVM. start launches stubserver.StubServer with the same
 * Java and classpath, pointing it at a keystore in the truststore's directory, and then polls
 * until the local port accepts connections. accepts serves both as the early return, when a server
 * is already listening, and as the readiness probe. A shutdown hook destroys the process when the
 * JVM exits.
 */
package com.evdefen.club;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts the stand-in backend (stubserver.StubServer, from stubs/server/java) for the tests: once per JVM, as a
 * separate process on 127.0.0.1:443 (started inside the Robolectric JVM its TLS handshake failed), stopped at exit.
 * Its output goes to target/stub-server/server.log.
 */
public final class StubServer {
    private static Process process;

    private StubServer() {
    }

    public static synchronized void start() {
        // Together, synchronized and this check let repeated calls from several test classes
        // return at once.
        if (process != null || accepts()) return;
        File dir = new File(System.getProperty("javax.net.ssl.trustStore", "target/stub-server/truststore.p12")).getAbsoluteFile().getParentFile();
        try {
            process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
                    "stubserver.StubServer", new File(dir, "keystore.p12").getPath(), "changeit")
                    .redirectErrorStream(true).redirectOutput(new File(dir, "server.log")).start();
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the stub server", e);
        }
        Process p = process;
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        // Polls every 100 ms for up to 30 seconds and fails early if the process has died; an
        // interrupt restores the flag and returns without the port being confirmed.
        for (long end = System.currentTimeMillis() + 30_000; !accepts(); ) {
            if (!p.isAlive() || System.currentTimeMillis() > end)
                throw new IllegalStateException("the stub server did not start; see " + new File(dir, "server.log"));
            try { Thread.sleep(100); } catch (InterruptedException e) { Thread.currentThread().interrupt(); return; }
        }
    }

    private static boolean accepts() {
        try (Socket s = new Socket()) {
            // A 500 ms connect timeout keeps each probe short, and any failure counts as not
            // accepting.
            s.connect(new InetSocketAddress("127.0.0.1", 443), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
