/*
 * Serves a fixed list of fragments to a pager, with optional tab titles. When titles are given,
 * their count sets the page count, so the title list must not be longer than the fragment list or
 * getItem reads past its end. Without titles, the fragment count is used instead.
 */
package com.talretro.business.fragment.order;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talretro.business.fragment.BaseFragment;

import java.util.List;

public class FragmentPageAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> mFragments;
    private List<String> mTabs;
    public FragmentPageAdapter(FragmentManager fm,List<String> mTabs,List<BaseFragment> mFragments) {
        super(fm);
        this.mTabs=mTabs;
        this.mFragments=mFragments;
    }

    @Override
    public BaseFragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        if(mTabs==null)
            return mFragments.size();
        return mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no tab list, every page title is the literal text "null", not a null reference.
        return mTabs==null?"null":mTabs.get(position);
    }
}
