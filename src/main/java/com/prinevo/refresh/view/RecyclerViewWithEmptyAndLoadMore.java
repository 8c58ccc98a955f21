/*
 * RecyclerView that sits inside a PullToRefreshRecyclerView and keeps an optional empty view and
 * the container's footer loading layout in step with its adapter. setAdapter detaches and clears
 * the previous adapter, sets span sizes for multi-item adapters, and registers a data observer on
 * the new one. Each insert, remove or full change the adapter reports, and each setEmptyView call,
 * runs onCheckIfEmptyView. That method toggles the visibility of the empty view, this list and the
 * footer from the item counts.
 */
package com.prinevo.refresh.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prinevo.refresh.PullToRefreshRecyclerView;

public class RecyclerViewWithEmptyAndLoadMore extends RecyclerView {

    private View mEmptyView;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private boolean isPullUpload;

    public RecyclerViewWithEmptyAndLoadMore(Context context) {
        super(context);
    }

    public RecyclerViewWithEmptyAndLoadMore(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithEmptyAndLoadMore(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer is moved off the old adapter so it stops triggering empty checks, and a
        // BaseQuickAdapter also loses its headers, footers and data.
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
            if (getAdapter() instanceof BaseQuickAdapter){
                ((BaseQuickAdapter)getAdapter()).removeAllHeaderView();
                ((BaseQuickAdapter)getAdapter()).removeAllFooterView();
                ((BaseQuickAdapter)getAdapter()).clear();
            }
        }

        if (adapter!=null&&adapter instanceof BaseMultiItemQuickAdapter){
            ((BaseMultiItemQuickAdapter)adapter).setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    // Span size comes from the item when it is a MultiItemEntity; any other item
                    // gets 0.
                    Object object=((BaseMultiItemQuickAdapter)adapter).getItem(position);
                    if (object instanceof MultiItemEntity){
                        return ((MultiItemEntity)object).getSpanSize();
                    }else {
                        return 0;
                    }
                }
            });
        }

        // Precondition: this view's grandparent must be a PullToRefreshRecyclerView, or the cast
        // throws ClassCastException; a null adapter still reaches this line.
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) getParent().getParent();
        RecyclerView recyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        // A linear layout manager is supplied only when the refreshable view has none.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        final RecyclerView.Adapter newAdapter = adapter;
        super.setAdapter(adapter);

        if (newAdapter != null) {
            // The current scroll-load flag is read, add-load-more is turned off, and the same flag
            // is set again. The flag is also kept in isPullUpload for the empty check.
            isPullUpload=mPullToRefreshRecyclerView.isScrollLoadEnabled();
            mPullToRefreshRecyclerView.setAddLoadMore(false);
            mPullToRefreshRecyclerView.setScrollLoadEnabled(isPullUpload);

            newAdapter.registerAdapterDataObserver(observer);
            onCheckIfEmptyView();
        }
    }

    private void onCheckIfEmptyView(){
        if (getAdapter()!=null){
            int count;
            count = getAdapter().getItemCount();
            if (mEmptyView != null) {
                boolean emptyViewVisible = count == 0;
                // With pull-up loading on a BaseQuickAdapter, the count is reduced by one before
                // the zero test. So a count of 1 shows the empty view and hides the list, while a
                // count of 3 does the reverse.
                if (getAdapter() instanceof BaseQuickAdapter && isPullUpload){
                    emptyViewVisible=count-1==0;
                }
                mEmptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
                setVisibility(emptyViewVisible ? GONE : VISIBLE);
            }

            if (getAdapter() instanceof BaseQuickAdapter){
                // Header and footer rows are left out. For example, 5 rows with 1 header and 1
                // footer give 3 data rows, so the container footer is shown, while 0 data rows
                // hide it.
                int dataCount = count
                        - ((BaseQuickAdapter) getAdapter()).getHeaderLayoutCount()
                        - ((BaseQuickAdapter) getAdapter()).getFooterLayoutCount();
                if (dataCount==0){
                    mPullToRefreshRecyclerView.getFooterLoadingLayout().setVisibility(GONE);
                }else {
                    mPullToRefreshRecyclerView.getFooterLoadingLayout().setVisibility(VISIBLE);

                }

            }
        }

    }


    /**
     * Only full changes, insertions and removals re-run the check; range changes and moves keep
     * the default handling.
     */
    private AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            onCheckIfEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            onCheckIfEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            onCheckIfEmptyView();
        }
    };

    public void setEmptyView(View mEmptyView) {
        this.mEmptyView = mEmptyView;
        // The check runs at once but does nothing until an adapter is set.
        onCheckIfEmptyView();
    }
}
