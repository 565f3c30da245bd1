/*
 * Binds CouponActivity's tab strip and pager fields to the views with ids tl_tab and vp_content in
 * the given source, and clears the fields on unbind. findRequiredView fails, naming the quoted
 * field, when the layout lacks the id, so both ids must be present.
 */
package com.mall.dmkl.MyActivity;

import android.view.View;

import butterknife.ButterKnife;

import com.mall.dmkl.R;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tl_tab, "field 'tab_layout'");
        target.tab_layout = finder.castView(view, R.id.tl_tab, "field 'tab_layout'");
        view = finder.findRequiredView(source, R.id.vp_content, "field 'vp_layout'");
        target.vp_layout = finder.castView(view, R.id.vp_content, "field 'vp_layout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views once it is unbound.
        target.tab_layout = null;
        target.vp_layout = null;
    }
}
