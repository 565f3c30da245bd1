/*
 * Binds the activity's views by id through the ButterKnife finder: fourteen of them are stored in
 * the activity's fields, and eleven get a click listener that forwards to the activity's single
 * OnClick handler. bind has to run before the activity touches any of those fields. unbind sets
 * the same fourteen fields back to null.
 */
package com.mall.dmkl.Camera;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.dmkl.R;

/**
 * Generic over T so that the same binder serves MatrixPreviewActivity and any subclass. It writes
 * the activity's package-private fields directly, so it must stay in that package.
 */
public class MatrixPreviewActivity$$ViewBinder<T extends MatrixPreviewActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs every lookup in a fixed order against source, which is the view hierarchy or activity
     * handed over by ButterKnife.bind.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each castView and setOnClickListener call
        // applies to the view found just above it.
        View view;
        // findRequiredView fails the whole bind if the id is missing from the layout, and the
        // quoted description appears in that error.
        view = finder.findRequiredView(source, R.id.image_beijing, "field 'iv_bac'");
        target.iv_bac = finder.castView(view, R.id.image_beijing, "field 'iv_bac'");
        view = finder.findRequiredView(source, R.id.image_tuya, "field 'iv_tuya'");
        // castView converts the found view to the field's declared type, which for iv_tuya is
        // TuyaView2.
        target.iv_tuya = finder.castView(view, R.id.image_tuya, "field 'iv_tuya'");
        view = finder.findRequiredView(source, R.id.bar_image_matrix_touming, "field 'seekBar_touming'");
        target.seekBar_touming = finder.castView(view, R.id.bar_image_matrix_touming, "field 'seekBar_touming'");
        view = finder.findRequiredView(source, R.id.bar_image_matrix_light, "field 'seekBar_light'");
        target.seekBar_light = finder.castView(view, R.id.bar_image_matrix_light, "field 'seekBar_light'");
        // This description names both the field and the method because the view is also wired to
        // OnClick below.
        view = finder.findRequiredView(source, R.id.text_qbplay_touming, "field 'tv_touming' and method 'OnClick'");
        target.tv_touming = finder.castView(view, R.id.text_qbplay_touming, "field 'tv_touming'");
        // DebouncingOnClickListener filters rapid repeat clicks and then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls the same target.OnClick, which branches on v.getId(), so
                // these ids must match the cases handled there.
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.text_qbplay_01, "field 'tv_light' and method 'OnClick'");
        target.tv_light = finder.castView(view, R.id.text_qbplay_01, "field 'tv_light'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.text_qbplay_04, "field 'tv_tumo' and method 'OnClick'");
        target.tv_tumo = finder.castView(view, R.id.text_qbplay_04, "field 'tv_tumo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.text_xpc_xian, "field 'tv_tumo_line' and method 'OnClick'");
        target.tv_tumo_line = finder.castView(view, R.id.text_xpc_xian, "field 'tv_tumo_line'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.text_qbplay_03, "field 'tv_suofang' and method 'OnClick'");
        target.tv_suofang = finder.castView(view, R.id.text_qbplay_03, "field 'tv_suofang'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.linear_xpc, "field 'll_tumo'");
        target.ll_tumo = finder.castView(view, R.id.linear_xpc, "field 'll_tumo'");
        view = finder.findRequiredView(source, R.id.linear_xpc_line, "field 'll_xpc_line'");
        target.ll_xpc_line = finder.castView(view, R.id.linear_xpc_line, "field 'll_xpc_line'");
        view = finder.findRequiredView(source, R.id.fragment_play, "field 'fm_play'");
        target.fm_play = finder.castView(view, R.id.fragment_play, "field 'fm_play'");
        view = finder.findRequiredView(source, R.id.relative_all, "field 'rv_view_all'");
        target.rv_view_all = finder.castView(view, R.id.relative_all, "field 'rv_view_all'");
        view = finder.findRequiredView(source, R.id.relative_content, "field 'rv_view_content'");
        target.rv_view_content = finder.castView(view, R.id.relative_content, "field 'rv_view_content'");
        // From here on, the views only get a click listener and no field keeps them, so unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.radio_button_yuan, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.radio_button_zhi, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.text_xpc_chexiao, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.text_xpc_ok, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.text_xpc_chexiao_line, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.text_qbplay_save, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * Clears only the fields so that the activity stops holding views. Listeners attached in bind
     * stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.iv_bac = null;
        target.iv_tuya = null;
        target.seekBar_touming = null;
        target.seekBar_light = null;
        target.tv_touming = null;
        target.tv_light = null;
        target.tv_tumo = null;
        target.tv_tumo_line = null;
        target.tv_suofang = null;
        target.ll_tumo = null;
        target.ll_xpc_line = null;
        target.fm_play = null;
        target.rv_view_all = null;
        target.rv_view_content = null;
    }
}
