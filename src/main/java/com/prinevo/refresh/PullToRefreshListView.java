package com.prinevo.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.prinevo.refresh.widget.LoadingLayout;

/**
 * Pull-to-refresh ListView. With scroll-load on, a load-more footer is added to the list and
 * loading starts when the list is scrolled to its end.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private final LoadingLayout mLoadMoreFooterLayout;
    private boolean mLoadMoreAdded;

    /**
     * Wraps the given list, or a new ListView when it is null.
     */
    public PullToRefreshListView(Context context, ListView listView) {
        super(context, listView);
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
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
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
        if (enabled && !mLoadMoreAdded) {
            mRefreshableView.addFooterView(mLoadMoreFooterLayout, null, false);
            mLoadMoreAdded = true;
        } else if (!enabled && mLoadMoreAdded) {
            mRefreshableView.removeFooterView(mLoadMoreFooterLayout);
            mLoadMoreAdded = false;
        }
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        return isScrollLoadEnabled() ? mLoadMoreFooterLayout : super.getFooterLoadingLayout();
    }
}
