/*
 * Shows floors (OpenAreaMapApp) as checkboxes labelled by map name code, and keeps inside the
 * adapter the list of floors the user has checked. convert first rebinds a recycled checkbox from
 * that list with no listener attached, then attaches a new listener. That listener updates the
 * list and then calls the one optional outside listener, so every user toggle reaches the outside
 * listener after the list already reflects it.
 */
package com.talretro.business.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.talretro.business.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.api.open.model.client.OpenAreaMapApp;

import java.util.ArrayList;
import java.util.List;

public class SelectFloorAdapter extends BaseQuickAdapter<OpenAreaMapApp, BaseViewHolder> {

    /**
     * Receives the floor whose box was toggled by the user and its new checked state.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(OpenAreaMapApp item, boolean isChecked);
    }

    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * The floors checked so far, so a recycled checkbox shows the state of the floor it now holds.
     */
    private final List<OpenAreaMapApp> checked = new ArrayList<>();

    /**
     * The field is read each time a box toggles, so the listener can be set or replaced after
     * binding, and a null listener just means nothing is reported.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public SelectFloorAdapter(@Nullable List<OpenAreaMapApp> data) {
        super(R.layout.item_select_floor, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenAreaMapApp item) {
        CheckBox checkBox = helper.getView(R.id.checkbox);
        checkBox.setText(item.getMapNameCode());
        // The old listener goes first, so setting the state reports nothing for the item bound
        // before.
        checkBox.setOnCheckedChangeListener(null);
        // contains uses OpenAreaMapApp.equals, so without an equals override only the same object
        // instance shows as checked after the data is reloaded.
        checkBox.setChecked(checked.contains(item));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // A box fires only when its state actually changes, so adds and removes
                    // alternate for one item; remove drops a single matching entry.
                    checked.add(item);
                } else {
                    checked.remove(item);
                }
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(item, isChecked);
                }
            }
        });

    }
}
