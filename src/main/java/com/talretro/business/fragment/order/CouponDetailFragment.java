/*
 * Shows the coupon detail layout and sets the activity title on each resume. onInitView adds
 * nothing beyond the base setup.
 */
package com.talretro.business.fragment.order;

import com.talretro.business.R;
import com.talretro.business.fragment.BaseFragment;

public class CouponDetailFragment extends BaseFragment {
    @Override
    public int onCustomContentId() {
        return R.layout.fragment_coupon_detail;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setTitleName("优惠金券");
    }
}
