// Stand-in for NoHttp 1.0.x, written for this project from its callers (not the original library).
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.error.ParseError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends requests with HttpURLConnection on a few worker threads; callbacks arrive on the main
 * thread: onStart, then onSucceed (any HTTP answer) or onFailed (no answer), then onFinish.
 * The System property "nohttp.host" (e.g. "http://127.0.0.1:18089") replaces the scheme, host
 * and port of every URL.
 */
public class RequestQueue {

    private static final int TIMEOUT_MILLIS = 10000;

    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "NoHttp-worker");
            t.setDaemon(true);
            return t;
        }
    });

    public RequestQueue() {
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (request.isCanceled()) {
                    return;
                }
                deliver(main, request, new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(what);
                    }
                });
                final Response<T> response = execute(request);
                deliver(main, request, new Runnable() {
                    @Override
                    public void run() {
                        if (response.getException() == null) {
                            listener.onSucceed(what, response);
                        } else {
                            listener.onFailed(what, response);
                        }
                    }
                });
                deliver(main, request, new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    private static void deliver(Handler main, final Request<?> request, final Runnable callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    callback.run();
                }
            }
        });
    }

    private static <T> Response<T> execute(Request<T> request) {
        CacheMode mode = request.cacheMode;
        String key = request.effectiveCacheKey();
        // Only these two modes read the cache here, and DEFAULT never reads it or sends
        // conditional headers. The library's DEFAULT follows the HTTP cache rules instead: it
        // revalidates with the stored validators and serves the cached body on a 304.
        if (mode == CacheMode.ONLY_READ_CACHE || mode == CacheMode.NONE_CACHE_REQUEST_NETWORK) {
            CacheStore.Entry entry = CacheStore.read(key);
            if (entry != null) {
                // A cached answer gets a bare 200 here with none of its original headers, whereas
                // the library keeps the response headers with each cache entry.
                Headers headers = new Headers(200);
                try {
                    T result = request.parse(entry.contentType, entry.body);
                    return new RestResponse<T>(request, true, headers, result, 0, null);
                } catch (Exception e) {
                    return failed(request, true, headers, 0, wrap(new ParseError("Cannot parse cached answer: " + e), e));
                }
            }
            if (mode == CacheMode.ONLY_READ_CACHE) {
                return failed(request, true, null, 0, new NotFoundCacheError("No cache for key: " + key));
            }
        }
        return network(request, key);
    }

    private static <T> Response<T> network(Request<T> request, String cacheKey) {
        long start = System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            String url = hostOverride(request.url);
            String form = formEncoded(request);
            byte[] body = null;
            String contentType = null;
            if (request.method == RequestMethod.GET) {
                url = withQuery(url, form);
            } else if (request.jsonBody != null) {
                url = withQuery(url, form);
                body = request.jsonBody.getBytes("UTF-8");
                contentType = "application/json; charset=utf-8";
            } else if (request.multipartForm || hasBinary(request)) {
                String boundary = "----NoHttpBoundary" + UUID.randomUUID().toString().replace("-", "");
                body = multipart(request, boundary);
                contentType = "multipart/form-data; boundary=" + boundary;
            } else {
                body = form.getBytes("UTF-8");
                contentType = "application/x-www-form-urlencoded; charset=utf-8";
            }

            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            conn.setUseCaches(false);
            conn.setRequestMethod(request.method.name());
            if (contentType != null) {
                conn.setRequestProperty("Content-Type", contentType);
            }
            for (String[] h : request.headers) {
                conn.addRequestProperty(h[0], h[1]);
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }

            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] data = readAll(in);
            Headers headers = new Headers(code);
            String answerType = conn.getContentType();
            long millis = System.currentTimeMillis() - start;
            T result;
            try {
                result = request.parse(answerType, data);
            } catch (Exception e) {
                return failed(request, false, headers, millis, wrap(new ParseError("Cannot parse answer: " + e), e));
            }
            if (code == 200) {
                CacheStore.write(cacheKey, answerType, data);
            }
            return new RestResponse<T>(request, false, headers, result, millis, null);
        } catch (Exception e) {
            return failed(request, false, null, System.currentTimeMillis() - start, translate(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static <T> Response<T> failed(Request<T> request, boolean fromCache, Headers headers, long millis, Exception e) {
        return new RestResponse<T>(request, fromCache, headers, null, millis, e);
    }

    private static Exception translate(Exception e) {
        if (e instanceof MalformedURLException) {
            return wrap(new URLError(String.valueOf(e.getMessage())), e);
        }
        if (e instanceof SocketTimeoutException) {
            return wrap(new TimeoutError(String.valueOf(e.getMessage())), e);
        }
        if (e instanceof UnknownHostException) {
            return wrap(new UnKnownHostError(String.valueOf(e.getMessage())), e);
        }
        if (e instanceof ProtocolException) {
            return e;
        }
        if (e instanceof IOException) {
            return wrap(new NetworkError(e.toString()), e);
        }
        return e;
    }

    private static Exception wrap(Exception error, Exception cause) {
        error.initCause(cause);
        return error;
    }

    /** Replaces scheme://host[:port] with the "nohttp.host" property, keeping path and query. */
    private static String hostOverride(String url) {
        String host = System.getProperty("nohttp.host");
        if (host == null || host.trim().isEmpty() || url == null) {
            return url;
        }
        host = host.trim();
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int end = url.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = url.indexOf(c, scheme + 3);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return host + url.substring(end);
    }

    private static boolean hasBinary(Request<?> request) {
        for (Object[] p : request.params) {
            if (p[1] instanceof Binary) {
                return true;
            }
        }
        return false;
    }

    /** The String fields as key=value&... (Binary values are skipped). */
    private static String formEncoded(Request<?> request) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Object[] p : request.params) {
            if (p[1] instanceof Binary) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(String.valueOf(p[0]), "UTF-8"));
            sb.append('=');
            sb.append(URLEncoder.encode(p[1] == null ? "" : String.valueOf(p[1]), "UTF-8"));
        }
        return sb.toString();
    }

    private static String withQuery(String url, String query) {
        if (query.isEmpty()) {
            return url;
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
    }

    private static byte[] multipart(Request<?> request, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object[] p : request.params) {
            String name = String.valueOf(p[0]).replace("\"", "%22");
            out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
            if (p[1] instanceof Binary) {
                Binary binary = (Binary) p[1];
                String fileName = binary.getFileName() == null ? name : binary.getFileName();
                String type = URLConnection.guessContentTypeFromName(fileName);
                out.write(("Content-Disposition: form-data; name=\"" + name + "\"; filename=\""
                        + fileName.replace("\"", "%22") + "\"\r\n").getBytes("UTF-8"));
                out.write(("Content-Type: " + (type != null ? type : "application/octet-stream") + "\r\n\r\n").getBytes("UTF-8"));
                binary.writeTo(out);
            } else {
                out.write(("Content-Disposition: form-data; name=\"" + name + "\"\r\n").getBytes("UTF-8"));
                out.write("Content-Type: text/plain; charset=utf-8\r\n\r\n".getBytes("UTF-8"));
                out.write((p[1] == null ? "" : String.valueOf(p[1])).getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
