/*
 * Builds pull-to-refresh containers around list, grid, scroll, recycler and web views for an
 * activity, and wires their gestures and network results together. Each create method stores its
 * container in one shared field. The typed getters, the more-data setters, the empty-view setup
 * and the refresh triggers all read that field, so a create method must run before any of them.
 * When a request result comes back, the refresh indicators are stopped and stamped with the
 * current time. An empty view is attached once to the content view's FrameLayout parent and can be
 * tapped to refresh again.
 */
package com.pelrono.android;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.prinevo.refresh.PullToRefreshAgentWebView;
import com.prinevo.refresh.PullToRefreshBase;
import com.prinevo.refresh.PullToRefreshGridView;
import com.prinevo.refresh.PullToRefreshListView;
import com.prinevo.refresh.PullToRefreshRecyclerView;
import com.prinevo.refresh.PullToRefreshScrollView;
import com.prinevo.refresh.PullToRefreshWebView;
import com.prinevo.refresh.listener.ILoadingLayout;
import com.prinevo.refresh.view.AgentWebViewLoadMore;
import com.prinevo.refresh.view.GridViewWithHeaderAndFooter;
import com.prinevo.refresh.view.RecyclerViewWithEmptyAndLoadMore;
import com.pelrono.listener.PullHomeWorkListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Serves as the refresh listener of every container it creates and as the receiver of request
 * results, so both gesture callbacks and responses arrive here.
 */
public class PullToRefreshActivity extends BaseHomeActivity implements PullToRefreshBase.OnRefreshListener, PullHomeWorkListener {
    /**
     * Stays null until an empty view has been added to a parent FrameLayout; once it is set, both
     * setEmptyView overloads do nothing.
     */
    private View emptyView;
    /**
     * Only the most recently created container is kept; each create call overwrites it, and the
     * getters below check its runtime type.
     */
    private PullToRefreshBase pullToRefreshBase;
    /**
     * Records the last value passed to setMore(boolean) before it is forwarded to the container.
     */
    private boolean isMore = true;

    @Override
    public PullToRefreshListView createRefreshListView() {
        return createRefreshListView(null);
    }

    @Override
    public PullToRefreshListView createRefreshListView(ListView contentView) {
        pullToRefreshBase = new PullToRefreshListView(this, contentView);
        pullToRefreshBase.setOnRefreshListener(this);
        pullToRefreshBase.setBackgroundColor(ContextCompat.getColor(this, R.color.background_color));
        pullToRefreshBase.setPullRefreshEnabled(isPullDownLoad());
        // Lists never use the pull-up gesture; loading more is driven by scroll-to-bottom and
        // gated by isPullUpLoad().
        pullToRefreshBase.setPullLoadEnabled(false);
        pullToRefreshBase.setScrollLoadEnabled(isPullUpLoad());
        return (PullToRefreshListView) pullToRefreshBase;
    }

    @Override
    public PullToRefreshGridView createRefreshGridView() {
        return createRefreshGridView(null);
    }

    @Override
    public PullToRefreshGridView createRefreshGridView(GridView contentView) {
        pullToRefreshBase = new PullToRefreshGridView(this, contentView);
        pullToRefreshBase.setOnRefreshListener(this);
        pullToRefreshBase.setBackgroundColor(ContextCompat.getColor(this, R.color.background_color));
        pullToRefreshBase.setPullRefreshEnabled(isPullDownLoad());
        // A header/footer grid loads more on scroll, like a list, while a plain GridView loads
        // more through the pull-up gesture. For example, passing a plain GridView with
        // isPullUpLoad() true enables pull-load and leaves scroll-load unset.
        if (contentView instanceof GridViewWithHeaderAndFooter) {
            pullToRefreshBase.setPullLoadEnabled(false);
            pullToRefreshBase.setScrollLoadEnabled(isPullUpLoad());
        } else {
            pullToRefreshBase.setPullLoadEnabled(isPullUpLoad());
        }
        return (PullToRefreshGridView) pullToRefreshBase;
    }

    @Override
    public boolean isPullDownLoad() {
        return true;
    }

    @Override
    public boolean isEmptyReload() {
        return true;
    }

    @Override
    public void onEmptyReloadListener() {
        // A tap on the empty view starts a programmatic refresh with the default 100 ms delay.
        doPullRefreshing();
    }

    @Override
    public boolean isPullUpLoad() {
        return true;
    }

    @Override
    public PullToRefreshScrollView createRefreshScrollView() {
        return createRefreshScrollView(null);
    }

    @Override
    public PullToRefreshScrollView createRefreshScrollView(ScrollView contentView) {
        pullToRefreshBase = new PullToRefreshScrollView(this, contentView);
        pullToRefreshBase.setOnRefreshListener(this);
        pullToRefreshBase.setBackgroundColor(ContextCompat.getColor(this, R.color.background_color));
        pullToRefreshBase.setPullRefreshEnabled(isPullDownLoad());
        // Scroll and web containers enable both scroll-load and pull-load from the same flag.
        pullToRefreshBase.setScrollLoadEnabled(isPullUpLoad());
        pullToRefreshBase.setPullLoadEnabled(isPullUpLoad());
        return (PullToRefreshScrollView) pullToRefreshBase;
    }

