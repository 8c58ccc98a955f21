package com.prinevo.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Pull-to-refresh WebView.
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    /**
     * Wraps the given web view, or a new one when it is null.
     */
    public PullToRefreshWebView(Context context, WebView webView) {
        super(context, webView);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        return new WebView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        // Ready only when the page's own scroll offset is at its top.
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        // Ready when the page cannot scroll down any further.
        return !mRefreshableView.canScrollVertically(1);
    }
}
