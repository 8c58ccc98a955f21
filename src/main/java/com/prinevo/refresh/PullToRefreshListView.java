package com.prinevo.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Pull-to-refresh ListView. With scroll-load on, a load-more footer is added to the list and
 * loading starts when the list is scrolled to its end.
 */
public class PullToRefreshListView extends PullToRefreshAbsListView<ListView> {

    /**
     * Wraps the given list, or a new ListView when it is null.
     */
    public PullToRefreshListView(Context context, ListView listView) {
        super(context, listView);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    public void setScrollLoadEnabled(boolean enabled) {
        super.setScrollLoadEnabled(enabled);
        // mLoadMoreAdded keeps repeated calls from adding the footer twice or removing it when it
        // is absent.
        if (enabled && !mLoadMoreAdded) {
            // null data and false for selectable keep the footer row from being selected or
            // reported as an item click.
            mRefreshableView.addFooterView(mLoadMoreFooterLayout, null, false);
            mLoadMoreAdded = true;
        } else if (!enabled && mLoadMoreAdded) {
            mRefreshableView.removeFooterView(mLoadMoreFooterLayout);
            mLoadMoreAdded = false;
        }
    }
}
