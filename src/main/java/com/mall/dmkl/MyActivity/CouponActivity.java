/*
 * Shows the user's coupons in three tabs: unused, used and expired. Each tab is a CouponFragment
 * given a status code of "0", "1" or "2" and its own empty-list text. titles and fragments are
 * filled in the same order, so index i of one matches index i of the other in the pager adapter.
 * Any ClickEntity on the bus closes this screen. The bus registration made in onCreate is undone
 * in onDestroy.
 */
package com.mall.dmkl.MyActivity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mall.base.BaseActivity;
import com.mall.dmkl.R;
import com.mall.model.ClickEntity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：我的优惠券：未使用、已使用、已过期三页。去使用（ClickEntity）关闭本页，首页随之切到分类页
 */
public class CouponActivity extends BaseActivity {
    @Bind(R.id.tl_tab)
    TabLayout tab_layout;

    @Bind(R.id.vp_content)
    ViewPager vp_layout;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickEntity entity) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // Binding must come after setContentView so that the bound ids exist in the inflated
        // layout.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        ShowTit("优惠券");
        titles.add("未使用");
        titles.add("已使用");
        titles.add("已过期");
        fragments.add(new CouponFragment("0", "暂无可用优惠券"));
        fragments.add(new CouponFragment("1", "暂无已使用优惠券"));
        fragments.add(new CouponFragment("2", "暂无过期优惠券"));
        // A limit of size - 1, which is 2 here, keeps all three pages alive while any one is
        // shown, so switching tabs does not rebuild them.
        vp_layout.setOffscreenPageLimit(fragments.size() - 1);
        vp_layout.setAdapter(new ScemePagerAdapter(getSupportFragmentManager(), fragments, titles));
        // setupWithViewPager reads its tabs from the pager's adapter, so it must run after
        // setAdapter.
        tab_layout.setupWithViewPager(vp_layout);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
