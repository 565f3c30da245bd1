/*
 * Wires the activity's layout views into its fields and routes clicks on four views to the
 * activity's single OnClick handler. The handler tells the views apart by their id. unbind clears
 * the stored view fields again.
 */
package com.mall.dmkl.Camera;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.dmkl.R;
import com.mall.dmkl.Web.utils.X5WebView;

public class Image3DHZShowActivity$$ViewBinder<T extends Image3DHZShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time when the id is missing from the inflated layout, so a
    // renamed layout id shows up as soon as the screen opens. It does not fail later as a null
    // field.
    view = finder.findRequiredView(source, R.id.linear_status, "field 'll_status'");
    target.ll_status = finder.castView(view, R.id.linear_status, "field 'll_status'");
    view = finder.findRequiredView(source, R.id.text_changjing, "field 'tv_right' and method 'OnClick'");
    target.tv_right = finder.castView(view, R.id.text_changjing, "field 'tv_right'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on the delete icon opens
    // one confirmation dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.slidingdrawer, "field 'sliding'");
    target.sliding = finder.castView(view, R.id.slidingdrawer, "field 'sliding'");
    view = finder.findRequiredView(source, R.id.handle, "field 'iv_hand'");
    target.iv_hand = finder.castView(view, R.id.handle, "field 'iv_hand'");
    view = finder.findRequiredView(source, R.id.webview_content, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview_content, "field 'webView'");
    view = finder.findRequiredView(source, R.id.recycle_3dplay, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_3dplay, "field 'recyclerView'");
    // The back icon and the two buttons only get listeners and are never stored in fields, so
    // unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.image_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_01, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_02, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners stay attached to the views.
    target.ll_status = null;
    target.tv_right = null;
    target.sliding = null;
    target.iv_hand = null;
    target.webView = null;
    target.recyclerView = null;
  }
}
