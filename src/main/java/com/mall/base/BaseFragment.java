/*
 * Base fragment mirroring BaseActivity: it sends the shared mRequest through CallServer with the
 * host activity as context. It also starts activities, loads images with Glide tied to the
 * fragment's lifecycle, and shows toasts.
 */
package com.mall.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.utils.ScreenUtil;
import com.mall.utils.ToastUtil;
import com.yolanda.nohttp.rest.Request;

/**
 * 描述：所有碎片的基类：请求、页面跳转、图片和提示
 */
public class BaseFragment extends Fragment {

    /**
     * Assign a new request here before calling getRequest; that call sends whatever the field
     * holds.
     */
    public Request<String> mRequest;

    public <T> void getRequest(CustomHttpListener<T> listener, boolean showDialog) {
        // getActivity() supplies the context, so call this only while the fragment is attached.
        CallServer.getRequestInstance().add(getActivity(), mRequest, listener, showDialog);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void setImageURI(ImageView view, String url) {
        // Glide.with(this) binds the request to this fragment, so Glide pauses and clears it with
        // the fragment.
        Glide.with(this).load(url).into(view);
    }

    /**
     * 圆角图片，radius 单位 dp
     */
    public void setImageURI(ImageView view, String url, int radius) {
        // The radius is in dp, converted to pixels and clamped to at least 1, because
        // RoundedCorners rejects 0; the image is center-cropped before rounding.
        Glide.with(this).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(Math.max(1, ScreenUtil.dip2px(view.getContext(), radius)))))
                .into(view);
    }

    public void showToast(String text) {
        ToastUtil.showToast(text);
    }
}
