/*
 * Starts a local HTTP server on a free port that answers /v2/publicSub with a one-item JSON list.
 * It then asks a client built for that server's URL for the public subscription list and checks
 * that the item arrives mapped to a subscription type, with its name and max visits.
 */
package com.torvomex.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.torvomex.TestSupport;
import com.torvomex.entities.UserSubTypeResponse;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * A client made for another server sends its calls there, and the public subscription list arrives
 * as subscription types.
 */
public class RetrofitClientTest {
    @Test
    public void clientForAnotherServerListsItsPublicSubscriptionTypes() throws Exception {
        TestSupport.start();
        // The shared client exists before another server's url is stored.
        RetrofitClient.getInstance();
        // Port 0 lets the system choose a free port on the loopback address; the chosen port is
        // read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v2/publicSub", exchange -> {
            // The snake_case field max_visits must map to getMaxVisits, as checked below.
            byte[] body = "[{\"id\":7,\"name\":\"公共前缀\",\"max_visits\":800}]".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            List<UserSubTypeResponse> types = new ArrayList<>();
            CountDownLatch done = new CountDownLatch(1);
            RetrofitClient.getInstance("http://127.0.0.1:" + server.getAddress().getPort())
                    .getPublicSubList(0, 10, "", "token", new BaseObserver<List<UserSubTypeResponse>>() {
                        @Override
                        public void onNext(List<UserSubTypeResponse> list) {
                            types.addAll(list);
                            done.countDown();
                        }

                        @Override
                        public void onException(Throwable e) {
                            done.countDown();
                        }
                    });
            // onException also releases the latch, so a failed call ends the wait early and then
            // fails the size check instead of hanging.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals(1, types.size());
            assertEquals("公共前缀", types.get(0).getName());
            assertEquals(800, types.get(0).getMaxVisits());
        } finally {
            // Stopping in finally releases the port even when an assertion fails.
            server.stop(0);
        }
    }
}
