/*
 * Centered dialog for entering a custom color name. If arguments are supplied, it prefills the
 * field from the name argument for editing; otherwise it starts empty with a hint for a new color.
 * Confirm wraps the field text in a CustomColorBean and posts it on the default EventBus for
 * whichever subscriber listens, then dismisses.
 */
package com.talretro.business.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talretro.business.R;
import com.talretro.business.model.CustomColorBean;
import com.work.util.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc:发布商品，自定义颜色
 */
public class SetCustomColorFragment extends DialogFragment {
    public static final String RESPONSE_EVALUATE = "response";

    @BindView(R.id.et_color)
    EditText etColor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window setup happens before inflation so the dialog has no title bar and a transparent,
        // centered frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        View parent = inflater.inflate(R.layout.dialog_set_costomcolor, container);
        ButterKnife.bind(this, parent);
        // The presence of arguments picks the edit mode; a missing name key simply leaves the
        // field empty under the edit hint.
        if (getArguments() != null) {
            String name = getArguments().getString("name");
            etColor.setHint("输入你想改变的颜色名称");
            etColor.setText(name);
        } else {
            etColor.setHint("输入自定义颜色");
        }
        return parent;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ensure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ensure:
                KeyboardUtils.hideSoftInput(getActivity(), etColor);
                CustomColorBean customColorBean = new CustomColorBean();
                // The text is posted as typed, including an empty string.
                customColorBean.setColor(etColor.getText().toString());
                EventBus.getDefault().post(customColorBean);
                dismiss();
                break;
        }
    }

}