    @Override
    public PullToRefreshRecyclerView createRefreshRecyclerView() {
        return createRefreshRecyclerView(null);
    }

    @Override
    public PullToRefreshRecyclerView createRefreshRecyclerView(RecyclerView contentView) {
        pullToRefreshBase = new PullToRefreshRecyclerView(this, contentView);
        pullToRefreshBase.setOnRefreshListener(this);
        pullToRefreshBase.setBackgroundColor(ContextCompat.getColor(this, R.color.background_color));
        pullToRefreshBase.setPullRefreshEnabled(isPullDownLoad());
        // Recycler containers get scroll-load only; pull-load is left at whatever the container
        // defaults to.
        pullToRefreshBase.setScrollLoadEnabled(isPullUpLoad());
        ((PullToRefreshRecyclerView) pullToRefreshBase).setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // pause image loading while the user drags the list
                switch (newState) {
                    // SCROLL_STATE_SETTLING matches neither case, so after a drag turns into a
                    // fling the pipeline stays paused until scrolling goes idle.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Fresco.getImagePipeline().resume();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Fresco.getImagePipeline().pause();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        return (PullToRefreshRecyclerView) pullToRefreshBase;
    }

    @Override
    public PullToRefreshWebView createRefreshWebView() {
        return createRefreshWebView(null);
    }

    @Override
    public PullToRefreshWebView createRefreshWebView(WebView contentView) {
        pullToRefreshBase = new PullToRefreshWebView(this, contentView);
        pullToRefreshBase.setOnRefreshListener(this);
        pullToRefreshBase.setBackgroundColor(ContextCompat.getColor(this, R.color.background_color));
        pullToRefreshBase.setPullRefreshEnabled(isPullDownLoad());
        pullToRefreshBase.setScrollLoadEnabled(isPullUpLoad());
        pullToRefreshBase.setPullLoadEnabled(isPullUpLoad());
        return (PullToRefreshWebView) pullToRefreshBase;
    }

    @Override
    public PullToRefreshAgentWebView createRefreshAgentWebView() {
        // Unlike the other builders, this one has no overload that takes a caller-supplied content
        // view.
        pullToRefreshBase = new PullToRefreshAgentWebView(this);
        pullToRefreshBase.setOnRefreshListener(this);
        pullToRefreshBase.setBackgroundColor(ContextCompat.getColor(this, R.color.background_color));
        pullToRefreshBase.setPullRefreshEnabled(isPullDownLoad());
        pullToRefreshBase.setScrollLoadEnabled(isPullUpLoad());
        pullToRefreshBase.setPullLoadEnabled(isPullUpLoad());
        return (PullToRefreshAgentWebView) pullToRefreshBase;
    }

    @Override
    public ListView getListView() {
        // Returns null unless the current container is a list. A non-null result has also had the
        // scrollbar and divider settings applied again, on every call.
        return pullToRefreshBase instanceof PullToRefreshListView ? getListView((PullToRefreshListView) pullToRefreshBase) : null;
    }

    /**
     * Hides the vertical scrollbar and the header and footer dividers before returning the inner
     * ListView.
     */
    public ListView getListView(PullToRefreshListView refreshListView) {
        ListView listView = refreshListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        return listView;
    }

    @Override
    public GridView getGridView() {
        GridView gridView = null;
        if (pullToRefreshBase instanceof PullToRefreshGridView) {
            // The vertical scrollbar is switched off each time the grid is fetched.
            gridView = (GridView) pullToRefreshBase.getRefreshableView();
            gridView.setVerticalScrollBarEnabled(false);
        }
        return gridView;
    }

    @Override
    public ScrollView getScrollView() {
        return pullToRefreshBase instanceof PullToRefreshScrollView ? (ScrollView) pullToRefreshBase.getRefreshableView() : null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return pullToRefreshBase instanceof PullToRefreshRecyclerView ? ((PullToRefreshRecyclerView) pullToRefreshBase)
                .getRefreshableView() : null;
    }

    @Override
    public WebView getWebView() {
        return pullToRefreshBase instanceof PullToRefreshWebView ? ((PullToRefreshWebView) pullToRefreshBase).getRefreshableView()
                : null;
    }

    @Override
    public AgentWebViewLoadMore getAgentWebView() {
        return pullToRefreshBase instanceof PullToRefreshAgentWebView ? ((PullToRefreshAgentWebView) pullToRefreshBase)
                .getRefreshableView() : null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullDownToRefreshing(float scale, ILoadingLayout.State state) {

    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        // The base class handles the response first; only then are the indicators stopped, even
        // for requests that no pull gesture started.
        super.onResult(req, resp);
        onPullComplete(pullToRefreshBase);
    }

    public void onPullComplete() {
        onPullComplete(getPullToRefreshBase());
    }

    /**
     * 结束刷新并更新刷新时间
     *
     * @param refreshBase
     */
    public void onPullComplete(PullToRefreshBase refreshBase) {
        if (refreshBase != null) {
            // Produces a 24-hour time such as 14:05:09, formatted with the device's default
            // locale.
            String label = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
            // Both directions are completed, so whichever indicator is active, pull-up or
            // pull-down, is stopped.
            refreshBase.onPullUpRefreshComplete();
            refreshBase.onPullDownRefreshComplete();
            refreshBase.setLastUpdatedLabel(label);
        }
    }

    public void setMore(boolean more) {
        isMore = more;
        // Stores the flag, then forwards it to the current container.
        setMore(pullToRefreshBase, isMore);
    }

    /**
     * Only list, grid and recycler containers carry a more-data flag; for any other type, or null,
     * nothing happens.
     */
    public void setMore(PullToRefreshBase refreshBase, boolean more) {
        if (refreshBase instanceof PullToRefreshListView) {
            ((PullToRefreshListView) refreshBase).setHasMoreData(more);
        }
        if (refreshBase instanceof PullToRefreshGridView) {
            ((PullToRefreshGridView) refreshBase).setHasMoreData(more);
        }
        if (refreshBase instanceof PullToRefreshRecyclerView) {
            ((PullToRefreshRecyclerView) refreshBase).setHasMoreData(more);
        }
    }

    public void setEmptyView(int emptyViewRes) {
        if (emptyView == null) {
            // Inflates with no root, so layout params on the layout's root element are not
            // applied. The MATCH_PARENT params added in setEmptyView(View) size the view instead.
            setEmptyView(getLayoutInflater().inflate(emptyViewRes, null));
        }
    }

    public void setEmptyView(View emptyView) {
        if (this.emptyView == null) {
            // The getters return null for every type except the current container's, so at most
            // one of the three views is non-null.
            FrameLayout frameLayout = onSetEmptyView(getListView(), getGridView(), getRecyclerView(), getPullToRefreshBase(), isPullUpLoad(),
                    emptyView);
            // If no FrameLayout parent was found, the field stays null. A later call can then try
            // again, and no click listener is attached because getEmptyView() still returns null.
            if (frameLayout != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                frameLayout.addView(emptyView, params);
                this.emptyView = emptyView;
            }
            if (isEmptyReload() && getEmptyView() != null) {
                getEmptyView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onEmptyReloadListener();
                    }
                });
            }
        }
    }

    /**
     * Checks the list, then the grid, then the recycler; the last non-null one provides the
     * returned parent. That parent must be a FrameLayout, or the cast throws a ClassCastException.
     */
    public FrameLayout onSetEmptyView(ListView listView, GridView gridView, RecyclerView recyclerView, PullToRefreshBase refreshBase,
                                      boolean pullUpLoad, View emptyView) {
        FrameLayout frameLayout = null;
        if (listView != null) {
            listView.setEmptyView(emptyView);
            frameLayout = (FrameLayout) listView.getParent();
        }
        if (gridView != null) {
            gridView.setEmptyView(emptyView);
            frameLayout = (FrameLayout) gridView.getParent();
        }
        if (recyclerView != null) {
            // A plain RecyclerView gets no empty view of its own, but its FrameLayout parent is
            // still returned so the caller can overlay the empty view.
            if (recyclerView instanceof RecyclerViewWithEmptyAndLoadMore) {
                ((RecyclerViewWithEmptyAndLoadMore) recyclerView).setEmptyView(emptyView);
            }
            frameLayout = (FrameLayout) recyclerView.getParent();
        }
        return frameLayout;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void doPullRefreshing() {
        // Default delay of 100 milliseconds.
        doPullRefreshing(100l);
    }

    public void doPullRefreshing(long delayTime) {
        Tips.removeTips();
        // Reads the shared container field, so a create method must have run first.
        pullToRefreshBase.doPullRefreshing(true, delayTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void setHashMore(boolean wantHashMore) {
        // Chooses the container through the typed getters rather than the field's type, so a list
        // container also has its scrollbar and divider settings reapplied. Unlike
        // setMore(boolean), it leaves isMore unchanged.
        if (getListView() != null) {
            ((PullToRefreshListView) getPullToRefreshBase()).setHasMoreData(wantHashMore);
        } else if (getGridView() != null) {
            ((PullToRefreshGridView) getPullToRefreshBase()).setHasMoreData(wantHashMore);
        } else if (getRecyclerView() != null) {
            ((PullToRefreshRecyclerView) getPullToRefreshBase()).setHasMoreData(wantHashMore);
        }
    }

    /**
     * Null until one of the create methods has run.
     */
    public PullToRefreshBase getPullToRefreshBase() {
        return pullToRefreshBase;
    }
}
