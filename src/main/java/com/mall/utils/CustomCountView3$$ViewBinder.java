/*
 * Hooks a CustomCountView3 up to its layout: bind casts the tv_number view into the target's
 * tvNumber field and forwards clicks on tv_add and tv_sub to the target's onClick, which picks the
 * action by view id; unbind clears only tvNumber.
 */
package com.mall.utils;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.dmkl.R;

public class CustomCountView3$$ViewBinder<T extends com.mall.utils.CustomCountView3> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    // The debouncing listener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sub, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvNumber = null;
  }
}
