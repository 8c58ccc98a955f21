/*
 * Shows spec values as cells of item_size, coloured by their isSelected flag. 0 gives the content
 * background with black text, and any other value gives the primary colour with white text.
 * SpecAdapter uses it for its size grids, flips the flag between 0 and 1 on a click and then
 * rebinds only that cell.
 */
package com.talretro.business.adapter;

import android.support.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talretro.business.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.api.open.model.client.OpenInterimSpecValue;

import java.util.List;

public class SizeAdapter extends BaseQuickAdapter<OpenInterimSpecValue, BaseViewHolder> {

    public SizeAdapter(@Nullable List<OpenInterimSpecValue> data) {
        super(R.layout.item_size, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenInterimSpecValue item) {
        TextView tvName = helper.getView(R.id.tv_name);
        RelativeLayout rlBg = helper.getView(R.id.rl_bg);
        // Both branches set the background and the text colour, so a recycled cell takes the look
        // of the value it now holds.
        if (item.getIsSelected() == 0) {
            rlBg.setBackgroundColor(getContext().getResources().getColor(R.color.bg_content));
            tvName.setTextColor(getContext().getResources().getColor(R.color.text_black));
        } else {
            rlBg.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
            tvName.setTextColor(getContext().getResources().getColor(R.color.white));
        }

        tvName.setText(item.getItemName());
    }
}
