package com.prinevo.refresh;

import android.content.Context;
import android.widget.AbsListView;

import com.prinevo.refresh.widget.LoadingLayout;

/**
 * What the pull-to-refresh list and grid share: they are ready to pull when scrolled to an end,
 * and with scroll-load on, loading starts when the view stops at its end; the subclass adds the
 * load-more footer.
 */
abstract class PullToRefreshAbsListView<T extends AbsListView> extends PullToRefreshBase<T> {

    protected final LoadingLayout mLoadMoreFooterLayout;
    protected boolean mLoadMoreAdded;

    /**
     * Wraps the given view, or a new one when it is null.
     */
    PullToRefreshAbsListView(Context context, T view) {
        super(context, view);
        // Created here but put into the view only by the subclass's setScrollLoadEnabled;
        // mLoadMoreAdded records whether it is there.
        mLoadMoreFooterLayout = new LoadingLayout(context, null);
        // An AbsListView has a single OnScrollListener, so setting another one on the list
        // replaces this one and scroll-load stops.
        mRefreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checked when scrolling stops or a fling starts, not on every scroll step.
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
    protected boolean isReadyForPullDown() {
        // An empty list counts as being at both ends, so either pull works over it.
        if (mRefreshableView.getChildCount() == 0) {
            return true;
        }
        // The first item must be fully shown, with its top at or below the top padding.
        return mRefreshableView.getFirstVisiblePosition() == 0
                && mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        int childCount = mRefreshableView.getChildCount();
        if (childCount == 0) {
            return true;
        }
        // getCount includes header and footer views, so once the load-more footer is added it must
        // itself be fully in view.
        return mRefreshableView.getLastVisiblePosition() == mRefreshableView.getCount() - 1
                && mRefreshableView.getChildAt(childCount - 1).getBottom()
                <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        return isScrollLoadEnabled() ? mLoadMoreFooterLayout : super.getFooterLoadingLayout();
    }
}
