package com.prinevo.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prinevo.refresh.listener.ILoadingLayout.State;
import com.prinevo.refresh.widget.LoadingLayout;
import com.prinevo.refresh.widget.TALRETROLoadingLayout;

/**
 * Vertical pull-to-refresh container: a header loading layout, the refreshable view inside a
 * FrameLayout wrapper, and a footer loading layout. Header and footer sit outside the visible area
 * and are revealed by scrolling the container while the user drags. Pulling down past the header
 * height refreshes; pulling up past the footer (pull-load) or reaching the end of the content
 * (scroll-load, done by the subclasses) loads more.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Finger travel per pixel of pull.
     */
    private static final float OFFSET_RADIO = 2.5f;

    protected T mRefreshableView;
    protected FrameLayout mRefreshableViewWrapper;

    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    /**
     * A pull further than this arms the refresh; when it is 0, the scale reported while dragging
     * stays 0.
     */
    private int mHeaderHeight;
    private int mFooterHeight;
    private OnRefreshListener<T> mRefreshListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled;
    private boolean mScrollLoadEnabled;
    /**
     * True by default, so loading is allowed until setHasMoreData(false).
     */
    private boolean mHasMoreData = true;
    /**
     * REFRESHING lasts until the matching complete call; the other values follow the drag.
     */
    private State mPullDownState = State.NONE;
    private State mPullUpState = State.NONE;
    /**
     * A drag must travel further than this before it is intercepted, so taps and the child's own
     * scrolling still reach the child.
     */
    private int mTouchSlop;
    /**
     * Each pull step is measured from this point, not from where the touch started.
     */
    private float mLastMotionY;
    private boolean mIsBeingDragged;

    public PullToRefreshBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, null);
    }

    /**
     * Wraps the given view, or a new one from createRefreshableView when it is null.
     */
    protected PullToRefreshBase(Context context, T refreshableView) {
        super(context);
        init(context, null, refreshableView);
    }

    private void init(Context context, AttributeSet attrs, T refreshableView) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = createHeaderLoadingLayout(context, attrs);
        mFooterLayout = createFooterLoadingLayout(context, attrs);
        // A given view takes precedence; createRefreshableView and the loading layout factories
        // run during the base constructor, before subclass fields are set, so they must not use
        // them.
        mRefreshableView = refreshableView != null ? refreshableView : createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The header sits above the top edge (negative top padding); the wrapper takes the
        // container's height, which leaves the footer below the bottom edge. Dragging scrolls the
        // container to reveal either.
        mHeaderHeight = mHeaderLayout.getContentSize();
        mFooterHeight = mFooterLayout.getContentSize();
        addView(mHeaderLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));
        addView(mRefreshableViewWrapper, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mFooterLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mFooterHeight));
        setPadding(0, -mHeaderHeight, 0, 0);
    }

    /**
     * Called from the base constructor; see init.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the content is at its top, so a downward drag pulls the header.
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * Whether the content is at its end, so an upward drag pulls the footer (or scroll-load starts).
     */
    protected abstract boolean isReadyForPullUp();

    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new TALRETROLoadingLayout(context, attrs);
    }

    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new LoadingLayout(context, attrs);
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * The layout that shows the pull-up state: the container's footer here; the scroll-load kinds
     * return their in-list footer while scroll-load is on.
     */
    public LoadingLayout getFooterLoadingLayout() {
        return mFooterLayout;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mRefreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        mScrollLoadEnabled = enabled;
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    /**
     * With false the footer shows "no more data", scroll-load stops and a pull-up no longer loads.
     */
    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
        if (mPullUpState != State.REFRESHING) {
            // While a load runs the footer keeps showing loading; onPullUpRefreshComplete applies
            // the no-more-data state afterwards.
            getFooterLoadingLayout().setState(hasMoreData ? State.RESET : State.NO_MORE_DATA);
        }
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mHeaderLayout.setLastUpdatedLabel(label);
    }

    /**
     * Starts a pull-down refresh after the delay: shows the header and calls onPullDownToRefresh.
     * smoothScroll is kept for the callers; the header is shown at once.
     */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        // startRefreshing ignores the call if a refresh is already running.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing();
            }
        }, delayMillis);
    }

    /**
     * Ends a pull-down refresh and hides the header.
     */
    public void onPullDownRefreshComplete() {
        mPullDownState = State.RESET;
        mHeaderLayout.setState(State.RESET);
        // Scrolls back only when the header is showing; a footer shown by a running load stays.
        if (getScrollY() < 0) {
            scrollTo(0, 0);
        }
    }

    /**
     * Ends a pull-up load and hides the footer; it shows "no more data" if setHasMoreData(false).
     */
    public void onPullUpRefreshComplete() {
        mPullUpState = State.RESET;
        getFooterLoadingLayout().setState(mHasMoreData ? State.RESET : State.NO_MORE_DATA);
        // Scrolls back only when the footer is showing; a header shown by a running refresh stays.
        if (getScrollY() > 0) {
            scrollTo(0, 0);
        }
    }

    /**
     * Called by the scroll-load kinds when their content scrolls: loads more at the end of the
     * content, unless a refresh or load is already running or there is no more data.
     */
    protected void loadMoreIfReady() {
        // No scroll-load starts during a pull-down refresh, and startLoading ignores repeat calls
        // while a load runs.
        if (mScrollLoadEnabled && mHasMoreData && mPullDownState != State.REFRESHING && isReadyForPullUp()) {
            startLoading();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true once a drag is confirmed takes the gesture away from the child, and the
        // rest arrives at onTouchEvent.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - mLastMotionY;
                if (!mIsBeingDragged && Math.abs(deltaY) > mTouchSlop && canPull(deltaY)) {
                    // Restarts the measuring here, so the distance spent crossing the slop does
                    // not make the header jump.
                    mLastMotionY = ev.getY();
                    mIsBeingDragged = true;
                }
                break;
            default:
                // Up, cancel and other actions end any drag.
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch (e.g. over an empty view).
                mLastMotionY = ev.getY();
                // The gesture is claimed only if some pull is enabled; returning false means no
                // further events of this gesture arrive.
                return mPullRefreshEnabled || mPullLoadEnabled;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - mLastMotionY;
                // The delta is taken per event, so each move only adds its own travel.
                mLastMotionY = ev.getY();
                if (canPull(deltaY)) {
                    pull(deltaY);
                    mIsBeingDragged = true;
                }
                // Returns true even when not pulling, so this view keeps the gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release only acts after an actual pull.
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    onRelease();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * A header or footer already showing can always be dragged; otherwise the drag direction
     * decides, if that pull is enabled and the content is at that end.
     */
    private boolean canPull(float deltaY) {
        // While a header or footer is showing, a drag in either direction continues, so dragging
        // back closes it.
        if (getScrollY() != 0) {
            return true;
        }
        if (deltaY > 0) {
            return mPullRefreshEnabled && isReadyForPullDown();
        }
        // A zero delta never pulls.
        return deltaY < 0 && mPullLoadEnabled && isReadyForPullUp();
    }

    private void pull(float deltaY) {
        int scrollY = getScrollY();
        // Finger travel is divided by OFFSET_RADIO: a 25 px move down scrolls the container 10 px
        // up (newY = scrollY - 10).
        int newY = scrollY - Math.round(deltaY / OFFSET_RADIO);
        // This is the header side when the header already shows or a downward drag starts from
        // rest; otherwise it is the footer side.
        if (scrollY < 0 || (scrollY == 0 && deltaY > 0)) {
            // Clamped at 0, so dragging back past the start cannot uncover the footer.
            newY = Math.min(newY, 0);
            scrollTo(0, newY);
            if (mPullDownState != State.REFRESHING) {
                // Example: with a 100 px header, the pull is armed once the scroll passes 100 px,
                // that is after more than 250 px of finger travel.
                mPullDownState = -newY > mHeaderHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                mHeaderLayout.setState(mPullDownState);
            }
            if (mRefreshListener != null) {
                // Example: 50 px pulled of a 100 px header gives 0.5; a zero height gives 0
                // instead of dividing by zero.
                float scale = mHeaderHeight == 0 ? 0 : -newY / (float) mHeaderHeight;
                mRefreshListener.onPullDownToRefreshing(scale, mPullDownState);
            }
        } else {
            newY = Math.max(newY, 0);
            scrollTo(0, newY);
            // With no more data the state is left alone, so the footer keeps showing "no more
            // data" and the release just hides it again.
            if (mPullUpState != State.REFRESHING && mHasMoreData) {
                mPullUpState = newY > mFooterHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                getFooterLoadingLayout().setState(mPullUpState);
            }
        }
    }

    private void onRelease() {
        int scrollY = getScrollY();
        if (scrollY < 0) {
            // On release, an armed pull starts the refresh, a running refresh snaps back to
            // exactly the header height, and anything else hides the header.
            if (mPullDownState == State.RELEASE_TO_REFRESH) {
                startRefreshing();
            } else if (mPullDownState == State.REFRESHING) {
                scrollTo(0, -mHeaderHeight);
            } else {
                onPullDownRefreshComplete();
            }
        } else if (scrollY > 0) {
            // Same rules as the header side, applied to the footer.
            if (mPullUpState == State.RELEASE_TO_REFRESH) {
                startLoading();
            } else if (mPullUpState == State.REFRESHING) {
                scrollTo(0, mFooterHeight);
            } else {
                onPullUpRefreshComplete();
            }
        }
    }

    private void startRefreshing() {
        // Repeat calls while refreshing do nothing, so the listener hears once per refresh.
        if (mPullDownState == State.REFRESHING) {
            return;
        }
        mPullDownState = State.REFRESHING;
        mHeaderLayout.setState(State.REFRESHING);
        // The header stays fully shown until onPullDownRefreshComplete.
        scrollTo(0, -mHeaderHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    private void startLoading() {
        if (mPullUpState == State.REFRESHING) {
            return;
        }
        mPullUpState = State.REFRESHING;
        getFooterLoadingLayout().setState(State.REFRESHING);
        // A scroll-load starts with the container at rest and the footer inside the list, so there
        // is nothing to scroll then.
        if (getScrollY() > 0) {
            scrollTo(0, mFooterHeight);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    /**
     * Receives the refresh and load events of a container.
     */
    public interface OnRefreshListener<V extends View> {

        /**
         * A pull-down refresh started (by the user or doPullRefreshing).
         */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /**
         * A pull-up or scroll-to-end load started.
         */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);

        /**
         * The header is being dragged: scale is the pulled distance over the header height.
         */
        void onPullDownToRefreshing(float scale, State state);
    }
}
