/*
 * Renders one reservation per row and turns its four buttons into callbacks that carry an action
 * code: 0 notify, 1 cancel, 2 detail and 3 call the customer. The type given at construction picks
 * the list's mode. Mode 1 shows the notify and cancel buttons along with the submit time, while
 * modes 2 and 3 hide those buttons and show the update time as the close or cancel time. The row's
 * own reservation type separately decides whether the detail button shows.
 */
package com.talretro.business.fragment.AppointmentManagement;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.talretro.business.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.api.open.model.client.OpenReservation;

import java.util.List;

public class AppointmentListAdapter extends BaseQuickAdapter<OpenReservation, BaseViewHolder> {
    /**
     * The list mode is fixed per adapter; values outside 1 to 3 leave the button visibility and
     * the time text untouched.
     */
    private int type;
    /**
     * May be null; every click handler checks it, so taps are ignored until a listener is set.
     */
    public AdapterOnClick adapterOnClick;

    public void setAdapterOnClick(AdapterOnClick adapterOnClick) {
        this.adapterOnClick = adapterOnClick;
    }

    public AppointmentListAdapter(@Nullable List<OpenReservation> data, int type) {
        super(R.layout.item_appointmen, data);
        this.type = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OpenReservation item) {
        final TextView notifyTheMeal = helper.getView(R.id.notify_the_meal);
        final TextView cancel = helper.getView(R.id.cancel);
        final TextView detail = helper.getView(R.id.detail);
        helper.setText(R.id.number, "排号：" + item.getMealNo());
        helper.setText(R.id.time, "时间：" + item.getChoiceTime() + "\t" + item.getGotoTime());
        if (item.getPrivateRoom() == 0) {
            helper.setText(R.id.peoples, "人数：" + item.getPeopleNo() + "人|大厅");
        } else if (item.getPrivateRoom() == 1) {
            helper.setText(R.id.peoples, "人数：" + item.getPeopleNo() + "人|包间");
        }
        if (item.getSex() == 0) {
            helper.setText(R.id.name, "姓名：" + item.getUserName() + "(女士)");
        } else if (item.getSex() == 1) {
            helper.setText(R.id.name, "姓名：" + item.getUserName() + "(先生)");
        }
        final TextView phone = helper.getView(R.id.phone);
        phone.setText(item.getUserPhone());
        // setFlags replaces all paint flags with only the underline flag rather than adding it to
        // the existing ones.
        phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        helper.setText(R.id.remark, "备注：" + (item.getRemark() == null ? "" : item.getRemark()));
        // The codes 0 to 3 passed below must match the switch in AppointmentListFragment's
        // listener.
        notifyTheMeal.setOnClickListener(new View.OnClickListener() {   //通知用餐
            @Override
            public void onClick(View v) {
                // The position is read at click time, not at bind time, so it follows the row
                // after earlier rows are removed.
                if (adapterOnClick != null)
                    adapterOnClick.onCLick(item, 0, helper.getAdapterPosition());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {    //取消
            @Override
            public void onClick(View v) {
                if (adapterOnClick != null)
                    adapterOnClick.onCLick(item, 1, helper.getAdapterPosition());
            }
        });
        detail.setOnClickListener(new View.OnClickListener() {    //详情
            @Override
            public void onClick(View v) {
                if (adapterOnClick != null)
                    adapterOnClick.onCLick(item, 2, helper.getAdapterPosition());
            }
        });

        phone.setOnClickListener(new View.OnClickListener() {//联系客户
            @Override
            public void onClick(View v) {
                if (adapterOnClick != null)
                    adapterOnClick.onCLick(item, 3, helper.getAdapterPosition());
            }
        });

        // resType 1 shows the detail button and 2 hides it; other values keep whatever visibility
        // the recycled view already had.
        if (item.getResType() == 1) {
            detail.setVisibility(View.VISIBLE);
        } else if (item.getResType() == 2) {
            detail.setVisibility(View.GONE);
        }
        // Example: type 3 hides both buttons and labels the update time as the cancel time.
        switch (type) {
            case 1:
                notifyTheMeal.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
                helper.setText(R.id.submit_time, "提交时间：" + item.getCreateTime());
                break;
            case 2:
                notifyTheMeal.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                helper.setText(R.id.submit_time, "关闭时间：" + item.getUpdateTime());
                break;
            case 3:
                notifyTheMeal.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                helper.setText(R.id.submit_time, "取消时间：" + item.getUpdateTime());
                break;
        }

    }
}
