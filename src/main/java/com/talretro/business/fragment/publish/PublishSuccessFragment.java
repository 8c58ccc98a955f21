/*
 * Shows the result screen after a product is added and lets the user go on or leave. Each button
 * posts an event that the publish form handles, ClearData to empty the form or CloseState to close
 * its window, and then goes back.
 */
package com.talretro.business.fragment.publish;

import android.view.View;

import butterknife.OnClick;

import com.talretro.business.R;
import com.talretro.business.fragment.BaseFragment;
import com.talretro.business.model.ClearData;
import com.talretro.business.model.CloseState;

import org.greenrobot.eventbus.EventBus;

public class PublishSuccessFragment extends BaseFragment {


    @Override
    public int onCustomContentId() {
        return R.layout.fragment_publish_success;
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.showTitleBar();
        activity.setTitleName("发布成功");
        activity.hideBackName();
    }

    @OnClick({R.id.sb_continue, R.id.sb_return_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sb_continue:
                // The event is posted before going back, so the form is already reset when it
                // shows again.
                EventBus.getDefault().post(new ClearData());
                activity.onBackPressed();
                break;
            case R.id.sb_return_home:
                EventBus.getDefault().post(new CloseState());
                activity.onBackPressed();
                break;
        }
    }
}
