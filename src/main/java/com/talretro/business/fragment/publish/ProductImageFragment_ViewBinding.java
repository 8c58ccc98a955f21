package com.talretro.business.fragment.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talretro.business.R;

public class ProductImageFragment_ViewBinding implements Unbinder {
  private ProductImageFragment target;

  @UiThread
  public ProductImageFragment_ViewBinding(ProductImageFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks R.id.uploadImg, so a missing view fails at bind time rather than
    // later.
    target.uploadImg = Utils.findRequiredViewAsType(source, R.id.uploadImg, "field 'uploadImg'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductImageFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadImg = null;
  }
}
