/*
 * Binds the welcome screen's image view by id into the activity's image_bac field, and clears that
 * field again on unbind.
 */
package com.mall.dmkl.Login;

import android.view.View;

import butterknife.ButterKnife;

import com.mall.dmkl.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_welcome, "field 'image_bac'");
    target.image_bac = finder.castView(view, R.id.image_welcome, "field 'image_bac'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field means the activity keeps no view reference after unbind.
    target.image_bac = null;
  }
}
