/*
 * A fragment that has its host activity build one pull-to-refresh wrapper around a list, grid,
 * scroll, recycler or web view, keeps that wrapper in a single field, and routes refresh events,
 * network results and the empty-data view through it. Each create method replaces the stored
 * wrapper, registers this fragment as its refresh listener, and sets its pull and scroll loading
 * from isPullUpLoad and isPullDownLoad. The view getters check the stored wrapper's type and
 * return its inner view, or null for any other type. The activity field must be set through
 * onCreate, onCustomVoid or setActivity before any create, result or empty-view call, since those
 * calls delegate to it.
 */
package com.pelrono.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.prinevo.refresh.PullToRefreshAgentWebView;
import com.prinevo.refresh.PullToRefreshBase;
import com.prinevo.refresh.PullToRefreshGridView;
import com.prinevo.refresh.PullToRefreshListView;
import com.prinevo.refresh.PullToRefreshRecyclerView;
import com.prinevo.refresh.PullToRefreshScrollView;
import com.prinevo.refresh.PullToRefreshWebView;
import com.prinevo.refresh.listener.ILoadingLayout;
import com.prinevo.refresh.view.AgentWebViewLoadMore;
import com.prinevo.refresh.view.GridViewWithHeaderAndFooter;
import com.pelrono.android.PullToRefreshActivity;
import com.pelrono.listener.PullHomeWorkListener;

/**
 * 基于PullToRefresh的实现类
 *
 */
