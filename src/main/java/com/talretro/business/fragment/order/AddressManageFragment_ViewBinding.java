package com.talretro.business.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretro.business.R;

/**
 * Binds the add button and its click, plus the container that AddressManageFragment puts the list
 * into.
 */
public class AddressManageFragment_ViewBinding implements Unbinder {
  private AddressManageFragment target;

  private View addressAddView;

  @UiThread
  public AddressManageFragment_ViewBinding(final AddressManageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.address_add, "field 'addressAdd' and method 'onClick'");
    target.addressAdd = Utils.castView(view, R.id.address_add, "field 'addressAdd'", LinearLayout.class);
    addressAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addressManage = Utils.findRequiredViewAsType(source, R.id.address_manage, "field 'addressManage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressManageFragment target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressAdd = null;
    target.addressManage = null;

    addressAddView.setOnClickListener(null);
    addressAddView = null;
  }
}
