/*
 * Registers an account with phone, SMS code and a password entered twice. The send-code button
 * checks the number with isMobileExact and requests an SMS of type 1. When the SMS response
 * succeeds, the button is disabled and a 60-second TimeTaskHelper countdown starts. The commit
 * button, or the done action on the phone, password and code fields, runs the field checks in a
 * fixed order before sending the register request. A successful registration returns the phone
 * under "USERINFO" with Constants.GetCode and closes.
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

public class RegisterActivity extends BaseActivity implements TextView.OnEditorActionListener, View.OnClickListener {
    ClearEditText registerPhone,registerPwd,registerCode,registerPwdAgain;
    StateButton registerSendCode;
    private TimeTaskHelper timeTaskHelper;
    private StateButton mSubmit;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        showTitleBar();
        setTitleName("快速注册");
        registerPhone=findViewByIds(R.id.register_phone);
        registerPwd=findViewByIds(R.id.register_pwd);
        registerCode=findViewByIds(R.id.register_code);
        registerSendCode=findViewByIds(R.id.register_send_code);
        registerPwdAgain=findViewByIds(R.id.register_pwd_again);
        mSubmit = findViewByIds(R.id.register_commit);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        mSubmit.setOnClickListener(this);
        // Created here and cancelled in onDestroy, so onInitValue must run before the activity is
        // destroyed.
        timeTaskHelper = new TimeTaskHelper(registerSendCode, 60);
        registerSendCode.setFocusable(true);
        registerPhone.setOnEditorActionListener(this);
        registerPwd.setOnEditorActionListener(this);
        registerCode.setOnEditorActionListener(this);
        registerSendCode.setOnClickListener(this);


        addSlider();


    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the done action starts registration. Returning true consumes every editor action,
        // including the others.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            registerAccount();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_commit:
                registerAccount();
                break;
            case R.id.register_send_code:
                // This uses isMobileExact, while registerAccount uses isMobileSimple.
                if (!RegularUtils.isMobileExact(registerPhone.getText().toString())) {
                    ToastUtil.show(this, "请输入正确的手机号");
                    return;
                }
                SendSmsReq sendSmsReq = new SendSmsReq();
                sendSmsReq.setPhone(registerPhone.getText().toString());
                sendSmsReq.setType(1);
                TALRETROUser.getSession().sendSms(sendSmsReq, this);
                showProgressLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void openGroup(Class direction, Bundle bundle) {
        Intent intent = new Intent(this, GroupActivity.class);
        intent.putExtra("direction", direction);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }


    private void registerAccount() {
        // Only the first failing check gives a toast, in this order: phone, password, code,
        // confirm empty, then mismatch. The request is sent only when all five pass.
        if (!RegularUtils.isMobileSimple(registerPhone.getText().toString())) {
            ToastUtil.show(this, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(registerPwd.getText().toString())) {
            ToastUtil.show(this, "密码不能为空");
        } else if (TextUtils.isEmpty(registerCode.getText().toString())) {
            ToastUtil.show(this, "请输入验证码");
        } else if (TextUtils.isEmpty(registerPwdAgain.getText().toString())) {
            ToastUtil.show(this, "请确认密码");
        } else if (!registerPwdAgain.getText().toString().equals(registerPwd.getText().toString())) {
            ToastUtil.show(this, "两次输入的密码不一致");
        } else {
            // 调用注册
            RegisterReq registerReq = new RegisterReq();
            registerReq.setAccountNo(registerPhone.getText().toString());
            registerReq.setPwd(registerPwd.getText().toString());
            registerReq.setCode(registerCode.getText().toString());
            TALRETROUser.getSession().register(registerReq, this);
            showProgressLoading();
        }
    }


    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // Every response closes the spinner, whether it came from the SMS request or the register
        // request.
        dismissProgress();
        if (resp.isSuccess()) {
            if (resp instanceof SendSmsResp) {
                ToastUtil.show(this, resp.getMessage());
                registerSendCode.setEnabled(false);
                // The button is disabled here, and TimeTaskHelper runs the 60-second countdown on
                // it.
                timeTaskHelper.Waiting();
            } else if (resp instanceof RegisterResp) {
                Intent intent = new Intent();
                // The trimmed phone goes back to the caller. The stored phone text itself is not
                // trimmed when the request is sent.
                intent.putExtra("USERINFO", registerPhone.getText().toString().trim());
                setResult(Constants.GetCode, intent);
                finish();
            }
        }
        // Reached for every response, success or failure, after the branches above.
        ToastUtil.show(this, resp.getMessage());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeTaskHelper.cancel();
    }
}
