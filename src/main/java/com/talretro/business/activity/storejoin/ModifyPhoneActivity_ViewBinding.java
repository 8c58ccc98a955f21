package com.talretro.business.activity.storejoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talretro.business.R;
import com.talretro.business.widget.ClearEditText;

/**
 * Binds the phone input; there are no click handlers, so unbind only clears the field.
 */
public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no inputContactPhone or it is not a ClearEditText.
    target.inputContactPhone = Utils.findRequiredViewAsType(source, R.id.inputContactPhone, "field 'inputContactPhone'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // Unbinding twice throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputContactPhone = null;
  }
}
