/*
 * Store management screen. Once the user is logged in it fetches the store's info, and onResult
 * caches the first licence image URL, the first shop image URL, the inside images and the contact
 * phone. Each menu entry opens an editor and hands it the cached value. When an editor returns
 * RESULT_OK, onActivityResult checks which one key is present (phone, licence, outside or inside
 * images, tested in that order). It compares the returned value with the cache and sends an update
 * request keyed by the stored storeId when the value changed.
 */
package com.talretro.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talretro.business.R;
import com.talretro.business.activity.storejoin.JoinUploadLicenseActivity;
import com.talretro.business.activity.storejoin.JoinUploadStoreOutsideActivity;
import com.talretro.business.activity.storejoin.ModifyPhoneActivity;
import com.talretro.business.fragment.join.JoinUploadStoreInsideFragment;
import com.talretro.business.fragment.order.AddressManageFragment;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.http.network.utils.SLog;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.AddAndUpdateStoreInfoReq;
import com.work.api.open.model.GetByUserStoreInfoReq;
import com.work.api.open.model.GetByUserStoreInfoResp;
import com.work.api.open.model.client.OpenBusinessLicenseImg;
import com.work.util.SharedUtils;
import com.work.util.ToastUtil;

import java.util.ArrayList;

public class StoreInfoActivity extends BaseActivity {


    @Override
    public int onCustomContentId() {
        return R.layout.activity_store_info;
    }


    @BindView(R.id.addressManage)
    TextView addressManage;
    @BindView(R.id.phoneManage)
    TextView phoneManage;
    @BindView(R.id.logoManage)
    TextView logoManage;
    @BindView(R.id.insideManage)
    TextView insideManage;
    @BindView(R.id.licenseManage)
    TextView licenseManage;

    /**
     * These caches stay null until the store info reply arrives, so an editor opened before then
     * receives a null extra.
     */
    private ArrayList<OpenBusinessLicenseImg> licenseImgs;
    private ArrayList<OpenBusinessLicenseImg> outsideImgs;
    private ArrayList<OpenBusinessLicenseImg> insideImgs;
    private String licenseUrl;
    private String outsideImgUrl;
    /**
     * The cached phone is compared with the edited one in onActivityResult, so an unchanged number
     * sends no update.
     */
    private String contactPhone;

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName("店铺管理");

