/*
 * Hosts the home page and a category page in one container, and switches between them when a
 * ClickEntity arrives on the event bus. onCreate adds the home fragment under tag "0" only on
 * first creation, because after a recreation the fragment manager restores it. onCreate also
 * registers for events, and onDestroy undoes that. showPage finds both pages by tag. onBackPressed
 * takes a visible category page back to the home page before it lets the activity close.
 */
package com.mall.dmkl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.mall.base.BaseActivity;
import com.mall.dmkl.Camera.Main2Activity;
import com.mall.dmkl.Classify.ClassifyFragment;
import com.mall.dmkl.MyActivity.CouponActivity;
import com.mall.dmkl.MyActivity.ScemeActivity;
import com.mall.fragment.Fragment01;
import com.mall.model.ClickEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：首页（页 0）与分类页（页 2，ClickEntity 切换，返回键回到首页）；底部入口：方案中心、优惠券、抠图
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSwipeBackEnable(false);
        // This registration is paired with the unregister in onDestroy, so the bus stops
        // delivering to the activity once it is destroyed.
        EventBus.getDefault().register(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_main, Fragment01.instantiation(), "0").commit();
        }
        findViewById(R.id.text_main_sceme).setOnClickListener(v -> startActivity(ScemeActivity.class));
        findViewById(R.id.text_main_coupon).setOnClickListener(v -> startActivity(CouponActivity.class));
        findViewById(R.id.text_main_koutu).setOnClickListener(v -> startActivity(Main2Activity.class));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickEntity entity) {
        // ThreadMode.MAIN delivers the event on the main thread, where fragment transactions may
        // run.
        showPage(entity.getPosition());
    }

    /**
     * Shows page 0 or 2 and hides the other; other positions belong to pages this app does not hold.
     * The event may come while another screen covers this one, so the state may already be saved.
     */
    private void showPage(int position) {
        if (position != 0 && position != 2) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        Fragment shown = manager.findFragmentByTag(String.valueOf(position));
        // The other page's tag is 2 - position: position 0 looks up "2", and position 2 looks up
        // "0".
        Fragment hidden = manager.findFragmentByTag(String.valueOf(2 - position));
        if (shown == null) {
            // The page is committed at once, so a later lookup of tag "2" finds it. For example,
            // the first ClickEntity with position 2 adds a ClassifyFragment and hides the home
            // page.
            manager.beginTransaction().add(R.id.frame_main, new ClassifyFragment(), "2").hide(hidden).commitNowAllowingStateLoss();
        } else if (hidden != null) {
            // When both pages exist, only their visibility changes and neither fragment is removed
            // or rebuilt.
            manager.beginTransaction().show(shown).hide(hidden).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment classify = getSupportFragmentManager().findFragmentByTag("2");
        // Back from a visible category page returns to the home page instead of leaving the
        // activity.
        if (classify != null && !classify.isHidden()) {
            showPage(0);
        } else {
            super.onBackPressed();
        }
    }
}
