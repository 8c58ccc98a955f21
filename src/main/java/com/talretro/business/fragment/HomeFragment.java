/*
 * Store home screen. The layout is chosen by store type: storeType 1 gets the catering layout and
 * any other value gets the common one. The stat views are cached and this fragment is set as click
 * listener on every menu entry found in that layout. Each onResume hides the title bar and, when
 * logged in, requests the store's stats, which onResult writes into the cached views. Menu taps
 * are routed by view id to fragments or activities that depend on storeType. The last tapped view
 * is kept so the action can be replayed when a login request returns with a logged-in user.
 */
package com.talretro.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talretro.business.R;
import com.talretro.business.activity.BaseActivity;
import com.talretro.business.activity.LoginActivity;
import com.talretro.business.activity.ProductArrayActivity;
import com.talretro.business.activity.StoreInfoActivity;
import com.talretro.business.activity.marketing.MarketingActivity;
import com.talretro.business.fragment.AppointmentManagement.AppointmentHomeFragment;
import com.talretro.business.fragment.BuyOrder.BuyOrdersFragment;
import com.talretro.business.fragment.order.OrderDetailsFragment;
import com.talretro.business.fragment.order.OrderManagementFragment;
import com.talretro.business.fragment.publish.SelectCategoryFragment;
import com.talretro.business.fragment.publish.SelectFoodCategoryFragment;
import com.talretro.business.utils.Constants;
import com.facebook.drawee.view.SimpleDraweeView;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.GetByUserStoreInfoReq;
import com.work.api.open.model.GetByUserStoreInfoResp;
import com.work.util.SharedUtils;
import com.work.util.ToastUtil;
import com.pelrono.factory.ImageHelper;

/**
 * 首页
 * 
 */
public class HomeFragment extends BaseFragment {

    /**
     * Any of these stays null when the inflated layout lacks the matching id, which is why
     * updateShopInfo checks each one.
     */
    private TextView yestodayMoney, yestodayOrder, todayMoney, todayOrder, totalMoney, totalOrder, accountNum, storeName;
    private SimpleDraweeView logo;
    /**
     * 0 普通店铺  1餐饮店铺
     */
    private int storeType = -1;
    /**
     * Last view passed to onClick while the store type was known. onActivityResult replays it
     * after login.
     */
    private View clickedView;

    @Override
    public View onCustomContentView() {
        return createContentView();
    }

    private View createContentView() {
        // With no arguments or no "storeType" key the value stays -1. The common layout is then
        // used and onClick refuses every menu tap.
        if (getArguments() != null)
            storeType = getArguments().getInt("storeType", -1);
        LayoutInflater inflater = getLayoutInflater();
        View view = null;
        // Example: storeType 0 and -1 both reach default and inflate fragment_home_commen; only 1
        // selects fragment_home_catering.
        switch (storeType) {
            case 1:
                view = inflater.inflate(R.layout.fragment_home_catering, null);
                break;
            default:
                view = inflater.inflate(R.layout.fragment_home_commen, null);
                break;
        }
        yestodayMoney = (TextView) view.findViewById(R.id.yestodayMoney);
        yestodayOrder = (TextView) view.findViewById(R.id.yestodayOrder);
        todayMoney = (TextView) view.findViewById(R.id.todayMoney);
        todayOrder = (TextView) view.findViewById(R.id.todayOrder);
        totalMoney = (TextView) view.findViewById(R.id.totalMoney);
        totalOrder = (TextView) view.findViewById(R.id.totalOrder);

        logo = (SimpleDraweeView) view.findViewById(R.id.logo);
        storeName = (TextView) view.findViewById(R.id.storeName);
        accountNum = (TextView) view.findViewById(R.id.accountNum);
        // The two layouts need not contain the same entries, so each lookup is null-checked before
        // this fragment is registered as listener.
        View viewid = view.findViewById(R.id.tv_publish_product);
        if (null != viewid) viewid.setOnClickListener(this);
        viewid = view.findViewById(R.id.tv_order_manage);
        if (null != viewid) viewid.setOnClickListener(this);
        viewid = view.findViewById(R.id.tv_yuyue);
        if (null != viewid) viewid.setOnClickListener(this);
        viewid = view.findViewById(R.id.tv_activity_marketing);
        if (null != viewid) viewid.setOnClickListener(this);
        viewid = view.findViewById(R.id.tv_shop_info);
        if (null != viewid) viewid.setOnClickListener(this);
        viewid = view.findViewById(R.id.tv_system_setting);
        if (null != viewid) viewid.setOnClickListener(this);
        viewid = view.findViewById(R.id.tv_product_manage);
        if (null != viewid) viewid.setOnClickListener(this);
        viewid = view.findViewById(R.id.bt_msg);
        if (null != viewid) viewid.setOnClickListener(this);
        return view;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();

    }

