/*
 * Feeds the pager from a fixed list of fragment instances and a matching list of tab titles, both
 * read by position, so they need the same length and order. destroyItem only calls
 * FragmentStatePagerAdapter's version.
 */
package com.mall.dmkl.MyActivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ScemePagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> mFragments;

    private ArrayList<String> titles;

    public ScemePagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragments, ArrayList<String> titles) {
        super(fm);
        this.mFragments = mFragments;
        this.titles = titles;
    }


    @Override
    public Fragment getItem(int position) {
        // Returns the held instance, so the state adapter gets that same fragment object each time
        // it asks for a position.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
