package com.talretro.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing of a given width and colour between the cells of a RecyclerView grid
 * (GridLayoutManager): between columns and between rows, none at the outer edges.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int size;
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();

    /**
     * @param size  gap in pixels
     * @param color gap colour
     */
    public DividerGridItemDecoration(Context context, int size, int color) {
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only a GridLayoutManager works here. Any other layout manager fails this cast.
        GridLayoutManager grid = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = grid.getSpanCount();
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int column = lp.getSpanIndex();
        // A cell spanning several columns takes its right offset from its last column.
        int lastColumn = column + lp.getSpanSize() - 1;
        int position = parent.getChildAdapterPosition(view);
        // Each column gives up the same share of the gaps, so all cells keep the same width.
        outRect.left = column * size / spanCount;
        outRect.right = size - (lastColumn + 1) * size / spanCount;
        // Rows after the first get the gap above them. A view with NO_POSITION, for example one
        // being removed, gets none.
        outRect.top = position != RecyclerView.NO_POSITION
                && grid.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) > 0 ? size : 0;
        outRect.bottom = 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // This fills the strips between the decorated bounds and the child on all four sides,
            // which are the gaps set in getItemOffsets.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            c.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, paint);
            c.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, paint);
            c.drawRect(child.getLeft(), bounds.top, child.getRight(), child.getTop(), paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), bounds.bottom, paint);
        }
    }
}
