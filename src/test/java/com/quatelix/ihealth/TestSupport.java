/*
 * Holds static helpers for the app's Robolectric tests. idleUntil polls a condition while pumping
 * the main looper. nextStarted and startNext follow activity starts recorded by the shadow
 * application. withReply swaps the default ProxySelector so every request reaches a local
 * HttpServer with a fixed answer. signUp registers a fresh phone number through LoginPresenter,
 * using idleUntil twice: once for the SMS code the ApiServer records, and once for the presenter's
 * enterNextActivity call.
 */
package com.quatelix.ihealth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;


import com.quatelix.ihealth.model.rs.UserData;
import com.quatelix.ihealth.presenter.LoginPresenter;
import com.quatelix.ihealth.presenter.view.UserEnterView;
import com.quatelix.stubserver.ApiServer;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** Helpers the app's tests share: waiting for replies, following started activities. The stub servers are started by StartServers. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper, so that replies from background threads arrive, until done holds (10 s at most). */
    public static void idleUntil(Callable<Boolean> done) {
        // The deadline is 10 000 ms of wall-clock time from the call.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!done.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                // The condition is checked before each round, so one that already holds returns
                // without idling. Each round idles the main looper, then sleeps 20 ms so
                // background threads can post their replies.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the app asked to start last, or null. */
    public static Intent nextStarted() {
        // The shadow application removes the intent it returns, so each started activity is handed
        // out only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates and shows the activity that the app asked to start last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext() {
        // If no activity was started, intent is null and getComponent throws NullPointerException.
        Intent intent = nextStarted();
        try {
            Class<T> clazz = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(clazz, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs run while every HTTP request gets this reply (status code and body) instead of the server's, as from a
     * failing network or a busy server between the app and its servers.
     */
    public static void withReply(final int code, String body, Runnable run) throws IOException {
        final byte[] bytes = body.getBytes("UTF-8");
        // Port 0 lets the system choose a free port. The single context "/" answers every path
        // with the same reply.
        final HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", ex -> {
            // A length of -1 tells HttpServer there is no body, which is used for an empty body.
            // Otherwise the exact length is sent.
            ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        proxy.start();
        ProxySelector direct = ProxySelector.getDefault();
        // Every URI is routed to the local server as an HTTP proxy, so requests that honour the
        // default ProxySelector never reach their real host.
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, proxy.getAddress()));
            }

            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            run.run();
        } finally {
            // Runs even when run throws: the previous selector is restored and the server stopped
            // immediately.
            ProxySelector.setDefault(direct);
            proxy.stop(0);
        }
    }

    /**
     * Counts sign-ups in this JVM, so numbers made within the same second still differ.
     */
    private static int phones;

    /**
     * Registers a new phone number through the app's LoginPresenter against the stub server; the app is then
     * signed in as that (registered) user. Returns the phone number; the password is "123456".
     */
    public static String signUp() {
        // The number is formed as (seconds % 100000) * 1000 + counter, zero-padded to 8 digits
        // after 139. For example, seconds ending in 12345 with counter 1 give 12345001, so the
        // number is 13912345001.
        final String phone = String.format("139%08d", (System.currentTimeMillis() / 1000 % 100000) * 1000 + ++phones);
        final boolean[] entered = {false};
        LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication(), new UserEnterView() {
            public void showProgress() {
            }

            public void hideProgress() {
            }

            public void handleData(UserData data) {
            }

            public void enterNextActivity() {
                entered[0] = true;
            }
        });
        // The code is requested first, and idleUntil then waits until ApiServer has recorded a
        // code for this number.
        presenter.getRegCode(phone, LoginPresenter.TYPE_REG);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ApiServer.lastSmsCode(phone) != null;
            }
        });
        // Registration uses the code ApiServer recorded. The call to enterNextActivity is what
        // marks the user as signed in.
        presenter.register(phone, ApiServer.lastSmsCode(phone), "123456");
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return entered[0];
            }
        });
        return phone;
    }
}
