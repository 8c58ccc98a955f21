/*
 * Start-up screen that routes the user. It asks for the permissions in PERMISSION and stores a
 * device identifier, then either opens the login screen or fetches the logged-in user's store
 * record. The store response picks the next screen: no store id opens StoreJoinActivity, status
 * "2" opens JoinWaitingActivity, status "3" opens JoinRefuseActivity with the response, and any
 * other status opens HomeFragment in GroupActivity with the industry type. The screen finishes
 * after every result it receives.
 */
package com.talretro.business.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talretro.business.R;
import com.talretro.business.activity.storejoin.JoinRefuseActivity;
import com.talretro.business.activity.storejoin.JoinWaitingActivity;
import com.talretro.business.fragment.HomeFragment;
import com.controll.widget.dialog.BaseAlertDialog;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.GetByUserStoreInfoReq;
import com.work.api.open.model.GetByUserStoreInfoResp;
import com.work.util.PhoneUtils;
import com.work.util.SharedUtils;
import com.work.util.ToastUtil;
import com.pelrono.model.DialogModel;
import com.pelrono.permission.PermissionsResultAction;

import java.util.UUID;

public class LoadingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Checked and requested as one set, so one missing permission is enough to go through the
	 * request path.
	 */
	public static final String[] PERMISSION = { Manifest.permission.CHANGE_WIFI_STATE,
			Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,Manifest.permission.CAMERA };
	private boolean isFinish;
	
	@Override
	public void onInitView() throws Exception {
		super.onInitView();
	}

	@Override
	public void onInitValue() throws Exception {
		super.onInitValue();
		onFull(true);
		initLocation();
	}

	private void initLocation(){
		if (hasPermission(PERMISSION)) {
			// An identifier is saved before routing on both the granted and the denied path.
			saveIMEI();
			nextPages();
		}else{
			onPermissionChecker(PERMISSION, new PermissionsResultAction() {
				@Override
				public void onGranted() {
					saveIMEI();
					nextPages();
				}

				@Override
				public void onDenied(String permission) {
					saveIMEI();
					// The denied path does not move on to login or the store check; only the help
					// dialog is shown.
					showPermissionDeniedCamera();
				}
			});
		}
	}

	@Override
	public void showPermissionDeniedCamera() {
		DialogModel dm=new DialogModel();
		dm.setContent("缺少相关的必要权限，\n请点击设置-权限-打开所需权限。");
		dm.setTitle("帮助");
		showDialog(dm).btnNum(2).btnText("知道了", "设置").setOnClickDialog(new BaseAlertDialog.OnDialogButton() {
			@Override
			public void onClickButton() {
				dismissDialog(true);
			}
		}, new BaseAlertDialog.OnDialogButton() {
			@Override
			public void onClickButton() {
				dismissDialog();
				onIntentSetting();
			}
		});
	}

	
	private void nextPages() {
		if (isLogin()) {
			// isLogin() is true only when a user row exists, so getCurrentUser() is not null here.
			getStoreInfo(getCurrentUser().getUserId());
		} else {
			gotoLogin();
		}
	}

	private void gotoLogin(){
		Intent intent = new Intent(this, LoginActivity.class);
		intent.setData(getIntent().getData());
		intent.putExtra("from", "loading");
		startActivity(intent);
		finish();
	}

	private void getStoreInfo(String userId){
		GetByUserStoreInfoReq request = new GetByUserStoreInfoReq();
		request.setUserId(userId);
		TALRETROStore.getSession().getByUserStoreInfoList(request, this);
	}

	/**
	 * With READ_PHONE_STATE granted, the device IMEI is stored under "imei"; otherwise a generated
	 * identifier is used.
	 */
	private void saveIMEI() {
		if (hasPermission(new String[]{Manifest.permission.READ_PHONE_STATE})) {
			SharedUtils.putData("imei", PhoneUtils.getDeviceIMEI(this));
		}else{
			uuidIMEI();
		}
	}

	private void uuidIMEI() {
		// Only fills "imei" when it is empty, so an identifier stored earlier is kept.
		if (TextUtils.isEmpty(SharedUtils.getString("imei"))) {
			String uIMEI = SharedUtils.getString("uuid_imei");
			if (TextUtils.isEmpty(uIMEI)) {
				// A UUID with its dashes removed is created only once and kept under "uuid_imei",
				// so the same fallback is reused on later launches.
				String uuid = UUID.randomUUID().toString().replace("-","");
				SharedUtils.putData("uuid_imei", uuid);
			}
			SharedUtils.putData("imei",  SharedUtils.getString("uuid_imei"));
		}
	}

	@Override
	public boolean isShowTitleBar() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.volume:
			nextPages();
			break;
		}
	}

	@Override
	public void onResult(RequestWork req, ResponseWork resp) throws Exception {
		super.onResult(req, resp);
		if (resp.isSuccess()) {
			if (resp instanceof GetByUserStoreInfoResp) {
				dismissProgress();
				GetByUserStoreInfoResp response = (GetByUserStoreInfoResp) resp;
				String storeId = response.getStoreId();
				// Stored even when empty, so any later read sees this response's store id.
				SharedUtils.putData("storeId", storeId);
				Bundle bundle = new Bundle();
				if (TextUtils.isEmpty(storeId)) {
					Intent intent = new Intent(this, StoreJoinActivity.class);
					startActivity(intent);
				} else {
					// The status is compared as a string, so only the exact values "2" and "3"
					// pick the waiting and refusal screens.
					if ("2".equals(response.getStoreStatus())) {
						Intent intent = new Intent(this, JoinWaitingActivity.class);
						startActivity(intent);
					} else if ("3".equals(response.getStoreStatus())) {
						Intent intent = new Intent(this, JoinRefuseActivity.class);
						bundle.putParcelable("storeInfo", response);
						intent.putExtra("bundle", bundle);
						startActivity(intent);
					}else {
						// The home screen receives the store's industry type under "storeType"
						// through the openGroup argument bundle.
						bundle.putInt("storeType", response.getIndustrys());
						openGroup(HomeFragment.class,bundle);
					}
				}
			}
			// Reached for every successful response, including ones that are not
			// GetByUserStoreInfoResp.
			finish();
		}else{
			ToastUtil.show(this, resp.getMessage());
			// quitUser() signs out and starts LoginActivity, which super.onResult has already done
			// on a 401; then this screen closes.
			if (resp.getHttpCode() != 401) {
				quitUser();
			}
			finish();
		}
	}
}
