/*
 * Builds the physical-order screen as six tabs over a ViewPager. Each tab is backed by a child
 * fragment that gets its tab label and a comma-separated string of order status codes as
 * arguments. The label list and the code list are filled in parallel, and the loop pairs them by
 * index into Bundles, choosing the fragment class by label. The pager adapter then gets the labels
 * and fragments, and setupWithViewPager ties tab selection to page swipes.
 */
package com.talretro.business.fragment.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.talretro.business.R;
import com.talretro.business.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderHomeFragment extends BaseFragment {

    @BindView(R.id.table_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * list holds the tab titles and orderCode their status-code strings. Both must keep the same
     * length and order, because the loop reads orderCode.get(i) for every title index; adding a
     * title without a code throws IndexOutOfBoundsException.
     */
    private List<String> list, orderCode;
    private List<BaseFragment> fragmentList;
    private FragmentPageAdapter pageAdapter;

    @Override
    public int onCustomContentId() {
        return R.layout.fragment_order_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setTitleName("实物订单类");
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        list = new ArrayList<>();
        orderCode = new ArrayList<>();
        fragmentList = new ArrayList<>();
        list.add("待付款");
        list.add("待发货");
        list.add("已发货");
        list.add("已收货");
        list.add("已关闭");
        list.add("退款");

        orderCode.add("101,102"); //等待付款
        orderCode.add("201,202"); //已付款

        //<!-- 301-商家已发货;302-用户已申请延迟收货;303-商家已申请延迟收货;304-收货超时 -->
        orderCode.add("301,302,303,304");

        //<!-- 801-完成交易（用户确认收货);901-买家已评价; 902-商家已评价;903-双方已评价-->
        orderCode.add("801,901,902,903");

       //<!-- 804-用户取消订单;805-系统取消订单;806-商家取消订单 -->
        orderCode.add("804,805,806");

        //<!-- 203-未发货	申请退款;204-退款处理中;205-退款失败;401-仅退款	用户申请;
        //  402-仅退款	退款中;403-仅退款	退款完成;404-仅退款	商家拒绝;501-退货退款	申请退款
        // ;502-退货退款	同意退款;503-退货退款	拒绝退款;504-退货退款	发回商品;
        // 505-退货退款	确认收货退款中;802-完成交易退款(用户申请仅退款退款完成;803-完成交易退款;807-平台介入退款完成 -->
        orderCode.add("203,204,205,401,402,403,404,501,502,503,504,505,802,803,807");

        for(int i = 0; i<list.size(); i++){
            tabLayout.addTab(tabLayout.newTab().setText(list.get(i)));
            Bundle bundle = new Bundle();
            bundle.putString("name",list.get(i));
            bundle.putString("code", orderCode.get(i));
            // Only the 退款 (refund) tab gets RefundOrderUtilFragment; the other five tabs get
            // OrderUtilFragment. Both receive the same "name" and "code" keys.
            if("退款".equals(list.get(i))){
                RefundOrderUtilFragment fragment = new RefundOrderUtilFragment();
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }else {
                OrderUtilFragment fragment = new OrderUtilFragment();
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }
        }
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        pageAdapter = new FragmentPageAdapter(getChildFragmentManager(), list, fragmentList);
        viewPager.setAdapter(pageAdapter);
        // setupWithViewPager removes the existing tabs and rebuilds them from the adapter's page
        // titles, so the tabs added in the loop are replaced by what the adapter reports.
        tabLayout.setupWithViewPager(viewPager);
    }
}
