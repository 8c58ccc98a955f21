package com.talretro.business.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talretro.business.R;

/**
 * Binds the refund detail views of a RefundDetailFragment and routes the clickable ones to its
 * single onClick handler. unbind must be called once, after which the target fields are null
 * again.
 */
public class RefundDetailFragment_ViewBinding implements Unbinder {
  private RefundDetailFragment target;

  /**
   * Each view field keeps a clickable view so unbind can detach its listener; all seven are set in
   * the constructor and cleared in unbind.
   */
  private View view2131755452;

  private View view2131755522;

  private View view2131755521;

  private View view2131755519;

  private View view2131755520;

  private View view2131755523;

  private View view2131755524;

  @UiThread
  public RefundDetailFragment_ViewBinding(final RefundDetailFragment target, View source) {
    this.target = target;

    target.createTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTime'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.refundAmount = Utils.findRequiredViewAsType(source, R.id.refund_amount, "field 'refundAmount'", TextView.class);
    target.refundCode = Utils.findRequiredViewAsType(source, R.id.refund_code, "field 'refundCode'", TextView.class);
    // The description string is used only in the exception message when the id is missing, so it
    // names both the field and the handler that need this view.
    View view = Utils.findRequiredView(source, R.id.cope, "field 'cope' and method 'onClick'");
    target.cope = Utils.castView(view, R.id.cope, "field 'cope'", TextView.class);
    view2131755452 = view;
    // The debouncing listener drops a click that arrives while another bound click is still
    // pending, so a fast double tap on cope calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share one handler, so onClick has to tell them apart by the id of
        // the view passed in.
        target.onClick(p0);
      }
    });
    target.refundType = Utils.findRequiredViewAsType(source, R.id.refund_type, "field 'refundType'", TextView.class);
    target.reasonReturn = Utils.findRequiredViewAsType(source, R.id.reason_return, "field 'reasonReturn'", TextView.class);
    // The layout and line views are kept as plain View because the fragment only needs them as
    // containers, not as text.
    target.closeTimeLayout = Utils.findRequiredView(source, R.id.close_time_layout, "field 'closeTimeLayout'");
    target.closeTime = Utils.findRequiredViewAsType(source, R.id.close_time, "field 'closeTime'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.refundTimeLayout = Utils.findRequiredView(source, R.id.refund_time_layout, "field 'refundTimeLayout'");
    target.refundTimeLine = Utils.findRequiredView(source, R.id.refund_time_line, "field 'refundTimeLine'");
    target.refundTime = Utils.findRequiredViewAsType(source, R.id.refund_time, "field 'refundTime'", TextView.class);
    target.typeConsentLayout = Utils.findRequiredView(source, R.id.type_consent_layout, "field 'typeConsentLayout'");
    target.typeConsentLine = Utils.findRequiredView(source, R.id.type_consent_line, "field 'typeConsentLine'");
    target.typeConsent = Utils.findRequiredViewAsType(source, R.id.type_consent, "field 'typeConsent'", TextView.class);
    target.returnMethodLayout = Utils.findRequiredView(source, R.id.return_method_layout, "field 'returnMethodLayout'");
    target.returnMethodLine = Utils.findRequiredView(source, R.id.return_method_line, "field 'returnMethodLine'");
    target.returnMethod = Utils.findRequiredViewAsType(source, R.id.return_method, "field 'returnMethod'", TextView.class);
    target.logisticsCompanyLayout = Utils.findRequiredView(source, R.id.logistics_company_layout, "field 'logisticsCompanyLayout'");
    target.logisticsCompanyLine = Utils.findRequiredView(source, R.id.logistics_company_line, "field 'logisticsCompanyLine'");
    target.logisticsCompany = Utils.findRequiredViewAsType(source, R.id.logistics_company, "field 'logisticsCompany'", TextView.class);
    target.logisticsNumberLayout = Utils.findRequiredView(source, R.id.logistics_number_layout, "field 'logisticsNumberLayout'");
    target.logisticsNumberLine = Utils.findRequiredView(source, R.id.logistics_number_line, "field 'logisticsNumberLine'");
    target.logisticsNumber = Utils.findRequiredViewAsType(source, R.id.logistics_number, "field 'logisticsNumber'", TextView.class);
    target.orderPlanCloseTimeLayout = Utils.findRequiredView(source, R.id.order_plan_close_time_layout, "field 'orderPlanCloseTimeLayout'");
    target.orderPlanCloseTimeLine = Utils.findRequiredView(source, R.id.order_plan_close_time_line, "field 'orderPlanCloseTimeLine'");
    target.orderPlanCloseTime = Utils.findRequiredViewAsType(source, R.id.order_plan_close_time, "field 'orderPlanCloseTime'", TextView.class);
    target.typeSuccessLayout = Utils.findRequiredView(source, R.id.type_success_layout, "field 'typeSuccessLayout'");
    target.typeSuccessLine = Utils.findRequiredView(source, R.id.type_success_line, "field 'typeSuccessLine'");
    target.typeSuccess = Utils.findRequiredViewAsType(source, R.id.type_success, "field 'typeSuccess'", TextView.class);
    target.timeShutDownLayout = Utils.findRequiredView(source, R.id.time_shut_down_layout, "field 'timeShutDownLayout'");
    target.timeShutDownLine = Utils.findRequiredView(source, R.id.time_shut_down_line, "field 'timeShutDownLine'");
    target.timeShutDown = Utils.findRequiredViewAsType(source, R.id.time_shut_down, "field 'timeShutDown'", TextView.class);
    target.typeShutDownLayout = Utils.findRequiredView(source, R.id.type_shut_down_layout, "field 'typeShutDownLayout'");
    target.typeShutDownLine = Utils.findRequiredView(source, R.id.type_shut_down_line, "field 'typeShutDownLine'");
    target.typeShutDown = Utils.findRequiredViewAsType(source, R.id.type_shut_down, "field 'typeShutDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shipping_address, "field 'shippingAddress' and method 'onClick'");
    target.shippingAddress = Utils.castView(view, R.id.shipping_address, "field 'shippingAddress'", TextView.class);
    view2131755522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse, "field 'refuse' and method 'onClick'");
    target.refuse = Utils.castView(view, R.id.refuse, "field 'refuse'", TextView.class);
    view2131755521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree, "field 'agree' and method 'onClick'");
    target.agree = Utils.castView(view, R.id.agree, "field 'agree'", TextView.class);
    view2131755519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_receipt, "field 'confirmReceipt' and method 'onClick'");
    target.confirmReceipt = Utils.castView(view, R.id.confirm_receipt, "field 'confirmReceipt'", TextView.class);
    view2131755520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view_order and contact_buyer get no fragment field; they are held here only so unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.view_order, "method 'onClick'");
    view2131755523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_buyer, "method 'onClick'");
    view2131755524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses overriding unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    RefundDetailFragment target = this.target;
    // A second call fails fast, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above, even if a step
    // below throws.
    this.target = null;

    target.createTime = null;
    target.status = null;
    target.refundAmount = null;
    target.refundCode = null;
    target.cope = null;
    target.refundType = null;
    target.reasonReturn = null;
    target.closeTimeLayout = null;
    target.closeTime = null;
    target.time = null;
    target.refundTimeLayout = null;
    target.refundTimeLine = null;
    target.refundTime = null;
    target.typeConsentLayout = null;
    target.typeConsentLine = null;
    target.typeConsent = null;
    target.returnMethodLayout = null;
    target.returnMethodLine = null;
    target.returnMethod = null;
    target.logisticsCompanyLayout = null;
    target.logisticsCompanyLine = null;
    target.logisticsCompany = null;
    target.logisticsNumberLayout = null;
    target.logisticsNumberLine = null;
    target.logisticsNumber = null;
    target.orderPlanCloseTimeLayout = null;
    target.orderPlanCloseTimeLine = null;
    target.orderPlanCloseTime = null;
    target.typeSuccessLayout = null;
    target.typeSuccessLine = null;
    target.typeSuccess = null;
    target.timeShutDownLayout = null;
    target.timeShutDownLine = null;
    target.timeShutDown = null;
    target.typeShutDownLayout = null;
    target.typeShutDownLine = null;
    target.typeShutDown = null;
    target.shippingAddress = null;
    target.refuse = null;
    target.agree = null;
    target.confirmReceipt = null;

    // Removing the listeners drops the anonymous classes that still reference the fragment, so a
    // view that outlives the fragment does not keep it reachable.
    view2131755452.setOnClickListener(null);
    view2131755452 = null;
    view2131755522.setOnClickListener(null);
    view2131755522 = null;
    view2131755521.setOnClickListener(null);
    view2131755521 = null;
    view2131755519.setOnClickListener(null);
    view2131755519 = null;
    view2131755520.setOnClickListener(null);
    view2131755520 = null;
    view2131755523.setOnClickListener(null);
    view2131755523 = null;
    view2131755524.setOnClickListener(null);
    view2131755524 = null;
  }
}
