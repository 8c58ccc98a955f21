package com.prinevo.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

import com.prinevo.refresh.view.GridViewWithHeaderAndFooter;
import com.prinevo.refresh.widget.LoadingLayout;

/**
 * Pull-to-refresh GridView. Scroll-load starts loading when the grid is scrolled to its end; only a
 * GridViewWithHeaderAndFooter can show the load-more footer, added as a full-width row.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    private final LoadingLayout mLoadMoreFooterLayout;
    private boolean mLoadMoreAdded;

    /**
     * Wraps the given grid, or a new GridView when it is null.
     */
    public PullToRefreshGridView(Context context, GridView gridView) {
        super(context, gridView);
        mLoadMoreFooterLayout = new LoadingLayout(context, null);
        mRefreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {
                    loadMoreIfReady();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        return new GridView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        if (mRefreshableView.getChildCount() == 0) {
            return true;
        }
        return mRefreshableView.getFirstVisiblePosition() == 0
                && mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        int childCount = mRefreshableView.getChildCount();
        if (childCount == 0) {
            return true;
        }
        return mRefreshableView.getLastVisiblePosition() == mRefreshableView.getCount() - 1
                && mRefreshableView.getChildAt(childCount - 1).getBottom()
                <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
    }

    @Override
    public void setScrollLoadEnabled(boolean enabled) {
        super.setScrollLoadEnabled(enabled);
        if (!(mRefreshableView instanceof GridViewWithHeaderAndFooter)) {
            return;
        }
        GridViewWithHeaderAndFooter grid = (GridViewWithHeaderAndFooter) mRefreshableView;
        if (enabled && !mLoadMoreAdded) {
            grid.addFooterView(mLoadMoreFooterLayout);
            mLoadMoreAdded = true;
        } else if (!enabled && mLoadMoreAdded) {
            grid.removeFooterView(mLoadMoreFooterLayout);
            mLoadMoreAdded = false;
        }
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        return isScrollLoadEnabled() ? mLoadMoreFooterLayout : super.getFooterLoadingLayout();
    }
}
