/*
 * Binds Main2Activity's image view and MyView3 drawing view from the layout and wires the revoke
 * and confirm buttons to its Clicked_revoke and Clicked_clone handlers. bind has to run after the
 * layout exists, because findRequiredView fails when an id is missing. unbind clears only the two
 * view fields and leaves the click listeners on the views.
 */
package com.mall.dmkl.Camera;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.dmkl.R;

public class Main2Activity$$ViewBinder<T extends Main2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_bitmap, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_bitmap, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.view_2, "field 'view2'");
    target.view2 = finder.castView(view, R.id.view_2, "field 'view2'");
    view = finder.findRequiredView(source, R.id.button_chjexiao, "method 'Clicked_revoke'");
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so one tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Clicked_revoke(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_ok, "method 'Clicked_clone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Clicked_clone(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.view2 = null;
  }
}
