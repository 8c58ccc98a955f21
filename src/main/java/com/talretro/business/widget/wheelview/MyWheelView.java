package com.talretro.business.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel picker: shows the adapter's texts in rows with the current item in the middle,
 * between two lines and in a darker colour. Dragging or flinging moves the items; every change of
 * the current item is reported to the changing listeners, and on release the nearest item settles
 * in the middle.
 */
public class MyWheelView extends View {

    private static final int TEXT_COLOR = 0xFF999999;
    private static final int CURRENT_TEXT_COLOR = 0xFF333333;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private AbstractWheelTextAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    /**
     * How far the rows are dragged from their rest position, in pixels, downwards positive; always
     * less than one row.
     */
    private int scrollOffset;
    private final List<MyOnWheelChangedListener> changingListeners = new ArrayList<>();

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int itemHeight;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private int lastTouchY;
    private int lastScrollY;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Rows are two and a half text heights tall. For example, 16sp at density 3 is 48px of
        // text, so each row is 120px.
        itemHeight = (int) (textSize * 2.5f);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Shows another adapter's items. The current item index is kept, or moved (without telling the
     * listeners) to the last item when the new adapter has fewer items.
     */
    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        scrollOffset = 0;
        // With an empty or null adapter this gives 0: min(current, -1) is -1, and max(0, -1) is 0.
        currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        invalidate();
    }

    /**
     * How many rows the wheel is high (when its height is wrap_content).
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves the wheel to the item at index; the listeners hear of it if it differs from the
     * current one. An index outside the adapter's items is ignored.
     */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        scrollOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(MyOnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        // Returning here keeps listeners from hearing about out-of-range or unchanged indexes.
        if (index < 0 || index >= getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // The listeners are iterated over a copy, so a listener may add listeners during its
        // callback without breaking the loop.
        for (MyOnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the wrap_content height. For example, 5 rows of 120px plus padding gives 600px
        // plus padding. resolveSize still honours an exact or at-most height.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerX = getPaddingLeft() + width / 2f;
        int centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The ascent is negative. Shifting by half of ascent plus descent centres the glyphs on y
        // rather than sitting them on it.
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        // One extra row is drawn on each side, so the row sliding in during a drag is already
        // there. With 5 visible rows this draws current-3 to current+3.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            CharSequence text = adapter.getItemText(i);
            if (text == null) {
                continue;
            }
            // Long texts are cut to the padded width, with an ellipsis at the end.
            CharSequence shown = TextUtils.ellipsize(text, textPaint, width, TextUtils.TruncateAt.END);
            textPaint.setColor(i == currentItem ? CURRENT_TEXT_COLOR : TEXT_COLOR);
            // A positive scrollOffset moves every row down by the same amount.
            float y = centerY + (i - currentItem) * itemHeight + scrollOffset + baselineShift;
            canvas.drawText(shown, 0, shown.length(), centerX, y, textPaint);
        }
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means this view gets no further events of the gesture.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouchY = (int) event.getY();
                if (getParent() != null) {
                    // keep a scrolling parent from taking over the drag
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) event.getY();
                doScroll(y - lastTouchY);
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The unit 1000 gives pixels per second, capped at the system maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A cancelled gesture never flings. It only settles on the nearest item.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
                    lastScrollY = 0;
                    // The fling starts from 0, and computeScroll feeds doScroll the differences.
                    // Bounds of half the int range keep y - lastScrollY from overflowing.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    ViewCompat.postInvalidateOnAnimation(this);
                } else {
                    justify();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            // The fling also counts as finished when doScroll force-finishes it at either end, so
            // the wheel settles there too.
            if (scroller.isFinished()) {
                justify();
            } else {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    /**
     * Moves the rows by dy pixels, making each whole row passed the new current item. The first and
     * last items cannot be dragged past the middle.
     */
    private void doScroll(int dy) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        scrollOffset += dy;
        // Dragging down brings the items above (lower indexes) to the middle
        int index = currentItem - scrollOffset / itemHeight;
        index = Math.max(0, Math.min(index, count - 1));
        // Only the rows actually moved after clamping are taken off, so at the ends a remainder
        // can be left for the check below.
        scrollOffset -= (currentItem - index) * itemHeight;
        changeCurrentItem(index);
        // At the ends the rows snap back to rest, and any fling is stopped.
        if ((currentItem == 0 && scrollOffset > 0) || (currentItem == count - 1 && scrollOffset < 0)) {
            scrollOffset = 0;
            scroller.forceFinished(true);
        }
        invalidate();
    }

    /**
     * Settles the nearest item in the middle.
     */
    private void justify() {
        // More than half a row off moves to the neighbour. With 120px rows, an offset of 61 moves
        // to the previous item and 60 stays.
        if (scrollOffset > itemHeight / 2) {
            changeCurrentItem(currentItem - 1);
        } else if (scrollOffset < -itemHeight / 2) {
            changeCurrentItem(currentItem + 1);
        }
        scrollOffset = 0;
        invalidate();
    }
}
