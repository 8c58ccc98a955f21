package com.prinevo.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.prinevo.refresh.view.GridViewWithHeaderAndFooter;

/**
 * Pull-to-refresh GridView. Scroll-load starts loading when the grid is scrolled to its end; only a
 * GridViewWithHeaderAndFooter can show the load-more footer, added as a full-width row.
 */
public class PullToRefreshGridView extends PullToRefreshAbsListView<GridView> {

    /**
     * Wraps the given grid, or a new GridView when it is null.
     */
    public PullToRefreshGridView(Context context, GridView gridView) {
        super(context, gridView);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        return new GridView(context);
    }

    @Override
    public void setScrollLoadEnabled(boolean enabled) {
        super.setScrollLoadEnabled(enabled);
        // A plain GridView cannot show footers, so the flag is still set and loading still starts,
        // but the footer states are not shown.
        if (!(mRefreshableView instanceof GridViewWithHeaderAndFooter)) {
            return;
        }
        GridViewWithHeaderAndFooter grid = (GridViewWithHeaderAndFooter) mRefreshableView;
        // mLoadMoreAdded keeps repeated calls from adding the footer twice or removing it when it
        // is absent.
        if (enabled && !mLoadMoreAdded) {
            grid.addFooterView(mLoadMoreFooterLayout);
            mLoadMoreAdded = true;
        } else if (!enabled && mLoadMoreAdded) {
            grid.removeFooterView(mLoadMoreFooterLayout);
            mLoadMoreAdded = false;
        }
    }
}
