package com.prinevo.refresh.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView that shows footer views as full-width rows below its items. The adapter is wrapped: the
 * last item row is completed with blank cells, then each footer takes a whole row (the view in the
 * first cell, drawn across the grid's width, and blank cells of its height after it).
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private final List<FullWidthLayout> mFooters = new ArrayList<>();
    private FooterAdapter mAdapter;

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFooterView(View view) {
        FullWidthLayout footer = new FullWidthLayout(getContext());
        footer.addView(view);
        mFooters.add(footer);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public boolean removeFooterView(View view) {
        for (FullWidthLayout footer : mFooters) {
            if (footer.getChildAt(0) == view) {
                footer.removeView(view);
                mFooters.remove(footer);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.release();
        }
        mAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(mAdapter);
    }

    private int getColumns() {
        return Math.max(1, getNumColumns());
    }

    /**
     * Holds a footer view and measures it with the grid's inner width, not the column width.
     */
    private class FullWidthLayout extends FrameLayout {

        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            GridView grid = GridViewWithHeaderAndFooter.this;
            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Empty cell as tall as another view in its row (the grid takes a row's height from its last
     * cell).
     */
    private static class BlankCell extends View {

        private final View mReference;

        BlankCell(Context context, View reference) {
            super(context);
            mReference = reference;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = mReference == null ? 0 : mReference.getMeasuredHeight();
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), height);
        }
    }

    private class FooterAdapter extends BaseAdapter {

        private final ListAdapter mWrapped;
        private final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };
        /**
         * The view of the last item, which the blank cells completing its row take their height from.
         */
        private View mLastItemView;

        FooterAdapter(ListAdapter wrapped) {
            mWrapped = wrapped;
            mWrapped.registerDataSetObserver(mObserver);
        }

        void release() {
            mWrapped.unregisterDataSetObserver(mObserver);
        }

        /**
         * Item count rounded up to whole rows.
         */
        private int getItemCells() {
            int columns = getColumns();
            return (mWrapped.getCount() + columns - 1) / columns * columns;
        }

        @Override
        public int getCount() {
            if (mFooters.isEmpty()) {
                return mWrapped.getCount();
            }
            return getItemCells() + mFooters.size() * getColumns();
        }

        @Override
        public Object getItem(int position) {
            return position < mWrapped.getCount() ? mWrapped.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position < mWrapped.getCount() ? mWrapped.getItemId(position) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return mWrapped.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mFooters.isEmpty() && mWrapped.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return position < mWrapped.getCount() && mWrapped.isEnabled(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Blank cells and footers are never recycled.
            return position < mWrapped.getCount() ? mWrapped.getItemViewType(position) : ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        }

        @Override
        public int getViewTypeCount() {
            return mWrapped.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mWrapped.isEmpty();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int count = mWrapped.getCount();
            if (position < count) {
                View view = mWrapped.getView(position, convertView, parent);
                if (position == count - 1) {
                    mLastItemView = view;
                }
                return view;
            }
            int itemCells = getItemCells();
            if (position < itemCells) {
                return new BlankCell(parent.getContext(), mLastItemView);
            }
            int columns = getColumns();
            FullWidthLayout footer = mFooters.get((position - itemCells) / columns);
            if ((position - itemCells) % columns == 0) {
                return footer;
            }
            return new BlankCell(parent.getContext(), footer);
        }
    }
}
