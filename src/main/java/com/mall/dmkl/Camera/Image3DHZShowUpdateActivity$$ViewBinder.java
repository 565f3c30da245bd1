/*
 * Connects the activity's layout views to the matching fields of Image3DHZShowUpdateActivity
 * through ButterKnife, and wires two click handlers. bind looks up each view by resource id, casts
 * it to the field's type and stores it on the target. It also attaches a debounced listener to the
 * save text and to the clear icon. unbind drops the field references again. bind needs the
 * activity's content view to be set first, which the activity does in onCreate before calling
 * ButterKnife.bind.
 */
package com.mall.dmkl.Camera;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.dmkl.R;
import com.mall.utils.SquareImageView;

public class Image3DHZShowUpdateActivity$$ViewBinder<T extends Image3DHZShowUpdateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One variable is reused for every lookup, so each click listener is attached right after
        // its own lookup, before the next lookup overwrites the variable.
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is missing from
        // the searched view tree, so every id listed here must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.image_show, "field 'iv_show'");
        target.iv_show = finder.castView(view, R.id.image_show, "field 'iv_show'");
        view = finder.findRequiredView(source, R.id.recycle_2dplay, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycle_2dplay, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.recycle_2dplay_classify, "field 'rv_classify'");
        target.rv_classify = finder.castView(view, R.id.recycle_2dplay_classify, "field 'rv_classify'");
        view = finder.findRequiredView(source, R.id.rg_2d_update, "field 'group'");
        target.group = finder.castView(view, R.id.rg_2d_update, "field 'group'");
        view = finder.findRequiredView(source, R.id.bar_image2d_light, "field 'seekBar_light'");
        target.seekBar_light = finder.castView(view, R.id.bar_image2d_light, "field 'seekBar_light'");
        view = finder.findRequiredView(source, R.id.bar_image2d_size, "field 'seekBar_size'");
        target.seekBar_size = finder.castView(view, R.id.bar_image2d_size, "field 'seekBar_size'");
        view = finder.findRequiredView(source, R.id.text_toolbor_right, "field 'tv_right' and method 'Clicked_go'");
        target.tv_right = finder.castView(view, R.id.text_toolbor_right, "field 'tv_right'");
        // DebouncingOnClickListener drops a click that follows another too quickly, so a fast
        // double tap on the save text calls Clicked_go once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked_go(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.edit_search, "field 'ev_content'");
        target.ev_content = finder.castView(view, R.id.edit_search, "field 'ev_content'");
        view = finder.findRequiredView(source, R.id.image_clearn, "field 'iv_clearn' and method 'Clicked_delete'");
        target.iv_clearn = finder.castView(view, R.id.image_clearn, "field 'iv_clearn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked_delete(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field lets the activity stop holding its views; the listeners set
        // in bind stay on the views themselves.
        target.iv_show = null;
        target.recyclerView = null;
        target.rv_classify = null;
        target.group = null;
        target.seekBar_light = null;
        target.seekBar_size = null;
        target.tv_right = null;
        target.ev_content = null;
        target.iv_clearn = null;
    }
}
