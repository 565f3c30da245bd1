package com.mall.dmkl;

import android.os.Bundle;

import com.mall.base.BaseActivity;
import com.mall.fragment.Fragment01;

/**
 * 描述：首页
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSwipeBackEnable(false);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_main, Fragment01.instantiation()).commit();
        }
    }
}
