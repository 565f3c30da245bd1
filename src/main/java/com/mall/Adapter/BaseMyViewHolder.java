/*
 * Row ViewHolder whose helpers load network images with Glide (plain, rounded, or fixed-size with
 * a placeholder), resize views, toggle visibility and start activities. Each setter returns this,
 * so a convert() call can chain them with the inherited BaseViewHolder setters.
 */
package com.mall.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mall.utils.ScreenUtil;

/**
 * 描述：列表行的 ViewHolder：网络图片、显示隐藏、宽高和页面跳转
 */
public class BaseMyViewHolder extends BaseViewHolder {

    public BaseMyViewHolder(View view) {
        super(view);
    }

    public BaseMyViewHolder setImageURI(int viewId, String url) {
        ImageView view = getView(viewId);
        Glide.with(view.getContext()).load(url).into(view);
        return this;
    }

    /**
     * 圆角图片，radius 单位 dp
     */
    public BaseMyViewHolder setImageURI(int viewId, String url, int radius) {
        // The dp radius is converted to pixels and clamped to at least 1, because Glide's
        // RoundedCorners rejects a radius of 0; CenterCrop runs first, so the corners are cut from
        // the already cropped image.
        ImageView view = getView(viewId);
        Glide.with(view.getContext()).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(Math.max(1, ScreenUtil.dip2px(view.getContext(), radius)))))
                .into(view);
        return this;
    }

    /**
     * 指定宽高的图片，加载中显示占位图
     */
    public BaseMyViewHolder setImageURI(int viewId, String url, int width, int height, int placeholder) {
        // width and height are pixels. They are used both as the view's layout size and as Glide's
        // decode size, so the bitmap matches the view exactly.
        setWidth_height(viewId, width, height);
        ImageView view = getView(viewId);
        Glide.with(view.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).override(width, height).centerCrop())
                .into(view);
        return this;
    }

    public BaseMyViewHolder setVisibility(int viewId, boolean visible) {
        // Hidden views use GONE, so they also give up their layout space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseMyViewHolder setWidth_height(int viewId, int width, int height) {
        View view = getView(viewId);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Values are raw pixels or LayoutParams constants such as MATCH_PARENT; no dp conversion
        // is done here.
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
        return this;
    }

    public void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
