/*
 * Runs the app's four response handlers through real Retrofit calls to an in-process HttpServer on
 * a loopback port picked for each case. A case first fills answers with a status and body per
 * path. It then enqueues calls whose handlers report to Recorder, and await polls for each request
 * id's outcome. The optional gate latch makes the server hold every answer until the test counts
 * it down, which lets the cancellation case cancel calls still in flight. stopServer releases the
 * gate before stopping the server.
 */
package com.brirevio.telkomsel.de.network;

import com.brirevio.telkomsel.de.TestApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The four response handlers (ApiRequest for Base, ApiRequestOne for Basev1, ApiRequestTwo for
 * List&lt;Voucher&gt;, ApiRequestThree for raw bodies) against a loopback server that answers
 * what each case needs, through the app's ApiInterface.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestHandlersTest {

    /**
     * The server looks answers up by exact request path, so each constant has to equal the path
     * the matching ApiInterface method asks for.
     */
    private static final String CATEGORIES = "/api/article/category";     // Base
    private static final String DETAIL = "/api/article/detail";           // Basev1
    private static final String VOUCHERS = "/api/mobile_app/voucher_list"; // List<Voucher>
    private static final String VERSION = "/api/check_version";           // raw body

    private HttpServer server;
    /** path -> {status, body} */
    private final Map<String, Object[]> answers = new ConcurrentHashMap<>();
    /**
     * Volatile because the test thread sets it and the server's handler threads read it. While it
     * is null, the server answers at once.
     */
    private volatile CountDownLatch gate;
    private final Recorder recorder = new Recorder();

    /** Records each request's outcome as "ok:&lt;json&gt;", "notfound" or "fail:&lt;type&gt;:&lt;code&gt;:&lt;message&gt;". */
    private static final class Recorder implements CallbackInterface {
        /**
         * Written on the thread the handlers call back on and read by the polling test thread,
         * hence the concurrent map.
         */
        final Map<Integer, String> answers = new ConcurrentHashMap<>();

        @Override
        public void onRequestSuccess(int requestId, String jsonObject) {
            answers.put(requestId, "ok:" + jsonObject);
        }

        @Override
        public void onRequestNotFound(int requestId) {
            answers.put(requestId, "notfound");
        }

        @Override
        public void onRequestFailure(int requestId, RequestManager.RequestFailureType failureType, String errorCode, String errorMessage) {
            answers.put(requestId, "fail:" + failureType + ":" + errorCode + ":" + errorMessage);
        }

        String await(int requestId) {
            TestApp.waitFor(() -> answers.containsKey(requestId));
            return answers.remove(requestId);
        }
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back through getAddress(). A
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                CountDownLatch g = gate;
                if (g != null) {
                    // The wait is bounded, so a case that never counts down cannot leave the
                    // server thread waiting forever.
                    g.await(10, TimeUnit.SECONDS);
                }
                Object[] answer = answers.get(exchange.getRequestURI().getPath());
                byte[] body = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                // A length of -1 tells HttpServer there is no body, while 0 would mean a chunked
                // body of any length. A body of "{}" goes out with length 2.
                exchange.sendResponseHeaders((Integer) answer[0], body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } catch (InterruptedException e) {
                // The interrupt flag is restored. The finally block still closes the exchange, so
                // the client gets no answer.
                Thread.currentThread().interrupt();
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // The gate is released first so no handler thread is still parked on the latch, because
        // stop(0) does not wait for open exchanges to finish.
        if (gate != null) {
            gate.countDown();
        }
        server.stop(0);
    }

    private static ApiInterface api(int port) {
        // A new Retrofit is built for each port. Gson turns each body into the type the
        // ApiInterface method declares before the handler sees it.
        return new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + port)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }

    private void answer(String path, int status, String body) {
        answers.put(path, new Object[]{status, body});
    }

    /** One call through each handler, with request ids 1 to 4. */
    private void enqueueAll(ApiInterface api) {
        api.getCategories().enqueue(new ApiRequest("200", recorder, 1));
        api.getDetailArticle("x").enqueue(new ApiRequestOne("200", recorder, 2));
        api.getVoucher().enqueue(new ApiRequestTwo("200", recorder, 3));
        api.getVersion().enqueue(new ApiRequestThree("200", recorder, 4));
    }

    @Test
    public void successPassesOnTheDataOrTheRawBody() {
        answer(CATEGORIES, 200, "{\"status\":true,\"message\":\"OK\",\"data\":[{\"id\":1,\"name\":\"Loop Daily\"}]}");
        answer(DETAIL, 200, "{\"status\":true,\"data\":{\"id\":101,\"like\":120}}");
        answer(VOUCHERS, 200, "[{\"id\":1},{\"id\":2}]");
        answer(VERSION, 200, "{\"version_code\":3,\"version_name\":\"1.2\"}");
        enqueueAll(api(server.getAddress().getPort()));

        // The Base envelope's status and message are dropped: the handler passes on only its data
        // array, as JSON text.
        assertEquals("ok:[{\"id\":1,\"name\":\"Loop Daily\"}]", recorder.await(1));
        assertEquals("ok:{\"id\":101,\"like\":120}", recorder.await(2));
        assertEquals("ok:[{},{}]", recorder.await(3)); // Voucher has no fields yet
        assertEquals("ok:{\"version_code\":3,\"version_name\":\"1.2\"}", recorder.await(4));
    }

    @Test
    public void errorStatusIsAFailureOrNotFoundByHandler() {
        String error = "{\"status\":false,\"message\":\"Artikel tidak ditemukan\"}";
        answer(CATEGORIES, 404, error);
        answer(DETAIL, 404, error);
        answer(VOUCHERS, 500, error);
        answer(VERSION, 401, error);
        ApiInterface api = api(server.getAddress().getPort());
        enqueueAll(api);

        assertEquals("fail:NETWORK_FAILURE::Not Found", recorder.await(1)); // the status line's text
        // ApiRequestOne and ApiRequestTwo are expected to report notfound for a 404 and for a 500
        // alike.
        assertEquals("notfound", recorder.await(2));
        assertEquals("notfound", recorder.await(3));
        assertEquals("fail:NETWORK_FAILURE::Artikel tidak ditemukan", recorder.await(4)); // the body's message

        answer(VERSION, 502, "<html>Bad Gateway</html>");
        api.getVersion().enqueue(new ApiRequestThree("200", recorder, 5));
        String answer = recorder.await(5);
        // 22 is the length of "fail:NETWORK_FAILURE::", so the length check asks for a non-empty
        // message from a body that is not JSON.
        assertTrue(answer, answer.startsWith("fail:NETWORK_FAILURE::") && answer.length() > 22);
    }

    @Test
    public void unreachableServerIsANetworkFailure() throws IOException {
        int closedPort;
        // Binding a port and closing it at once leaves a port that is very likely free, so
        // connecting to it is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        enqueueAll(api(closedPort));
        for (int id = 1; id <= 4; id++) {
            String answer = recorder.await(id);
            // The test expects each handler's message to begin with the exception's class name.
            assertTrue(answer, answer.startsWith("fail:NETWORK_FAILURE::java.net.ConnectException"));
        }
    }

    @Test
    public void cancelledCallsTellTheCallerNothing() {
        answer(CATEGORIES, 200, "{\"data\":[]}");
        answer(DETAIL, 200, "{\"data\":{}}");
        answer(VOUCHERS, 200, "[]");
        answer(VERSION, 200, "{}");
        gate = new CountDownLatch(1); // the server holds its answers until the calls are cancelled
        ApiInterface api = api(server.getAddress().getPort());
        AtomicInteger failures = new AtomicInteger();
        // Each call is enqueued through the counting wrapper below, so the test can tell when
        // every handler's onFailure has run.
        Call<?>[] calls = {
                enqueue(api.getCategories(), new ApiRequest("200", recorder, 1), failures),
                enqueue(api.getDetailArticle("x"), new ApiRequestOne("200", recorder, 2), failures),
                enqueue(api.getVoucher(), new ApiRequestTwo("200", recorder, 3), failures),
                enqueue(api.getVersion(), new ApiRequestThree("200", recorder, 4), failures)};
        for (Call<?> call : calls) {
            // Cancelling while the server still holds its answers makes Retrofit report each call
            // to onFailure.
            call.cancel();
        }
        gate.countDown();
        // Waits for all four failures, so the handlers have had every chance to record something
        // before the map is checked for emptiness.
        TestApp.waitFor(() -> failures.get() == 4);
        assertTrue(recorder.answers.toString(), recorder.answers.isEmpty());
    }

    /** Enqueues with the handler, counting the failures that reach the handler. */
    private static <T> Call<T> enqueue(Call<T> call, Callback<T> handler, AtomicInteger failures) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                handler.onResponse(c, response);
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                handler.onFailure(c, t);
                // The count is raised after the handler returns, so a count of 4 means all four
                // handlers have finished their onFailure.
                failures.incrementAndGet();
            }
        });
        return call;
    }
}
