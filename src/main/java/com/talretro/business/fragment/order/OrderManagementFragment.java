/*
 * Order-management entry screen whose only action opens the tabbed order list (OrderHomeFragment)
 * when the kind view is tapped. The title is set in onResume, so it is restored whenever the
 * fragment comes back into view.
 */
package com.talretro.business.fragment.order;

import android.view.View;

import butterknife.OnClick;

import com.talretro.business.R;
import com.talretro.business.fragment.BaseFragment;

public class OrderManagementFragment extends BaseFragment {

    @Override
    public int onCustomContentId() {
        return R.layout.fragment_order_management;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();

    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setTitleName("订单管理");
    }

    @Override
    @OnClick({R.id.kind})
    public void onClick(View view ){
        // Any other view id reaching this handler does nothing.
        switch (view.getId()){
            case R.id.kind:
                openGroup(OrderHomeFragment.class);
                break;
            default:
                break;
        }
    }
}
