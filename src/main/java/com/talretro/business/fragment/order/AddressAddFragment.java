/*
 * Form for creating a delivery address, or for editing one passed in the "address" argument. The
 * region comes from a wheel picker whose province, city and district tree is parsed from the
 * bundled address.txt asset on a background thread. Each pick stores its region code and name on
 * the shared address object. Saving copies the text fields into that same object and validates it.
 * It then sends an add request when the object has no address id, or an update otherwise. On
 * success the object is posted on EventBus and the screen closes.
 */
package com.talretro.business.fragment.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talretro.business.R;
import com.talretro.business.fragment.BaseFragment;
import com.talretro.business.model.AddressModel;
import com.talretro.business.widget.ChooseAddressWheel;
import com.talretro.business.widget.ClearEditText;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.http.network.task.ObjectMapperFactory;
import com.work.api.open.TALRETROUser;
import com.work.api.open.model.AddAddressReq;
import com.work.api.open.model.UpdateAddressReq;
import com.work.api.open.model.client.OpenAddress;
import com.work.util.ToastUtil;

import java.io.InputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressAddFragment extends BaseFragment implements ChooseAddressWheel.OnAddressChangeListener {


   @BindView(R.id.edit_consignee)
    ClearEditText editConsignee;
    @BindView(R.id.edit_phonenumber)
    ClearEditText editPhonenumber;
   @BindView(R.id.txt_address_area)
    TextView txtAddressArea;
    @BindView(R.id.edit_address_content)
    ClearEditText editAddressContent;
    @BindView(R.id.edit_postcode)
    ClearEditText editPostcode;
    /**
     * Province tree from the asset. It stays null until the background load in initWheel succeeds,
     * which is why onClick checks it before opening the wheel.
     */
    List<AddressModel.Address> provinceList;
    /**
     * Region code of the current pick. It is seeded from an edited address and replaced by
     * onAddressChange, and defaultWheel uses it to preselect the wheel.
     */
    String areaCode;
    /**
     * The address being edited or created. The form fields, region picks and save request all go
     * through this one object, and it is what gets posted after a successful save.
     */
    OpenAddress address;
    private ChooseAddressWheel chooseAddressWheel = null;


    @Override
    public int onCustomContentId() {
        return R.layout.fragment_addressadd;
    }


    @Override
    public void onInitView() throws Exception {
        super.onInitView();
    }


    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        Bundle bundle = getArguments();
        // Edit mode is chosen by the presence of a parcelable "address" argument. Without it a
        // blank OpenAddress is made, so the later setters never work on null.
        if (bundle != null) {
            address = getArguments().getParcelable("address");
        }
        String title = "新增收货地址";
        if (address != null) {
            title = "编辑收货地址";
            editAddressContent.setText(address.getDetail_address());
            editPostcode.setText(address.getPost_code());
            editPhonenumber.setText(address.getPhone_number());
            editConsignee.setText(address.getConsignee());
            areaCode = address.getArea_code();
        } else {
            address = new OpenAddress();

        }

        activity.setTitleName(title);
        activity.setRightTitle("保存");
        // Runs after address and areaCode are settled, because the background load ends by calling
        // defaultWheel, which reads areaCode.
        initWheel();

    }


    @Override
    public void onRightClickListener(View view) {
        super.onRightClickListener(view);

        // Fields are copied into address before validation, so a failed check still leaves the
        // typed values on the object.
        String addressDetail = editAddressContent.getText().toString();
        String postCode = editPostcode.getText().toString();
        String phoneNumber = editPhonenumber.getText().toString();
        String consignee = editConsignee.getText().toString();

        address.setConsignee(consignee);
        address.setDetail_address(addressDetail);
        address.setPost_code(postCode);
        address.setPhone_number(phoneNumber);
        address.setArea_code(areaCode);

        performCommit(address);
    }

    @OnClick({R.id.txt_address_area})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_address_area:
                // The wheel opens once the background load has set the provinces.
                if (provinceList == null) {
                    break;
                }
                chooseAddressWheel.show();
                defaultWheel();
                break;
            default:
                break;
        }
    }

    private void initWheel() {
        // The wheel is built on the fragment root and reports each pick back to onAddressChange.
        chooseAddressWheel = new ChooseAddressWheel(getRoot());
        chooseAddressWheel.setOnAddressChangeListener(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads the whole asset with a single read sized by available(), then decodes
                    // it as UTF-8 JSON into an AddressModel.
                    InputStream inputStream = getResources().getAssets().open("address.txt");
                    int length = inputStream.available();
                    byte[] buffer = new byte[length];
                    inputStream.read(buffer);
                    String json = new String(buffer, "utf-8");
                    AddressModel data = (AddressModel) ObjectMapperFactory.getObjectMapper().onJsonToModel(json, AddressModel.class);
                    // provinceList is assigned here, off the UI thread. Any failure is swallowed
                    // and leaves it null.
                    if (data != null) {
                        provinceList = data.getList();
                        chooseAddressWheel.setProvince(provinceList);
                    }
                } catch (Exception e) {
                }
                // defaultWheel touches the wheel view, so it is posted to the UI thread. This
                // happens whether or not the load succeeded.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        defaultWheel();
                    }
                });
            }
        }).start();
    }

    private void defaultWheel() {
        // Without a region code the wheel preselects the first province, that province's first
        // city and that city's first district. A missing level leaves its name empty. Example: a
        // first province whose one city has no districts gives (province, city, "").
        if (TextUtils.isEmpty(areaCode)) {
            String cityName = "";
            String areaName = "";
            String provineName = "";
            AddressModel.Address provine = provinceList.get(0);
            provineName = provine.getName();
            List<AddressModel.Address> cityList = provine.getChild();
            if (cityList != null && cityList.size() > 0) {
                AddressModel.Address city = cityList.get(0);
                cityName = city.getName();
                List<AddressModel.Address> areaList = city.getChild();
                if (areaList != null && areaList.size() > 0) {
                    AddressModel.Address area = areaList.get(0);
                    areaName = area.getName();
                }
            }
            chooseAddressWheel.defaultValue(provineName, cityName, areaName);
        } else {
            chooseAddressWheel.defaultValue(areaCode);
        }
    }

    @Override
    public void onAddressChange(String province, String city, String district, String areaCode) {
        // The label separates the three names with spaces, while areaName joins them without:
        // picks A, B, C show "A B C" and store "ABC".
        txtAddressArea.setText(province + " " + city + " " + district);
        this.areaCode = areaCode;
        address.setAreaName(province + city + district);

    }

    @Override
    public void confirmOnClickListener() {

    }


    /**
     * Sends the edited fields together with the existing address id. The position travels with the
     * request and is not read by this fragment's onResult.
     */
    private void updateAddress(OpenAddress address, int position) {
        showProgressLoading();
        UpdateAddressReq req = new UpdateAddressReq();
        req.setToken(getToken());
        req.setAddressId(address.getAddress_id());
        req.setAreaCode(address.getArea_code());
        req.setPhoneNumber(address.getPhone_number());
        req.setDetailAddress(address.getDetail_address());
        req.setConsignee(address.getConsignee());
        req.setPostCode(address.getPost_code());
        TALRETROUser.getSession().updateAddress(req, this, position);
    }

    /**
     * Same fields as an update but with no address id, so a new address is requested.
     */
    private void addAddress(OpenAddress address) {
        showProgressLoading();
        AddAddressReq req = new AddAddressReq();
        req.setToken(getToken());
        req.setAreaCode(address.getArea_code());
        req.setPhoneNumber(address.getPhone_number());
        req.setDetailAddress(address.getDetail_address());
        req.setConsignee(address.getConsignee());
        req.setPostCode(address.getPost_code());
        TALRETROUser.getSession().addAddress(req, this);
    }

    public void performCommit(OpenAddress address) {
        // Checks run in order, and the first failure shows its toast and stops: consignee, phone
        // present, phone of 11 characters starting with 1, region code, detail, postcode. Example:
        // "12345678901" passes the phone checks, while "2345678901" fails the third check.
        if (TextUtils.isEmpty(address.getConsignee())) {
            com.work.util.ToastUtil.show(getContext(), "请输入收货人姓名");
            return;
        }
        if (TextUtils.isEmpty(address.getPhone_number())) {
            com.work.util.ToastUtil.show(getContext(), "请输入手机号");
            return;
        }
        if (!(address.getPhone_number().startsWith("1") && address.getPhone_number().length() == 11)) {
            com.work.util.ToastUtil.show(getContext(), "请输入正确手机号");
            return;
        }
        if (TextUtils.isEmpty(address.getArea_code())) {
            com.work.util.ToastUtil.show(getContext(), "请选择区域");
            return;
        }
        if (TextUtils.isEmpty(address.getDetail_address())) {
            com.work.util.ToastUtil.show(getContext(), "请输入详细地址");
            return;
        }
        if (TextUtils.isEmpty(address.getPost_code())) {
            com.work.util.ToastUtil.show(getContext(), "请输入邮政编码");
            return;
        }
        this.address = address;
        // An empty address id means a new address. Otherwise the address is updated, passing the
        // row position it carries from the list.
        if (TextUtils.isEmpty(address.getAddress_id())) {
            addAddress(address);
        } else {
            updateAddress(address, address.getItemPosition());
        }

    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) {
        dismissProgress();
        // The list screen receives this object. When it has no id (a new address) the list
        // reloads; otherwise the row at its item position is replaced. A failure only hides the
        // progress and leaves the form open.
        if (resp.isSuccess()) {
            EventBus.getDefault().post(address);
            activity.onBackPressed();
        }

    }

}
