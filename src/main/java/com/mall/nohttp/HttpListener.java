/*
 * The callback contract for a request: exactly one of two methods receives the what number and the
 * NoHttp response.
 */
package com.mall.nohttp;

import com.yolanda.nohttp.rest.Response;

/**
 * 描述：请求结果回调
 */
public interface HttpListener<T> {

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);
}
