/*
 * Runs the merchant verification form, for a new store or for changing an existing one, and sends
 * it to the server as one add-or-update request. In modify mode, the store info passed in the
 * launching intent fills both the fields and the on-screen labels. Each picker or upload screen
 * hands its result back to onActivityResult or to the public floorSelected and doorSelected
 * methods, and these update the shared fields. checkParams reads those fields and labels in a
 * fixed order and only calls submitStoreInfo when every check passes. onResult then moves to the
 * waiting screen on success.
 */
package com.talretro.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talretro.business.R;
import com.talretro.business.activity.storejoin.JoinSelectCategoryActivity;
import com.talretro.business.activity.storejoin.JoinSelectShoppingCenterActivity;
import com.talretro.business.activity.storejoin.JoinUploadAuthorizeActivity;
import com.talretro.business.activity.storejoin.JoinUploadIdCardActivity;
import com.talretro.business.activity.storejoin.JoinUploadLicenseActivity;
import com.talretro.business.activity.storejoin.JoinUploadStoreLogoActivity;
import com.talretro.business.activity.storejoin.JoinUploadStoreOutsideActivity;
import com.talretro.business.activity.storejoin.JoinWaitingActivity;
import com.talretro.business.dialog.JoinSelectDoorDialog;
import com.talretro.business.dialog.JoinSelectFloorDialog;
import com.talretro.business.fragment.WebViewFragment;
import com.talretro.business.fragment.join.JoinUploadOthersFragment;
import com.talretro.business.fragment.join.JoinUploadStoreInsideFragment;
import com.talretro.business.widget.ClearEditText;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.AddAndUpdateStoreInfoReq;
import com.work.api.open.model.AddAndUpdateStoreInfoResp;
import com.work.api.open.model.GetByUserStoreInfoResp;
import com.work.api.open.model.client.OpenAreaMapApp;
import com.work.api.open.model.client.OpenBusinessLicenseImg;
import com.work.api.open.model.client.OpenMallIndustry;
import com.work.util.RegularUtils;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreJoinActivity extends BaseActivity {
    @BindView(R.id.inputUserName)
    ClearEditText inputUserName;
    @BindView(R.id.inputUserPhone)
    ClearEditText inputUserPhone;
    @BindView(R.id.inputIDCardNumber)
    ClearEditText inputIDCardNumber;
    @BindView(R.id.tvShoppingCenter)
    TextView tvShoppingCenter;
    @BindView(R.id.inputStoreName)
    ClearEditText inputStoreName;
    @BindView(R.id.tvCategory)
    TextView tvCategory;
    @BindView(R.id.submit)
    Button submit;

    @BindView(R.id.layoutUploadLicense)
    LinearLayout layoutUploadLicense;
    @BindView(R.id.layoutCardInfo)
    LinearLayout layoutCardInfo;
    @BindView(R.id.layoutAuthorize)
    LinearLayout layoutAuthorize;

    @BindView(R.id.tvLicense)
    TextView tvLicense;
    @BindView(R.id.checkboxHasLicense)
    CheckBox checkBoxHasLicense;
    @BindView(R.id.checkboxIsOwner)
    CheckBox checkBoxIsOwner;
    @BindView(R.id.tvAuthorize)
    TextView tvAuthorize;
    @BindView(R.id.tvIdCard)
    TextView tvIdCard;
    @BindView(R.id.tvOthers)
    TextView tvOthers;
    @BindView(R.id.tvFloor)
    TextView tvFloor;
    @BindView(R.id.tvRoomNum)
    TextView tvRoomNum;
    @BindView(R.id.storeService)
    TextView storeService;
    @BindView(R.id.tvOutsidePhoto)
    TextView tvOutsidePhoto;
    @BindView(R.id.tvInsidePhoto)
    TextView tvInsidePhoto;
    @BindView(R.id.tvLogo)
    TextView tvLogo;
    @BindView(R.id.inputContactPhone)
    ClearEditText inputContactPhone;
    @BindView(R.id.basicInfo)
    LinearLayout basicInfo;
    @BindView(R.id.storeInfo)
    LinearLayout storeInfo;

    /**
     * Id of the chosen shopping center. The floor and door pickers refuse to open until it is set,
     * and changing it to a different id clears the floor and door choices.
     */
    private String mapId;
    private String userName;
    private String userPhone;
    private String authorizeUrl;
    private String licenseUrl;
    private String industryId;
    /**
     * Comma-joined ids of all selected floors, for example "a,b" for two floors. This joined
     * string, not a single id, is what the door dialog receives.
     */
    private String floorId;
    /**
     * Ids of the selected doors, sent as the request's door ids. It is emptied whenever the floors
     * change, because the doors depend on the floors.
     */
    private List<String> doorsIds = new ArrayList<>();
    private String outsideImgUrl;
    /**
     * Interior photos. Both the label logic and checkParams require at least two entries.
     */
    private ArrayList<OpenBusinessLicenseImg> insideImgs;
    private String logoUrl;
    private ArrayList<OpenBusinessLicenseImg> otherImgs;
    private String idCardNumber;
    private String contactPhone;
    private String idCardFrontUrl;
    private String idCardBackUrl;
    /**
     * Two-element list (front at index 0, back at index 1) that onActivityResult keeps in step
     * with the ID card URLs. submitStoreInfo builds its own card list instead of sending this one.
     */
    private ArrayList<OpenBusinessLicenseImg> cardImgs;
    private ArrayList<OpenBusinessLicenseImg> outsideImgs;
    private String storeName;
    private String floorNum;
    private String roomNum;
    private double longitude;
    private double latitude;
    private String shoppingCenterName;
    private String address;
    /**
     * Existing store info. It is non-null only in modify mode, and submitStoreInfo reads its card
     * images when it rebuilds the front and back entries.
     */
    private GetByUserStoreInfoResp response;
    /**
     * Copied from the existing store in modify mode. For a new store both stay null and are sent
     * as null.
     */
    private String storeId;
    private String storeCode;
    /**
     * Single-entry list holding the authorization letter image. It is filled from the existing
     * store or created by onActivityResult, and sent only when the user is not the legal
     * representative.
     */
    private ArrayList<OpenBusinessLicenseImg> authorizationImgs;
    /**
     * Single-entry list holding the license image, sent only when the license box is checked.
     */
    private ArrayList<OpenBusinessLicenseImg> licenseImgs;

    @Override
    public int onCustomContentId() {
        return R.layout.activity_store_join;
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName("商家认证");
        checkBoxIsOwner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked "is legal representative" box hides the authorization letter section,
                // because no letter is required in that case.
                if (isChecked)
                    layoutAuthorize.setVisibility(View.GONE);
                else
                    layoutAuthorize.setVisibility(View.VISIBLE);
            }
        });
        checkBoxHasLicense.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The license section and the ID card section are mutually exclusive. With a
                // license the ID card is not asked for, and without one it is.
                if (isChecked) {
                    layoutUploadLicense.setVisibility(View.VISIBLE);
                    layoutCardInfo.setVisibility(View.GONE);
                } else {
                    layoutUploadLicense.setVisibility(View.GONE);
                    layoutCardInfo.setVisibility(View.VISIBLE);
                }
            }
        });
        checkIsModify();
    }

    @OnClick({2131755313, 2131755310, 2131755263, 2131755312, 2131755315, 2131755319, 2131755318, 2131755326,
            2131755327, 2131755321, 2131755322, 2131755323, 2131755325, 2131755329, 2131755328})
    public void onClick(View v) {
        if (v == null)
            return;
        int id = v.getId();
        switch (id) {
            case R.id.submit:
                checkParams();
                break;
            case R.id.tvAuthorize:
                openUploadAuthorize();
                break;
            case R.id.tvLicense:
                openUploadLicense();
                break;
            case R.id.tvIdCard:
                openUploadIdCard();
                break;
            case R.id.tvOthers:
                openUploadOthers();
                break;
            case R.id.tvShoppingCenter:
                openSelectShoppingCenter();
                break;
            case R.id.tvFloor:
                openSelectFloor();
                break;
            case R.id.tvRoomNum:
                openSelectDoor();
                break;
            case R.id.tvCategory:
                openSelectCategory();
                break;
            case R.id.tvOutsidePhoto:
                openUploadStoreOutside();
                break;
            case R.id.tvInsidePhoto:
                openUploadStoreInside();
                break;
            case R.id.tvLogo:
                openUploadLogo();
                break;
            // Opens the seller service agreement in a web view fragment, with its title bar shown.
            case R.id.storeService:
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://images.example/agreements/seller_service.html");
                bundle.putBoolean("showTitle", true);
                openGroup(WebViewFragment.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Every screen here is started with request code 0. onActivityResult tells the results apart
     * by the extras keys they carry, not by request code.
     */
    private void openSelectCategory() {
        Intent intent = new Intent(this, JoinSelectCategoryActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Doors can only be chosen after both a mall and at least one floor. The dialog receives this
     * activity and the comma-joined floorId string.
     */
    private void openSelectDoor() {
        if (TextUtils.isEmpty(mapId)) {
            ToastUtil.show(StoreJoinActivity.this, "请先选择购物中心");
        } else if (TextUtils.isEmpty(floorId)) {
            ToastUtil.show(StoreJoinActivity.this, "请先选择楼层");
        } else {
            JoinSelectDoorDialog selectDoorDialog = new JoinSelectDoorDialog(this, floorId);
            selectDoorDialog.heightScale(0.5f);
            selectDoorDialog.show();
        }
    }

    /**
     * Floors can only be chosen after a mall has been picked; the dialog is given the mall's
     * mapId.
     */
    private void openSelectFloor() {
        if (TextUtils.isEmpty(mapId)) {
            ToastUtil.show(StoreJoinActivity.this, "请先选择购物中心");
        } else {
            JoinSelectFloorDialog selectFloorDialog = new JoinSelectFloorDialog(this, mapId);
            selectFloorDialog.heightScale(0.5f);
            selectFloorDialog.show();
        }
    }

    private void openSelectShoppingCenter() {
        Intent intent = new Intent(this, JoinSelectShoppingCenterActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Passes the current URL, which is null if nothing has been uploaded, so the upload screen
     * receives the existing image. The new URL comes back under the same key.
     */
    private void openUploadAuthorize() {
        Intent intent = new Intent(this, JoinUploadAuthorizeActivity.class);
        intent.putExtra("authorizeUrl", authorizeUrl);
        startActivityForResult(intent, 0);
    }

    private void openUploadLicense() {
        Intent intent = new Intent(this, JoinUploadLicenseActivity.class);
        intent.putExtra("licenseUrl", licenseUrl);
        startActivityForResult(intent, 0);
    }

    /**
     * Other proofs and interior photos open as fragments through openGroup, carrying the current
     * list. Their results are matched in onActivityResult by the keys "otherImgs" and
     * "insideImgs".
     */
    private void openUploadOthers() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("otherImgs", otherImgs);
        openGroup(JoinUploadOthersFragment.class, bundle);
    }

    /**
     * Passes both current ID card URLs. The result is recognised by its "isIdCard" flag rather
     * than by a URL key.
     */
    private void openUploadIdCard() {
        Intent intent = new Intent(this, JoinUploadIdCardActivity.class);
        intent.putExtra("idCardFrontUrl", idCardFrontUrl);
        intent.putExtra("idCardBackUrl", idCardBackUrl);
        startActivityForResult(intent, 0);
    }

    private void openUploadStoreOutside() {
        Intent intent = new Intent(this, JoinUploadStoreOutsideActivity.class);
        intent.putExtra("outsideImgUrl", outsideImgUrl);
        startActivityForResult(intent, 0);
    }

    private void openUploadStoreInside() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("insideImgs", insideImgs);
        openGroup(JoinUploadStoreInsideFragment.class, bundle);
    }

    private void openUploadLogo() {
        Intent intent = new Intent(this, JoinUploadStoreLogoActivity.class);
        intent.putExtra("logoUrl", logoUrl);
        startActivityForResult(intent, 0);
    }

    /**
     * Modify mode is entered only when the launching intent carries a bundle named "bundle" that
     * holds a parcelable "storeInfo". Otherwise the form starts empty and response stays null.
     */
    private void checkIsModify() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            response = bundle.getParcelable("storeInfo");
            if (response != null) {
                initModify();
            }
        }
    }

    /**
     * Copies every stored value into both the fields and the widgets. This matters because
     * checkParams checks fields such as authorizeUrl, licenseUrl and logoUrl, not just what is
     * displayed.
     */
    private void initModify() {
        storeId = response.getStoreId();
        storeCode = response.getStoreCode();
        userName = response.getContactName();
        inputUserName.setText(userName);
        userPhone = response.getManagePhone();
        inputUserPhone.setText(userPhone);
        address = response.getAddress();
        longitude = response.getLongitude();
        latitude = response.getLatitude();
        // 是否法人
        if (response.getIsFr() == 1) {
            checkBoxIsOwner.setChecked(true);
        } else {
            checkBoxIsOwner.setChecked(false);
            // 授权函
            authorizationImgs = response.getAuthorizationImg();
            if (authorizationImgs != null && authorizationImgs.size() > 0) {
                tvAuthorize.setText("已上传");
                authorizeUrl = authorizationImgs.get(0).getImageUrl();
            }
        }
        // 是否有营业执照
        if (response.getIsLices() == 1) {
            checkBoxHasLicense.setChecked(true);
            // 营业执照图片
            licenseImgs = response.getBusinessLicenseImg();
            if (licenseImgs != null && licenseImgs.size() > 0) {
                licenseUrl = licenseImgs.get(0).getImageUrl();
                tvLicense.setText("已上传");
            }
        } else {
            checkBoxHasLicense.setChecked(false);
            inputIDCardNumber.setText(response.getIdCard());
            // 身份证图片
            cardImgs = response.getCardImg();
            if (cardImgs != null && cardImgs.size() > 0) {
                tvIdCard.setText("已上传");
                // An image whose remark is the front-photo text becomes the front. Every other
                // image is taken as the back, so with several images the last of each kind wins.
                for (OpenBusinessLicenseImg openBusinessLicenseImg : cardImgs) {
                    if ("身份证正面照".equals(openBusinessLicenseImg.getRemark())) {
                        idCardFrontUrl = openBusinessLicenseImg.getImageUrl();
                    } else {
                        idCardBackUrl = openBusinessLicenseImg.getImageUrl();
                    }
                }
            }
        }
        // 其他证明
        otherImgs = response.getOtherProofImg();
        if (otherImgs != null && otherImgs.size() > 0) {
            tvOthers.setText("已上传");
        }
        mapId = response.getMallCenter();
        shoppingCenterName = response.getMapName();
        tvShoppingCenter.setText(shoppingCenterName);
        // 楼层
        List<String> floors = response.getFloorIds();
        if (floors != null && floors.size() > 0) {
            StringBuilder selectFloorNames = new StringBuilder();
            StringBuilder selectFloorIds = new StringBuilder();
            int i = 0;
            for (String dataStr : floors) {
                if (i > 0) {
                    selectFloorNames.append("，");
                    selectFloorIds.append(",");
                }
                if (dataStr != null) {
                    String[] data = dataStr.split(":");
                    if (data.length > 0)
                        selectFloorIds.append(data[0]);
                    if (data.length > 1)
                        selectFloorNames.append(data[1]);
                }
                i++;
            }
            tvFloor.setText(selectFloorNames.toString());
            floorId = selectFloorIds.toString();
        }
        // 门店编号
        List<String> doors = response.getDoorIds();
        if (doors != null && doors.size() > 0) {
            StringBuilder selectFloors = new StringBuilder();
            int i = 0;
            doorsIds.clear();
            for (String dataStr : doors) {
                if (i > 0) {
                    selectFloors.append("，");
                }
                if (dataStr != null) {
                    String[] data = dataStr.split(":");
                    if (data.length > 0)
                        doorsIds.add(data[0]);
                    if (data.length > 1)
                        selectFloors.append(data[1]);
                }
                i++;
            }
            tvRoomNum.setText(selectFloors.toString());
        }
        // 门店名称
        inputStoreName.setText(response.getStoreName());
        // 经营品类
        industryId = response.getIndustryId();
        tvCategory.setText(response.getIndustryName());
        // 门店电话
        inputContactPhone.setText(response.getContactPhone());
        // 门头照片
        outsideImgs = response.getShopImg();
        if (outsideImgs != null && outsideImgs.size() > 0) {
            tvOutsidePhoto.setText("已上传");
            outsideImgUrl = outsideImgs.get(0).getImageUrl();
        }
        // 内景照片
        insideImgs = response.getAccordingImg();
        // The interior label shows "uploaded" only for two or more photos, which matches the
        // minimum checkParams enforces.
        if (insideImgs != null && insideImgs.size() > 1) {
            tvInsidePhoto.setText("已上传");
        }
        // 门店logo
        logoUrl = response.getLogoUrl();
        if (!TextUtils.isEmpty(logoUrl))
            tvLogo.setText("已上传");
    }

    /**
     * Validates in a fixed order and shows a toast for the first failure only, so one tap reports
     * at most one problem. submitStoreInfo runs only when every check has passed.
     */
    private void checkParams() {
        // Reading the inputs into fields here is what passes the edited values to submitStoreInfo.
        userName = inputUserName.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.show(StoreJoinActivity.this, "负责人姓名不能为空！");
        } else {
            userPhone = inputUserPhone.getText().toString();
            if (TextUtils.isEmpty(userPhone)) {
                ToastUtil.show(StoreJoinActivity.this, "负责人手机不能为空！");
            } else if (!RegularUtils.isMobileSimple(userPhone)) {
                ToastUtil.show(StoreJoinActivity.this, "请输入正确的手机号！");
            } else if (!checkBoxIsOwner.isChecked() && TextUtils.isEmpty(authorizeUrl)) {
                ToastUtil.show(StoreJoinActivity.this, "授权函不能为空！");
            } else {
                // With a license only the license image is checked. Without one, the ID number and
                // ID photos are checked instead.
                if (checkBoxHasLicense.isChecked()) {
                    if (TextUtils.isEmpty(licenseUrl)) {
                        ToastUtil.show(StoreJoinActivity.this, "营业执照不能为空！");
                        return;
                    }
                } else {
                    idCardNumber = inputIDCardNumber.getText().toString();
                    if (TextUtils.isEmpty(idCardNumber)) {
                        ToastUtil.show(StoreJoinActivity.this, "身份证号码不能为空！");
                        return;
                    } else if (!RegularUtils.isIdCard(idCardNumber)) {
                        ToastUtil.show(StoreJoinActivity.this, "请输入正确的身份证号码！");
                        return;
                    }

                    // The ID photo check looks at the label text. onActivityResult leaves that
                    // label empty unless both the front and back URLs are set, so a single side
                    // fails here.
                    if (TextUtils.isEmpty(tvIdCard.getText())) {
                        ToastUtil.show(StoreJoinActivity.this, "身份证照片不能为空！");
                        return;
                    }
                }
                if (TextUtils.isEmpty(mapId)) {
                    ToastUtil.show(StoreJoinActivity.this, "购物中心不能为空！");
                } else {
                    // Floor and door presence is judged from the label text, which floorSelected,
                    // doorSelected and a mall change keep in step with the ids.
                    floorNum = tvFloor.getText().toString();
                    if (TextUtils.isEmpty(floorNum)) {
                        ToastUtil.show(StoreJoinActivity.this, "楼层不能为空！");
                    } else {
                        roomNum = tvRoomNum.getText().toString();
                        if (TextUtils.isEmpty(roomNum)) {
                            ToastUtil.show(StoreJoinActivity.this, "门店编号不能为空！");
                        } else {
                            storeName = inputStoreName.getText().toString();
                            if (TextUtils.isEmpty(storeName)) {
                                ToastUtil.show(StoreJoinActivity.this, "门店名称不能为空！");
                            } else if (TextUtils.isEmpty(industryId)) {
                                ToastUtil.show(StoreJoinActivity.this, "经营品类不能为空！");
                            } else {
                                contactPhone = inputContactPhone.getText().toString();
                                if (TextUtils.isEmpty(contactPhone)) {
                                    ToastUtil.show(StoreJoinActivity.this, "门店电话不能为空！");
                                } else if (outsideImgs == null || outsideImgs.size() == 0) {
                                    ToastUtil.show(StoreJoinActivity.this, "门头照不能为空！");
                                } else if (insideImgs == null || insideImgs.isEmpty()) {
                                    ToastUtil.show(StoreJoinActivity.this, "内景照不能为空！");
                                } else if (insideImgs.size() < 2) {
                                    ToastUtil.show(StoreJoinActivity.this, "内景照需要上传2-9张！");
                                } else if (TextUtils.isEmpty(logoUrl)) {
                                    ToastUtil.show(StoreJoinActivity.this, "门店LOGO不能为空！");
                                } else {
                                    submitStoreInfo();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a single add-or-update request from the fields that checkParams filled. The loading
     * indicator is shown before sending, and the outcome arrives in onResult because this activity
     * is passed as the callback.
     */
    private void submitStoreInfo() {
        showProgressLoading();
        AddAndUpdateStoreInfoReq request = new AddAndUpdateStoreInfoReq();
        request.setStoreId(storeId);
        request.setStoreCode(storeCode);
        request.setUserId(getCurrentUser().getUserId());
        // 负责人姓名
        request.setContactName(userName);
        // 负责人电话
        request.setManagePhone(userPhone);
        // The authorization images go into the request only when the owner box is unchecked.
        if (!checkBoxIsOwner.isChecked()) {
            // 不是法人
            request.setIsFr(0);
            request.setAuthorizationImg(authorizationImgs);
        } else {
            // 是法人
            request.setIsFr(1);

        }
        // The license images or the ID number and card images are sent, never both, following the
        // license checkbox.
        if (checkBoxHasLicense.isChecked()) {
            // 有营业执照
            request.setIsLices(1);
            request.setBusinessLicenseImg(licenseImgs);

        } else {
            // 没有营业执照
            request.setIsLices(0);
            request.setIdCard(idCardNumber);
            // Rebuilds exactly two card entries. It starts from the existing store's images when
            // editing and reuses an entry whose remark matches, so its other data is kept. Any
            // missing side is created with its remark, then both get the current URL and type 6.
            // If the old list held only a front, for example, that entry is reused and a new back
            // is added.
            List<OpenBusinessLicenseImg> cardImgs = null;
            OpenBusinessLicenseImg cardFrontImg = null;
            OpenBusinessLicenseImg cardBackImg = null;
            if (response != null) {
                cardImgs = response.getCardImg();
            }
            if (cardImgs == null) {
                cardImgs = new ArrayList<>();
            } else if (cardImgs.size() > 0) {
                for (OpenBusinessLicenseImg openBusinessLicenseImg : cardImgs) {
                    if ("身份证正面照".equals(openBusinessLicenseImg.getRemark())) {
                        cardFrontImg = openBusinessLicenseImg;
                    } else {
                        cardBackImg = openBusinessLicenseImg;
                    }
                }
            }
            if (cardFrontImg == null) {
                cardFrontImg = new OpenBusinessLicenseImg();
                cardFrontImg.setRemark("身份证正面照");
            }
            if (cardBackImg == null) {
                cardBackImg = new OpenBusinessLicenseImg();
                cardBackImg.setRemark("身份证反面照");
            }
            cardFrontImg.setImageUrl(idCardFrontUrl);
            cardFrontImg.setImageType(6);
            cardBackImg.setImageUrl(idCardBackUrl);
            cardBackImg.setImageType(6);
            // Clearing and re-adding makes the sent list always hold the front, then the back,
            // whatever the starting list contained.
            cardImgs.clear();
            cardImgs.add(cardFrontImg);
            cardImgs.add(cardBackImg);
            request.setCardImg(cardImgs);
        }
        request.setOtherProofImg(otherImgs);
        // 购物中心Id
        request.setMallCenter(mapId);
        // 门店地址
        if (!TextUtils.isEmpty(address) && address.contains("!talretro@"))
            address = address.substring(0, address.indexOf("!talretro@"));
        // The address is sent as the plain address, the "!talretro@" marker and the mall name in
        // full-width brackets. For example, "Road 1" with mall "M" becomes "Road 1!talretro@（M）".
        request.setAddress(address + "!talretro@（" + shoppingCenterName + "）");
        // Coordinates come from the mall picker or the existing store. They are 0 if a picked
        // result carried none.
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        // 门店编号id
        request.setDoorIds(doorsIds);
        request.setStoreName(storeName);
        request.setIndustryId(industryId);
        request.setContactPhone(contactPhone);
        request.setShopImg(outsideImgs);
        request.setLogoUrl(logoUrl);
        request.setAccordingImg(insideImgs);
        // Sends the request with this activity as the result callback.
        TALRETROStore.getSession().addAndUpdateStoreInfo(request, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof AddAndUpdateStoreInfoResp) {
                Intent intent = new Intent(this, JoinWaitingActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            ToastUtil.show(this, resp.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            if (data.getExtras().containsKey("authorizeUrl")) {
                authorizeUrl = data.getStringExtra("authorizeUrl");
                if (!TextUtils.isEmpty(authorizeUrl)) {
                    tvAuthorize.setText("已上传");
                } else {
                    tvAuthorize.setText("");
                }
                // Makes sure a one-entry list exists, so a restored image object is reused and its
                // URL replaced. A new empty entry is made only when none exists.
                if (authorizationImgs == null || authorizationImgs.size() == 0) {
                    authorizationImgs = new ArrayList<>();
                    authorizationImgs.add(new OpenBusinessLicenseImg());
                }
                authorizationImgs.get(0).setImageUrl(authorizeUrl);
                authorizationImgs.get(0).setImageType(7);
            } else if (data.getExtras().containsKey("licenseUrl")) {
                licenseUrl = data.getStringExtra("licenseUrl");
                if (!TextUtils.isEmpty(licenseUrl)) {
                    tvLicense.setText("已上传");
                } else {
                    tvLicense.setText("");
                }
                // Same single-entry handling as the authorization letter, using the license URL
                // and type 2.
                if (licenseImgs == null || licenseImgs.size() == 0) {
                    licenseImgs = new ArrayList<>();
                    licenseImgs.add(new OpenBusinessLicenseImg());
                }
                licenseImgs.get(0).setImageUrl(licenseUrl);
                licenseImgs.get(0).setImageType(2);
            } else if (data.getExtras().containsKey("otherImgs")) {
                otherImgs = data.getParcelableArrayListExtra("otherImgs");
                if (!otherImgs.isEmpty()) {
                    tvOthers.setText("已上传");
                } else {
                    tvOthers.setText("");
                }
            } else if (data.getBooleanExtra("isIdCard", false)) {
                if (cardImgs == null || cardImgs.size() == 0) {
                    cardImgs = new ArrayList<>();
                    cardImgs.add(new OpenBusinessLicenseImg());
                    cardImgs.add(new OpenBusinessLicenseImg());
                }
                if (data.getExtras().containsKey("idCardFrontUrl")) {
                    idCardFrontUrl = data.getStringExtra("idCardFrontUrl");
                    cardImgs.get(0).setImageUrl(idCardFrontUrl);
                    cardImgs.get(0).setRemark("身份证正面照");
                }
                if (data.getExtras().containsKey("idCardBackUrl")) {
                    idCardBackUrl = data.getStringExtra("idCardBackUrl");
                    cardImgs.get(1).setImageUrl(idCardBackUrl);
                    cardImgs.get(1).setRemark("身份证反面照");
                }
                if (TextUtils.isEmpty(idCardBackUrl) || TextUtils.isEmpty(idCardFrontUrl)) {
                    tvIdCard.setText("");
                } else {
                    tvIdCard.setText("已上传");
                }
            } else if (data.getExtras().containsKey("outsideImgUrl")) {
                // A storefront result always marks the label as uploaded and writes the URL into
                // the first entry with type 4.
                if (outsideImgs == null || outsideImgs.size() == 0) {
                    outsideImgs = new ArrayList<>();
                    outsideImgs.add(new OpenBusinessLicenseImg());
                }
                outsideImgUrl = data.getStringExtra("outsideImgUrl");
                outsideImgs.get(0).setImageUrl(outsideImgUrl);
                outsideImgs.get(0).setImageType(4);
                tvOutsidePhoto.setText("已上传");
            } else if (data.getExtras().containsKey("insideImgs")) {
                // Replaces the interior list. The label is set only for two or more photos, as
                // checkParams requires.
                insideImgs = data.getParcelableArrayListExtra("insideImgs");
                if (insideImgs != null && !insideImgs.isEmpty() && insideImgs.size() >= 2) {
                    tvInsidePhoto.setText("已上传");
                } else {
                    tvInsidePhoto.setText("");
                }
            } else if (data.getExtras().containsKey("logoUrl")) {
                logoUrl = data.getStringExtra("logoUrl");
                if (!TextUtils.isEmpty(logoUrl)) {
                    tvLogo.setText("已上传");
                } else {
                    tvLogo.setText("");
                }
            } else if (data.getExtras().containsKey("shoppingCenter")) {
                shoppingCenterName = data.getStringExtra("mapName");
                tvShoppingCenter.setText(shoppingCenterName);
                address = data.getStringExtra("address");
                longitude = data.getDoubleExtra("longitude", 0);
                latitude = data.getDoubleExtra("latitude", 0);
                String tempMapId = data.getStringExtra("mapId");
                // Choosing a different mall clears the floor and doors, since they belong to the
                // previous mall. Nothing is cleared on the first pick, when mapId is still null.
                if (mapId != null && !mapId.equals(tempMapId)) {
                    tvFloor.setText("");
                    floorId = null;
                    doorsIds.clear();
                    tvRoomNum.setText("");
                }
                mapId = tempMapId;
            } else if (data.getExtras().containsKey("category")) {
                Bundle bundle = data.getBundleExtra("category");
                OpenMallIndustry industry = bundle.getParcelable("category");
                tvCategory.setText(industry.getIndustryName());
                industryId = industry.getId();
            }
        }
    }

    /**
     * Replaces all floor choices. For floors "a"/"1F" and "b"/"2F", floorId becomes "a,b" and the
     * label "1F，2F". Doors are cleared because they depend on the floors. An empty list gives an
     * empty floorId, which blocks the door picker again.
     */
    public void floorSelected(List<OpenAreaMapApp> dataList) {
        StringBuilder selectFloorNames = new StringBuilder();
        StringBuilder selectFloorIds = new StringBuilder();
        int i = 0;
        doorsIds.clear();
        for (OpenAreaMapApp openAreaMapApp : dataList) {
            if (i > 0) {
                selectFloorNames.append("，");
                selectFloorIds.append(",");
            }
            selectFloorIds.append(openAreaMapApp.getMapId());
            selectFloorNames.append(openAreaMapApp.getMapNameCode());
            i++;
        }
        tvFloor.setText(selectFloorNames.toString());
        floorId = selectFloorIds.toString();
        tvRoomNum.setText("");
    }

    /**
     * Replaces the door ids and label with the new selection and leaves the floors unchanged. The
     * names are joined with a full-width comma.
     */
    public void doorSelected(List<OpenAreaMapApp> dataList) {
        StringBuilder selectFloors = new StringBuilder();
        int i = 0;
        doorsIds.clear();
        for (OpenAreaMapApp openAreaMapApp : dataList) {
            if (i > 0) {
                selectFloors.append("，");
            }
            selectFloors.append(openAreaMapApp.getMapNameCode());
            doorsIds.add(openAreaMapApp.getMapId());
            i++;
        }
        tvRoomNum.setText(selectFloors.toString());
    }
}
