/*
 * Connects a MatrixActivity's views to its fields and to its click handler. bind looks up each
 * view by id in source through the finder and casts it into the matching field. For ten ids it
 * also attaches a listener that calls target.OnClick. unbind later sets the eighteen bound fields
 * back to null. Every lookup is required, so bind must run only after the target's layout holding
 * all these ids is in place, as onCreate does by calling setContentView first.
 */
package com.mall.dmkl.Camera;

import android.view.View;

import butterknife.ButterKnife;

import com.mall.dmkl.R;

/**
 * Typed on any T that extends MatrixActivity, so the same binder fills a subclass's fields too.
 * The fields are assigned directly, so they must stay visible from this package.
 */
public class MatrixActivity$$ViewBinder<T extends com.mall.dmkl.Camera.MatrixActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local view is reused for every lookup. Each assignment and listener takes the result
        // of the lookup just before it, so each group of lines must stay together and in order.
        View view;
        // findRequiredView throws when the id is missing from source, and the quoted text names
        // the field in that error. castView then casts to the field's declared type and throws if
        // the layout holds a different widget class there.
        view = finder.findRequiredView(source, R.id.fragment_play, "field 'fragment'");
        target.fragment = finder.castView(view, R.id.fragment_play, "field 'fragment'");
        view = finder.findRequiredView(source, R.id.image_beijing, "field 'iv_beijing'");
        target.iv_beijing = finder.castView(view, R.id.image_beijing, "field 'iv_beijing'");
        view = finder.findRequiredView(source, R.id.fragment_content, "field 'f_content'");
        target.f_content = finder.castView(view, R.id.fragment_content, "field 'f_content'");
        view = finder.findRequiredView(source, R.id.fragment_view, "field 'frameLayout_view'");
        target.frameLayout_view = finder.castView(view, R.id.fragment_view, "field 'frameLayout_view'");
        view = finder.findRequiredView(source, R.id.recycle_layer, "field 'rv_layer'");
        target.rv_layer = finder.castView(view, R.id.recycle_layer, "field 'rv_layer'");
        // For ids bound to both a field and OnClick, the field is assigned first and the listener
        // is then set on the same view object.
        view = finder.findRequiredView(source, R.id.text_qbplay_03, "field 'tv_suofang' and method 'OnClick'");
        target.tv_suofang = finder.castView(view, R.id.text_qbplay_03, "field 'tv_suofang'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a fast double tap reaches OnClick once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        // Every listener forwards the tapped view unchanged, and OnClick tells the
                        // buttons apart only by that view's id.
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.text_toolbor_right, "field 'tv_right' and method 'OnClick'");
        target.tv_right = finder.castView(view, R.id.text_toolbor_right, "field 'tv_right'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.text_qbplay_01, "field 'tv_light' and method 'OnClick'");
        target.tv_light = finder.castView(view, R.id.text_qbplay_01, "field 'tv_light'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.text_qbplay_touming, "field 'tv_touming' and method 'OnClick'");
        target.tv_touming = finder.castView(view, R.id.text_qbplay_touming, "field 'tv_touming'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.text_qbplay_04, "field 'tv_eraser' and method 'OnClick'");
        target.tv_eraser = finder.castView(view, R.id.text_qbplay_04, "field 'tv_eraser'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.text_qbplay_02, "field 'tv_size' and method 'OnClick'");
        target.tv_size = finder.castView(view, R.id.text_qbplay_02, "field 'tv_size'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.text_qbplay_06, "field 'tv_crop' and method 'OnClick'");
        target.tv_crop = finder.castView(view, R.id.text_qbplay_06, "field 'tv_crop'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        // The three seek bars and three panels only get fields here. The activity sets the seek
        // bar change listener itself in onCreate.
        view = finder.findRequiredView(source, R.id.bar_image_matrix_light, "field 'seekBar_light'");
        target.seekBar_light = finder.castView(view, R.id.bar_image_matrix_light, "field 'seekBar_light'");
        view = finder.findRequiredView(source, R.id.bar_image_matrix_touming, "field 'seekBar_touming'");
        target.seekBar_touming = finder.castView(view, R.id.bar_image_matrix_touming, "field 'seekBar_touming'");
        view = finder.findRequiredView(source, R.id.bar_image_matrix_size, "field 'seekBar_size'");
        target.seekBar_size = finder.castView(view, R.id.bar_image_matrix_size, "field 'seekBar_size'");
        view = finder.findRequiredView(source, R.id.linear_matrix_light, "field 'll_light'");
        target.ll_light = finder.castView(view, R.id.linear_matrix_light, "field 'll_light'");
        view = finder.findRequiredView(source, R.id.linear_matrix_touming, "field 'll_touming'");
        target.ll_touming = finder.castView(view, R.id.linear_matrix_touming, "field 'll_touming'");
        view = finder.findRequiredView(source, R.id.linear_matrix_size, "field 'll_size'");
        target.ll_size = finder.castView(view, R.id.linear_matrix_size, "field 'll_size'");
        // The last three ids are looked up only to attach OnClick. No field holds them, so unbind
        // has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.text_toolbor_chuanlian, "method 'OnClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.text_qbplay_ditu, "method 'OnClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.text_qbplay_save, "method 'OnClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
    }

    /**
     * Clears exactly the eighteen fields bind assigned, so the target no longer holds its views.
     * The click listeners set in bind are not removed here and stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.fragment = null;
        target.iv_beijing = null;
        target.f_content = null;
        target.frameLayout_view = null;
        target.rv_layer = null;
        target.tv_suofang = null;
        target.tv_right = null;
        target.tv_light = null;
        target.tv_touming = null;
        target.tv_eraser = null;
        target.tv_size = null;
        target.tv_crop = null;
        target.seekBar_light = null;
        target.seekBar_touming = null;
        target.seekBar_size = null;
        target.ll_light = null;
        target.ll_touming = null;
        target.ll_size = null;
    }
}
