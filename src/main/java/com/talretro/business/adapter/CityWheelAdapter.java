/*
 * Supplies city names to a wheel picker, reading each entry by index from the list held in
 * BaseWheelAdapter.
 */
package com.talretro.business.adapter;

import android.content.Context;

import com.talretro.business.model.AddressModel;

import java.util.List;

public class CityWheelAdapter extends BaseWheelAdapter<AddressModel.Address> {

    public CityWheelAdapter(Context context, List<AddressModel.Address> list) {
        super(context, list);
    }

    @Override
    protected CharSequence getItemText(int index) {
        AddressModel.Address data = getItemData(index);

        // An index outside the list gives null data, and the wheel then receives null text rather
        // than a crash.
        if (data != null) {
            return data.getName();
        }
        return null;
    }

}
