/*
 * Shows a bottom dialog with three linked wheels for province, city and district, built from the
 * tree given to setProvince, in which each Address's getChild holds the next level. Scrolling a
 * wheel reaches onChanged, which rebuilds the adapter of the wheel below from the current
 * selection and resets it to the first entry, cascading down to districts. The two defaultValue
 * methods preselect entries by name or by district id, and confirm reads the three indices back
 * and reports names and district id to OnAddressChangeListener before dismissing. setProvince must
 * run before the view is created, because bindData reads the list.
 */
package com.talretro.business.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talretro.business.R;
import com.talretro.business.adapter.AreaWheelAdapter;
import com.talretro.business.adapter.CityWheelAdapter;
import com.talretro.business.adapter.ProvinceWheelAdapter;
import com.talretro.business.model.AddressModel;
import com.talretro.business.widget.wheelview.MyOnWheelChangedListener;
import com.talretro.business.widget.wheelview.MyWheelView;
import com.controll.widget.dialog.BottomBaseDialog;

import java.util.List;

/**
 * <pre>
 *     desc: 修改后的wheel
 * </pre>
 */
public class ChooseAddressWheel extends BottomBaseDialog implements MyOnWheelChangedListener {

    /**
     * Filled by ButterKnife in onCreateView and null until then, which the null checks in
     * defaultValue allow for.
     */
    @BindView(R.id.first_wheel)
    MyWheelView provinceWheel;
    @BindView(R.id.second_wheel)
    MyWheelView cityWheel;
    @BindView(R.id.third_wheel)
    MyWheelView districtWheel;

    private View parentView;
    private LayoutInflater layoutInflater = null;

    /**
     * Top of the address tree, not copied, and read by index from the wheels' current positions,
     * so the wheels and this list must stay in step.
     */
    private List<AddressModel.Address> province = null;

    /**
     * confirm checks it for null, but the one-argument defaultValue calls it directly, so it must
     * be set before that call.
     */
    private OnAddressChangeListener onAddressChangeListener = null;

    public ChooseAddressWheel(Context context) {
        super(context);
    }

    /**
     * The province adapter is set first so that getCurrentItem in the updates indexes the new
     * list.
     */
    private void bindData() {
        provinceWheel.setViewAdapter(new ProvinceWheelAdapter(context, province));
        updateCitiy();
        updateDistrict();
    }


