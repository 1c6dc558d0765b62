package com.calnenex.osdk.net.api;

import com.calnenex.osdk.net.request.ApiRequest;
import com.calnenex.osdk.net.response.ApiResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts requests to the vendor server over HTTP and reads the replies into responses.
 */
public class ApiClient {
    private final ServerConfig config;

    public ApiClient(ServerConfig config) {
        this.config = config;
    }

    public void send(ApiRequest request, ApiResponse response) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : request.params().entrySet()) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        post(config.apiUrl + request.path(), "application/x-www-form-urlencoded",
                form.toString().getBytes("UTF-8"), response);
    }

    /** Uploads a record file for a logged-in user; the reply goes into response. */
    public void upload(String userId, String token, File file, ApiResponse response) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            copy(in, bytes);
        } finally {
            in.close();
        }
        post(config.uploadUrl + "/osdk/upload?userId=" + URLEncoder.encode(userId, "UTF-8") + "&token="
                + URLEncoder.encode(token == null ? "" : token, "UTF-8") + "&name=" + URLEncoder.encode(file.getName(), "UTF-8"),
                "application/octet-stream", bytes.toByteArray(), response);
    }

    private static void post(String url, String type, byte[] body, ApiResponse response) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", type);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int status = conn.getResponseCode();
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            if (in != null) {
                copy(in, reply);
                in.close();
            }
            response.read(status, reply.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }
}
