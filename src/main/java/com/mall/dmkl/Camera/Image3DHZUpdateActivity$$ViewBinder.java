/*
 * Binds the fourteen view fields of Image3DHZUpdateActivity to their layout views, and clears them
 * again. bind looks up each id through the finder and casts it to the field's type. Four of the
 * views also get a click listener that forwards to the activity's single OnClick handler, which
 * then dispatches on the view id. unbind nulls the same fields so the activity no longer holds on
 * to its views.
 */
package com.mall.dmkl.Camera;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.dmkl.R;

public class Image3DHZUpdateActivity$$ViewBinder<T extends Image3DHZUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.poly, "field 'setPolyToPoly'");
    target.setPolyToPoly = finder.castView(view, R.id.poly, "field 'setPolyToPoly'");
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
    // This description names both the field and the method because this view is also wired to
    // OnClick. The three other clickable views below follow the same pattern.
    view = finder.findRequiredView(source, R.id.text_toolbor_right, "field 'tv_right' and method 'OnClick'");
    target.tv_right = finder.castView(view, R.id.text_toolbor_right, "field 'tv_right'");
    // DebouncingOnClickListener lets through only the first of several clicks that arrive
    // together. Rapid taps on save or the toggles therefore reach target.OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_search, "field 'ev_content'");
    target.ev_content = finder.castView(view, R.id.edit_search, "field 'ev_content'");
    view = finder.findRequiredView(source, R.id.image_clearn, "field 'iv_clearn' and method 'OnClick'");
    target.iv_clearn = finder.castView(view, R.id.image_clearn, "field 'iv_clearn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_toolbor_zhedang, "field 'tv_zhedang' and method 'OnClick'");
    target.tv_zhedang = finder.castView(view, R.id.text_toolbor_zhedang, "field 'tv_zhedang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_toolbor_style, "field 'tv_style' and method 'OnClick'");
    target.tv_style = finder.castView(view, R.id.text_toolbor_style, "field 'tv_style'");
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
    view = finder.findRequiredView(source, R.id.relative_content, "field 'rv_content'");
    target.rv_content = finder.castView(view, R.id.relative_content, "field 'rv_content'");
  }

  /**
   * unbind only nulls the fields. The click listeners stay set on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.setPolyToPoly = null;
    target.iv_show = null;
    target.recyclerView = null;
    target.rv_classify = null;
    target.group = null;
    target.seekBar_light = null;
    target.seekBar_size = null;
    target.tv_right = null;
    target.ev_content = null;
    target.iv_clearn = null;
    target.tv_zhedang = null;
    target.tv_style = null;
    target.iv_top = null;
    target.rv_content = null;
  }
}
