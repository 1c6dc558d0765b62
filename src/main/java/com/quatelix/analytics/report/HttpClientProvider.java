package com.quatelix.analytics.report;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * One shared HTTP client for the uploads, with 30 s timeouts (connect, read, waiting for a pooled connection).
 */
public class HttpClientProvider {
    private static HttpClient client;

    public static synchronized HttpClient getHttpClient() {
        if (client == null) {
            RequestConfig config = RequestConfig.custom().setConnectTimeout(30000).setSocketTimeout(30000)
                    .setConnectionRequestTimeout(30000).build();
            client = HttpClientBuilder.create().setDefaultRequestConfig(config).setMaxConnPerRoute(20).setMaxConnTotal(40).build();
        }
        return client;
    }
}
