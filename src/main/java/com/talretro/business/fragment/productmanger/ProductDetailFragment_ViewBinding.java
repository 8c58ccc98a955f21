package com.talretro.business.fragment.productmanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretro.business.R;
import com.talretro.business.widget.StateButton;

/**
 * Binds the views and click handlers of a ProductDetailFragment and undoes them in unbind; one
 * instance serves one target, and unbind may run once only.
 */
public class ProductDetailFragment_ViewBinding implements Unbinder {
  private ProductDetailFragment target;

  /**
   * Each click target is kept here so unbind can detach its listener even where the fragment has
   * no field for that view.
   */
  private View sbRemoveOffView;
  private View llProductCodeView;
  private View llProductSpecView;
  private View llProductImgView;
  private View llProductVideoView;
  private View sbPublishView;
  private View sbDeleteView;

  @UiThread
  public ProductDetailFragment_ViewBinding(final ProductDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so the layout must hold every id listed here.
    target.etNameDescribe = Utils.findRequiredViewAsType(source, R.id.et_name_describe, "field 'etNameDescribe'", EditText.class);
    target.etOldPrice = Utils.findRequiredViewAsType(source, R.id.et_old_price, "field 'etOldPrice'", EditText.class);
    target.etSpecialPrice = Utils.findRequiredViewAsType(source, R.id.et_special_price, "field 'etSpecialPrice'", EditText.class);
    target.etDiscount = Utils.findRequiredViewAsType(source, R.id.et_discount, "field 'etDiscount'", EditText.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategory'", TextView.class);
    target.tvScanCode = Utils.findRequiredViewAsType(source, R.id.tv_scan_code, "field 'tvScanCode'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    target.etInstruction = Utils.findRequiredViewAsType(source, R.id.et_instruction, "field 'etInstruction'", EditText.class);
    target.etBrand = Utils.findRequiredViewAsType(source, R.id.et_brand, "field 'etBrand'", EditText.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'llBottom'", LinearLayout.class);
    // The view is looked up once, then serves as both the field and the click target, so the field
    // and the listener always point at the same view.
    View view = Utils.findRequiredView(source, R.id.sb_remove_off, "field 'sbRmoveOff' and method 'onViewClicked'");
    target.sbRmoveOff = Utils.castView(view, R.id.sb_remove_off, "field 'sbRmoveOff'", StateButton.class);
    sbRemoveOffView = view;
    // DebouncingOnClickListener lets one click through at a time, so a fast double tap on a button
    // does not send its action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_violation_reason, "field 'tvReason'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_product_code, "field 'llProductCode' and method 'onViewClicked'");
    target.llProductCode = Utils.castView(view, R.id.ll_product_code, "field 'llProductCode'", LinearLayout.class);
    llProductCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llStoreNumber = Utils.findRequiredViewAsType(source, R.id.ll_store_number, "field 'llStoreNumber'", LinearLayout.class);
    target.vPrice = Utils.findRequiredView(source, R.id.view_price, "field 'vPrice'");
    target.vStoreNumber = Utils.findRequiredView(source, R.id.view_store_number, "field 'vStoreNumber'");
    target.vScanCode = Utils.findRequiredView(source, R.id.view_scan_code, "field 'vScanCode'");
    // The spec, image, video, publish and delete views are click targets only, with no field on
    // the fragment, so they are held only in this binding.
    view = Utils.findRequiredView(source, R.id.ll_product_spec, "method 'onViewClicked'");
    llProductSpecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_product_img, "method 'onViewClicked'");
    llProductImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_product_video, "method 'onViewClicked'");
    llProductVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_publish, "method 'onViewClicked'");
    sbPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_delete, "method 'onViewClicked'");
    sbDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared before anything else, so a second call
    // fails on the state check.
    ProductDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields lets the fragment outlive its view hierarchy without holding it in
    // memory.
    target.etNameDescribe = null;
    target.etOldPrice = null;
    target.etSpecialPrice = null;
    target.etDiscount = null;
    target.etNumber = null;
    target.tvImage = null;
    target.tvCategory = null;
    target.tvScanCode = null;
    target.tvVideo = null;
    target.etInstruction = null;
    target.etBrand = null;
    target.llTop = null;
    target.llBottom = null;
    target.sbRmoveOff = null;
    target.tvReason = null;
    target.tvSpec = null;
    target.llPrice = null;
    target.llProductCode = null;
    target.llStoreNumber = null;
    target.vPrice = null;
    target.vStoreNumber = null;
    target.vScanCode = null;

    // Listeners are removed before the references are dropped, so a click arriving after unbind
    // cannot reach a fragment whose views are gone.
    sbRemoveOffView.setOnClickListener(null);
    sbRemoveOffView = null;
    llProductCodeView.setOnClickListener(null);
    llProductCodeView = null;
    llProductSpecView.setOnClickListener(null);
    llProductSpecView = null;
    llProductImgView.setOnClickListener(null);
    llProductImgView = null;
    llProductVideoView.setOnClickListener(null);
    llProductVideoView = null;
    sbPublishView.setOnClickListener(null);
    sbPublishView = null;
    sbDeleteView.setOnClickListener(null);
    sbDeleteView = null;
  }
}
