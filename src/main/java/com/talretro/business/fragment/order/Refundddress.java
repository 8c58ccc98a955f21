/*
 * Sets the host activity's title to the shipping address label each time it resumes, and leaves
 * its content and view setup to BaseFragment.
 */
package com.talretro.business.fragment.order;

import com.talretro.business.fragment.BaseFragment;

public class Refundddress extends BaseFragment {
    public Refundddress() {
        super();
    }

    @Override
    public int onCustomContentId() {
        return super.onCustomContentId();
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();

    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setTitleName("收货地址");

    }
}
