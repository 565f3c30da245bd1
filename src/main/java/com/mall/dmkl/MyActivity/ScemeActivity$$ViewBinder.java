/*
 * Fills ScemeActivity's tab strip, pager, edit label, bottom bar and select-all box from their
 * views, and sends clicks on the edit label, the select-all box and the delete text to the
 * activity's OnClick. unbind sets the five fields to null, and the click listeners stay on the
 * views.
 */
package com.mall.dmkl.MyActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.dmkl.R;

public class ScemeActivity$$ViewBinder<T extends ScemeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tl_tab, "field 'tab_layout'");
        target.tab_layout = finder.castView(view, R.id.tl_tab, "field 'tab_layout'");
        view = finder.findRequiredView(source, R.id.vp_content, "field 'vp_layout'");
        target.vp_layout = finder.castView(view, R.id.vp_content, "field 'vp_layout'");
        view = finder.findRequiredView(source, R.id.text_toolbor_right, "field 'tv_edit' and method 'OnClick'");
        target.tv_edit = finder.castView(view, R.id.text_toolbor_right, "field 'tv_edit'");
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a fast double tap reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.linear_bottom, "field 'll_bottom'");
        target.ll_bottom = finder.castView(view, R.id.linear_bottom, "field 'll_bottom'");
        view = finder.findRequiredView(source, R.id.check_all, "field 'checkBox' and method 'OnClick'");
        target.checkBox = finder.castView(view, R.id.check_all, "field 'checkBox'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        // The delete text has no field; only its click listener is set, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.text_collect_delete, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tab_layout = null;
        target.vp_layout = null;
        target.tv_edit = null;
        target.ll_bottom = null;
        target.checkBox = null;
    }
}