public class PullToRefreshFragment extends BaseHomeFragment implements PullHomeWorkListener, PullToRefreshBase.OnRefreshListener {
    /**
     * Set in onCreate by casting getActivity(), so the host must be a PullToRefreshActivity or the
     * cast throws ClassCastException.
     */
    public PullToRefreshActivity activity;
    /**
     * Holds only the wrapper from the latest create call, and every getter reads it;
     * doPullRefreshing throws NullPointerException if no create method has run.
     */
    private PullToRefreshBase pullToRefreshBase;//上拉列表引擎
    private View emptyView;//无数据时候显示
    /**
     * Stored by setMore and passed on to the activity; nothing else in this class reads it.
     */
    private boolean isMore = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (PullToRefreshActivity) getActivity();
    }

    @Override
    public PullToRefreshListView createRefreshListView() {
        return createRefreshListView(null);
    }

    @Override
    public PullToRefreshListView createRefreshListView(ListView listView) {
        pullToRefreshBase = activity.createRefreshListView(listView);
        pullToRefreshBase.setOnRefreshListener(this);
        pullToRefreshBase.setPullLoadEnabled(isPullUpLoad());
        pullToRefreshBase.setPullRefreshEnabled(isPullDownLoad());
        // Lists load more only by pulling up, so loading on scroll to the end is switched off.
        pullToRefreshBase.setScrollLoadEnabled(false);
        return (PullToRefreshListView) pullToRefreshBase;
    }


    @Override
    public PullToRefreshGridView createRefreshGridView() {
        return createRefreshGridView(null);
    }

    @Override
    public PullToRefreshGridView createRefreshGridView(GridView gridView) {
        pullToRefreshBase = activity.createRefreshGridView(gridView);
        pullToRefreshBase.setOnRefreshListener(this);
        pullToRefreshBase.setPullRefreshEnabled(isPullDownLoad());
        pullToRefreshBase.setVerticalScrollBarEnabled(true);
        // A grid with header and footer loads more on scroll instead of on pull; other grids use
        // pull-up loading and keep the wrapper's own scroll-load setting.
        if (gridView instanceof GridViewWithHeaderAndFooter) {
            pullToRefreshBase.setPullLoadEnabled(false);
            pullToRefreshBase.setScrollLoadEnabled(isPullUpLoad());
        } else
            pullToRefreshBase.setPullLoadEnabled(isPullUpLoad());
        return (PullToRefreshGridView) pullToRefreshBase;
    }

    @Override
    public PullToRefreshScrollView createRefreshScrollView() {
        return createRefreshScrollView(null);
    }

    @Override
    public PullToRefreshScrollView createRefreshScrollView(ScrollView scrollView) {
        pullToRefreshBase = activity.createRefreshScrollView(scrollView);
        pullToRefreshBase.setOnRefreshListener(this);
        pullToRefreshBase.setVerticalScrollBarEnabled(true);
        pullToRefreshBase.setPullRefreshEnabled(isPullDownLoad());
        // Scroll views load more only on scroll; pull-up loading is not set here.
        pullToRefreshBase.setScrollLoadEnabled(isPullUpLoad());
        return (PullToRefreshScrollView) pullToRefreshBase;
    }

    @Override
    public PullToRefreshRecyclerView createRefreshRecyclerView() {
        return createRefreshRecyclerView(null);
    }

    @Override
    public PullToRefreshRecyclerView createRefreshRecyclerView(RecyclerView recyclerView) {
        pullToRefreshBase = activity.createRefreshRecyclerView(recyclerView);
        pullToRefreshBase.setOnRefreshListener(this);
        pullToRefreshBase.setPullRefreshEnabled(isPullDownLoad());
        pullToRefreshBase.setScrollLoadEnabled(isPullUpLoad());
        return (PullToRefreshRecyclerView) pullToRefreshBase;
    }

    @Override
    public PullToRefreshWebView createRefreshWebView() {
        return createRefreshWebView(null);
    }

    @Override
    public PullToRefreshWebView createRefreshWebView(WebView webView) {
        pullToRefreshBase = activity.createRefreshWebView(webView);
        pullToRefreshBase.setOnRefreshListener(this);
        pullToRefreshBase.setPullRefreshEnabled(isPullDownLoad());
        pullToRefreshBase.setScrollLoadEnabled(isPullUpLoad());
        // Web views take both scroll loading and pull loading from the same flag.
        pullToRefreshBase.setPullLoadEnabled(isPullUpLoad());
        return (PullToRefreshWebView) pullToRefreshBase;
    }

    @Override
    public PullToRefreshAgentWebView createRefreshAgentWebView() {
        // Built directly from this fragment, not through the activity, so this path does not read
        // the activity field.
        pullToRefreshBase = new PullToRefreshAgentWebView(PullToRefreshFragment.this);
        pullToRefreshBase.setOnRefreshListener(this);
        pullToRefreshBase.setPullRefreshEnabled(isPullDownLoad());
        pullToRefreshBase.setScrollLoadEnabled(isPullUpLoad());
        pullToRefreshBase.setPullLoadEnabled(isPullUpLoad());
        return (PullToRefreshAgentWebView) pullToRefreshBase;
    }


    @Override
    public ListView getListView() {
        // The list view comes through the activity; any other wrapper type gives null.
        return pullToRefreshBase instanceof PullToRefreshListView ? activity.getListView((PullToRefreshListView) pullToRefreshBase) : null;
    }

    /**
     * 获取GridView对象
     */
    @Override
    public GridView getGridView() {
        GridView mGridView = null;
        if (pullToRefreshBase instanceof PullToRefreshGridView) {
            mGridView = (GridView) pullToRefreshBase.getRefreshableView();
            // Each call turns the grid's scroll bar off again, even though createRefreshGridView
            // turned it on for the wrapper.
            mGridView.setVerticalScrollBarEnabled(false);
        }
        return mGridView;
    }

    @Override
    public ScrollView getScrollView() {
        ScrollView mScrollView = null;
        if (pullToRefreshBase instanceof PullToRefreshScrollView) {
            mScrollView = (ScrollView) pullToRefreshBase.getRefreshableView();
            mScrollView.setVerticalScrollBarEnabled(false);
        }
        return mScrollView;
    }

    @Override
    public RecyclerView getRecyclerView() {
        RecyclerView mRecyclerView = null;
        if (pullToRefreshBase instanceof PullToRefreshRecyclerView) {
            mRecyclerView = ((PullToRefreshRecyclerView) pullToRefreshBase).getRefreshableView();
            mRecyclerView.setVerticalScrollBarEnabled(false);
            // Besides hiding the scroll bar, this also turns off over-scroll effects, and does so
            // again on every call.
            mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        }
        return mRecyclerView;
    }

    @Override
    public WebView getWebView() {
        WebView mWebView = null;
        if (pullToRefreshBase instanceof PullToRefreshWebView) {
            mWebView = (WebView) pullToRefreshBase.getRefreshableView();
            mWebView.setVerticalScrollBarEnabled(false);

        }
        return mWebView;
    }

    @Override
    public AgentWebViewLoadMore getAgentWebView() {
        return pullToRefreshBase instanceof PullToRefreshAgentWebView ? ((PullToRefreshAgentWebView) pullToRefreshBase).getRefreshableView() : null;
    }


    @Override
    public boolean isPullUpLoad() {
        // Both default to true and are read when a wrapper is created, so a subclass override must
        // be in place before the create call to take effect.
        return true;
    }

    @Override
    public boolean isPullDownLoad() {
        return true;
    }


    /**
     * 是否开启无数据时候加载
     *
     * @return true
     */
    @Override
    public boolean isEmptyReload() {
        return true;
    }

    /**
     * 无数据时候执行监听，默认执行刷新动作
     */
    @Override
    public void onEmptyReloadListener() {
        // Tapping the empty view starts a refresh with the default 500 ms scroll.
        doPullRefreshing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty by default; subclasses start their data loads in these callbacks.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullDownToRefreshing(float factor, ILoadingLayout.State state) {
    }

    @Override
    public void onCustomVoid(Activity act) {
        super.onCustomVoid(act);
        // Replaces the activity reference; the cast fails if the given activity is not a
        // PullToRefreshActivity.
        this.activity = (PullToRefreshActivity) act;
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        // The base class handles the response first, then the activity, and only after both is the
        // pull marked complete.
        super.onResult(req, resp);
        activity.onResult(req, resp);
        activity.onPullComplete(pullToRefreshBase);//数据加载完成
    }

    public void setMore(boolean more) {
        this.isMore = more;
        // Passes the current wrapper along, so a create method should have run first.
        activity.setMore(pullToRefreshBase, isMore);
    }

    /**
     * View加载方法，注意只加载一次，
     */
    public void setEmptyView(int emptyViewRes) {
        // Inflated with a null parent, so the root's layout attributes are dropped; the other
        // overload then adds the view with match-parent size.
        setEmptyView(activity.getLayoutInflater().inflate(emptyViewRes, null));
    }

    /**
     * View加载方法，注意只加载一次，
     */
    public void setEmptyView(View emptyView) {
        // Acts only while no empty view is stored; if the activity gives back no frame, nothing is
        // stored and a later call tries again.
        if (this.emptyView == null) {
            // The activity chooses the container from whichever getter is non-null; these getters
            // also hide scroll bars as a side effect.
            FrameLayout mFrameLayout = activity.onSetEmptyView(getListView(), getGridView(), getRecyclerView(), getPullToRefreshBase(), isPullUpLoad(), emptyView);
            if (mFrameLayout != null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mFrameLayout.addView(emptyView, lp);
                this.emptyView = emptyView;//防止重复调用
            }
            // The click listener is attached only when the view was actually stored, that is, when
            // a frame was returned.
            if (isEmptyReload() && getEmptyView() != null) {
                getEmptyView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onEmptyReloadListener();
                    }
                });
            }
        }
    }

    /**
     * 获取EmptyView对象
     *
     * @return the emptyView
     */
    public View getEmptyView() {
        return emptyView;
    }

    /**
     * 设置是否还有更多数据
     */
    public void setHashMore(boolean hashMore) {
        // Checks list, then grid, then recycler; for scroll or web wrappers nothing happens, and
        // each getter call also hides scroll bars.
        if (getListView() != null)
            ((PullToRefreshListView) getPullToRefreshBase()).setHasMoreData(hashMore);
        else if (getGridView() != null)
            ((PullToRefreshGridView) getPullToRefreshBase()).setHasMoreData(hashMore);
        else if (getRecyclerView() != null)
            ((PullToRefreshRecyclerView) getPullToRefreshBase()).setHasMoreData(hashMore);
    }


    /**
     * 调用该方法表示开始刷新数据,注意防止重复调用
     */
    public void doPullRefreshing() {
        // Uses a 500 ms scroll duration by default.
        doPullRefreshing(500);
    }

    /**
     * 调用该方法表示开始刷新数据,注意防止重复调用
     */
    public void doPullRefreshing(long smoothScrollDuration) {
        // Needs a wrapper from a create method; pullToRefreshBase is null until one has run.
        pullToRefreshBase.doPullRefreshing(true, smoothScrollDuration);//执行刷新
    }

    /**
     * 上拉刷新引擎
     */
    public PullToRefreshBase getPullToRefreshBase() {
        return pullToRefreshBase;
    }

    /**
     * 刷新恢复状态
     */
    public void onPullComplete() {
        // Delegates to the activity, the same step onResult runs last.
        activity.onPullComplete(getPullToRefreshBase());
    }

    public void setActivity(PullToRefreshActivity activity) {
        this.activity = activity;
    }
}
