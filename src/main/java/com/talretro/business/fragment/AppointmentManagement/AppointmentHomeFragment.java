/*
 * Builds a tabbed reservation screen: onInitView makes one list fragment per title and passes it
 * its status as the "type" argument, then gives the titles and fragments to a pager adapter and
 * links the tab strip to the pager. Tabs keep the titles list's order. onResume sets the activity
 * title each time the screen comes back.
 */
package com.talretro.business.fragment.AppointmentManagement;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.talretro.business.R;
import com.talretro.business.fragment.BaseFragment;
import com.talretro.business.fragment.order.FragmentPageAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reservation management: one tab per reservation status, each an AppointmentListFragment with
 * "type" 1 open, 2 closed, 3 cancelled.
 */
public class AppointmentHomeFragment extends BaseFragment {

    @BindView(R.id.table_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public int onCustomContentId() {
        return R.layout.fragment_appointment_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setTitleName("预约管理");
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        // The order of these titles sets the type each tab gets, so inserting or reordering a
        // title shifts the type of every tab after it.
        List<String> titles = Arrays.asList("排号中", "已关闭", "已取消");
        List<BaseFragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            Bundle bundle = new Bundle();
            // Tab i lists reservations of type i + 1
            bundle.putInt("type", i + 1);
            AppointmentListFragment fragment = new AppointmentListFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // The child fragment manager is used because the list fragments are nested inside this
        // fragment; the tab strip is linked only after the adapter is set, so its tabs come from
        // the adapter's pages.
        viewPager.setAdapter(new FragmentPageAdapter(getChildFragmentManager(), titles, fragments));
        tabLayout.setupWithViewPager(viewPager);
    }
}
