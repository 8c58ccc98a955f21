package com.talretro.business.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.talretro.business.R;
import com.talretro.business.activity.marketing.MarketingGiftAddOrEditorActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.api.open.model.client.OpenCoupon;
import com.work.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The store's gift coupons: title and validity, with buttons to add products to the coupon or to
 * edit the products already in it (both open MarketingGiftAddOrEditorActivity).
 */
public class MarketingGiftAdapter extends BaseQuickAdapter<OpenCoupon, BaseViewHolder> {

    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public MarketingGiftAdapter(@Nullable List<OpenCoupon> data) {
        super(R.layout.item_marketing_gift, data);
    }

    /**
     * Shared by the add and edit buttons: the screen tells them apart by the view id ("viewId")
     * and gets the coupon id as "activityId". The tag holds the OpenCoupon.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            OpenCoupon coupon = (OpenCoupon) view.getTag();
            Intent intent = new Intent(getContext(), MarketingGiftAddOrEditorActivity.class);
            intent.putExtra("viewId", view.getId());
            intent.putExtra("activityId", coupon.getId());
            getContext().startActivity(intent);
        }
    };

    @Override
    protected void convert(BaseViewHolder helper, OpenCoupon item) {
        helper.setText(R.id.name, item.getTitle());
        long bTime = TimeUtils.string2Milliseconds(item.getBeginTime());
        long eTime = TimeUtils.string2Milliseconds(item.getEndTime());
        helper.setText(R.id.time, simpleDateFormat.format(bTime) + "至" + simpleDateFormat.format(eTime));

        View editor = helper.getView(R.id.editor);
        editor.setTag(item);
        editor.setOnClickListener(onClickListener);
        View add = helper.getView(R.id.add);
        add.setTag(item);
        add.setOnClickListener(onClickListener);
    }
}
