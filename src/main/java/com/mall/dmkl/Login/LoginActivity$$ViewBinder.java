/*
 * Wires LoginActivity's eight view fields to the activity_login views and attaches handlers for
 * the code request, mode toggle, login, registration, password recovery and the two agreement
 * links. Three of the clickable views also fill a field; the other four are looked up only to
 * attach a listener. Every listener is a ButterKnife DebouncingOnClickListener, which drops a
 * click that follows another too closely, so a quick double tap on a button reaches its handler
 * once.
 */
package com.mall.dmkl.Login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.dmkl.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call throws with its quoted description if the id is missing, so an
    // absent view stops bind at that point and the fields after it stay unset.
    view = finder.findRequiredView(source, R.id.tv_Login_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_Login_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_click_getyzm, "field 'tv_getyzm' and method 'Clicked_getYZM'");
    target.tv_getyzm = finder.castView(view, R.id.tv_click_getyzm, "field 'tv_getyzm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.Clicked_getYZM(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_click_qiehuan, "field 'tv_qiehuan' and method 'Clicked_qiehuan'");
    target.tv_qiehuan = finder.castView(view, R.id.tv_click_qiehuan, "field 'tv_qiehuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.Clicked_qiehuan(v);
      }
    });
    view = finder.findRequiredView(source, R.id.username, "field 'usernameEditText'");
    target.usernameEditText = finder.castView(view, R.id.username, "field 'usernameEditText'");
    view = finder.findRequiredView(source, R.id.password, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.password, "field 'passwordEditText'");
    // loginButton is both stored and clickable; its listener calls Clicked_login, which does all
    // validation before any network request.
    view = finder.findRequiredView(source, R.id.button_login, "field 'loginButton' and method 'Clicked_login'");
    target.loginButton = finder.castView(view, R.id.button_login, "field 'loginButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.Clicked_login(v);
      }
    });
    view = finder.findRequiredView(source, R.id.scroll_login, "field 'sc_login'");
    target.sc_login = finder.castView(view, R.id.scroll_login, "field 'sc_login'");
    view = finder.findRequiredView(source, R.id.check, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.check, "field 'checkBox'");
    // These four views are looked up only to attach listeners; nothing keeps a reference to them,
    // so unbind has no field to clear for them.
    view = finder.findRequiredView(source, R.id.tv_click_register, "method 'Clicked_goRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.Clicked_goRegister(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_click_forget_password, "method 'Clicked_goForgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.Clicked_goForgetPassword(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_user_xieyi, "method 'Clicked_user_xieyi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.Clicked_user_xieyi(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_user_yinsi, "method 'Clicked_user_yinsi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.Clicked_user_yinsi(v);
      }
    });
  }

  /**
   * unbind clears exactly the eight fields assigned in bind; the click listeners stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_getyzm = null;
    target.tv_qiehuan = null;
    target.usernameEditText = null;
    target.passwordEditText = null;
    target.loginButton = null;
    target.sc_login = null;
    target.checkBox = null;
  }
}
