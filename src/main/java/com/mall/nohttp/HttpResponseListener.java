/*
 * Adapts NoHttp's OnResponseListener to the app's HttpListener. The constructor stamps the stored
 * token onto the request and can build a wait dialog, which onStart shows and onFinish dismisses.
 * onSucceed forwards only 200 and 304 responses; any other code is rebuilt as a ParseError
 * response and sent through onFailed, which toasts by exception type before forwarding to the
 * callback.
 */
package com.mall.nohttp;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.mall.dmkl.R;
import com.mall.utils.PreferencesUtils;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.error.ParseError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.RestResponse;

import java.net.ProtocolException;

/**
 * 网络请求结果的监听，可定制样式，防止混乱
 *
 * @param <T>
 */
public class HttpResponseListener<T> implements OnResponseListener<T> {

    /**
     * Request.
     */
    private Request<?> mRequest;

    /**
     * Dialog.
     */
    private CustomDialog mWaitDialog;

    /**
     * 结果回调.
     */
    private HttpListener<T> callback;

    /**
     * 是否加载
     */
    private boolean isLoading;

    /**
     * The context is kept so that toasts in onFailed can be shown; it may be null when no dialog
     * is wanted.
     */
    private Context context;

    /**
     * @param context       context用来实例化dialog
     * @param request       请求对象
     * @param httpCallback  回调对象
     * @param canCancel     是否允许用户取消请求
     * @param isLoading     是否显示dialog
     */
    public HttpResponseListener(Context context, Request<?> request, HttpListener<T> httpCallback, boolean canCancel, boolean isLoading) {
        mRequest = request;
        // The token header is attached here, so it is only sent if this listener is built before
        // the request runs; a single space is the fallback when no token is stored.
        mRequest.addHeader("token", PreferencesUtils.getString(context, "qbb_token", " "));
        if (context != null && isLoading) {
            // The dialog is built only when there is a context and isLoading is set; otherwise
            // mWaitDialog stays null, and onStart and onFinish check for that.
            mWaitDialog = new CustomDialog(context, R.style.CustomDialog);
            mWaitDialog.setContentView(R.layout.dialog_custom);
            // This overrides the non-cancelable setting of the themed CustomDialog constructor
            // with the caller's canCancel.
            mWaitDialog.setCancelable(canCancel);
            mWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog cancels the underlying request, so a user who backs
                    // out stops the network call too.
                    mRequest.cancel();
                }
            });
        }
        this.callback = httpCallback;
        this.isLoading = isLoading;
        this.context = context;
    }

    /**
     * 开始请求, 这里显示一个dialog.
     */
    @Override
    public void onStart(int what) {
        // The isShowing check keeps repeated onStart calls from stacking show requests on the same
        // dialog.
        if (isLoading && mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    /**
     * 结束请求, 这里关闭dialog.
     */
    @Override
    public void onFinish(int what) {
        // Any exception from dismiss, such as when the owning window is already gone, is printed
        // and swallowed, so onFinish never throws.
        try {
            if (isLoading && mWaitDialog != null && mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 成功回调.
     */
    @Override
    public void onSucceed(int what, Response<T> response) {
        // With no callback, nothing happens here, not even the failure toast for a bad status
        // code.
        if (callback != null) {
            int responseCode = response.responseCode();
            switch (responseCode) {
                case 200:
                // A 304 means "not modified", so it is treated as a success, like 200.
                case 304:
                    callback.onSucceed(what, response);
                    break;
                default:
                    // For example, a 500 reply becomes a response with a null result and a
                    // ParseError; onFailed then shows no toast, because its ParseError branch is
                    // empty, and CustomHttpListener's onFailed ends with onFinally(empty JSON,
                    // "1", false).
                    onFailed(what, new RestResponse<T>(response.request(), response.isFromCache(), response.getHeaders(), null, response.getNetworkMillis(), new ParseError("数据错误")));
                    break;
            }
        }
    }

    /**
     * 失败回调.
     */
    @Override
    public void onFailed(int what, Response<T> response) {
        // The exception type decides the toast; the empty branches below fail silently but still
        // reach the callback.
        Exception exception = response.getException();
        if (exception instanceof NetworkError) {// 网络不好
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        } else if (exception instanceof TimeoutError) {// 请求超时
            Toast.makeText(context, "请求超时", Toast.LENGTH_SHORT).show();
        } else if (exception instanceof UnKnownHostError) {// 找不到服务器
            Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
        } else if (exception instanceof URLError) {// URL有错误
            Toast.makeText(context, "请求有误", Toast.LENGTH_SHORT).show();
        } else if (exception instanceof NotFoundCacheError) {
            // 这个异常只会在仅仅查找缓存时没有找到缓存时返回
        } else if (exception instanceof ProtocolException) {
            // 系统不支持的请求方法
        } else if (exception instanceof ParseError) {
        } else {
            Toast.makeText(context, "请求异常", Toast.LENGTH_SHORT).show();
        }

        // Every failure is logged and forwarded, whether or not a toast was shown.
        Logger.e("请求错误了============：" + exception.getMessage());
        if (callback != null) {
            callback.onFailed(what, response);
        }

    }

}
