/*
 * Supplies only the new-address layout; everything else comes from BaseFragment.
 */
package com.talretro.business.fragment.order;

import com.talretro.business.R;
import com.talretro.business.fragment.BaseFragment;

public class NewAddressFragment extends BaseFragment {
    @Override
    public int onCustomContentId() {
        return R.layout.fragment_new_address;
    }
}
