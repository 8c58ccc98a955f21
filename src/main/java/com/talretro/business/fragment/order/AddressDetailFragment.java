/*
 * Address detail screen that only supplies its layout to the base fragment.
 */
package com.talretro.business.fragment.order;

import com.talretro.business.R;
import com.talretro.business.fragment.BaseFragment;

public class AddressDetailFragment extends BaseFragment {
    @Override
    public int onCustomContentId() {
        return R.layout.fragment_address_detail;
    }
}
