/*
 * Centered, untitled dialog where one price and one stock count are entered. Confirm packs them
 * into an OpenProductSpec with an empty barcode and delivers it to the target fragment's
 * onActivityResult, using ProductSpecFragment.REQUEST_EVALUATE and RESULT_OK. Cancel just
 * dismisses.
 */
package com.talretro.business.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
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
import com.talretro.business.fragment.publish.ProductSpecFragment;
import com.work.api.open.model.client.OpenProductSpec;
import com.work.util.KeyboardUtils;

/**
 * Desc:发布商品一次性设置剩下的内容
 */

public class SetAllDialogFragment extends DialogFragment {
    /**
     * Intent extra key under which the built spec is delivered to the target fragment.
     */
    public static final String RESPONSE_EVALUATE = "response_evaluate";

    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_number)
    EditText etNumber;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title is removed and the window made transparent and centered before the layout is
        // inflated into it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        View parent = inflater.inflate(R.layout.dialog_set_all, container);
        ButterKnife.bind(this, parent);
        return parent;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ensure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ensure:
                // Hides the keyboard for both fields before the dialog closes.
                KeyboardUtils.hideSoftInput(getActivity(), etNumber);
                KeyboardUtils.hideSoftInput(getActivity(), etPrice);
                OpenProductSpec specGroupBean = new OpenProductSpec();
                // The price is passed as raw text and is not checked, so it may be empty.
                specGroupBean.setUnitPrice(etPrice.getText().toString());
                // An empty stock field is sent as -1. Text that is not a whole number makes
                // parseInt throw NumberFormatException before any result is sent.
                if (!TextUtils.isEmpty(etNumber.getText().toString())) {
                    specGroupBean.setStockNum(Integer.parseInt(etNumber.getText().toString()));
                } else {
                    specGroupBean.setStockNum(-1);
                }
                specGroupBean.setBarcode("");
                setResult(specGroupBean);
                dismiss();
                break;
        }
    }

    protected void setResult(OpenProductSpec specGroupBean) {
        // Without a target fragment the result is dropped and the dialog still closes.
        if (getTargetFragment() != null) {
            Intent data = new Intent();
            data.putExtra(RESPONSE_EVALUATE, specGroupBean);
            getTargetFragment().onActivityResult(ProductSpecFragment.REQUEST_EVALUATE, Activity.RESULT_OK, data);
        }
    }

}
