package com.talretro.business.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talretro.business.fragment.ProductArrayFragment;

/**
 * The tabs of the product list, one ProductArrayFragment per product status: 1 pending review,
 * 2 on sale, 3 rejected, 4 off the shelf.
 */
public class ProductTabAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"待审核", "已上架", "未通过", "已下架"};

    /**
     * 0 general store, 1 catering store; handed to every tab.
     */
    private final int storeType;

    public ProductTabAdapter(FragmentManager fm, int storeType) {
        super(fm);
        this.storeType = storeType;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // Tab i lists product status i + 1
        bundle.putInt("productStatus", position + 1);
        bundle.putInt("storeType", storeType);
        ProductArrayFragment fragment = new ProductArrayFragment();
        fragment.setArguments(bundle);
        return fragment;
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
