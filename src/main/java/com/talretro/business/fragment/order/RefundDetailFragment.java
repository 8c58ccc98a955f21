package com.talretro.business.fragment.order;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talretro.business.R;
import com.talretro.business.fragment.BaseFragment;
import com.talretro.business.utils.DateUtil;
import com.controll.widget.dialog.BaseAlertDialog;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.DeliveredRefundAndProductWhenProductIsBackReq;
import com.work.api.open.model.DeliveredRefundAndProductWhenProductIsBackResp;
import com.work.api.open.model.DeliveredRefundReq;
import com.work.api.open.model.DeliveredRefundResp;
import com.work.api.open.model.StoreRefundReq;
import com.work.api.open.model.StoreRefundResp;
import com.work.api.open.model.WaitDeliveryRefundReq;
import com.work.api.open.model.client.OpenProduct;
import com.work.util.PhoneUtils;
import com.work.util.StringUtils;
import com.work.util.TimeUtils;
import com.work.util.ToastUtil;
import com.pelrono.model.DialogModel;

public class RefundDetailFragment extends BaseFragment {
    private String name;
    private String id;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.shipping_address)
    TextView shippingAddress;
    @BindView(R.id.refuse)
    TextView refuse;
    @BindView(R.id.agree)
    TextView agree;
    @BindView(R.id.confirm_receipt)
    TextView confirmReceipt;
    @BindView(R.id.close_time_layout)
    View closeTimeLayout;
    @BindView(R.id.close_time)
    TextView closeTime;
    @BindView(R.id.refund_time_layout)
    View refundTimeLayout;
    @BindView(R.id.refund_time_line)
    View refundTimeLine;
    @BindView(R.id.refund_time)
    TextView refundTime;
    @BindView(R.id.type_consent_layout)
    View typeConsentLayout;
    @BindView(R.id.type_consent_line)
    View typeConsentLine;
    @BindView(R.id.type_consent)
    TextView typeConsent;
    @BindView(R.id.return_method_layout)
    View returnMethodLayout;
    @BindView(R.id.return_method_line)
    View returnMethodLine;
    @BindView(R.id.return_method)
    TextView returnMethod;
    @BindView(R.id.logistics_company_layout)
    View logisticsCompanyLayout;
    @BindView(R.id.logistics_company_line)
    View logisticsCompanyLine;
    @BindView(R.id.logistics_company)
    TextView logisticsCompany;
    @BindView(R.id.logistics_number_layout)
    View logisticsNumberLayout;
    @BindView(R.id.logistics_number_line)
    View logisticsNumberLine;
    @BindView(R.id.logistics_number)
    TextView logisticsNumber;
    @BindView(R.id.order_plan_close_time_layout)
    View orderPlanCloseTimeLayout;
    @BindView(R.id.order_plan_close_time_line)
    View orderPlanCloseTimeLine;
    @BindView(R.id.order_plan_close_time)
    TextView orderPlanCloseTime;
    @BindView(R.id.type_success_layout)
    View typeSuccessLayout;
    @BindView(R.id.type_success_line)
    View typeSuccessLine;
    @BindView(R.id.type_success)
    TextView typeSuccess;
    @BindView(R.id.time_shut_down_layout)
    View timeShutDownLayout;
    @BindView(R.id.time_shut_down_line)
    View timeShutDownLine;
    @BindView(R.id.time_shut_down)
    TextView timeShutDown;
    @BindView(R.id.type_shut_down_layout)
    View typeShutDownLayout;
    @BindView(R.id.type_shut_down_line)
    View typeShutDownLine;
    @BindView(R.id.type_shut_down)
    TextView typeShutDown;
    @BindView(R.id.refund_type)
    TextView refundType;
    @BindView(R.id.refund_amount)
    TextView refundAmount;
    @BindView(R.id.refund_code)
    TextView refundCode;
    @BindView(R.id.cope)
    TextView cope;
    @BindView(R.id.reason_return)
    TextView reasonReturn;
    @BindView(R.id.create_time)
    TextView createTime;

    private static final String[][] WEIFAHUO_TUIKUAN_REASON = {{"out_of_stock","缺货"},
            {"deliver_goods_overtime","未按约定时间发货"},
            {"consult_agreement_refund","协商一致退款"},
            {"do_not_want","拍错/多拍/不想要"},
            {"received_goods","已收到货"},
            {"goods_not_received","未收到货"},
            {"multi_shot","拍错/多拍"},
            {"goods_be_damaged","收到商品少件/破损/污渍等"},
            {"send_wrong_goods","卖家发错货"},
            {"description_does_not_math","商品描述不符"},
            {"fake_brand","假冒品牌"},
            {"quality_problem","质量问题"},
            {"other","其他"}};

    @Override
    public int onCustomContentId() {
        return R.layout.fragment_refund_detail;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        if (getArguments() != null){
            name = getArguments().getString("name");
            id = getArguments().getString("id");
        }

        shippingAddress.setVisibility(View.GONE);
        refuse.setVisibility(View.GONE);
        agree.setVisibility(View.GONE);
        confirmReceipt.setVisibility(View.GONE);

        closeTimeLayout.setVisibility(View.GONE);

        refundTimeLayout.setVisibility(View.GONE);
        refundTimeLine.setVisibility(View.GONE);

        typeConsentLayout.setVisibility(View.GONE);
        typeConsentLine.setVisibility(View.GONE);

        returnMethodLayout.setVisibility(View.GONE);
        returnMethodLine.setVisibility(View.GONE);

        logisticsCompanyLayout.setVisibility(View.GONE);
        logisticsCompanyLine.setVisibility(View.GONE);

        logisticsNumberLayout.setVisibility(View.GONE);
        logisticsNumberLine.setVisibility(View.GONE);

        orderPlanCloseTimeLayout.setVisibility(View.GONE);
        orderPlanCloseTimeLine.setVisibility(View.GONE);

        typeSuccessLayout.setVisibility(View.GONE);
        typeSuccessLine.setVisibility(View.GONE);

        timeShutDownLayout.setVisibility(View.GONE);
        timeShutDownLine.setVisibility(View.GONE);

        typeShutDownLayout.setVisibility(View.GONE);
        typeShutDownLine.setVisibility(View.GONE);

        getHttp();
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setTitleName("退款详情");
    }

    @Override
    @OnClick({2131755452, 2131755523, 2131755524, 2131755522, 2131755521, 2131755519, 2131755520})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.cope:
                StringUtils.CopyString(getContext(),refundCode.getText().toString());
                ToastUtil.show(getContext(),"编号已复制");
                break;
            case R.id.agree:    //同意
                if (refundResp != null) {
                    if (refundResp.getProduct().getRefundType() == 1){
                        waitDeliveryRefund(refundResp.getProduct().getRefundCode());
                        return;
                    }
                    if (refundResp.getProduct().getRefundType() == 2){
                        deliveredRefund(true,refundResp.getProduct().getRefundCode());
                        return;
                    }
                    if (refundResp.getProduct().getRefundType() == 3){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("refundResp",refundResp);
                        open(new AgreeToARefundFragment(),bundle);
                    }
                }
                break;
            case R.id.confirm_receipt:
                // 退货退款 && 用户确认退货，商家确认收货
                if (refundResp != null) {
                    ProductWhenProductIsBack(refundResp.getProduct().getRefundCode());
                }
                break;
            case R.id.refuse:
                // 拒绝退款
                if (refundResp != null) {
                    deliveredRefund(false,refundResp.getProduct().getRefundCode());
                }
                break;
            case R.id.view_order:
                if (refundResp != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type","退款");
                    bundle.putString("name",name);
                    bundle.putString("orderCode",refundResp.getProduct().getOrderCode());
                    bundle.putString("id",refundResp.getProduct().getOrderDetailId());
                    openGroup(OrderDetailsFragment.class, bundle);
                }
                break;
            case R.id.contact_buyer:
                if (refundResp != null) {
                    DialogModel dialog = new DialogModel();
                    dialog.setContent(refundResp.getProduct().getUserPhone());
                    showDialog(dialog).btnTextColor(Color.GRAY,Color.RED).setOnClickDialog(new BaseAlertDialog.OnDialogButton() {
                        @Override
                        public void onClickButton() {
                            dismissDialog();
                        }
                    }, new BaseAlertDialog.OnDialogButton() {
                        @Override
                        public void onClickButton() {
                            dismissDialog();
                            PhoneUtils.dial(getContext(),refundResp.getProduct().getUserPhone());
                        }
                    });
                }
                break;
        }
    }
    private void setContentView(OpenProduct data){
        closeTime.setText(data.getPlanCloseTime());
        refundTime.setText(data.getAgree());
        typeConsent.setText(data.getSoreMess());
        returnMethod.setText("物流配送");
        logisticsCompany.setText(data.getLogisticsCompany());
        logisticsNumber.setText(data.getLogisticsNumber());
        orderPlanCloseTime.setText(data.getSucc());
        typeSuccess.setText(data.getSoreMess());
        timeShutDown.setText(DateUtil.getDifference(TimeUtils.string2Milliseconds(data.getOrderPlanCloseTime()),""));
        refundAmount.setText("￥"+data.getRefundAmount());

        refundCode.setText(data.getRefundCode());
        createTime.setText(data.getCreateTime());
        for (String[] strings : WEIFAHUO_TUIKUAN_REASON) {
            if (strings[0].equals(data.getReasonCode())) {
                reasonReturn.setText(strings[1]);
            }
        }

        if (data.getRefundType() == 1 || data.getRefundType() == 2){
            refundType.setText("仅退款");
            onlyRefund(data);
        }else if (data.getRefundType() == 3){
            refundType.setText("退货退款");
            refunds(data);
        }
    }
    private void onlyRefund(OpenProduct data){
        if (data.getStatus() == 1){
            status.setText("申请退款");

            closeTimeLayout.setVisibility(View.VISIBLE);

            closeTime.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
            if (data.getRefundType() == 2 || data.getRefundType() == 3){
                refuse.setVisibility(View.VISIBLE);
            }
            agree.setVisibility(View.VISIBLE);

        }else if (data.getStatus() == 2){
            status.setText("退款处理中");

            closeTimeLayout.setVisibility(View.VISIBLE);
            closeTime.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
        }else if (data.getStatus() == 3){
            status.setText("退款成功");

            closeTimeLayout.setVisibility(View.GONE);

            refundTimeLayout.setVisibility(View.VISIBLE);
            typeSuccessLayout.setVisibility(View.VISIBLE);
            refundTimeLine.setVisibility(View.VISIBLE);
            typeSuccessLine.setVisibility(View.VISIBLE);
        }else if (data.getStatus() == 4){
            status.setText("退款失败");

            closeTimeLayout.setVisibility(View.GONE);

            timeShutDownLayout.setVisibility(View.VISIBLE);
            typeShutDownLayout.setVisibility(View.VISIBLE);
            timeShutDownLine.setVisibility(View.VISIBLE);
            typeShutDownLine.setVisibility(View.VISIBLE);
        }else if (data.getStatus() == 5){
            status.setText("退款取消");

            closeTimeLayout.setVisibility(View.GONE);

            timeShutDownLayout.setVisibility(View.VISIBLE);
            typeShutDownLayout.setVisibility(View.VISIBLE);
            timeShutDownLine.setVisibility(View.VISIBLE);
            typeShutDownLine.setVisibility(View.VISIBLE);
        }
    }
    /** 同意退款 仅退款，待商家发货 */
    private void waitDeliveryRefund(String refundCode){
        WaitDeliveryRefundReq req = new WaitDeliveryRefundReq();
        req.setRefundCode(refundCode);
        TALRETROStore.getSession().waitDeliveryRefund(req,this);
    }

    /** 已收到货 同意或者拒绝 同意表示退款 拒绝表示不退款 */
    private void deliveredRefund(boolean isRefund,String refundCode){
        DeliveredRefundReq req = new DeliveredRefundReq();
        req.setRefundCode(refundCode);
        req.setAgree(isRefund);
        TALRETROStore.getSession().deliveredRefund(req,this);
    }

    /** 退货退款 商家确认收到退回的货物 */
    private void ProductWhenProductIsBack(String refundCode){
        DeliveredRefundAndProductWhenProductIsBackReq req = new DeliveredRefundAndProductWhenProductIsBackReq();
        req.setToken(getToken());
        req.setRefundCode(refundCode);
        TALRETROStore.getSession().deliveredRefundAndProductWhenProductIsBack(req,this);
    }
    private void refunds(OpenProduct data){
        if (data.getStatus() == 1){
            status.setText("申请退款");
            refuse.setVisibility(View.VISIBLE);
            agree.setVisibility(View.VISIBLE);

        } else if (data.getStatus() == 2){
            status.setText("退款处理中");
            closeTimeLayout.setVisibility(View.VISIBLE);
            shippingAddress.setVisibility(View.VISIBLE);
            if (data.getOrderStatus() == 502) {
                closeTime.setText("等待买家处理");

                refundTimeLayout.setVisibility(View.VISIBLE);
                refundTimeLine.setVisibility(View.VISIBLE);

                typeConsentLayout.setVisibility(View.VISIBLE);
                typeConsentLine.setVisibility(View.VISIBLE);
            }else if (data.getOrderStatus() == 504) {
                closeTime.setText("请验收货物");
                confirmReceipt.setVisibility(View.VISIBLE);
                refundTimeLayout.setVisibility(View.VISIBLE);
                refundTimeLine.setVisibility(View.VISIBLE);

                typeConsentLayout.setVisibility(View.VISIBLE);
                typeConsentLine.setVisibility(View.VISIBLE);

                returnMethodLayout.setVisibility(View.VISIBLE);
                returnMethodLine.setVisibility(View.VISIBLE);

                logisticsCompanyLayout.setVisibility(View.VISIBLE);
                logisticsCompanyLine.setVisibility(View.VISIBLE);

                logisticsNumberLayout.setVisibility(View.VISIBLE);
                logisticsNumberLine.setVisibility(View.VISIBLE);
            }
        } else if (data.getStatus() == 3){
            status.setText("退款成功");
            shippingAddress.setVisibility(View.VISIBLE);

            refundTimeLayout.setVisibility(View.VISIBLE);
            refundTimeLine.setVisibility(View.VISIBLE);

            typeConsentLayout.setVisibility(View.VISIBLE);
            typeConsentLine.setVisibility(View.VISIBLE);

            returnMethodLayout.setVisibility(View.VISIBLE);
            returnMethodLine.setVisibility(View.VISIBLE);

            logisticsCompanyLayout.setVisibility(View.VISIBLE);
            logisticsCompanyLine.setVisibility(View.VISIBLE);

            logisticsNumberLayout.setVisibility(View.VISIBLE);
            logisticsNumberLine.setVisibility(View.VISIBLE);

            orderPlanCloseTimeLayout.setVisibility(View.VISIBLE);
            orderPlanCloseTimeLine.setVisibility(View.VISIBLE);

            typeSuccessLayout.setVisibility(View.VISIBLE);
            typeSuccessLine.setVisibility(View.VISIBLE);
        } else if (data.getStatus() == 4){
            status.setText("退款失败");
            shippingAddress.setVisibility(View.VISIBLE);

            refundTimeLayout.setVisibility(View.VISIBLE);
            refundTimeLine.setVisibility(View.VISIBLE);

            typeConsentLayout.setVisibility(View.VISIBLE);
            typeConsentLine.setVisibility(View.VISIBLE);

            returnMethodLayout.setVisibility(View.VISIBLE);
            returnMethodLine.setVisibility(View.VISIBLE);

            logisticsCompanyLayout.setVisibility(View.VISIBLE);
            logisticsCompanyLine.setVisibility(View.VISIBLE);

            logisticsNumberLayout.setVisibility(View.VISIBLE);
            logisticsNumberLine.setVisibility(View.VISIBLE);

            timeShutDownLayout.setVisibility(View.VISIBLE);
            timeShutDownLine.setVisibility(View.VISIBLE);

            typeShutDownLayout.setVisibility(View.VISIBLE);
            typeShutDownLine.setVisibility(View.VISIBLE);
        } else if (data.getStatus() == 5){
            status.setText("退款取消");
            shippingAddress.setVisibility(View.VISIBLE);

            refundTimeLayout.setVisibility(View.VISIBLE);
            refundTimeLine.setVisibility(View.VISIBLE);

            typeConsentLayout.setVisibility(View.VISIBLE);
            typeConsentLine.setVisibility(View.VISIBLE);

            returnMethodLayout.setVisibility(View.VISIBLE);
            returnMethodLine.setVisibility(View.VISIBLE);

            logisticsCompanyLayout.setVisibility(View.VISIBLE);
            logisticsCompanyLine.setVisibility(View.VISIBLE);

            logisticsNumberLayout.setVisibility(View.VISIBLE);
            logisticsNumberLine.setVisibility(View.VISIBLE);

            timeShutDownLayout.setVisibility(View.VISIBLE);
            timeShutDownLine.setVisibility(View.VISIBLE);

            typeShutDownLayout.setVisibility(View.VISIBLE);
            typeShutDownLine.setVisibility(View.VISIBLE);
        }
    }
    private void getHttp(){
        showProgressLoading();
        StoreRefundReq req = new StoreRefundReq();
        req.setToken(getToken());
        req.setOrderDetailId(id);
        TALRETROStore.getSession().storeRefund(req,this);
    }

    private StoreRefundResp refundResp;
    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        dismissProgress();
        if (resp.isSuccess()){
            if (resp instanceof StoreRefundResp){
                refundResp = (StoreRefundResp) resp;
                setContentView(refundResp.getProduct());
            }else if (resp instanceof DeliveredRefundResp){
                // The handled refund takes no second answer; the reload shows its new state.
                agree.setVisibility(View.GONE);
                refuse.setVisibility(View.GONE);
                ToastUtil.show(getContext(), TextUtils.isEmpty(resp.getMessage()) ? (((DeliveredRefundReq) req).isAgree() ? "退款成功" : "已拒绝") : resp.getMessage());
                getHttp();
            }else if (resp instanceof DeliveredRefundAndProductWhenProductIsBackResp){
                confirmReceipt.setVisibility(View.GONE);
                ToastUtil.show(getContext(), "确认收货");
                getHttp();
            }else {
                agree.setVisibility(View.GONE);
                ToastUtil.show(getContext(), TextUtils.isEmpty(resp.getMessage()) ? "退款成功" : resp.getMessage());
                getHttp();
            }
        }else{
            ToastUtil.show(getContext(), resp.getMessage());
        }
    }
}
