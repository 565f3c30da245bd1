/*
 * Generated ButterKnife binder that wires Fragment01 to its inflated layout. bind looks up the
 * refresh layout and the recycler view and stores them in the fragment's fields, then attaches
 * click listeners to the camera, search and logo views that call the fragment's matching handler
 * methods. unbind clears only the two view fields; the click listeners stay attached to their
 * views.
 */
package com.mall.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mall.dmkl.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class Fragment01$$ViewBinder<T extends Fragment01> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted description names the field in the error ButterKnife raises when the id is
        // not found in the source view.
        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        target.rv_shouye = finder.castView(finder.findRequiredView(source, R.id.recycle_shouye, "field 'rv_shouye'"), R.id.recycle_shouye, "field 'rv_shouye'");
        ((View) finder.findRequiredView(source, R.id.image_camera, "method 'Clicked_goCamera'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.Clicked_goCamera(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.search_click, "method 'Clicked_goSearch'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.Clicked_goSearch(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.image_logo, "method 'Clicked_goTop'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.Clicked_goTop(view);
            }
        });
    }

    /**
     * Nulling the fields keeps the fragment from holding views after its layout is destroyed.
     */
    public void unbind(T target) {
        target.refreshLayout = null;
        target.rv_shouye = null;
    }
}
