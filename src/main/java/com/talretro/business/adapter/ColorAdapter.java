/*
 * Renders colour spec values as selectable rows. The selection flag decides the row's background
 * and text colours, and the value's code, when present, paints a swatch beside the name.
 */
package com.talretro.business.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talretro.business.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.api.open.model.client.OpenInterimSpecValue;

import java.util.List;

public class ColorAdapter extends BaseQuickAdapter<OpenInterimSpecValue, BaseViewHolder> {

    public ColorAdapter(@Nullable List<OpenInterimSpecValue> data) {
        super(R.layout.item_color, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenInterimSpecValue item) {
        TextView tvName = helper.getView(R.id.tv_name);
        RelativeLayout rlBg = helper.getView(R.id.rl_bg);
        // Only 0 counts as unselected. Any other value, such as 1 or 2, gets the primary
        // background with white text.
        if (item.getIsSelected() == 0) {
            rlBg.setBackgroundColor(getContext().getResources().getColor(R.color.bg_content));
            tvName.setTextColor(getContext().getResources().getColor(R.color.text_black));
        } else {
            rlBg.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
            tvName.setTextColor(getContext().getResources().getColor(R.color.white));
        }
        tvName.setText(item.getItemName());
        // The swatch is set only when a colour code is present; otherwise it is cleared, so a
        // recycled view keeps no old colour.
        if (!TextUtils.isEmpty(item.getItemCode())) {
            // Color.parseColor throws IllegalArgumentException for a code it cannot read, such as
            // "#12345", which has the wrong number of digits.
            try {
                helper.getView(R.id.iv_color).setBackgroundColor(Color.parseColor(item.getItemCode()));
            } catch (Exception e) {
                // A code that fails to parse gets a fixed red swatch, so a bad code is shown
                // rather than crashing the list.
                helper.getView(R.id.iv_color).setBackgroundColor(Color.parseColor("#ff0000"));
            }
        } else {
            helper.getView(R.id.iv_color).setBackground(null);
        }


    }
}