    private void getStoreInfo() {
        // Skipped when not logged in, so the stat views keep their layout values.
        if (isLogin()) {
            GetByUserStoreInfoReq getByUserStoreInfoReq = new GetByUserStoreInfoReq();
            getByUserStoreInfoReq.setUserId(getUser().getUserId());
            // This fragment is the callback; the response arrives in onResult.
            TALRETROStore.getSession().getByUserStoreInfoList(getByUserStoreInfoReq, this);
        }
    }


    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        //延迟检查版本更新
        if (isLogin()) {
            // Runs the host activity's version request 3 seconds after init, with false as its
            // argument, and only when logged in.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) activity).requestVersion(false);
                }
            }, 3000);
        }


        // With no store type, the screen opens OrderDetailsFragment straight away. It passes the
        // "bundle" argument with "name" and "type" both set to the same order-state label.
        if (-1 == storeType) {
            Bundle bundle = getArguments().getBundle("bundle");
            bundle.putString("name", "待发货");
            bundle.putString("type", "待发货");
            openGroup(OrderDetailsFragment.class, bundle);
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.hideTitleBar();
        // Requested on every resume, so the stats refresh each time the screen returns.
        getStoreInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //登录后继续执行之前点击的操作
            case Constants.REQUEST_CODE_LOGIN:
                // If the login did not succeed, the remembered click is dropped.
                if (isLogin()) onClick(clickedView);
                break;
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // Successful responses of other types are ignored here. A failure of any request shows the
        // server message as a toast.
        if (resp.isSuccess()) {
            if (resp instanceof GetByUserStoreInfoResp) {
                GetByUserStoreInfoResp response = (GetByUserStoreInfoResp) resp;
                updateShopInfo(response);
            }
        } else {
            ToastUtil.show(getContext(), resp.getMessage());

        }
    }

    private void updateShopInfo(GetByUserStoreInfoResp response) {
        // Values get unit suffixes; daily figures use parentheses and totals do not, e.g. 12.5
        // yesterday shows "12.5(元)" while a total of 300 shows "300元".
        if (null != yestodayMoney) yestodayMoney.setText(response.getYesterdayPrice() + "(元)");
        if (null != yestodayOrder) yestodayOrder.setText(response.getYesterOrderNum() + "(单)");
        if (null != todayMoney) todayMoney.setText(response.getNowPrice() + "(元)");
        if (null != todayOrder) todayOrder.setText(response.getNowOrderNum() + "(单)");
        if (null != totalMoney) totalMoney.setText(response.getCountPrice() + "元");
        if (null != totalOrder) totalOrder.setText(response.getCountOrderNum() + "单");
        if (null != logo)
            ImageHelper.getInstance().loadImageWork(logo, response.getLogoUrl(), true);
        if (null != storeName) storeName.setText(response.getStoreName());
        // The account number comes from shared preferences under LoginActivity's simple class
        // name, not from the response.
        if (null != accountNum)
            accountNum.setText(SharedUtils.getString(LoginActivity.class
                    .getSimpleName()));
    }

    @Override
    public void onClick(View v) {
        // An unknown store type blocks every tap, including ids not listed in the switch.
        if (storeType == -1) {
            ToastUtil.show(getContext(), "未知店铺类型");
        } else {
            // Stored before dispatch so onActivityResult can repeat the same action after login.
            clickedView = v;
            switch (v.getId()) {
                //系统设置
                case R.id.tv_system_setting:
                    openGroup(SystemSettingFragment.class);
                    break;
                //商品类目
                case R.id.tv_publish_product:
                    // Publishing and order management pick their screen by store type, 0 for
                    // common and 1 for catering; any other value opens nothing.
                    if (storeType == 0)
                        openGroup(SelectCategoryFragment.class);
                    else if (storeType == 1)
                        openGroup(SelectFoodCategoryFragment.class);
                    break;
                //商品管理
                case R.id.tv_product_manage:
                    Intent intent = new Intent(activity, ProductArrayActivity.class);
                    // The product list activity receives the store type as an int extra under
                    // "storeType".
                    intent.putExtra("storeType", storeType);
                    startActivity(intent);
                    break;
                //预约管理
                case R.id.tv_yuyue:
                    openGroup(AppointmentHomeFragment.class);
                    break;
                //订单管理
                case R.id.tv_order_manage:
                    if (storeType == 0)
                        openGroup(OrderManagementFragment.class);
                    else if (storeType == 1)
                        openGroup(BuyOrdersFragment.class);
                    break;
                //店铺信息
                case R.id.tv_shop_info:
                    activity.startActivity(new Intent(getContext(), StoreInfoActivity.class));
                    break;
                case R.id.bt_msg:
                    ToastUtil.show(getContext(), "正在建设中,敬请期待!");
                    break;
                case R.id.tv_activity_marketing:
                    startActivity(new Intent(activity, MarketingActivity.class));
                    break;
                default:
                    // Ids not handled here are passed to the base class onClick.
                    super.onClick(v);
                    break;
            }
        }

    }
}
