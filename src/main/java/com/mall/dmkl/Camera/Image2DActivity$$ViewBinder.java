/*
 * Binds the views of Image2DActivity's layout into its fields and routes clicks to the activity's
 * single OnClick handler. bind looks up each required view by id in the given source and casts it
 * into the matching target field. For the clickable views it also attaches a debouncing listener
 * that passes the clicked view to target.OnClick, which tells the views apart by id. unbind later
 * clears the same fields so the activity no longer holds them. bind must run after the layout is
 * set, because every lookup here is required.
 */
package com.mall.dmkl.Camera;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.dmkl.R;

public class Image2DActivity$$ViewBinder<T extends Image2DActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: ButterKnife's Finder fails with the quoted description when an id
     * is missing from the layout. Removing one of these ids from the layout therefore breaks
     * binding at startup instead of leaving a field null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local view is reused for every id. target is final so the anonymous listeners below
        // can capture it and call OnClick on it later.
        View view;
        // The description string only names the field for the error message. The cast type comes
        // from the declared type of the target field.
        view = finder.findRequiredView(source, R.id.poly, "field 'setPolyToPoly'");
        target.setPolyToPoly = finder.castView(view, R.id.poly, "field 'setPolyToPoly'");
        view = finder.findRequiredView(source, R.id.recycle_2dplay, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycle_2dplay, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.recycle_2dplay_classify, "field 'rv_classify'");
        target.rv_classify = finder.castView(view, R.id.recycle_2dplay_classify, "field 'rv_classify'");
        view = finder.findRequiredView(source, R.id.rg_2d, "field 'group'");
        target.group = finder.castView(view, R.id.rg_2d, "field 'group'");
        // Six views get both a field and a click listener. For these, the same view object is
        // stored first and then wired to OnClick.
        view = finder.findRequiredView(source, R.id.text_toolbor_right, "field 'tv_right' and method 'OnClick'");
        target.tv_right = finder.castView(view, R.id.text_toolbor_right, "field 'tv_right'");
        // DebouncingOnClickListener drops further clicks until its pending re-enable runs, so a
        // fast double tap reaches OnClick once. Every listener in this method forwards to the same
        // method, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_show, "field 'iv_show' and method 'OnClick'");
        target.iv_show = finder.castView(view, R.id.image_show, "field 'iv_show'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_top, "field 'iv_top'");
        target.iv_top = finder.castView(view, R.id.image_top, "field 'iv_top'");
        view = finder.findRequiredView(source, R.id.bar_image2d_light, "field 'seekBar_light'");
        target.seekBar_light = finder.castView(view, R.id.bar_image2d_light, "field 'seekBar_light'");
        view = finder.findRequiredView(source, R.id.ll_light, "field 'll_light'");
        target.ll_light = finder.castView(view, R.id.ll_light, "field 'll_light'");
        view = finder.findRequiredView(source, R.id.bar_image2d_size, "field 'seekBar_size'");
        target.seekBar_size = finder.castView(view, R.id.bar_image2d_size, "field 'seekBar_size'");
        view = finder.findRequiredView(source, R.id.ll_size, "field 'll_size'");
        target.ll_size = finder.castView(view, R.id.ll_size, "field 'll_size'");
        view = finder.findRequiredView(source, R.id.text_2dplay_01, "field 'tv_light' and method 'OnClick'");
        target.tv_light = finder.castView(view, R.id.text_2dplay_01, "field 'tv_light'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_2dplay_02, "field 'tv_size' and method 'OnClick'");
        target.tv_size = finder.castView(view, R.id.text_2dplay_02, "field 'tv_size'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.edit_search, "field 'ev_search'");
        target.ev_search = finder.castView(view, R.id.edit_search, "field 'ev_search'");
        view = finder.findRequiredView(source, R.id.fragment_img, "field 'fm_img'");
        target.fm_img = finder.castView(view, R.id.fragment_img, "field 'fm_img'");
        view = finder.findRequiredView(source, R.id.text_click_zhedang, "field 'tv_zhedang' and method 'OnClick'");
        target.tv_zhedang = finder.castView(view, R.id.text_click_zhedang, "field 'tv_zhedang'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_style, "field 'tv_style' and method 'OnClick'");
        target.tv_style = finder.castView(view, R.id.text_style, "field 'tv_style'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.OnClick(p0);
            }
        });
        // From here on the views are only click sources with no field, so unbind has nothing to
        // clear for them.
        view = finder.findRequiredView(source, R.id.text_2dplay_03, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_2dplay_04, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_2dplay_05, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_search, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_click_cancel, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_clearn, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Nulls exactly the seventeen fields that bind assigned. The click listeners set in bind are
     * not removed from their views.
     */
    @Override
    public void unbind(T target) {
        target.setPolyToPoly = null;
        target.recyclerView = null;
        target.rv_classify = null;
        target.group = null;
        target.tv_right = null;
        target.iv_show = null;
        target.iv_top = null;
        target.seekBar_light = null;
        target.ll_light = null;
        target.seekBar_size = null;
        target.ll_size = null;
        target.tv_light = null;
        target.tv_size = null;
        target.ev_search = null;
        target.fm_img = null;
        target.tv_zhedang = null;
        target.tv_style = null;
    }
}
