// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: one request run over HttpURLConnection on a
// background thread, its callbacks posted to the main looper; cancel() stops it and drops its later callbacks.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpHandler<T> implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Pattern FILENAME = Pattern.compile("filename=\"?([^\";]+)\"?");

    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final Map<String, String> headers;
    private final int connectTimeout, readTimeout;
    private final String target;
    private final boolean autoResume, autoRename;
    private final RequestCallBack<T> callback;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;
    private long lastLoading, lastCurrent = -1;

    /** target null: the body is read as a String; else it is saved to the file target. */
    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, Map<String, String> headers,
                       int connectTimeout, int readTimeout, String target, boolean autoResume, boolean autoRename,
                       RequestCallBack<T> callback) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.callback = callback;
    }

    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) c.disconnect();
    }

    @SuppressWarnings("unchecked")
    public void run() {
        if (cancelled) return;
        post(new Runnable() {
            public void run() {
                callback.onStart();
            }
        });
        try {
            final Object result = execute();
            if (result != null) post(new Runnable() {
                public void run() {
                    callback.onSuccess(new ResponseInfo<T>((T) result));
                }
            });
        } catch (final HttpException e) {
            post(new Runnable() {
                public void run() {
                    callback.onFailure(e, e.getMessage());
                }
            });
        } catch (final Exception e) { // I/O, or a connection torn down by cancel()
            post(new Runnable() {
                public void run() {
                    callback.onFailure(new HttpException(e), e.getMessage());
                }
            });
        } finally {
            HttpURLConnection c = connection;
            if (c != null) c.disconnect();
        }
    }

    /** Returns the String or File result, or null when cancelled. */
    private Object execute() throws IOException, HttpException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        connection = c;
        c.setConnectTimeout(connectTimeout);
        c.setReadTimeout(readTimeout);
        c.setRequestMethod(method.name());
        for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
        File file = target == null ? null : new File(target);
        long have = file != null && autoResume && file.isFile() ? file.length() : 0;
        if (have > 0) c.setRequestProperty("Range", "bytes=" + have + "-");
        // A GET never reads params, so query-string parameters are dropped, while xUtils 2 appends
        // them to the URL.
        if (method != HttpRequest.HttpMethod.GET) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            String type = params == null ? null : params.writeBody(body);
            if (type != null) c.setRequestProperty("Content-Type", type);
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(body.size());
            OutputStream out = c.getOutputStream();
            body.writeTo(out);
            out.close();
        }
        int status = c.getResponseCode();
        if (cancelled) return null;
        if (file != null && status == 416 && have > 0) return file; // the part on disk is already the whole file
        if (status >= 300) {
            String reason = c.getResponseMessage();
            throw new HttpException(status, reason);
        }
        long length = c.getContentLengthLong();
        InputStream in = c.getInputStream();
        try {
            if (file == null) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                if (!copy(in, data, 0, length)) return null;
                return new String(data.toByteArray(), charset(c.getContentType()));
            }
            boolean append = have > 0 && status == 206;
            if (!append) have = 0;
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null) dir.mkdirs();
            OutputStream out = new FileOutputStream(file, append);
            try {
                if (!copy(in, out, have, length < 0 ? -1 : have + length)) return null;
            } finally {
                out.close();
            }
            if (autoRename) {
                Matcher m = FILENAME.matcher(String.valueOf(c.getHeaderField("Content-Disposition")));
                if (m.find()) {
                    File renamed = new File(dir, new File(m.group(1)).getName());
                    if (!renamed.exists() && file.renameTo(renamed)) file = renamed;
                }
            }
            return file;
        } finally {
            in.close();
        }
    }

    private boolean copy(InputStream in, OutputStream out, long current, final long total) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            if (cancelled) return false;
            out.write(buf, 0, n);
            current += n;
            loading(total, current, false);
        }
        if (cancelled) return false;
        loading(total, current, true);
        return true;
    }

    private void loading(final long total, final long current, boolean last) {
        long now = System.currentTimeMillis();
        // Progress is limited to one report per 200 ms here, not by the callback's rate as in
        // xUtils 2, whose default rate is one second.
        if (last ? current == lastCurrent : now - lastLoading < 200) return;
        lastLoading = now;
        lastCurrent = current;
        post(new Runnable() {
            public void run() {
                // isUploading is always false and no request-body progress is ever reported,
                // unlike xUtils 2, which reports uploads as well.
                callback.onLoading(total, current, false);
            }
        });
    }

    private static String charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) return part.substring(8).replace("\"", "");
            }
        }
        return "UTF-8";
    }

    private void post(final Runnable r) {
        MAIN.post(new Runnable() {
            public void run() {
                // Once cancelled, nothing reaches the callback, not even onCancelled, which xUtils
                // 2 calls on cancel.
                if (!cancelled) r.run();
            }
        });
    }
}
