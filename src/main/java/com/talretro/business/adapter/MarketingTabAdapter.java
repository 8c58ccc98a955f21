package com.talretro.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talretro.business.fragment.MarketingActivityFragment;
import com.talretro.business.fragment.MarketingGiftFragment;

/**
 * The two tabs of the marketing screen: activities and gift coupons.
 */
public class MarketingTabAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"活动", "礼券"};

    public MarketingTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new MarketingActivityFragment() : new MarketingGiftFragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
