/*
 * Hosts the marketing tabs: a TabLayout bound to a ViewPager whose pages come from
 * MarketingTabAdapter, under a fixed title.
 */
package com.talretro.business.activity.marketing;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import com.talretro.business.R;
import com.talretro.business.activity.BaseActivity;
import com.talretro.business.adapter.MarketingTabAdapter;
import com.work.util.SizeUtils;

/**
 * Description : 活动营销
 */
public class MarketingActivity extends BaseActivity {
    private ViewPager mPager;
    private TabLayout mTab;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mTab = (TabLayout) findViewById(R.id.table_layout);
        mPager = (ViewPager) findViewById(R.id.view_pager);
        mTab.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.color_ff0036));
        // The selected-tab underline is 2dp, converted to pixels for this screen.
        mTab.setSelectedTabIndicatorHeight(SizeUtils.dp2px(this, 2));
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        MarketingTabAdapter mAdapter = new MarketingTabAdapter(getSupportFragmentManager());
        mPager.setAdapter(mAdapter);
        // setupWithViewPager builds the tabs from the adapter's pages and keeps tab selection and
        // paging in step, so it comes after setAdapter.
        mTab.setupWithViewPager(mPager);

        setTitleName("活动营销");
    }

    @Override
    public int onCustomContentId() {
        return R.layout.activity_productarray;
    }
}
