package com.prinevo.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinevo.refresh.view.RecyclerViewWithEmptyAndLoadMore;
import com.prinevo.refresh.widget.LoadingLayout;

/**
 * Pull-to-refresh RecyclerView. With scroll-load on, loading starts when the list is scrolled to its
 * end, and the load-more footer is added to the adapter as a footer view when it is a
 * BaseQuickAdapter.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    /**
     * A separate footer is used because it lives in the adapter; mAddLoadMore tracks whether the
     * current adapter holds it.
     */
    private final LoadingLayout mLoadMoreFooterLayout;
    private boolean mAddLoadMore;
    private RecyclerView.OnScrollListener mOnScrollListener;

    /**
     * Wraps the given recycler, or a new RecyclerViewWithEmptyAndLoadMore when it is null.
     */
    public PullToRefreshRecyclerView(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        mLoadMoreFooterLayout = new LoadingLayout(context, null);
        // addOnScrollListener leaves other listeners on the recycler in place; the one given to
        // setOnScrollListener is forwarded from here.
        mRefreshableView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrolled(recyclerView, dx, dy);
                }
                // Only a scroll by the user (downwards) loads, not the layout pass after new data.
                if (dy > 0) {
                    loadMoreIfReady();
                }
            }
        });
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerViewWithEmptyAndLoadMore(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        // At the top when the list cannot scroll up any further.
        return !mRefreshableView.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        // At the end when the list cannot scroll down any further.
        return !mRefreshableView.canScrollVertically(1);
    }

    /**
     * Replaces the listener told about the recycler's scrolling.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * Tells whether the load-more footer is in the current adapter; false after the adapter was
     * swapped, so the next setScrollLoadEnabled(true) adds it to the new one.
     */
    public void setAddLoadMore(boolean addLoadMore) {
        mAddLoadMore = addLoadMore;
    }

    @Override
    public void setScrollLoadEnabled(boolean enabled) {
        super.setScrollLoadEnabled(enabled);
        // With no adapter, or one that is not a BaseQuickAdapter, only the flag is set and no
        // footer is added, so call this after setAdapter.
        RecyclerView.Adapter adapter = mRefreshableView.getAdapter();
        if (!(adapter instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter quickAdapter = (BaseQuickAdapter) adapter;
        if (enabled && !mAddLoadMore) {
            // The footer may still sit in a previous adapter's footer container, and a view that
            // has a parent cannot be added again.
            if (mLoadMoreFooterLayout.getParent() != null) {
                ((ViewGroup) mLoadMoreFooterLayout.getParent()).removeView(mLoadMoreFooterLayout);
            }
            quickAdapter.addFooterView(mLoadMoreFooterLayout);
            mAddLoadMore = true;
        } else if (!enabled && mAddLoadMore) {
            // The load-more row is the only footer these lists get.
            quickAdapter.removeAllFooterView();
            mAddLoadMore = false;
        }
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        // While scroll-load is on, pull-up states show in the in-list footer rather than the
        // container's footer.
        return isScrollLoadEnabled() ? mLoadMoreFooterLayout : super.getFooterLoadingLayout();
    }
}
