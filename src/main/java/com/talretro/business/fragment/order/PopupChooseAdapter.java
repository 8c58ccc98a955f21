/*
 * Lists ExpressModel entries in the item_popup_choose layout, with each row showing only the
 * entry's name. The data list is given at construction and may be null.
 */
package com.talretro.business.fragment.order;

import android.support.annotation.Nullable;

import com.talretro.business.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PopupChooseAdapter extends BaseQuickAdapter<ExpressModel, BaseViewHolder> {

    public PopupChooseAdapter(@Nullable List<ExpressModel> data) {
        super(R.layout.item_popup_choose, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpressModel item) {
        helper.setText(R.id.name, item.getName());
    }
}
