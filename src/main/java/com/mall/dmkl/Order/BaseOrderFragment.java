/*
 * Base for list fragments: it inflates the shared list layout, binds annotated fields to it, and
 * calls initView and then loadData before returning the view. Subclasses can use bound views in
 * both methods and may rely on initView running first. onCreateView runs whenever the view is
 * recreated, so both methods run again each time.
 */
package com.mall.dmkl.Order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mall.base.BaseFragment;
import com.mall.dmkl.R;

/**
 * 描述：列表页基类：加载列表布局（refreshLayout + recycle_goods）并绑定，之后调用 initView、loadData
 */
public abstract class BaseOrderFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classify, container, false);
        // Binding comes before initView so that subclass fields are already set when initView
        // reads them.
        ButterKnife.bind(this, view);
        initView();
        loadData();
        return view;
    }

    public abstract void initView();

    public abstract void loadData();
}
