package com.mall.dmkl.Camera;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.dmkl.R;
import com.mall.dmkl.Web.utils.X5WebView;

public class Image3DHZUpdateAllActivity$$ViewBinder<T extends Image3DHZUpdateAllActivity> implements ButterKnife.ViewBinder<T> {
    public Image3DHZUpdateAllActivity$$ViewBinder() {
    }

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.webView = (X5WebView)finder.castView((View)finder.findRequiredView(source, R.id.webview_content, "field 'webView'"), R.id.webview_content, "field 'webView'");
        target.recyclerView = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recycle_2dplay, "field 'recyclerView'"), R.id.recycle_2dplay, "field 'recyclerView'");
        target.rv_classify = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recycle_2dplay_classify, "field 'rv_classify'"), R.id.recycle_2dplay_classify, "field 'rv_classify'");
        target.seekBar_light = (SeekBar)finder.castView((View)finder.findRequiredView(source, R.id.bar_image2d_light, "field 'seekBar_light'"), R.id.bar_image2d_light, "field 'seekBar_light'");
        target.seekBar_size = (SeekBar)finder.castView((View)finder.findRequiredView(source, R.id.bar_image2d_size, "field 'seekBar_size'"), R.id.bar_image2d_size, "field 'seekBar_size'");
        View view = (View)finder.findRequiredView(source, R.id.text_toolbor_right, "field 'tv_right' and method 'Clicked_go'");
        target.tv_right = (TextView)finder.castView(view, R.id.text_toolbor_right, "field 'tv_right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.Clicked_go(clicked);
            }
        });
        target.ev_content = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.edit_search, "field 'ev_content'"), R.id.edit_search, "field 'ev_content'");
        view = (View)finder.findRequiredView(source, R.id.image_clearn, "field 'iv_clearn' and method 'Clicked_delete'");
        target.iv_clearn = (ImageView)finder.castView(view, R.id.image_clearn, "field 'iv_clearn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.Clicked_delete(clicked);
            }
        });
    }

    public void unbind(T target) {
        target.webView = null;
        target.recyclerView = null;
        target.rv_classify = null;
        target.seekBar_light = null;
        target.seekBar_size = null;
        target.tv_right = null;
        target.ev_content = null;
        target.iv_clearn = null;
    }
}
