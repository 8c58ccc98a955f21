/*
 * Resets a forgotten password by phone: the user asks for an SMS code, then submits the phone
 * number, the code and the new password twice. Sending the code calls sendSms with type 2. When
 * that succeeds, the send button is disabled and the TimeTaskHelper built with 60 counts down on
 * it. Submitting checks the fields in order and calls updatePwd with a RegisterReq. A successful
 * RegisterResp returns the phone number under "USERINFO" with result code Constants.GetCode and
 * finishes the screen. onDestroy cancels the helper.
 */
package com.talretro.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.talretro.business.R;
import com.talretro.business.utils.Constants;
import com.talretro.business.utils.TimeTaskHelper;
import com.talretro.business.widget.ClearEditText;
import com.talretro.business.widget.StateButton;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.TALRETROUser;
import com.work.api.open.model.RegisterReq;
import com.work.api.open.model.RegisterResp;
import com.work.api.open.model.SendSmsReq;
import com.work.api.open.model.SendSmsResp;
import com.work.util.RegularUtils;
import com.work.util.ToastUtil;

public class FindPasswordActivity extends BaseActivity implements TextView.OnEditorActionListener, View.OnClickListener {
	private TimeTaskHelper	timeTaskHelper;
	private StateButton		mSubmit;
	ClearEditText			registerPhone;
	ClearEditText			registerCode;
	StateButton				registerSendCode;
	ClearEditText			password;
	ClearEditText			passwordAgain;

	@Override
	public void onInitView() throws Exception {
		super.onInitView();
		showTitleBar();
		setTitleName("找回密码");
		// Looked up after super.onInitView so the content view exists; onInitValue then uses these
		// fields without null checks.
		registerPhone = findViewByIds(R.id.register_phone);
		registerCode = findViewByIds(R.id.register_code);
		password = findViewByIds(R.id.password);
		passwordAgain = findViewByIds(R.id.password_again);
		registerSendCode = findViewByIds(R.id.register_send_code);
		mSubmit = findViewByIds(R.id.register_commit);
	}

	@Override
	public void onInitValue() throws Exception {
		super.onInitValue();
		mSubmit.setOnClickListener(this);
		// Created here and used by onResult and onDestroy, so both assume onInitValue has already
		// run.
		timeTaskHelper = new TimeTaskHelper(registerSendCode, 60);
		registerSendCode.setFocusable(true);

		registerPhone.setOnEditorActionListener(this);
		registerCode.setOnEditorActionListener(this);
		password.setOnEditorActionListener(this);
		passwordAgain.setOnEditorActionListener(this);
		registerSendCode.setOnClickListener(this);
		addSlider();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			registerAccount();
		}
		// Returns true for every action, so the editor action counts as handled even when it is
		// not Done.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_send_code:
			// Sending a code uses isMobileExact, while submitting uses isMobileSimple, so the
			// phone check before sending is the stricter one.
			if (!RegularUtils.isMobileExact(registerPhone.getText().toString())) {
				ToastUtil.show(this, "请输入正确的手机号");
			} else {
				SendSmsReq sendSmsReq = new SendSmsReq();
				sendSmsReq.setPhone(registerPhone.getText().toString());
				sendSmsReq.setType(2);
				showProgressLoading();
				TALRETROUser.getSession().sendSms(sendSmsReq, this);
			}
			break;
		case R.id.register_commit:
			registerAccount();
			break;
		}
	}

	/**
	 * Uses startActivity instead of the base startActivityForResult, so the hosted screen sends no
	 * result back here.
	 */
	@Override
	public void openGroup(Class clazz, Bundle bundle) {
		Intent intent = new Intent(this, GroupActivity.class);
		intent.putExtra("direction", clazz);
		intent.putExtra("bundle", bundle);
		startActivity(intent);
	}

	private void registerAccount() {
		if (!RegularUtils.isMobileSimple(registerPhone.getText().toString())) {
			ToastUtil.show(this, "请输入正确的手机号");
		} else if (TextUtils.isEmpty(registerCode.getText().toString())) {
			ToastUtil.show(this, "请输入验证码");
		} else if (TextUtils.isEmpty(password.getText().toString())) {
			ToastUtil.show(this, "请输入新密码");
		} else if (TextUtils.isEmpty(passwordAgain.getText().toString())) {
			ToastUtil.show(this, "请再次输入新密码");
		} else if (!passwordAgain.getText().toString().equals(password.getText().toString())) {
			ToastUtil.show(this, "两次输入的密码不一致");
		} else {
			RegisterReq registerReq = new RegisterReq();
			// The phone number is used as the account number.
			registerReq.setAccountNo(registerPhone.getText().toString());
			registerReq.setPwd(password.getText().toString());
			registerReq.setCode(registerCode.getText().toString());
			TALRETROUser.getSession().updatePwd(registerReq, this);
		}
	}

	@Override
	public void onResult(RequestWork req, ResponseWork resp) throws Exception {
		super.onResult(req, resp);
		if (resp.isSuccess()) {
			if (resp instanceof SendSmsResp) {
				ToastUtil.show(this, resp.getMessage());
				// Disabled before the countdown starts so that no second code can be requested
				// while it runs.
				registerSendCode.setEnabled(false);
				timeTaskHelper.Waiting();
			} else if (resp instanceof RegisterResp) {
				Intent i = new Intent();
				i.putExtra("USERINFO", registerPhone.getText().toString().trim());
				setResult(Constants.GetCode, i);
				finish();
			}
		}
		// A failed response only reaches this line, so the server message is the only error the
		// user sees.
		ToastUtil.show(this, resp.getMessage());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timeTaskHelper.cancel();
	}
}
