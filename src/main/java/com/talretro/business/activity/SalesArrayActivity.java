/*
 * Shows a paged list of product sales counts, with a slide-down panel for choosing the period and
 * a button that flips the sort order. A pull-down resets the page to 1 and a pull-up moves to the
 * next page; both go through requestSales, which reads the period from the selected label's hint
 * and the order from the sort button's tag. onResult replaces the list for page 1 and appends for
 * later pages. Picking a new period closes the panel, and a fresh page-1 request goes out only
 * after the slide-out animation ends.
 */
package com.talretro.business.activity;

import android.animation.Animator;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.talretro.business.R;
import com.talretro.business.adapter.SalesArrayAdapter;
import com.talretro.business.widget.DrawableTextView;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.prinevo.refresh.PullToRefreshBase;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.FindMpProductSaleNumListReq;
import com.work.api.open.model.FindMpProductSaleNumListResp;
import com.work.api.open.model.client.OpenProduct;
import com.work.util.SizeUtils;
import com.work.util.ToastUtil;

import java.util.List;

/**
 * @descripton：销量情况
 */
public class SalesArrayActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout mDateLayout, mSortLayout;
    /**
     * Points at whichever of label1 to label6 is selected; its hint, not its text, supplies the
     * date type sent to the server.
     */
    private TextView mCurrentDate;//当前的日期
    private DrawableTextView mDateSales, mSortSales;
    private LinearLayout mSelectDate;
    private RecyclerView mRecycler;
    private SalesArrayAdapter mAdapter;

    /**
     * One-based page index: set to 1 on pull-down or a period change, raised on pull-up, and
     * lowered again when a later page fails.
     */
    private int mPageNum = 1;//当前页面

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        // The refreshable list is added at child index 0 below menu_layout with a 10dp top margin,
        // so the other children of the container, such as the date panel, draw over it.
        RelativeLayout mContainer = (RelativeLayout) findViewById(R.id.container);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW,R.id.menu_layout);
        params.setMargins(0,SizeUtils.dp2px(this, 10),0,0);
        mContainer.addView(createRefreshRecyclerView(),0,params);

        mDateLayout = (LinearLayout) findViewById(R.id.date_layout);
        mSortLayout = (LinearLayout) findViewById(R.id.sort_layout);
        mDateSales = (DrawableTextView) findViewById(R.id.date_sales);
        mSortSales = (DrawableTextView) findViewById(R.id.sort_sales);
        mSelectDate = (LinearLayout) findViewById(R.id.select_date);
        // Must run after createRefreshRecyclerView, because that call builds the view this
        // returns.
        mRecycler = getRecyclerView();
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // The adapter starts with no data; storeType falls back to 0 when the launching intent
        // lacks the extra.
        mAdapter = new SalesArrayAdapter(null);
        mAdapter.setStoreType(getIntent().getIntExtra("storeType", 0));
        mRecycler.setAdapter(mAdapter);
        //排序
        mSortLayout.setOnClickListener(this);
        //排序默认降序
        mSortSales.setTag("desc");
        //选择日期
        mSelectDate.setOnClickListener(this);
        mDateLayout.setOnClickListener(this);

        // label2 is the selection on open, so the first request uses its hint.
        mCurrentDate = (TextView) findViewById(R.id.label2);
        findViewById(R.id.label1).setOnClickListener(this);
        findViewById(R.id.label2).setOnClickListener(this);
        findViewById(R.id.label3).setOnClickListener(this);
        findViewById(R.id.label4).setOnClickListener(this);
        findViewById(R.id.label5).setOnClickListener(this);
        findViewById(R.id.label6).setOnClickListener(this);

        setTitleName("销量情况");
        doPullRefreshing(500);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // A pull-down always reloads from the first page, so onResult replaces the list.
        mPageNum = 1;
        requestSales();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Advanced before the request; if the request fails, onResult steps it back.
        mPageNum++;
        requestSales();
    }

    /**
     * @Description: 请求销量
     */
    private void requestSales(){
        FindMpProductSaleNumListReq findMpProductSaleNumListReq = new FindMpProductSaleNumListReq();
        findMpProductSaleNumListReq.setDate(1);//默认加载日数据
        // The hint must parse as an integer, or parseInt throws NumberFormatException. A hint of
        // "-1" keeps the default of 1; a hint of "7" sends 7.
        int dateType = Integer.parseInt(mCurrentDate.getHint().toString());
        if (dateType != -1){
            findMpProductSaleNumListReq.setDate(dateType);
        }
        findMpProductSaleNumListReq.setPageNum(mPageNum);
        // The tag is "desc" or "asc", set in onInitValue and flipped in onClick.
        findMpProductSaleNumListReq.setProductSort((String) mSortSales.getTag());
        // Passing this makes the reply arrive in onResult.
        TALRETROStore.getSession().findMpProductSaleNumList(findMpProductSaleNumListReq,this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // The empty view and its tip text are reset on every reply, successful or not.
        setEmptyView(R.layout.empty_data);
        ((TextView) getEmptyView().findViewById(R.id.tips)).setText("还没有销量信息~");
        if (resp.isSuccess()){
            if (resp instanceof FindMpProductSaleNumListResp){
                List<OpenProduct> products = ((FindMpProductSaleNumListResp) resp).getProducts();
                // Page 1 replaces the adapter data; any later page is appended.
                if (mPageNum == 1){
                    mAdapter.updateData(products);
                }else {
                    mAdapter.addData(products);
                }
                // An empty page stops further pull-up loading.
                setHashMore(products.size() != 0);
            }
        }else {
            // A failed page is asked for again on the next pull-up.
            if (mPageNum > 1){
                mPageNum--;
            }
            ToastUtil.show(this,resp.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.select_date:
            case R.id.date_layout:
                toggleSelectDate(false);
                break;
            case R.id.sort_layout:
                // The tag holds the current order: "desc" becomes "asc", with the ascending icon
                // and the text 升序排列, and the other way round. A refresh then reloads page 1 in the
                // new order.
                String sort = (String) mSortSales.getTag();
                mSortSales.setTag("desc".equals(sort)? "asc" : "desc");
                mSortSales.setRightImage("desc".equals(sort)? R.mipmap.icon_sales_asc : R.mipmap.icon_sales_desc);
                mSortSales.setText("desc".equals(sort)? "升序排列" : "降序排列");
                doPullRefreshing();
                break;
            default:
                // The date labels land here because they have no case of their own; only TextViews
                // are handled.
                if (v instanceof TextView){
                    // Tapping the label that is already selected only closes the panel, with no
                    // reload.
                    if (v == mCurrentDate){
                        toggleSelectDate(false);
                        break;
                    }
                    // The old label goes back to grey and the new one turns red; its text is
                    // copied to the header before the panel closes and reloads.
                    mCurrentDate.setTextColor(ContextCompat.getColor(this,R.color.color_666666));
                    mCurrentDate = (TextView) v;
                    mCurrentDate.setTextColor(ContextCompat.getColor(this,R.color.red_error));
                    mDateSales.setText(mCurrentDate.getText());
                    toggleSelectDate(true);
                }
                break;
        }
    }
    /**
     * 显示或者关闭已选的时间
     */
    private void toggleSelectDate(final boolean isRefrsh){
        // isShown is true only when the panel and all its ancestors are visible; this decides
        // between closing and opening.
        if (mSelectDate.isShown()){
            YoYo.with(Techniques.SlideOutUp).duration(500).onEnd(new YoYo.AnimatorCallback() {
                @Override
                public void call(Animator animator) {
                    // The panel is hidden only once the slide-out ends, so the animation stays
                    // visible. Any reload also waits for that moment.
                    mSelectDate.setVisibility(View.GONE);
                    mDateSales.setRightImage(R.mipmap.icon_sales_down);
                    if (isRefrsh){
                        mPageNum = 1;//重置当前页为1
                        showProgressLoading();
                        requestSales();
                    }
                }
            }).playOn(mSelectDate);
        }else {
            // The panel is made visible before sliding in, because an animation on a GONE view
            // would not be seen.
            mSelectDate.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.SlideInDown).duration(500).onEnd(new YoYo.AnimatorCallback() {
                @Override
                public void call(Animator animator) {
                    mDateSales.setRightImage(R.mipmap.icon_sales_up);
                }
            }).playOn(mSelectDate);
        }
    }
}
