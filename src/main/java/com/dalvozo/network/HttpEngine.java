/*
 * Sends form-encoded parameters over HttpURLConnection, as a query string for GET or a request
 * body for POST. It reads the whole reply as UTF-8 text. Any I/O failure gives null instead of an
 * exception, so callers must treat null as a failed request.
 */
package com.dalvozo.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends the API's form requests over HTTP and returns the reply body, or null when the request
 * fails.
 */
public class HttpEngine {
    /**
     * Connecting and reading each get 15 seconds, counted separately.
     */
    private static final int TIMEOUT = 15000;

    public static class KeyValue {
        final String key;
        final String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public static String formGet(String url, List<KeyValue> params, String cookie) {
        String query = encode(params);
        if (query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        return send(url, "GET", null, cookie);
    }

    public static String formPost(String url, List<KeyValue> params, String cookie) {
        // A POST always has a body, even an empty one, so the form Content-Type is always sent
        // with it.
        return send(url, "POST", encode(params), cookie);
    }

    private static String encode(List<KeyValue> params) {
        StringBuilder sb = new StringBuilder();
        // Null params give an empty string, so a GET URL is left unchanged.
        if (params == null) {
            return "";
        }
        try {
            for (KeyValue kv : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values are percent-encoded as UTF-8, and a null value is sent as an
                // empty value.
                sb.append(URLEncoder.encode(kv.key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(kv.value == null ? "" : kv.value, "UTF-8"));
            }
        } catch (IOException e) {
            // The encoding exception is an IOException. UTF-8 is always available, so this path is
            // not expected to run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static String send(String url, String method, String body, String cookie) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method);
            if (cookie != null) {
                conn.setRequestProperty("Cookie", cookie);
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Statuses of 400 and above return the error body instead of throwing. That stream can
            // be null, and in that case the method returns null.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            // The connection is released on every path, including early returns and failures.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