    @Override
    public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
        // Only province and city changes cascade; a district change needs no follow-up.
        if (wheel == provinceWheel) {
            updateCitiy();
        } else if (wheel == cityWheel) {
            updateDistrict();
        } else if (wheel == districtWheel) {
        }
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCitiy() {
        int index = provinceWheel.getCurrentItem();
        List<AddressModel.Address> citys = province.get(index).getChild();
        // A province with no cities leaves the city wheel's previous adapter and selection, and
        // the district wheel, untouched.
        if (citys != null && citys.size() > 0) {
            cityWheel.setViewAdapter(new CityWheelAdapter(context, citys));
            // Reset to 0 so a city index left from the previous province cannot run past the new
            // list; the districts then follow the new first city.
            cityWheel.setCurrentItem(0);
            updateDistrict();
        }
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateDistrict() {
        int provinceIndex = provinceWheel.getCurrentItem();
        List<AddressModel.Address> citys = province.get(provinceIndex).getChild();

        int cityIndex = cityWheel.getCurrentItem();
        // A province without cities (null or empty list, the city wheel still showing the previous
        // province's) has no districts to show.
        List<AddressModel.Address> districts = citys != null && citys.size() > cityIndex ? citys.get(cityIndex).getChild() : null;

        // Without districts the district wheel keeps whatever it showed before.
        if (districts != null && districts.size() > 0) {
            districtWheel.setViewAdapter(new AreaWheelAdapter(context, districts));
            districtWheel.setCurrentItem(0);
        }
    }

    /**
     * Only stores the list; wheels that are already built are not refreshed.
     */
    public void setProvince(List<AddressModel.Address> province) {
        this.province = province;
    }

    /**
     * 设置初始化值
     */
    public void defaultValue(String provinceStr, String city, String arae) {
        // Names match case-insensitively, level by level, and an empty city or district name stops
        // the method after the levels above it. The matched province's cities, and the matched
        // city's districts, must not be null when the next name is given.
        if (!TextUtils.isEmpty(provinceStr)) {
            for (int i = 0; i < province.size(); i++) {
                AddressModel.Address provinces = province.get(i);
                if (provinces != null && provinces.getName().equalsIgnoreCase(provinceStr)) {
                    if (provinceWheel != null)
                        provinceWheel.setCurrentItem(i);
                    if (TextUtils.isEmpty(city)) {
                        return;
                    }
                    List<AddressModel.Address> citys = provinces.getChild();
                    for (int j = 0; j < citys.size(); j++) {
                        AddressModel.Address cityEntity = citys.get(j);
                        if (cityEntity != null && cityEntity.getName().equalsIgnoreCase(city)) {
                            if (cityWheel != null) {
                                cityWheel.setViewAdapter(new CityWheelAdapter(context, citys));
                                cityWheel.setCurrentItem(j);
                            }
                            if (TextUtils.isEmpty(arae)) {
                                return;
                            }
                            List<AddressModel.Address> areas = cityEntity.getChild();
                            for (int k = 0; k < areas.size(); k++) {
                                AddressModel.Address areaEntity = areas.get(k);
                                if (areaEntity != null) {
                                    // There is no break, so if several districts share the name
                                    // the wheel ends on the last one.
                                    if (areaEntity.getName().equalsIgnoreCase(arae)) {
                                        if (districtWheel != null) {
                                            districtWheel.setViewAdapter(new AreaWheelAdapter(context, areas));
                                            districtWheel.setCurrentItem(k);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 设置初始化值
     */
    public void defaultValue(String areaCode) {
        // Searches every district for the one whose id equals areaCode, stops at the first hit,
        // then selects it through the name-based overload and reports it. Example: areaCode "101"
        // matches a district with id 101 but "0101" does not, since the id is compared as its
        // decimal text. With no match all three names stay empty, the name overload does nothing
        // and the listener still gets empty names.
        if (!TextUtils.isEmpty(areaCode)) {

            String provinceName = "";
            String cityName = "";
            String areaName = "";

            for (int i = 0; i < province.size(); i++) {
                AddressModel.Address provinces = province.get(i);
                List<AddressModel.Address> citys = provinces.getChild();
                for (int j = 0; citys != null && j < citys.size(); j++) {
                    AddressModel.Address cityEntity = citys.get(j);
                    if (cityWheel != null) {
                        // Runs for every city scanned, so afterwards the city wheel holds the
                        // cities of the last province visited, which is the matched one when the
                        // search succeeds.
                        cityWheel.setViewAdapter(new CityWheelAdapter(context, citys));
                    }
                    List<AddressModel.Address> areas = cityEntity.getChild();
                    // Each city's district list must be non-null; only the city list is
                    // null-checked.
                    for (int k = 0; k < areas.size(); k++) {
                        AddressModel.Address areaEntity = areas.get(k);
                        if (areaEntity != null) {
                            if (("" + areaEntity.getId()).equals(areaCode)) {
                                if (districtWheel != null) {
                                    districtWheel.setViewAdapter(new AreaWheelAdapter(context, areas));
                                }
                                areaName = areaEntity.getName();
                                break;
                            }
                        }
                    }
                    // The inner break leaves only the district loop; these checks carry the hit
                    // out through the city and province loops.
                    if (!TextUtils.isEmpty(areaName)) {
                        cityName = cityEntity.getName();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(areaName)) {
                    provinceName = provinces.getName();
                    break;
                }
            }
            defaultValue(provinceName,cityName,areaName);
            onAddressChangeListener.onAddressChange(provinceName, cityName, areaName, areaCode);
        }
    }

    @OnClick(R.id.confirm_button)
    public void confirm() {
        if (onAddressChangeListener != null) {
            // Each level is bounds-checked against the list below it; a missing level leaves its
            // name null and areaCode empty.
            int provinceIndex = provinceWheel.getCurrentItem();
            int cityIndex = cityWheel.getCurrentItem();
            int areaIndex = districtWheel.getCurrentItem();

            String provinceName = null;
            String cityName = null;
            String areaName = null;
            String areaCode;

            List<AddressModel.Address> citys = null;
            if (province != null && province.size() > provinceIndex) {
                AddressModel.Address provinceEntity = province.get(provinceIndex);
                citys = provinceEntity.getChild();
                provinceName = provinceEntity.getName();
            }

            List<AddressModel.Address> districts = null;
            if (citys != null && citys.size() > cityIndex) {
                AddressModel.Address cityEntity = citys.get(cityIndex);
                districts = cityEntity.getChild();
                cityName = cityEntity.getName();
            }

            areaCode = "";
            if (districts != null && districts.size() > areaIndex) {
                AddressModel.Address areaEntity = districts.get(areaIndex);
                areaName = areaEntity.getName();
                areaCode = "" + areaEntity.getId();
            }
            // areaCode is the district id as text, or empty when no district is selected.
            onAddressChangeListener.onAddressChange(provinceName, cityName, areaName, areaCode);
            onAddressChangeListener.confirmOnClickListener();
        }

        // Dismisses whether or not a listener is set.
        cancel();
    }


    @Override
    @OnClick(R.id.cancel_button)
    public void cancel() {
        dismiss();
    }


    public void setOnAddressChangeListener(OnAddressChangeListener onAddressChangeListener) {
        this.onAddressChangeListener = onAddressChangeListener;
    }


    /**
     * 区域change事件
     */
    public interface OnAddressChangeListener {
        void onAddressChange(String provinceStr, String cityStr, String areaStr, String areaCode);

        void confirmOnClickListener();
    }

    @Override
    public View onCreateView() {
        // bind must come before bindData, which uses the wheels.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_choose_wheel, null);
        ButterKnife.bind(this, view);
        bindData();
        return view;
    }

    @Override
    public void onInitView() {

        // Seven rows are visible per wheel; registering this on each wheel routes scrolls to
        // onChanged.
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);

        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
    }
}
