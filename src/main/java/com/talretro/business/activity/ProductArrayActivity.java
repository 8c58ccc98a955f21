/*
 * Product-management screen with tabs. A TabLayout is tied to a ViewPager whose ProductTabAdapter
 * pages are built for the store type from the launching intent. The right title button opens the
 * sales screen for the same store type.
 */
package com.talretro.business.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talretro.business.R;
import com.talretro.business.adapter.ProductTabAdapter;

/**
 * 商品管理
 *
 */
public class ProductArrayActivity extends BaseActivity {
    private TabLayout mTab;
    private ViewPager mPager;

    /**
     * Read from the "storeType" extra in onInitValue. It stays -1 when the extra is absent, and
     * the value is passed on to both the adapter and SalesArrayActivity.
     */
    private int storeType = -1;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mTab = (TabLayout) findViewById(R.id.table_layout);
        mPager = (ViewPager) findViewById(R.id.view_pager);

        setRightTitle("销量情况");
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();

        setTitleName("商品管理");
        if (getIntent() != null) {
            storeType = getIntent().getIntExtra("storeType", -1);
        }
        ProductTabAdapter mAdapter = new ProductTabAdapter(getSupportFragmentManager(), storeType);
        mPager.setAdapter(mAdapter);
        // The tabs are created from the adapter's pages, so the adapter must be set on the pager
        // first.
        mTab.setupWithViewPager(mPager);
    }

    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);
        // 销量情况
        Intent intent = new Intent(ProductArrayActivity.this, SalesArrayActivity.class);
        intent.putExtra("storeType", storeType);
        startActivity(intent);
    }
}
