/*
 * Holds one shared NoHttp request queue behind a lazily created singleton. Add places each request
 * on that queue. It wraps the caller's HttpListener in an HttpResponseListener, which receives the
 * context, the request and the loading flag.
 */
package com.mall.nohttp;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

/**
 * 描述：请求队列单例，所有请求经 HttpResponseListener 回调
 */
public class CallServer {

    private static CallServer callServer;

    private RequestQueue requestQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue();
    }

    /**
     * The method is synchronized, so two threads calling it at the same moment still get one
     * instance and one queue.
     */
    public synchronized static CallServer getRequestInstance() {
        if (callServer == null) {
            callServer = new CallServer();
        }
        return callServer;
    }

    public <T> void add(Context context, Request<T> request, HttpListener<T> callback, boolean isLoading) {
        // Every request goes in with what 0, so a callback cannot tell requests apart by that
        // number alone.
        requestQueue.add(0, request, new HttpResponseListener<T>(context, request, callback, true, isLoading));
    }
}
