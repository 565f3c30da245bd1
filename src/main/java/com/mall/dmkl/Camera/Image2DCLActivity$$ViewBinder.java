/*
 * Connects the curtain-design screen's Java fields to its inflated views and sends clicks to the
 * screen's single click handler. bind looks up each view by resource id, stores it on the target
 * and, where needed, attaches a click listener. unbind clears the stored view references. It binds
 * twelve view fields, and ten views forward clicks to target.OnClick, which switches on the
 * clicked view's id. A missing view fails inside bind rather than later as a null field.
 */
package com.mall.dmkl.Camera;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.dmkl.R;

public class Image2DCLActivity$$ViewBinder<T extends Image2DCLActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once, after the target's content view is set; each step looks up a view with
   * findRequiredView and then either casts it into a field, attaches a listener, or both.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the binding in the error raised when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.recycle_2dplay, "field 'recyclerView'");
    // castView converts the found View to the field's declared type, so a layout element of a
    // different class fails here.
    target.recyclerView = finder.castView(view, R.id.recycle_2dplay, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.recycle_2dplay_classify, "field 'rv_classify'");
    target.rv_classify = finder.castView(view, R.id.recycle_2dplay_classify, "field 'rv_classify'");
    view = finder.findRequiredView(source, R.id.rg_2d, "field 'group'");
    target.group = finder.castView(view, R.id.rg_2d, "field 'group'");
    // This view is both stored and clickable, so the same lookup serves the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.text_toolbor_right, "field 'tv_right' and method 'OnClick'");
    target.tv_right = finder.castView(view, R.id.text_toolbor_right, "field 'tv_right'");
    // Every clickable view gets its own DebouncingOnClickListener, so a rapid double tap reaches
    // OnClick once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_show, "field 'iv_show' and method 'OnClick'");
    target.iv_show = finder.castView(view, R.id.image_show, "field 'iv_show'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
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
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_2dplay_02, "field 'tv_size' and method 'OnClick'");
    target.tv_size = finder.castView(view, R.id.text_2dplay_02, "field 'tv_size'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_search, "field 'ev_search'");
    target.ev_search = finder.castView(view, R.id.edit_search, "field 'ev_search'");
    // From here on the views are only clickable and never stored, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.text_2dplay_03, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_2dplay_04, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_2dplay_05, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_search, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_click_cancel, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_clearn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Nulls every field that bind set so the views can be released; the click listeners stay
   * attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.rv_classify = null;
    target.group = null;
    target.tv_right = null;
    target.iv_show = null;
    target.seekBar_light = null;
    target.ll_light = null;
    target.seekBar_size = null;
    target.ll_size = null;
    target.tv_light = null;
    target.tv_size = null;
    target.ev_search = null;
  }
}
