package com.talretro.business.adapter;

import android.content.Context;

import com.talretro.business.model.AddressModel;

import java.util.List;

/**
 * Wheel adapter that shows province names.
 */
public class ProvinceWheelAdapter extends BaseWheelAdapter<AddressModel.Address> {

    public ProvinceWheelAdapter(Context context, List<AddressModel.Address> list) {
        super(context, list);
    }

    @Override
    protected CharSequence getItemText(int index) {
        AddressModel.Address data = getItemData(index);
        if (data != null) {
            return data.getName();
        }
        return null;
    }

}
