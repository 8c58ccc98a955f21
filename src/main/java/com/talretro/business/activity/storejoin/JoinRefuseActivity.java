/*
 * Shows the store-join refusal screen. Its one button reopens the join form, passing along the
 * extras this screen was started with, and back leads to the login screen rather than the previous
 * one.
 */
package com.talretro.business.activity.storejoin;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.talretro.business.R;
import com.talretro.business.activity.BaseActivity;
import com.talretro.business.activity.LoginActivity;
import com.talretro.business.activity.StoreJoinActivity;
import com.talretro.business.widget.StateButton;
import com.work.api.open.model.GetByUserStoreInfoResp;

public class JoinRefuseActivity extends BaseActivity {

    @BindView(R.id.commit)
    StateButton commit;

    GetByUserStoreInfoResp response;

    @Override
    public int onCustomContentId() {
        return R.layout.activity_join_refuse;
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName("审核未通过");
    }

    @OnClick({R.id.commit})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.commit:
                // setClass retargets this screen's own Intent, so every extra it arrived with goes
                // on to StoreJoinActivity unchanged.
                Intent intent = getIntent().setClass(this, StoreJoinActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back starts LoginActivity and finishes, so the user never returns to whatever opened
        // this screen.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
