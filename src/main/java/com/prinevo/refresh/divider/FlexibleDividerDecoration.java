package com.prinevo.refresh.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView divider of one colour and thickness drawn beside each item; the horizontal and
 * vertical kinds decide the side. An adapter that implements VisibilityProvider can hide the
 * divider of single items.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Thickness in pixels.
     */
    protected final int mSize;
    private final Paint mPaint = new Paint();
    /**
     * Reused for every child so that drawing allocates nothing; getDividerBounds must set all four
     * sides each time.
     */
    private final Rect mBounds = new Rect();

    protected FlexibleDividerDecoration(Builder builder) {
        mSize = builder.mSize;
        mPaint.setColor(builder.mColor);
    }

    /**
     * Space the divider takes beside the item.
     */
    protected abstract void setItemOffsets(Rect outRect);

    /**
     * Where the divider of this child is drawn.
     */
    protected abstract void getDividerBounds(View child, RecyclerView parent, Rect bounds);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // An item with no adapter position, such as one being removed, gets no space and no
        // divider.
        if (isHidden(parent.getChildAdapterPosition(view), parent)) {
            outRect.setEmpty();
        } else {
            setItemOffsets(outRect);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Drawn in onDraw, so the dividers lie under the items.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isHidden(parent.getChildAdapterPosition(child), parent)) {
                getDividerBounds(child, parent, mBounds);
                c.drawRect(mBounds, mPaint);
            }
        }
    }

    private boolean isHidden(int position, RecyclerView parent) {
        if (position == RecyclerView.NO_POSITION) {
            return true;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Only an adapter that implements VisibilityProvider can hide dividers; with any other
        // adapter every item gets one.
        return adapter instanceof VisibilityProvider && ((VisibilityProvider) adapter).shouldHideDivider(position, parent);
    }

    /**
     * Lets an adapter hide the divider of single items.
     */
    public interface VisibilityProvider {

        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    /**
     * Common builder settings: colour (light grey unless set) and thickness in pixels (1 dp unless
     * set).
     */
    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {

        private final Context mContext;
        private int mColor = Color.LTGRAY;
        private int mSize;

        public Builder(Context context) {
            mContext = context;
            // Example: density 0.75 rounds to 1 px and density 3.0 gives 3 px; max keeps it at
            // least 1 px.
            mSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        }

        public T colorResId(int colorResId) {
            // The colour is resolved from the context's resources at the moment this is called.
            mColor = ContextCompat.getColor(mContext, colorResId);
            return (T) this;
        }

        public T size(int size) {
            // Taken as pixels without a check; 0 leaves no space and draws nothing visible.
            mSize = size;
            return (T) this;
        }
    }
}
