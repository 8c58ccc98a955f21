/*
 * Lets a logged-in user change their password, from either the button or the keyboard Done action.
 * The fields are checked in order, and the first failed check shows a toast and stops. When every
 * check passes and a token exists, the old and new passwords are sent with a loading indicator.
 * Success closes the screen, and the server message is shown in either case.
 */
package com.talretro.business.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talretro.business.R;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.TALRETROUser;
import com.work.api.open.model.CoreUpdatePwdReq;
import com.work.util.ToastUtil;

public class ChangePasswordActivity extends BaseActivity implements TextView.OnEditorActionListener {
	@BindView(R.id.et_original_pwd)
	EditText	etOriginalPwd;
	@BindView(R.id.et_new_pwd)
	EditText	etNewPwd;
	@BindView(R.id.et_ensure_pwd)
	EditText	etEnsurePwd;

	@Override
	public int onCustomContentId() {
		return R.layout.fragment_change_password;
	}

	@Override
	public void onInitValue() throws Exception {
		super.onInitValue();
		// Done on any of the three fields runs the same checks, so the user can submit from
		// whichever field they are in.
		etOriginalPwd.setOnEditorActionListener(this);
		etNewPwd.setOnEditorActionListener(this);
		etEnsurePwd.setOnEditorActionListener(this);
	}

	@OnClick(R.id.sb_change_pwd)
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sb_change_pwd:
			changePassword();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitleName("修改登录密码");
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			changePassword();
		}
		// Returns true for every action, so the editor action counts as handled even when it is
		// not Done.
		return true;
	}

	private void changePassword() {
		if (TextUtils.isEmpty(etOriginalPwd.getText().toString())) {
			ToastUtil.show(this, "请输入原密码");
		} else if (TextUtils.isEmpty(etNewPwd.getText().toString())) {
			ToastUtil.show(this, "请输入新密码");
		} else if (etNewPwd.getText().toString().length() < 6) {
			ToastUtil.show(this, "密码不能少于6位数");
		} else if (TextUtils.isEmpty(etEnsurePwd.getText().toString())) {
			ToastUtil.show(this, "请再次输入新密码");
		} else if (!(etEnsurePwd.getText().toString()).equals(etNewPwd.getText().toString())) {
			// On a mismatch only the confirm field is cleared, so the new password stays for
			// retyping.
			etEnsurePwd.setText("");
			ToastUtil.show(this, "两次输入的密码不一致,请重新输入确认密码");
		} else if (isLogin(LoginTips.dialog)) {
			CoreUpdatePwdReq coreUpdatePwdReq = new CoreUpdatePwdReq();
			coreUpdatePwdReq.setNewPwd(etNewPwd.getText().toString());
			coreUpdatePwdReq.setOncePwd(etOriginalPwd.getText().toString());
			TALRETROUser.getSession().coreUpdatePwd(coreUpdatePwdReq, this);
			showProgressLoading();
		}
	}

	@Override
	public void onResult(RequestWork req, ResponseWork resp) throws Exception {
		super.onResult(req, resp);
		if (resp.isSuccess()) {
			onBackPressed();
		}
		// Runs whether or not the request succeeded, so failures show the server's error message.
		ToastUtil.show(this, resp.getMessage());
	}
}
