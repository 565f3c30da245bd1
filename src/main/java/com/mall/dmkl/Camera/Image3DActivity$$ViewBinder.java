/*
 * Wires an Image3DActivity's view fields and click handling to the views of a layout source. bind
 * looks up each required view by resource id, casts it into the matching target field, then
 * attaches one click listener to each of four ids, all forwarding to target.OnClick, which
 * switches on the view id. unbind nulls the same six fields again, so bind must run before the
 * activity touches them.
 */
package com.mall.dmkl.Camera;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.dmkl.R;
import com.mall.dmkl.Web.utils.X5WebView;

public class Image3DActivity$$ViewBinder<T extends Image3DActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and the quoted
        // description names the field or method in that failure message.
        view = finder.findRequiredView(source, R.id.linear_status, "field 'll_status'");
        target.ll_status = finder.castView(view, R.id.linear_status, "field 'll_status'");
        view = finder.findRequiredView(source, R.id.slidingdrawer, "field 'sliding'");
        target.sliding = finder.castView(view, R.id.slidingdrawer, "field 'sliding'");
        view = finder.findRequiredView(source, R.id.handle, "field 'iv_hand'");
        target.iv_hand = finder.castView(view, R.id.handle, "field 'iv_hand'");
        view = finder.findRequiredView(source, R.id.webview_content, "field 'webView'");
        target.webView = finder.castView(view, R.id.webview_content, "field 'webView'");
        view = finder.findRequiredView(source, R.id.recycle_3dplay, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycle_3dplay, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.edit_search, "field 'ev_content'");
        target.ev_content = finder.castView(view, R.id.edit_search, "field 'ev_content'");
        view = finder.findRequiredView(source, R.id.image_back, "method 'OnClick'");
        // ButterKnife's debouncing listener drops a click that arrives right after another one, so
        // a rapid double tap on these controls runs OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_changjing, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.button_01, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.button_02, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Only the six view fields are cleared; the click listeners stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.ll_status = null;
        target.sliding = null;
        target.iv_hand = null;
        target.webView = null;
        target.recyclerView = null;
        target.ev_content = null;
    }
}
