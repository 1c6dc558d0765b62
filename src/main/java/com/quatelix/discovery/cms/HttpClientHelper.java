/*
 * Performs one blocking HTTP request per call over HttpURLConnection, with 15-second connect and
 * read timeouts. It writes the optional body as UTF-8, reads the whole 200 reply into memory and
 * decodes it as UTF-8. Failures are logged and turned into null rather than thrown, so callers
 * only ever check for null.
 */
package com.quatelix.discovery.cms;

import com.quatelix.discovery.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls to the CMS server. Each returns the reply body, or null when the server
 * cannot be reached or does not answer HTTP 200.
 */
public class HttpClientHelper {

	private static final String TAG = "RsHttpClientHelper";
	private static final int TIMEOUT = 15000;

	private HttpClientHelper() {
	}

	/** Posts body; with json the body is sent and the reply asked for as JSON. */
	public static String httpPost(String url, String body, boolean json) {
		return request("POST", url, body, json);
	}

	public static String httpGet(String url, boolean json) {
		return request("GET", url, null, json);
	}

	/**
	 * Shared by GET and POST. A null body means nothing is written, which is how httpGet sends no
	 * body.
	 */
	private static String request(String method, String url, String body, boolean json) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// With json set, the request asks for a JSON reply. When there is a body, its
			// Content-Type also becomes application/json instead of text/plain.
			if (json) {
				conn.setRequestProperty("Accept", "application/json");
			}
			if (body != null) {
				// setDoOutput must come before getOutputStream, or no request body can be written.
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", (json ? "application/json" : "text/plain") + "; charset=utf-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// getResponseCode sends the request and reads the status line. Any status other than
			// 200, including 201 or 204, gives null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Logger.w(TAG, method + " " + url + " answered " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			// Reads until read returns -1 at the end of the stream, appending each chunk of up to
			// 4096 bytes.
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			// The body is decoded once as a whole, so a multibyte UTF-8 char split across two
			// 4096-byte reads still decodes correctly.
			return buf.toString("UTF-8");
		} catch (IOException e) {
			Logger.e(TAG, method + " " + url + " failed: " + e);
			return null;
		} finally {
			// Always runs, whether the call returned a body, null or failed, so the connection is
			// released.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
