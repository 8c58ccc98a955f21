/*
 * Pull-to-refresh container whose refreshable content is an AgentWebViewLoadMore. The Activity and
 * Fragment constructors build the view through the context constructors. They then pass their host
 * and the wrapper layout to the view's init, so the page is placed in that wrapper once loadUrl
 * runs. Pull readiness is judged from the scroll position of the inner WebView that AgentWeb
 * created, not from this container.
 */
package com.prinevo.refresh;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;

import com.prinevo.refresh.view.AgentWebViewLoadMore;
import com.prinevo.refresh.widget.TALRETROLoadingLayout;
import com.prinevo.refresh.widget.LoadingLayout;

public class PullToRefreshAgentWebView extends PullToRefreshBase<AgentWebViewLoadMore> {


    public PullToRefreshAgentWebView(Activity activity){
        this(activity,null);
        mRefreshableView.init(activity,mRefreshableViewWrapper);
    }

    public PullToRefreshAgentWebView(Fragment fragment){
        this(fragment.getContext(),null);
        mRefreshableView.init(fragment,mRefreshableViewWrapper);
    }

    public PullToRefreshAgentWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshAgentWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected AgentWebViewLoadMore createRefreshableView(Context context, AttributeSet attrs) {

        AgentWebViewLoadMore webView;
        webView = new AgentWebViewLoadMore(context);
        return webView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        // Pull-down refresh is allowed only when the page is scrolled to its very top.
        return mRefreshableView.getWebView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        // 这里只是简单的判断是否滚动到底部
        float exactContentHeight = (float) Math.floor(mRefreshableView.getWebView().getContentHeight() * mRefreshableView.getWebView().getScale());
        // Content height is in page units, so it is multiplied by the scale before the comparison.
        // For example, height 1000 at scale 2.0 gives 2000, and with an 800-pixel-high view
        // pull-up becomes ready from scrollY 1200. Both checks need loadUrl to have run, because
        // the inner WebView comes from the AgentWeb built there.
        return mRefreshableView.getWebView().getScrollY() >= (exactContentHeight - mRefreshableView.getWebView().getHeight());
    }

    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new TALRETROLoadingLayout(context,attrs);
    }
}
