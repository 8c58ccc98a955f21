/*
 * Shows the edit-address layout. On each resume it sets both the activity title and a right-hand
 * title text.
 */
package com.talretro.business.fragment.order;

import com.talretro.business.R;
import com.talretro.business.fragment.BaseFragment;

public class EditedAddressFragment extends BaseFragment {
    @Override
    public int onCustomContentId() {
        return R.layout.fragment_edited_address;
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setTitleName("编辑收货地址");
        activity.setRightTitle("删除");
    }
}
