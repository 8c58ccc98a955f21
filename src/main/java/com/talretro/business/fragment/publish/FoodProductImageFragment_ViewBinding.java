package com.talretro.business.fragment.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talretro.business.R;

/**
 * Binds uploadImg from the inflated view and clears it on unbind.
 */
public class FoodProductImageFragment_ViewBinding implements Unbinder {
  private FoodProductImageFragment target;

  @UiThread
  public FoodProductImageFragment_ViewBinding(FoodProductImageFragment target, View source) {
    this.target = target;

    target.uploadImg = Utils.findRequiredViewAsType(source, R.id.uploadImg, "field 'uploadImg'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodProductImageFragment target = this.target;
    // A second unbind throws, because the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadImg = null;
  }
}
