/*
 * Connects ForgetPasswordActivity's fields to its layout views and sends clicks to its handler
 * methods, using ButterKnife's Finder. bind looks up each view by id and casts it into the
 * target's field. It wraps Clicked_getYZM and Clicked_Next in DebouncingOnClickListener instances.
 * unbind later drops the three field references.
 */
package com.mall.dmkl.Login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.dmkl.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source
    // layout, so a renamed id stops binding at this call instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.tv_click_getyzm, "field 'tv_getyzm' and method 'Clicked_getYZM'");
    target.tv_getyzm = finder.castView(view, R.id.tv_click_getyzm, "field 'tv_getyzm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.Clicked_getYZM(v);
      }
    });
    view = finder.findRequiredView(source, R.id.button_next, "method 'Clicked_Next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.Clicked_Next(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.phone = null;
    target.code = null;
    target.tv_getyzm = null;
  }
}
