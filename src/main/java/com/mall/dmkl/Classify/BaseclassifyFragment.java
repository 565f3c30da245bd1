/*
 * Base for list fragments that load lazily: it keeps the user-visible hint in mIsVisible and calls
 * the subclass's Load_list each time the fragment becomes visible.
 */
package com.mall.dmkl.Classify;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mall.base.BaseFragment;

/**
 * 描述：懒加载的列表页基类：视图已准备好（mIsprepared）且页面可见（mIsVisible）时由 Load_list 加载，
 * 页面变为可见时再调用一次 Load_list
 */
public abstract class BaseclassifyFragment extends BaseFragment {

    protected boolean mIsprepared = false;
    protected boolean mIsVisible = false;
    protected boolean mHasLoadedOnce = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewPager 中的页在此之前已收到 setUserVisibleHint；直接放进页面的 Fragment 为可见
        mIsVisible = getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisible = isVisibleToUser;
        // Runs on every switch to visible, not only the first. ViewPager can call this before
        // onCreateView, so Load_list must cope with views that do not exist yet.
        if (isVisibleToUser) {
            Load_list();
        }
    }

    protected abstract void Load_list();
}
