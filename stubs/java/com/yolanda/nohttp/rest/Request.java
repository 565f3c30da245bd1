// Stand-in for NoHttp 1.0.x, written for this project from its callers (not the original library).
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

/** What to send; RequestQueue sends it. */
public abstract class Request<T> {

    final String url;
    final RequestMethod method;
    /** Pairs {name, value}, sent in the order added. */
    final List<String[]> headers = new ArrayList<String[]>();
    /** Pairs {key, String or Binary}, in the order added. */
    final List<Object[]> params = new ArrayList<Object[]>();
    String jsonBody;
    boolean multipartForm;
    CacheMode cacheMode = CacheMode.DEFAULT;
    String cacheKey;
    private volatile boolean canceled;

    Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /** Turns the answer body into the result. */
    abstract T parse(String contentType, byte[] body) throws Exception;

    public void add(String key, String value) {
        params.add(new Object[]{key, value});
    }

    public void add(String key, Binary value) {
        params.add(new Object[]{key, value});
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    /** The body of a POST, sent as application/json; form fields then go into the query string. */
    public void setDefineRequestBodyForJson(String json) {
        this.jsonBody = json;
    }

    public void setMultipartFormEnable(boolean enable) {
        this.multipartForm = enable;
    }

    public void setCacheMode(CacheMode mode) {
        this.cacheMode = mode != null ? mode : CacheMode.DEFAULT;
    }

    /** The key the answer is cached under; the URL when not set. */
    public void setCacheKey(String key) {
        this.cacheKey = key;
    }

    /** No callbacks are delivered after this. */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    String effectiveCacheKey() {
        return cacheKey != null ? cacheKey : url;
    }
}
