/*
 * Shared base for the app's screens: it binds views with ButterKnife, decides whether the user is
 * logged in from the first user row in the GreenDao user table, and handles network results before
 * subclasses do. A 401 response signs the user out once: it deletes the stored user, clears push
 * tags and opens the login screen. A successful app-version response may open an update dialog.
 * Subclasses call openGroup to host a fragment class inside GroupActivity, and call super.onResult
 * first so these shared checks run.
 */
package com.talretro.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.talretro.business.R;
import com.talretro.business.utils.Constants;
import com.controll.widget.dialog.BaseAlertDialog;
import com.controll.widget.dialog.MaterialDialog;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.umeng.analytics.MobclickAgent;
import com.work.api.open.TALRETROUser;
import com.work.api.open.model.AppVersionReq;
import com.work.api.open.model.AppVersionResp;
import com.work.util.AppUtils;
import com.work.util.ToastUtil;
import com.pelrono.android.FragmentManagerActivity;
import com.pelrono.db.GreenDao;
import com.pelrono.db.UserDao;
import com.pelrono.db.model.User;
import com.pelrono.download.DownLoadService;
import com.pelrono.fragment.ManagerFragment;
import com.pelrono.model.DialogModel;

import java.util.List;

public class BaseActivity extends FragmentManagerActivity {
	/**
	 * Set once quitUser runs, so later 401 responses on this activity do not sign out and open the
	 * login screen a second time; nothing here resets it.
	 */
	private boolean isQuitUser;

	@Override
	public void onInitView() throws Exception {
		super.onInitView();
		// mContentView is set up by the parent's onInitView, so binding must come after the super
		// call; onDestroy releases the binding.
		binder = ButterKnife.bind(this, mContentView);
	}

	Unbinder binder;

	/**
	 * Chooses how isLogin reacts when no token is stored: dialog shows the please-login prompt,
	 * launch opens the login screen directly, and normal only returns false.
	 */
	public enum LoginTips {
		dialog, launch, normal
	}

	/**
	 * Stores the fragment class under "direction" and its arguments under "bundle", the keys
	 * GroupActivity.getRootFragment reads; the bundle may be null.
	 */
	public void openGroup(Class clazz, Bundle bundle) {
		Intent intent = new Intent(this, GroupActivity.class);
		intent.putExtra("direction", clazz);
		intent.putExtra("bundle", bundle);
		startActivityForResult(intent, 0);
	}

