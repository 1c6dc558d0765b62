// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: holds the request methods HttpUtils sends.
package com.lidroid.xutils.http.client;

public final class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        /**
         * Only GET and POST exist here; xUtils's HttpMethod also has PUT, DELETE, HEAD, OPTIONS
         * and others.
         */
        GET, POST
    }
}
