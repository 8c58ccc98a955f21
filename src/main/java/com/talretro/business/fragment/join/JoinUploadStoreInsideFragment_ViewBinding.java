package com.talretro.business.fragment.join;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talretro.business.R;

/**
 * Looks up uploadImg in the inflated view; findRequiredViewAsType throws if the layout lacks it.
 */
public class JoinUploadStoreInsideFragment_ViewBinding implements Unbinder {
  private JoinUploadStoreInsideFragment target;

  @UiThread
  public JoinUploadStoreInsideFragment_ViewBinding(JoinUploadStoreInsideFragment target,
      View source) {
    this.target = target;

    target.uploadImg = Utils.findRequiredViewAsType(source, R.id.uploadImg, "field 'uploadImg'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinUploadStoreInsideFragment target = this.target;
    // Clearing target makes a second unbind call fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadImg = null;
  }
}
