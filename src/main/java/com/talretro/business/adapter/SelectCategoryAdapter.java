/*
 * Binds each OpenCategory to one item_select_category row, showing its name and drawing the
 * checked category in the primary colour with white text and every other one white with
 * title-coloured text.
 */
package com.talretro.business.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.talretro.business.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.api.open.model.client.OpenCategory;

import java.util.List;

public class SelectCategoryAdapter extends BaseQuickAdapter<OpenCategory, BaseViewHolder> {

    public SelectCategoryAdapter(@Nullable List<OpenCategory> data) {
        super(R.layout.item_select_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenCategory item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getCommName());
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // look of the category it showed before.
        if (item.isChecked()) {
            tvName.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
            tvName.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            tvName.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            tvName.setTextColor(getContext().getResources().getColor(R.color.text_title));
        }
    }
}
