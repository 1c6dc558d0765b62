/*
 * Builds one pooled HTTP client on the first request and hands the same instance to every later
 * caller. The getter is synchronized, so two threads calling it at once cannot each build a pool.
 * Only the http scheme is registered, so a request to an https URL finds no socket factory and
 * fails.
 */
package com.quatelix.analytics.report;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * One shared HTTP client for the uploads (plain http, as the collector URLs are), with 30 s
 * timeouts (connect, read, waiting for a pooled connection).
 */
public class HttpClientProvider {
    private static HttpClient client;

    public static synchronized HttpClient getHttpClient() {
        if (client == null) {
            // an explicit http-only registry keeps the builder off its SSL defaults, which clash
            // with the older org.apache.http classes inside Android
            PoolingHttpClientConnectionManager pool = new PoolingHttpClientConnectionManager(
                    RegistryBuilder.<ConnectionSocketFactory>create()
                            .register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
            // Allows at most 20 connections to one host and 40 in all. A request beyond that
            // waits, up to the connection-request timeout, for a pooled connection to free up.
            pool.setDefaultMaxPerRoute(20);
            pool.setMaxTotal(40);
            // All three timeouts are in milliseconds, so 30000 is 30 seconds each.
            RequestConfig config = RequestConfig.custom().setConnectTimeout(30000).setSocketTimeout(30000)
                    .setConnectionRequestTimeout(30000).build();
            client = HttpClientBuilder.create().setConnectionManager(pool).setDefaultRequestConfig(config).build();
        }
        return client;
    }
}
