/*
 * Runs NetManager's request dispatch against a local JDK HttpServer whose reply body each test
 * sets. Setup points the App's api host at that server. The handler counts hits, keeps the last
 * raw query and can hold requests on the gate latch to keep one in flight. Each test sends a
 * VipInfoAction through NetManager.getManager().excute with a recording Observer, then polls with
 * waitFor, which idles the main looper so callbacks posted there run.
 */
package com.dalvozo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.ida.cqtimes.com.ad.App;
import ad.ida.cqtimes.com.ad.action.VipInfoAction;
import ad.ida.cqtimes.com.ad.data.ApiUpDateData;
import ad.ida.cqtimes.com.ad.data.LocalData;
import ad.ida.cqtimes.com.ad.response.VipInfoResponse;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class NetManagerTest {
    private HttpServer server;
    /**
     * These are written on one thread and read on the other, the server's handler thread or the
     * test thread, so volatile makes each side see the other's latest value.
     */
    private volatile String reply;
    private volatile String lastQuery;
    private final AtomicInteger hits = new AtomicInteger();
    private volatile CountDownLatch gate;
    private final Observer observer = new Observer();

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            lastQuery = exchange.getRequestURI().getRawQuery();
            try {
                // When a gate is set, every request waits up to 5 s for its countDown, keeping it
                // in flight for that long.
                if (gate != null) {
                    gate.await(5, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = reply.getBytes("UTF-8");
            // An empty reply sends length -1, which HttpServer reads as no response body.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUpDateData api = new ApiUpDateData();
        api.api_host = "127.0.0.1:" + server.getAddress().getPort();
        App.instance.setApi(api);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void successReachesGetResultParsed() {
        reply = "{\"code\":5200,\"face\":\"f\",\"name\":\"Lee\",\"vip_level\":\"2\",\"amt\":\"30\","
                + "\"expire_time\":\"1767196800\",\"order_id\":\"9\"}";
        Request r = send(7);
        waitFor(() -> observer.results.size() == 1);
        // The same Request object comes back, with its response parsed into the user's fields.
        assertTrue(observer.results.get(0) == r);
        VipInfoResponse response = (VipInfoResponse) r.getResponse();
        assertEquals("Lee", response.vipInfoData.name);
        assertEquals("2", response.vipInfoData.vip_level);
        assertEquals("", response.vipInfoData.show_amt);
        assertTrue(lastQuery.contains("token=tk"));
    }

    @Test
    public void otherCodesReachNotifyErrorWithTheMessage() throws Exception {
        reply = "{\"code\":5300,\"msg\":\"nothing yet\"}";
        Request noData = send(7);
        waitFor(() -> observer.errors.size() == 1);
        // Code 5300 reaches notifyError with an empty message even though the server sent one,
        // while 5401 carries "log in first". The raw reply stays readable from the request's
        // response.
        assertEquals("7 5300 ", observer.errors.get(0));
        assertEquals(5300, noData.getResponse().getJSONObject().getInt("code"));

        reply = "{\"code\":5401,\"msg\":\"log in first\"}";
        send(8);
        waitFor(() -> observer.errors.size() == 2);
        assertEquals("8 5401 log in first", observer.errors.get(1));

        // A body that is not JSON is reported as SERVER_DATA_FORMAT_ERROR. None of the three error
        // replies reaches getResult.
        reply = "not json";
        send(9);
        waitFor(() -> observer.errors.size() == 3);
        assertEquals("9 " + Const.SERVER_DATA_FORMAT_ERROR + " ", observer.errors.get(2));
        assertEquals(0, observer.results.size());
    }

    @Test
    public void secondRequestOfATypeInFlightGoesToRePost() {
        reply = "{\"code\":5200,\"face\":\"\",\"name\":\"\",\"vip_level\":\"\",\"amt\":\"\","
                + "\"expire_time\":\"\",\"order_id\":\"\"}";
        // The gate keeps the first type-7 request in flight. A second request of the same type
        // goes straight to rePost inside excute, before the test waits at all. Once the first
        // completes, type 7 is accepted again.
        gate = new CountDownLatch(1);
        NetManager manager = NetManager.getManager();
        Request first = request(7);
        manager.excute(first, observer, App.instance);
        Request second = request(7);
        manager.excute(second, observer, App.instance);
        assertEquals(1, observer.rePosts.size());
        assertTrue(observer.rePosts.get(0) == second);
        gate.countDown();
        waitFor(() -> observer.results.size() == 1);
        manager.excute(request(7), observer, App.instance);
        waitFor(() -> observer.results.size() == 2);
    }

    @Test
    public void emptyReplyIsRetriedThenEndsAsNoNetwork() {
        // Each empty reply is retried. After POST_TIMES hits in all, a single NO_NETWORK error is
        // reported.
        reply = "";
        send(7);
        waitFor(() -> observer.errors.size() == 1);
        assertEquals("7 " + Const.NO_NETWORK + " ", observer.errors.get(0));
        assertEquals(NetManager.POST_TIMES, hits.get());
    }

    @Test
    public void storedLocationIsSentFirst() {
        // A stored location puts lng and lat ahead of the token in the query, in that order.
        LocalData ld = new LocalData();
        ld.lat = 29.5;
        ld.lon = 106.5;
        LocalData.create(ld, App.instance.getDB());
        reply = "{\"code\":5300}";
        send(7);
        waitFor(() -> observer.errors.size() == 1);
        assertTrue(lastQuery, lastQuery.startsWith("lng=106.5&lat=29.5&token=tk"));
    }

    private Request request(int type) {
        // The type given here is the one notifyError reports back first, as in "7 5300 ".
        return new Request(new VipInfoAction("tk"), new VipInfoResponse(), type);
    }

    private Request send(int type) {
        Request r = request(type);
        NetManager.getManager().excute(r, observer, App.instance);
        return r;
    }

    /**
     * Fails after 10 seconds of polling. Each pass idles the main looper so results posted there
     * are delivered before the condition is checked again.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Records each callback in arrival order. Errors are kept as "type code message" strings, so a
     * test compares one string per failure.
     */
    private static class Observer implements NetObserver {
        final List<Request> results = new ArrayList<>();
        final List<Request> rePosts = new ArrayList<>();
        final List<String> errors = new ArrayList<>();

        @Override
        public void getResult(Request r) {
            results.add(r);
        }

        @Override
        public void rePost(Request r) {
            rePosts.add(r);
        }

        @Override
        public void notifyError(int type, int code, String msg) {
            errors.add(type + " " + code + " " + msg);
        }
    }
}
