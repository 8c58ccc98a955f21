/*
 * Pull-to-refresh around a ScrollView. Whether the header or footer can be pulled depends on
 * whether the scroll view can still scroll toward that end.
 */
package com.prinevo.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Pull-to-refresh ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    /**
     * Wraps the given scroll view, or a new one when it is null.
     */
    public PullToRefreshScrollView(Context context, ScrollView scrollView) {
        super(context, scrollView);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        // canScrollVertically(-1) is false at the top, and also when the content is shorter than
        // the view. In either case a downward drag pulls the header.
        return !mRefreshableView.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        // canScrollVertically(1) is false when the scroll view is at its bottom, so an upward drag
        // can then pull the footer.
        return !mRefreshableView.canScrollVertically(1);
    }
}