        // The store info is requested only after the login check passes; otherwise nothing is
        // fetched here.
        if (super.isLogin(LoginTips.launch)) {
            SLog.e("login success");
            getStoreInfo(getCurrentUser().getUserId());
        }

    }

    /**
     * ButterKnife binds this handler to all five menu views; each case only picks the editor to
     * open.
     */
    @OnClick({R.id.addressManage, R.id.phoneManage, R.id.logoManage, R.id.insideManage, R.id.licenseManage})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.addressManage:
                openAddressManage();
                break;
            case R.id.phoneManage:
                openModifyPhone();
                break;
            case R.id.logoManage:
                openUploadStoreOutside();
                break;
            case R.id.insideManage:
                openUploadStoreInside();
                break;
            case R.id.licenseManage:
                openUploadLicense();
                break;
        }
    }


    /**
     * Keeps the last successful store info reply; it is replaced on every new one.
     */
    private GetByUserStoreInfoResp response;

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            // Successful replies of any other type, such as those to updateStoreInfo, are not
            // handled here.
            if (resp instanceof GetByUserStoreInfoResp) {
                response = (GetByUserStoreInfoResp) resp;
                licenseImgs = response.getBusinessLicenseImg();
                // Only the first image's URL is cached; the whole list is kept for later edits.
                if (licenseImgs != null && licenseImgs.size() > 0) {
                    licenseUrl = licenseImgs.get(0).getImageUrl();
                }

                outsideImgs = response.getShopImg();
                if (outsideImgs != null && outsideImgs.size() > 0) {
                    outsideImgUrl = outsideImgs.get(0).getImageUrl();
                }

                insideImgs = response.getAccordingImg();

                contactPhone = response.getContactPhone();
            }
        } else {
            // A failed reply from either request is reported only as a toast.
            ToastUtil.show(this, resp.getMessage());
        }
    }


    private void openAddressManage() {
        openGroup(AddressManageFragment.class);
    }


    /**
     * @Description: 获取店铺信息
     */
    private void getStoreInfo(String userId) {
        GetByUserStoreInfoReq request = new GetByUserStoreInfoReq();
        request.setUserId(userId);
        TALRETROStore.getSession().getByUserStoreInfoList(request, this);
    }


    private void openUploadLicense() {
        Intent intent = new Intent(this, JoinUploadLicenseActivity.class);
        intent.putExtra("licenseUrl", licenseUrl);
        // All three editors started for a result share request code 0. onActivityResult tells them
        // apart by the extra key they return, not by the code.
        startActivityForResult(intent, 0);
    }


    private void openUploadStoreOutside() {
        Intent intent = new Intent(this, JoinUploadStoreOutsideActivity.class);
        intent.putExtra("outsideImgUrl", outsideImgUrl);
        startActivityForResult(intent, 0);
    }


    private void openUploadStoreInside() {
        Bundle bundle = new Bundle();
        // The inside image list is passed as parcelables and may be null if no store info has
        // arrived yet.
        bundle.putParcelableArrayList("insideImgs", insideImgs);
        openGroup(JoinUploadStoreInsideFragment.class, bundle);
    }


    private void openModifyPhone() {
        Intent intent = new Intent(this, ModifyPhoneActivity.class);
        intent.putExtra("contactPhone", contactPhone);
        startActivityForResult(intent, 0);
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without extras, are ignored.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            AddAndUpdateStoreInfoReq request = new AddAndUpdateStoreInfoReq();
            // The store id is read from shared preferences, not from the fetched reply.
            request.setStoreId(SharedUtils.getString("storeId"));
            if (data.getExtras().containsKey("contactPhone")) {
                String tempContactPhone = data.getStringExtra("contactPhone");
                // The update is sent only for a non-null number that differs from the cache; the
                // cache takes the returned value either way.
                if (tempContactPhone != null && !tempContactPhone.equals(contactPhone)) {
                    request.setContactPhone(tempContactPhone);
                    updateStoreInfo(request);
                }
                contactPhone = tempContactPhone;
            } else if (data.getExtras().containsKey("licenseUrl")) {
                String tempLicenseUrl = data.getStringExtra("licenseUrl");
                if (tempLicenseUrl != null && !tempLicenseUrl.equals(licenseUrl)) {
                    // With no licence image on record, a single empty entry is created so that
                    // index 0 can be filled in.
                    if (licenseImgs == null || licenseImgs.size() == 0) {
                        licenseImgs = new ArrayList<>();
                        licenseImgs.add(new OpenBusinessLicenseImg());
                    }
                    licenseImgs.get(0).setImageUrl(tempLicenseUrl);
                    licenseImgs.get(0).setImageType(2);
                    request.setBusinessLicenseImg(licenseImgs);
                    updateStoreInfo(request);
                    // The licence URL cache changes only when an update was sent, unlike the
                    // outside image URL below, which takes the returned value in every case.
                    licenseUrl = tempLicenseUrl;
                }
            } else if (data.getExtras().containsKey("outsideImgUrl")) {
                String tempLogoUrl = data.getStringExtra("outsideImgUrl");
                if (tempLogoUrl != null && !tempLogoUrl.equals(outsideImgUrl)) {
                    if (outsideImgs == null || outsideImgs.size() == 0) {
                        outsideImgs = new ArrayList<>();
                        outsideImgs.add(new OpenBusinessLicenseImg());
                    }
                    outsideImgs.get(0).setImageUrl(tempLogoUrl);
                    outsideImgs.get(0).setImageType(4);
                    request.setShopImg(outsideImgs);
                    updateStoreInfo(request);
                }
                outsideImgUrl = tempLogoUrl;
            } else if (data.getExtras().containsKey("insideImgs")) {
                // The cached inside list is replaced by whatever the editor returns. An update is
                // sent only when the list holds more than one entry.
                insideImgs = data.getParcelableArrayListExtra("insideImgs");
                if (insideImgs != null && insideImgs.size() > 1) {
                    request.setAccordingImg(insideImgs);
                    updateStoreInfo(request);
                }
            }
        }
    }


    private void updateStoreInfo(AddAndUpdateStoreInfoReq req) {
        // The reply comes back through onResult like the initial fetch does.
        TALRETROStore.getSession().updateNewStoreInfo(req, this);
    }


}
