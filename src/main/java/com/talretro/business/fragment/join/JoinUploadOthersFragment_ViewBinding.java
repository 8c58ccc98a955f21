package com.talretro.business.fragment.join;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talretro.business.R;

/**
 * Looks up uploadImg in the inflated view; a missing view makes findRequiredViewAsType throw.
 */
public class JoinUploadOthersFragment_ViewBinding implements Unbinder {
  private JoinUploadOthersFragment target;

  @UiThread
  public JoinUploadOthersFragment_ViewBinding(JoinUploadOthersFragment target, View source) {
    this.target = target;

    target.uploadImg = Utils.findRequiredViewAsType(source, R.id.uploadImg, "field 'uploadImg'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinUploadOthersFragment target = this.target;
    // unbind may run only once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadImg = null;
  }
}
