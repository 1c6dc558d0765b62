// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: sends requests and downloads files on a
// shared pool of background threads (HttpHandler), with the user agent and timeouts configured here.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpUtils {
    private static final int DEFAULT_TIMEOUT = 15 * 1000;
    /**
     * The pool starts at three threads, as xUtils 2 does, but requests run in arrival order with
     * no priorities, and every HttpUtils instance shares it.
     */
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(3, 3, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xUtils-http");
            t.setDaemon(true);
            return t;
        }
    });

    static {
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    /**
     * Only the headers set by configUserAgent are sent; there is no cookie store and no cache of
     * GET responses, both of which xUtils 2's client keeps.
     */
    private final Map<String, String> headers = new HashMap<>();
    private int connectTimeout;
    private int soTimeout = DEFAULT_TIMEOUT;

    public HttpUtils() {
        this(DEFAULT_TIMEOUT);
    }

    public HttpUtils(int connTimeout) {
        connectTimeout = connTimeout;
        soTimeout = connTimeout;
    }

    public HttpUtils configUserAgent(String userAgent) {
        headers.put("User-Agent", userAgent);
        return this;
    }

    public HttpUtils configTimeout(int timeout) {
        connectTimeout = timeout;
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        soTimeout = timeout;
        return this;
    }

    public HttpUtils configRequestThreadPoolSize(int size) {
        synchronized (EXECUTOR) {
            if (size > EXECUTOR.getMaximumPoolSize()) {
                EXECUTOR.setMaximumPoolSize(size);
                EXECUTOR.setCorePoolSize(size);
            } else {
                EXECUTOR.setCorePoolSize(size);
                EXECUTOR.setMaximumPoolSize(size);
            }
        }
        return this;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        return start(new HttpHandler<T>(method, url, params, new HashMap<>(headers), connectTimeout, soTimeout,
                null, false, false, callBack));
    }

    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callback) {
        return download(url, target, false, false, callback);
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callback) {
        return start(new HttpHandler<File>(HttpRequest.HttpMethod.GET, url, null, new HashMap<>(headers),
                connectTimeout, soTimeout, target, autoResume, autoRename, callback));
    }

    private static <T> HttpHandler<T> start(HttpHandler<T> handler) {
        EXECUTOR.execute(handler);
        return handler;
    }
}
