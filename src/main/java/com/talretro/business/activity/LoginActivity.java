/*
 * Runs phone-and-password login, then routes the user by the store linked to the account. A tap on
 * the login button checks the input and sends the login request. onResult receives that response
 * and saves the token and the account number, then asks for the user's store info. The store-info
 * reply decides where the user goes: the join flow, the waiting screen, the refused screen, or
 * home. For home, the current user is posted on EventBus and onUserEvent receives it, rebuilds the
 * saved tags and opens HomeFragment. That is why the activity registers with EventBus in
 * onInitView and unregisters in onDestroy.
 */
package com.talretro.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.talretro.business.R;
import com.talretro.business.activity.storejoin.JoinRefuseActivity;
import com.talretro.business.activity.storejoin.JoinWaitingActivity;
import com.talretro.business.fragment.HomeFragment;
import com.talretro.business.fragment.WebViewFragment;
import com.talretro.business.utils.Constants;
import com.talretro.business.widget.ClearEditText;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.TALRETROStore;
import com.work.api.open.TALRETROUser;
import com.work.api.open.model.GetByUserStoreInfoReq;
import com.work.api.open.model.GetByUserStoreInfoResp;
import com.work.api.open.model.LoginUserReq;
import com.work.api.open.model.LoginUserResp;
import com.work.util.KeyboardUtils;
import com.work.util.RegularUtils;
import com.work.util.SharedUtils;
import com.work.util.ToastUtil;
import com.pelrono.db.GreenDao;
import com.pelrono.db.SearchHistoryDao;
import com.pelrono.db.model.SearchHistory;
import com.pelrono.db.model.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled in onInitView with the last account number that logged in successfully, read from the
     * key onResult writes.
     */
    private ClearEditText mUsername;
    private ClearEditText mPassword;

    /**
     * Stays -1 until the store-info response sets it from getIndustrys. onUserEvent then passes it
     * to HomeFragment under "storeType".
     */
    private int storeType = -1;

    /**
     * Runs on the main thread for each User posted on the default bus, including the one this
     * activity posts when the store status is neither "2" nor "3". It saves the token again and
     * replaces the saved tags. It then opens HomeFragment with storeType and closes the login
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(User model) {
        SharedUtils.putData("token", model.getToken());

        SearchHistoryDao searchHistoryDao = GreenDao.getSession().getSearchHistoryDao();
        List<SearchHistory> loginTag = searchHistoryDao.queryBuilder()
                .where(SearchHistoryDao.Properties.Type.eq("tag"))
                .list();
        // Every existing row of type "tag" is deleted before the new ones are inserted. A repeated
        // login therefore replaces the tag list instead of adding duplicates to it.
        searchHistoryDao.deleteInTx(loginTag);
        List<String> tags = model.getTags();
        List<SearchHistory> tempTags = new ArrayList<>();
        // When the user has no tag list, nothing is added. The old tags are still deleted, so the
        // table ends up with no "tag" rows.
        if (tags != null) {
            for (String tag : tags) {
                SearchHistory searchHistory = new SearchHistory();
                searchHistory.setSearch(tag);
                searchHistory.setType("tag");
                searchHistory.setTime(System.currentTimeMillis());

                tempTags.add(searchHistory);
            }
        }

        searchHistoryDao.insertInTx(tempTags);
        Bundle bundle = new Bundle();
        bundle.putInt("storeType", storeType);
        openGroup(HomeFragment.class, bundle);
        finish();
    }


    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        // Must happen before any response can post the user, or onUserEvent would never fire for
        // this screen.
        EventBus.getDefault().register(this);
        mUsername = findViewByIds(R.id.login_phone);
        mPassword = findViewByIds(R.id.login_pwd);

        findViewByIds(R.id.cb_agreement).setOnClickListener(this);
        findViewByIds(R.id.ll_bottom).setOnClickListener(this);
        findViewByIds(R.id.iv_bg).setOnClickListener(this);
        findViewByIds(R.id.iv_logo).setOnClickListener(this);
        findViewByIds(R.id.tv_forget_password).setOnClickListener(this);
        findViewByIds(R.id.tv_register).setOnClickListener(this);
        findViewByIds(R.id.login).setOnClickListener(this);

        // The key is the simple class name. onResult writes the account number under the same key
        // after each successful login.
        String name = SharedUtils.getString(LoginActivity.class.getSimpleName());
        mUsername.setText(name);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Clears every row of the user DAO from the base class before closing. Leaving by the back
        // key therefore does not keep the user stored in that table.
        getUserDao().deleteAll();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //用户协议
            case R.id.cb_agreement:
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://static.example/agreements/user_register.html");
                bundle.putBoolean("showTitle", true);
                openGroup(WebViewFragment.class, bundle);
                break;

            case R.id.ll_bottom:
            case R.id.iv_logo:
                //隐藏软键盘
                KeyboardUtils.hideSoftInput(LoginActivity.this);
                break;

            case R.id.iv_bg:
                KeyboardUtils.hideSoftInput(LoginActivity.this);
                break;

            //点击忘记密码
            case R.id.tv_forget_password:
                startActivityForResult(new Intent(this, FindPasswordActivity.class), 0);
                break;

            //点击注册
            case R.id.tv_register:
                startActivityForResult(new Intent(this, RegisterActivity.class), 0);
                break;
            // Submitting needs a mobile number that passes isMobileSimple and any non-empty
            // password. On failure, break leaves the switch with only a toast and no request.
            case R.id.login:
                String mobile = mUsername.getText().toString();
                if (!RegularUtils.isMobileSimple(mobile)) {
                    ToastUtil.show(this, "请输入正确的手机号");
                    break;
                }

               String password = mPassword.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.show(this, "请输入密码");
                    break;
                }

                // This spinner stays up through both the login and the store-info requests,
                // because isAutoCloseProgress returns false. It is dismissed only in the
                // store-info branch or on a failed response.
                showProgressLoading();
                LoginUserReq loginUserReq = new LoginUserReq();
                loginUserReq.setAccountNo(mobile);
                loginUserReq.setPwd(password);
                TALRETROUser.getSession().login(loginUserReq, this);
                break;
        }
    }

    @Override
    public boolean isAutoCloseProgress() {
        return false;
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // Responses come in a fixed order: LoginUserResp first, then GetByUserStoreInfoResp, which
        // is requested from inside the first branch.
        if (resp.isSuccess()) {
            if (resp instanceof LoginUserResp) {
                //保存token
                SharedUtils.putData("token", getToken());
                //保存telephone
                SharedUtils.putData(LoginActivity.class.getSimpleName(), getCurrentUser().getAccountNo());
                // Chains the second request using the user id of the current user from the base
                // class.
                getStoreInfo(getCurrentUser().getUserId());
            } else if (resp instanceof GetByUserStoreInfoResp) {
                dismissProgress();
                GetByUserStoreInfoResp response = (GetByUserStoreInfoResp) resp;
                // Set before any branch, so the value is ready when onUserEvent later opens
                // HomeFragment.
                storeType = response.getIndustrys();
                // An account with no store id is sent to StoreJoinActivity, and no push tag is
                // set.
                if (TextUtils.isEmpty(response.getStoreId())) {
                    Intent intent = new Intent(this, StoreJoinActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    SharedUtils.putData("storeId", response.getStoreId());
                    Set<String> stringSet = new HashSet<>();
                    stringSet.add(response.getStoreId());
                    // Sets the push tags to a one-element set holding the store id, so pushes can
                    // be aimed at this store.
                    JPushInterface.setTags(this, 10000, stringSet);

                    // Status "2" opens the waiting screen. Status "3" opens the refused screen and
                    // passes the whole response as the parcelable "storeInfo". Any other status
                    // goes home through the EventBus post.
                    if ("2".equals(response.getStoreStatus())) {
                        Intent intent = new Intent(this, JoinWaitingActivity.class);
                        startActivity(intent);
                        finish();
                    } else if ("3".equals(response.getStoreStatus())) {
                        Intent intent = new Intent(this, JoinRefuseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("storeInfo", response);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                        finish();
                    } else {
                        EventBus.getDefault().post(getCurrentUser());
                    }
                }
            }
        } else {
            // Covers a failed login and a failed store-info request alike. The spinner is closed,
            // the server message is shown, and the failure code is set as the activity result.
            dismissProgress();
            ToastUtil.show(this, resp.getMessage());

            // The caller gets RESULTCODE_LOGIN_FAILED as the result code when a request fails.
            setResult(Constants.RESULTCODE_LOGIN_FAILED);
        }
    }

    /**
     * 获取认证信息
     */
    private void getStoreInfo(String userId) {
        // The reply comes back through onResult as GetByUserStoreInfoResp, with this activity as
        // the callback.
        GetByUserStoreInfoReq request = new GetByUserStoreInfoReq();
        request.setUserId(userId);

        TALRETROStore.getSession().getByUserStoreInfoList(request, this);
    }
}
