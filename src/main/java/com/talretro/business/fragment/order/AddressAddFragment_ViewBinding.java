package com.talretro.business.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretro.business.R;
import com.talretro.business.widget.ClearEditText;

/**
 * Binds the fields and the area-picker click of AddressAddFragment to views in source; every view
 * is required.
 */
public class AddressAddFragment_ViewBinding implements Unbinder {
  private AddressAddFragment target;

  private View txtAddressAreaView;

  @UiThread
  public AddressAddFragment_ViewBinding(final AddressAddFragment target, View source) {
    this.target = target;

    View view;
    target.editConsignee = Utils.findRequiredViewAsType(source, R.id.edit_consignee, "field 'editConsignee'", ClearEditText.class);
    target.editPhonenumber = Utils.findRequiredViewAsType(source, R.id.edit_phonenumber, "field 'editPhonenumber'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.txt_address_area, "field 'txtAddressArea' and method 'onClick'");
    target.txtAddressArea = Utils.castView(view, R.id.txt_address_area, "field 'txtAddressArea'", TextView.class);
    txtAddressAreaView = view;
    // The debouncing listener drops rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editAddressContent = Utils.findRequiredViewAsType(source, R.id.edit_address_content, "field 'editAddressContent'", ClearEditText.class);
    target.editPostcode = Utils.findRequiredViewAsType(source, R.id.edit_postcode, "field 'editPostcode'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressAddFragment target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editConsignee = null;
    target.editPhonenumber = null;
    target.txtAddressArea = null;
    target.editAddressContent = null;
    target.editPostcode = null;

    // Detaching the listener drops its reference to the target fragment.
    txtAddressAreaView.setOnClickListener(null);
    txtAddressAreaView = null;
  }
}
