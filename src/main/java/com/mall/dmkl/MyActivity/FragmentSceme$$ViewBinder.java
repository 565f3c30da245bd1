/*
 * Binds the goods grid's RecyclerView and pull-to-refresh layout by id into the fragment's
 * rv_goods and refreshLayout fields, and clears both on unbind.
 */
package com.mall.dmkl.MyActivity;

import android.view.View;

import butterknife.ButterKnife;

import com.mall.dmkl.R;

public class FragmentSceme$$ViewBinder<T extends FragmentSceme> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_goods, "field 'rv_goods'");
    target.rv_goods = finder.castView(view, R.id.recycle_goods, "field 'rv_goods'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields on unbind leaves the fragment holding no views from a layout that has
    // been torn down.
    target.rv_goods = null;
    target.refreshLayout = null;
  }
}