	public void openGroup(Class clazz) {
		openGroup(clazz, null);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		checkPath(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		checkPath(getIntent());
	}

	private void checkPath(Intent intent) {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (binder != null) {
			binder.unbind();
		}
	}

	public boolean isLogin() {
		return isLogin(LoginTips.normal);
	}

	/**
	 * Logged in means the first stored user has a non-empty token, so a missing user row and a
	 * null or empty token both count as logged out.
	 */
	public boolean isLogin(LoginTips state) {
		boolean isLogin = true;
		if (TextUtils.isEmpty(getToken())) {
			isLogin = false;
			if (state == LoginTips.dialog) {
				loginDialogTips();
			} else if (state == LoginTips.launch) {
				launchLoginForResultActivity();
			}
		}
		return isLogin;
	}

	public void launchLoginForResultActivity() {
		Intent intent = new Intent(this, LoginActivity.class);
		// NEW_TASK with CLEAR_TASK removes the task's current screens, so the login screen becomes
		// the only one left.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("from", "loading");
		startActivityForResult(intent, Constants.LoginCode);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public String getToken() {
		User user = getCurrentUser();
		return user == null ? null : user.getToken();
	}

	/**
	 * Uses only the first row of an unordered query of the user table; an empty table gives null,
	 * which getToken turns into a null token.
	 */
	public User getCurrentUser() {
		User user = null;
		List<User> users = getUserDao().queryBuilder().list();
		if (users.size() == 0) {
			return null;
		}
		user = users.get(0);
		return user;
	}

	public UserDao getUserDao() {
		return GreenDao.getSession().getUserDao();
	}

	public void loginDialogTips() {
		DialogModel ds = new DialogModel();
		ds.setContent(getResources().getString(R.string.tips_please_login));
		// Returns early when the dialog content already matches the please-login text, so repeated
		// checks do not stack the same prompt.
		if (ds.getContent().equals(getDialogContent())) {
			return;
		}
		// The first button only closes the dialog; the second closes it and opens the login
		// screen.
		showDialog(ds, getResources().getString(R.string.label_know), getResources().getString(R.string.label_reset_login)).setOnClickDialog(new BaseAlertDialog.OnDialogButton() {
			@Override
			public void onClickButton() {
				dismissDialog();
			}
		}, new BaseAlertDialog.OnDialogButton() {
			@Override
			public void onClickButton() {
				dismissDialog();
				launchLoginForResultActivity();
			}
		});
	}

	@Override
	protected ManagerFragment getRootFragment() {
		return null;
	}

	@Override
	public void onResult(RequestWork req, ResponseWork resp) throws Exception {
		super.onResult(req, resp);
		// Runs before the success branch, so an expired token signs out even when a subclass goes
		// on to handle the same response; isQuitUser limits this to once.
		if (resp.getHttpCode() == 401 && !isQuitUser) {
			quitUser();//access token无效/过期
			ToastUtil.show(this, resp.getMessage());
		}
		if (resp.isSuccess()) {
			if (resp instanceof AppVersionResp) {
				checkVersion(resp);
			}
		}
	}

	public void checkVersion(ResponseWork resp) {
		final AppVersionResp appVersionResp = (AppVersionResp) resp;
		int version = appVersionResp.getVersionCode();
		AppUtils.AppInfo info = AppUtils.getAppInfo(this);
		// Position parameter 0 carries the isTips flag that requestVersion passed in, which
		// decides whether to report that no update exists.
		boolean isTips = (boolean) resp.getPositionParams(0);
		// Compares integer version codes, for example server 12 against installed 11 opens the
		// dialog, while an equal or lower code shows nothing unless isTips is true.
		if (version > info.getVersionCode()) {
			DialogModel dm = new DialogModel();
			dm.setTitle("新版本");
			// The server notes contain literal backslash-n pairs, which are turned into real line
			// breaks.
			dm.setContent(appVersionResp.getNotes().replace("\\n", "\n"));
			MaterialDialog materialDialog = showDialog(dm);
			materialDialog.setCanceledOnTouchOutside(false);
			// Back presses and outside touches cannot close the dialog, so the user has to pick a
			// button.
			materialDialog.setCancelable(false);
			materialDialog.btnText("下次再说", "立刻下载");
			materialDialog.btnTextSize(12, 15);
			materialDialog.setOnClickDialog(new BaseAlertDialog.OnDialogButton() {
				@Override
				public void onClickButton() {
					// Later button: update type 1 only closes the dialog, type 2 closes it through
					// dismissDialog(true), and any other type leaves it open.
					if (appVersionResp.getUpdateType() == 1) {
						dismissDialog();
					} else if (appVersionResp.getUpdateType() == 2) {
						dismissDialog(true);
					}
				}
			}, new BaseAlertDialog.OnDialogButton() {
				@Override
				public void onClickButton() {
					dismissDialog();
					// Download button: type 1 downloads in the background through DownLoadService,
					// type 2 opens UploadActivity with the same URL, and any other type only
					// closes the dialog.
					if (appVersionResp.getUpdateType() == 1) {
						Intent intent = new Intent(BaseActivity.this, DownLoadService.class);
						intent.putExtra("url", appVersionResp.getDownloadUrl());
						startService(intent);
					} else if (appVersionResp.getUpdateType() == 2) {
						Intent intent = new Intent(BaseActivity.this, UploadActivity.class);
						intent.putExtra("url", appVersionResp.getDownloadUrl());
						startActivityForResult(intent, 0);
					}
				}
			});
		} else if (isTips) {
			showDialog("当前已是最新版本");
		}
	}


	public void quitUser() {
		// User rows are deleted before the login screen starts, so the login screen and any later
		// isLogin call find no token.
		getUserDao().deleteAll();
		MobclickAgent.onProfileSignOff();
		launchLoginForResultActivity();
		// 清除极光设备标签
		JPushInterface.cleanTags(this, 10000);
		isQuitUser = true;

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sends the installed versionName, and isTips travels with the request so checkVersion can
	 * read it back.
	 */
	public void requestVersion(boolean isTips) {
		//当前应用的版本信息
		AppVersionReq versionReq = new AppVersionReq();
		versionReq.setVersion(AppUtils.getAppInfo(this).getVersionName());
		TALRETROUser.getSession().appVersion(versionReq, this, isTips);
	}
}
