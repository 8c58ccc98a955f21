/*
 * Binds saved addresses into the rows of the address-management list, showing the consignee,
 * phone, and area with the detail address. Each row's default, edit and delete buttons call back
 * into the owning AddressManageFragment with the row's current layout position. Editing passes the
 * address, tagged with its position, in a bundle to a new AddressAddFragment, and deleting first
 * asks for confirmation through the fragment's dialog. The default marker depends on
 * selectPosition, which is set through setSelectPosition and stays -1 until a row is chosen.
 */
package com.talretro.business.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.talretro.business.R;
import com.talretro.business.fragment.order.AddressAddFragment;
import com.talretro.business.fragment.order.AddressManageFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.controll.widget.dialog.BaseAlertDialog;
import com.work.api.open.model.client.OpenAddress;
import com.pelrono.model.DialogModel;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<OpenAddress,BaseViewHolder> {
    /**
     * -1 means no row has been picked in this list yet, so convert falls back to each item's
     * is_default flag.
     */
    private int selectPosition=-1;
    private AddressManageFragment mFragment ;

    public AddressAdapter(@Nullable List<OpenAddress> data,AddressManageFragment fragment) {
        super(R.layout.item_address_manage, data);
        this.mFragment=fragment;
    }

    @Override
    protected void convert(final BaseViewHolder helper,final  OpenAddress item) {
        helper.setText(R.id.contact_name, item.getConsignee());
        helper.setText(R.id.contact_phone, item.getPhone_number());
        helper.setText(R.id.address,item.getAreaName()+" "+item.getDetail_address());

        helper.getView(R.id.address_default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not at bind time, so the fragment gets the
                // row's place in the list when the tap happens.
                mFragment.setDefaultAddress(item.getAddress_id(),helper.getLayoutPosition());
            }
        });

        helper.getView(R.id.address_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.setItemPosition(helper.getLayoutPosition());//存储修改时 所在List 的位置
                Bundle bundle = new Bundle();  bundle.putParcelable("address",item);
                mFragment.open(new AddressAddFragment(),bundle);
            }
        });

        helper.getView(R.id.address_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogModel dialogModel = new DialogModel();
                dialogModel.setContent("是否删除?");
                // The first callback only closes the dialog. The second deletes by address id and
                // by the row's position at confirm time, then closes the dialog.
                mFragment.showDialog(dialogModel).setOnClickDialog(new BaseAlertDialog.OnDialogButton() {
                    @Override
                    public void onClickButton() {
                        mFragment.dismissDialog();
                    }
                }, new BaseAlertDialog.OnDialogButton() {
                    @Override
                    public void onClickButton() {
                        mFragment.deleteAddress(item.getAddress_id(),helper.getLayoutPosition());
                        mFragment.dismissDialog();
                    }
                });

            }
        });

        TextView addressDefault = helper.getView(R.id.address_default);
        // A row shows as default if the user picked it here, or, until a row is picked, if the
        // server flagged it; so the old default stops showing once another row is picked.
        if(getSelectPosition()==helper.getLayoutPosition()||(getSelectPosition()==-1&&1==item.getIs_default())){
            // For example, with selectPosition 2 only row 2 is marked, even if row 0 has
            // is_default 1. With -1, every row whose is_default is 1 is marked.
            addressDefault.setSelected(true);
        }else{
            // Both branches set the state explicitly, so a recycled view never keeps the previous
            // row's mark.
            addressDefault.setSelected(false);
        }

    }

    /**
     * Setting this does not redraw the list; the marker changes only on rows that are bound again.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return selectPosition;
    }
}
