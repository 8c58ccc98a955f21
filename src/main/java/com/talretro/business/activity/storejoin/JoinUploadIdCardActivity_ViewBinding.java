package com.talretro.business.activity.storejoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretro.business.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds the id-card screen's views and routes clicks on both images and both delete icons to the
 * activity's onClick.
 */
public class JoinUploadIdCardActivity_ViewBinding implements Unbinder {
  private JoinUploadIdCardActivity target;

  private View ivIdCardFrontView;
  private View ivIdCardBackView;
  private View frontDelView;

  private View backDelView;

  @UiThread
  public JoinUploadIdCardActivity_ViewBinding(JoinUploadIdCardActivity target) {
    // Uses the window's decor view as the lookup root, so every bound id must exist in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinUploadIdCardActivity_ViewBinding(JoinUploadIdCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so layout changes that drop a view fail here at
    // bind time.
    view = Utils.findRequiredView(source, R.id.ivIdCardFront, "field 'ivIdCardFront' and method 'onClick'");
    target.ivIdCardFront = Utils.castView(view, R.id.ivIdCardFront, "field 'ivIdCardFront'", SimpleDraweeView.class);
    this.ivIdCardFrontView = view;
    // DebouncingOnClickListener drops extra taps that arrive before the first click is handled, so
    // one tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivIdCardBack, "field 'ivIdCardBack' and method 'onClick'");
    target.ivIdCardBack = Utils.castView(view, R.id.ivIdCardBack, "field 'ivIdCardBack'", SimpleDraweeView.class);
    this.ivIdCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The progress bars only get a field; they have no click handler, so no view reference is kept
    // for them.
    target.frontProgress = Utils.findRequiredViewAsType(source, R.id.front_progress, "field 'frontProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.front_del, "field 'frontDel' and method 'onClick'");
    target.frontDel = Utils.castView(view, R.id.front_del, "field 'frontDel'", ImageView.class);
    this.frontDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.backProgress = Utils.findRequiredViewAsType(source, R.id.back_progress, "field 'backProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.back_del, "field 'backDel' and method 'onClick'");
    target.backDel = Utils.castView(view, R.id.back_del, "field 'backDel'", ImageView.class);
    this.backDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinUploadIdCardActivity target = this.target;
    // A second unbind throws rather than silently passing, so calls must be paired one to one with
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIdCardFront = null;
    target.ivIdCardBack = null;
    target.frontProgress = null;
    target.frontDel = null;
    target.backProgress = null;
    target.backDel = null;

    // Listeners are cleared before the view references are dropped; the anonymous listeners hold
    // the activity.
    this.ivIdCardFrontView.setOnClickListener(null);
    this.ivIdCardFrontView = null;
    this.ivIdCardBackView.setOnClickListener(null);
    this.ivIdCardBackView = null;
    this.frontDelView.setOnClickListener(null);
    this.frontDelView = null;
    this.backDelView.setOnClickListener(null);
    this.backDelView = null;

  }
}
