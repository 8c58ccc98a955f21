/*
 * Lists marketing campaigns. Each row shows a class prefix with the title, whether online coupons
 * may stack, a date range, the rule text and a coloured type badge. The edit and add buttons share
 * one listener, which reads the campaign from the clicked view's tag. It starts
 * MarketingActivityAddOrEditorActivity with that view's id and the campaign, creator and store
 * ids.
 */
package com.talretro.business.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.talretro.business.R;
import com.talretro.business.activity.marketing.MarketingActivityAddOrEditorActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.api.open.model.client.OpenActivity;
import com.work.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 营销活动
 */
public class MarketingActivityAdapter extends BaseQuickAdapter<OpenActivity, BaseViewHolder> {
    /**
     * Shows only the day, in the device's default locale, so the time of day in the stored times
     * is dropped.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public MarketingActivityAdapter(@Nullable List<OpenActivity> data) {
        super(R.layout.adapter_marketing_activity, data);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getContext(), MarketingActivityAddOrEditorActivity.class);
            intent.putExtra("viewId", view.getId());
            // convert sets the tag before attaching this listener, so the tag holds the campaign
            // currently bound to the row.
            OpenActivity activity = (OpenActivity) view.getTag();
            intent.putExtra("activityId", activity.getId());
            intent.putExtra("userId", activity.getCreateUserId());
            intent.putExtra("storeId", activity.getStoreId());
            getContext().startActivity(intent);
        }
    };


    @Override
    protected void convert(BaseViewHolder helper, OpenActivity item) {
        String name = "";
        int acClass = item.getAcClass();
        // A class other than 1, 2 or 3 leaves the prefix empty, so the text starts with "："
        // followed by the title.
        switch (acClass) {
            case 1:
                name = "平台活动";
                break;
            case 2:
                name = "购物中心";
                break;
            case 3:
                name = "店铺活动";
                break;
        }
        helper.setText(R.id.name, name + "：" + item.getTitle());

        // Only 0 means coupons cannot be combined; any other value is shown as stackable.
        helper.setText(R.id.favourable, 0 == item.getYhShare() ? "不可叠加使用线上优惠券" : "可叠加使用线上优惠券");

        // Both times are parsed to milliseconds and reformatted as days joined by "至".
        long bTime = TimeUtils.string2Milliseconds(item.getBeginTime());
        long eTime = TimeUtils.string2Milliseconds(item.getEndTime());
        helper.setText(R.id.time, simpleDateFormat.format(bTime) + "至" + simpleDateFormat.format(eTime));

        TextView mEditor = helper.getView(R.id.editor);
        mEditor.setTag(item);
        mEditor.setOnClickListener(onClickListener);

        TextView mAdd = helper.getView(R.id.add);
        mAdd.setTag(item);
        mAdd.setOnClickListener(onClickListener);

        helper.setText(R.id.rule, item.getActivityRuleDes());

        // The default badge is "折" in color_be80e3. Types 1, 2 and 4 switch it to "减" in
        // color_f15a23, and any other type, such as 3, keeps the default.
        String type = "折";
        int color = R.color.color_be80e3;
        int acType = item.getAcType();
        switch (acType) {
            case 1:
            case 2:
            case 4:
                type = "减";
                color = R.color.color_f15a23;
                break;
        }
        TextView mType = helper.getView(R.id.type);
        mType.setBackgroundColor(ContextCompat.getColor(getContext(), color));
        mType.setText(type);

    }
}
