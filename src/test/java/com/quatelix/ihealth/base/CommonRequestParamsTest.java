/*
 * Starts an HttpServer on a free loopback port. It records the Content-Type and body of each POST
 * to /version and answers with a fixed JSON reply. CommonRequestParams is then sent through xUtils
 * HttpUtils, and the test checks the decoded form fields and that the reply is delivered on the
 * main looper. The phone-state permission and device id are set first, so the device fields have
 * known values.
 */
package com.quatelix.ihealth.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

/** CommonRequestParams (and the fields ApiRequests adds to it) posted with HttpUtils to a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class CommonRequestParamsTest {
    private HttpServer server;
    /**
     * volatile because the server's handler thread writes these fields and the test thread reads
     * them.
     */
    private volatile String body, contentType;
    private Application app;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("dev-1");
        // Port 0 lets the system pick a free port; url() reads the chosen port back from
        // getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/version", (HttpExchange ex) -> {
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            body = read(ex.getRequestBody());
            // The Content-Length must be the UTF-8 byte count; the Chinese characters take more
            // bytes than chars.
            byte[] out = "{\"status\":0,\"res\":\"最新\"}".getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies chunk by chunk until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toString("UTF-8");
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static class Result extends RequestCallBack<String> {
        boolean started;
        String result;
        HttpException error;

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            // Fails the request unless the success callback runs on the main looper.
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            result = responseInfo.result;
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            this.error = error;
        }

        /**
         * Polls at most 1000 times, 10 ms apart, so about ten seconds. Each pass idles the main
         * looper so callbacks posted there can run. On timeout it returns quietly, leaving result
         * and error null.
         */
        void await() throws InterruptedException {
            for (int i = 0; i < 1000 && result == null && error == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /**
     * Returns the decoded value of the first form field whose decoded name matches, or null if
     * none does.
     */
    private String field(String name) throws IOException {
        for (String pair : body.split("&")) {
            // A limit of 2 keeps any later "=" inside the value.
            String[] kv = pair.split("=", 2);
            if (URLDecoder.decode(kv[0], "UTF-8").equals(name)) return URLDecoder.decode(kv[1], "UTF-8");
        }
        return null;
    }

    @Test
    public void deviceFieldsAndAddedFieldsArePostedAsFormAndReplyArrivesOnMainLooper() throws Exception {
        CommonRequestParams params = new CommonRequestParams(app);
        // The "&" and the spaces show that values are URL-encoded on the way out and decode back
        // whole.
        params.addBodyParameter("channel", "rs & co");
        Result cb = new Result();
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url("/version"), params, cb);
        // send returns before the reply arrives, so nothing is delivered until the looper is
        // idled.
        assertNull(cb.result);
        cb.await();

        assertTrue(cb.started);
        assertEquals("{\"status\":0,\"res\":\"最新\"}", cb.result);
        assertTrue(contentType.startsWith("application/x-www-form-urlencoded"));
        assertEquals("dev-1", field("devid"));
        // imsi is still posted, with an empty value.
        assertEquals("", field("imsi"));
        assertEquals(android.os.Build.MODEL, field("model"));
        assertEquals("rs & co", field("channel"));
    }
}
