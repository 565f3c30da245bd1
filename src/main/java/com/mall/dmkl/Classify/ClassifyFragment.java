/*
 * Category page: a child FragmentSceme holds the goods list, and its URL carries the category id.
 * The page starts with an empty id for all goods, then swaps the child whenever a
 * ClickClassifyEntity event with a different id arrives on the main thread.
 */
package com.mall.dmkl.Classify;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mall.base.BaseFragment;
import com.mall.dmkl.MyActivity.FragmentSceme;
import com.mall.dmkl.R;
import com.mall.model.ClickClassifyEntity;
import com.mall.nohttp.HttpIp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：分类页：列出 ClickClassifyEntity 所给分类的商品，尚无分类时列出全部商品
 */
public class ClassifyFragment extends BaseFragment {

    private String category_id = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so events are also handled while the view is
        // destroyed; show_goods commits with state loss allowed for that reason.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classify_page, container, false);
        // On recreation the child fragment manager restores the last FragmentSceme, so no new
        // child is added here.
        if (savedInstanceState == null) {
            show_goods("");
        }
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The same id comes twice (Fragment01 sends it again after 1 s); the list it shows stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickClassifyEntity entity) {
        // TextUtils.equals treats null safely. Example: after "5" is shown, a second "5" is
        // ignored, while "7" replaces the list.
        if (!TextUtils.equals(category_id, entity.getId())) {
            show_goods(entity.getId());
        }
    }

    /**
     * FragmentSceme's body carries only page and rows, so the category travels in the url's query.
     */
    private void show_goods(String categoryId) {
        category_id = categoryId;
        // The id is appended as-is, so "" gives "...?categoryId=" and "5" gives
        // "...?categoryId=5"; the old child is replaced, not stacked.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.frame_classify, FragmentSceme.newInstance(HttpIp.goods_classify_list + "?categoryId=" + categoryId))
                .commitAllowingStateLoss();
    }
}
