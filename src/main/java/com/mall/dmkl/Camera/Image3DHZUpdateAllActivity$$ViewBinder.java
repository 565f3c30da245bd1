/*
 * Connects the activity's view fields and its two click handlers to the inflated layout. bind
 * looks each id up in the given source, casts it to the field's type and stores it. unbind clears
 * the same fields so the activity stops holding the views.
 */
package com.mall.dmkl.Camera;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.dmkl.R;

public class Image3DHZUpdateAllActivity$$ViewBinder<T extends Image3DHZUpdateAllActivity> implements ButterKnife.ViewBinder<T> {
    public Image3DHZUpdateAllActivity$$ViewBinder() {
    }

    /**
     * Each lookup is required, so a missing id fails at once with the quoted description in the
     * error. The toolbar text and the clear icon also get debounced click listeners, which forward
     * to Clicked_go and Clicked_delete.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.webView = finder.castView(finder.findRequiredView(source, R.id.webview_content, "field 'webView'"), R.id.webview_content, "field 'webView'");
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycle_2dplay, "field 'recyclerView'"), R.id.recycle_2dplay, "field 'recyclerView'");
        target.rv_classify = finder.castView(finder.findRequiredView(source, R.id.recycle_2dplay_classify, "field 'rv_classify'"), R.id.recycle_2dplay_classify, "field 'rv_classify'");
        target.seekBar_light = finder.castView(finder.findRequiredView(source, R.id.bar_image2d_light, "field 'seekBar_light'"), R.id.bar_image2d_light, "field 'seekBar_light'");
        target.seekBar_size = finder.castView(finder.findRequiredView(source, R.id.bar_image2d_size, "field 'seekBar_size'"), R.id.bar_image2d_size, "field 'seekBar_size'");
        View view = finder.findRequiredView(source, R.id.text_toolbor_right, "field 'tv_right' and method 'Clicked_go'");
        target.tv_right = finder.castView(view, R.id.text_toolbor_right, "field 'tv_right'");
        // The view is kept in a local so that one lookup serves both the field assignment and the
        // listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.Clicked_go(clicked);
            }
        });
        target.ev_content = finder.castView(finder.findRequiredView(source, R.id.edit_search, "field 'ev_content'"), R.id.edit_search, "field 'ev_content'");
        view = finder.findRequiredView(source, R.id.image_clearn, "field 'iv_clearn' and method 'Clicked_delete'");
        target.iv_clearn = finder.castView(view, R.id.image_clearn, "field 'iv_clearn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.Clicked_delete(clicked);
            }
        });
    }

    /**
     * Sets exactly the eight fields bound above back to null. The click listeners are not removed
     * and stay on the views themselves.
     */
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
