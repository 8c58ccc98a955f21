/*
 * Supplies only the denial reason layout; all other behavior comes from BaseFragment.
 */
package com.talretro.business.fragment.order;

import com.talretro.business.R;
import com.talretro.business.fragment.BaseFragment;

public class DenialReasonFragment extends BaseFragment {
    @Override
    public int onCustomContentId() {
        return R.layout.fragment_denial_reason;
    }
}
