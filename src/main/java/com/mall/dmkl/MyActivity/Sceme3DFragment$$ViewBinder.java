/*
 * Fills Sceme3DFragment's recyclerView and refreshLayout fields from the views with ids
 * recycle_goods and refreshLayout. ButterKnife's finder requires both views and casts them to the
 * field types. unbind sets both fields back to null.
 */
package com.mall.dmkl.MyActivity;

import android.view.View;

import butterknife.ButterKnife;

import com.mall.dmkl.R;

public class Sceme3DFragment$$ViewBinder<T extends Sceme3DFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycle_goods, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycle_goods, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
