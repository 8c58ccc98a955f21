/*
 * Settings screen that shows the current cache size and handles four rows by view id: change
 * password, clear cache, about, and logout. Clearing the cache and logging out each ask first
 * through a two-button dialog from showDialog. In both dialogs the first callback only dismisses,
 * and the second performs the action. The screen title is set each time the fragment resumes.
 */
package com.talretro.business.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talretro.business.R;
import com.talretro.business.activity.BaseActivity;
import com.talretro.business.activity.ChangePasswordActivity;
import com.controll.widget.dialog.BaseAlertDialog;
import com.work.util.CacheUtil;
import com.work.util.ToastUtil;
import com.pelrono.model.DialogModel;

public class SystemSettingFragment extends BaseFragment {

    /**
     * Bound by ButterKnife from R.id.user_clear_cache_number; it holds the cache size text.
     */
    @BindView(R.id.user_clear_cache_number)
    TextView userClearCacheNumber;

    @Override
    public int onCustomContentId() {
        return R.layout.fragment_system_setting;
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // The size is read once at setup and read again after a clear, so the label reflects the
        // state after clearing.
        userClearCacheNumber.setText(CacheUtil.getTotalCacheSize(activity.getApplicationContext()));
    }

    @OnClick({R.id.rl_change_password, R.id.rl_clear_cache, R.id.rl_about_dyd, R.id.sb_logout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_change_password:
                startActivity(new Intent(activity, ChangePasswordActivity.class));
                break;
            case R.id.rl_clear_cache:
                DialogModel dialogModel = new DialogModel();
                dialogModel.setContent("是否清空缓存？");
                // The first callback is the cancel button and the second is the confirm button.
                showDialog(dialogModel).setOnClickDialog(new BaseAlertDialog.OnDialogButton() {
                    @Override
                    public void onClickButton() {
                        dismissDialog();
                    }
                }, new BaseAlertDialog.OnDialogButton() {
                    @Override
                    public void onClickButton() {
                        CacheUtil.clearAllCache(activity.getApplicationContext());
                        // Only the re-read of the size and the toast are guarded. The cache has
                        // already been cleared, so an exception here just prints a stack trace,
                        // leaves the old size shown, and still dismisses the dialog.
                        try {
                            userClearCacheNumber.setText(CacheUtil.getTotalCacheSize(activity.getApplicationContext()));
                            ToastUtil.show(activity, "清除完成");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dismissDialog();
                    }
                });
                break;
            case R.id.rl_about_dyd:
                openGroup(AboutUsFragment.class);
                break;
            case R.id.sb_logout:
                DialogModel dialog = new DialogModel();
                dialog.setContent("是否注销？");
                // The two buttons are colored gray and red in that order, and the red second
                // button confirms the logout.
                showDialog(dialog).btnTextColor(Color.GRAY, Color.RED).setOnClickDialog(new BaseAlertDialog.OnDialogButton() {
                    @Override
                    public void onClickButton() {
                        dismissDialog();
                    }
                }, new BaseAlertDialog.OnDialogButton() {
                    @Override
                    public void onClickButton() {
                        dismissDialog();
                        // The hosting activity must be a BaseActivity. This local variable shadows
                        // the field of the same name, and quitUser runs before that activity's
                        // dismissDialog(true).
                        BaseActivity activity = (BaseActivity) getActivity();
                        activity.quitUser();
                        activity.dismissDialog(true);
                    }
                });
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done on every resume, so the title bar and name come back after returning from another
        // screen, such as the about page.
        activity.showTitleBar();
        activity.setTitleName("系统设置");
    }
}
