// Stands in for the app's backend server, which can't be reached here: a small HTTP server on 127.0.0.1.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the paths of ApiConfig that the app calls, from a store loaded from
 * stubs/backend-data.json (or the file named by the system property "backend.data").
 * Point the app at it with the system property "api.base.url" set to {@link #baseUrl()}.
 *
 * <pre>
 * StubBackend backend = StubBackend.start(0);          // 0 = any free port
 * System.setProperty("api.base.url", backend.baseUrl());
 * ...
 * backend.lastOtp("081234567890");                      // the code send_otp "texted"
 * backend.stop();
 * </pre>
 */
public final class StubBackend {

    /** System property naming the data file. */
    public static final String DATA_PROPERTY = "backend.data";
    private static final String DATA_FILE = "stubs/backend-data.json";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;

    private StubBackend(HttpServer server, ExecutorService executor, Store store) {
        this.server = server;
        this.executor = executor;
        this.store = store;
    }

    /**
     * Loads a fresh store and starts serving on 127.0.0.1.
     *
     * @param port the port, or 0 for any free port
     */
    public static StubBackend start(int port) throws IOException {
        Store store = new Store(loadData());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", exchange -> answer(store, exchange));
        // The dispatcher thread takes the daemon flag of the thread that starts the server, so a
        // test JVM can exit even if a test forgets stop().
        Thread starter = new Thread(server::start, "stub-backend-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return new StubBackend(server, executor, store);
    }

    /** "http://127.0.0.1:&lt;port&gt;", the value for the system property "api.base.url". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * The code last made by send_otp for this number (any of the forms 08…, 8…, 62…) that has not
     * been used to log in yet, or null.
     */
    public String lastOtp(String msisdn) {
        return store.lastOtp(msisdn);
    }

    /** The fcm_id last recorded for the device (record_device or login), or null. */
    public String fcmIdOf(String deviceId) {
        return store.fcmId(deviceId);
    }

    /** Starts the server on the port given as the first argument (default 8080) until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubBackend backend = start(port);
        System.out.println("[backend] serving " + dataFile().getPath() + " on " + backend.baseUrl());
        System.out.println("[backend] run the app with -Dapi.base.url=" + backend.baseUrl());
        try {
            Thread.currentThread().join(); // serve until the process is stopped
        } catch (InterruptedException e) {
            backend.stop();
        }
    }

    private static void answer(Store store, HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = store.handle(new Request(exchange));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, "Kesalahan server: " + e);
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.getResponseHeaders().set("Cache-Control", "no-store");
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } finally {
            exchange.close();
        }
    }

    private static JsonObject loadData() throws IOException {
        File file = dataFile();
        try (InputStream in = Files.newInputStream(file.toPath());
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /**
     * The file named by "backend.data"; else stubs/backend-data.json under the working directory
     * or under a parent of the class folder (target/classes → the project root).
     */
    static File dataFile() throws IOException {
        String named = System.getProperty(DATA_PROPERTY);
        if (named != null && !named.isEmpty()) return new File(named);
        File here = new File(DATA_FILE);
        if (here.isFile()) return here;
        try {
            File dir = new File(StubBackend.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (int i = 0; i < 4 && dir != null; i++, dir = dir.getParentFile()) {
                File f = new File(dir, DATA_FILE);
                if (f.isFile()) return f;
            }
        } catch (URISyntaxException | RuntimeException ignored) {
        }
        throw new IOException("backend data not found: set -D" + DATA_PROPERTY + "=<path of backend-data.json>");
    }
}
