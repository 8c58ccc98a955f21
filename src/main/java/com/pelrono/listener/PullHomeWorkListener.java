/*
 * Declares what an implementer supplies to a pull-to-refresh screen: the plain scrollable views,
 * factories that wrap them in refresh containers, and flags for pull-down, pull-up and empty-state
 * reload. Callers can obtain a bare view through the getters or ask for a ready container through
 * the create methods.
 */
package com.pelrono.listener;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.prinevo.refresh.PullToRefreshAgentWebView;
import com.prinevo.refresh.PullToRefreshGridView;
import com.prinevo.refresh.PullToRefreshListView;
import com.prinevo.refresh.PullToRefreshRecyclerView;
import com.prinevo.refresh.PullToRefreshScrollView;
import com.prinevo.refresh.PullToRefreshWebView;
import com.prinevo.refresh.view.AgentWebViewLoadMore;

public interface PullHomeWorkListener {

    ListView getListView();

    ScrollView getScrollView();

    GridView getGridView();

    RecyclerView getRecyclerView();

    WebView getWebView();

    AgentWebViewLoadMore getAgentWebView();

    /**
     * Only the agent web view container lacks an overload taking an existing view; the other five
     * container types each have a no-argument form and one that wraps a given view.
     */
    PullToRefreshAgentWebView createRefreshAgentWebView();

    PullToRefreshScrollView createRefreshScrollView();

    PullToRefreshScrollView createRefreshScrollView(ScrollView scrollView);

    PullToRefreshListView createRefreshListView();

    PullToRefreshListView createRefreshListView(ListView listView);

    PullToRefreshGridView createRefreshGridView();

    PullToRefreshGridView createRefreshGridView(GridView gridView);

    PullToRefreshRecyclerView createRefreshRecyclerView();

    PullToRefreshRecyclerView createRefreshRecyclerView(RecyclerView recyclerView);

    PullToRefreshWebView createRefreshWebView();

    PullToRefreshWebView createRefreshWebView(WebView webView);

    /**
     * Each pull direction has its own flag, so either can be enabled alone.
     */
    boolean isPullDownLoad();

    boolean isPullUpLoad();

    boolean isEmptyReload();

    void onEmptyReloadListener();
}
