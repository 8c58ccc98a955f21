/*
 * Shows a waiting page, and on back opens LoginActivity and finishes itself instead of returning
 * to the previous screen.
 */
package com.talretro.business.activity.storejoin;

import android.content.Intent;

import com.talretro.business.R;
import com.talretro.business.activity.BaseActivity;
import com.talretro.business.activity.LoginActivity;

public class JoinWaitingActivity extends BaseActivity {

    @Override
    public int onCustomContentId() {
        return R.layout.activity_join_waiting;
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName("等待审核");
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this,LoginActivity.class));
        finish();
    }
}
