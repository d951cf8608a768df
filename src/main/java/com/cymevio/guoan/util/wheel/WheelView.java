/*
 * A picker View that draws adapter rows around currentItem and handles touch itself. Adapter
 * changes reach it through dataObserver, which clears the cached row height and asks for a new
 * layout. During a drag, finger movement collects in scrollOffset. Whenever it passes half a row,
 * the current item steps by one and the offset moves back by a row height, so the rows follow the
 * finger. Listeners are called synchronously from setCurrentItem on every change, including each
 * step of a drag.
 */
package com.cymevio.guoan.util.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cymevio.guoan.util.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: shows VISIBLE_ITEMS rows of its adapter with the current item in the middle
 * between two lines. Dragging moves the current item row by row; tapping a row makes it current.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private static final int MIN_ITEM_HEIGHT_DP = 36;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private int itemHeight;
    /**
     * Seven slots for rows -3 to 3. Rows ±3 sit just off the view and show while it is scrolled.
     * Each slot's view is passed back to the adapter as cachedView for reuse.
     */
    private final View[] rowViews = new View[VISIBLE_ITEMS + 2];
    private final Paint linePaint = new Paint();
    private final int touchSlop;
    /**
     * downY is used for the touch-slop test; lastY is used for movement since the last event.
     */
    private float downY, lastY;
    /**
     * Pixel shift of all drawn rows. It stays within ±half a row during a drag and returns to 0 on
     * release.
     */
    private int scrollOffset;
    private boolean dragging;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // 0 makes getItemHeight measure again from the adapter.
            itemHeight = 0;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(dp(1));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        for (int i = 0; i < rowViews.length; i++) {
            // Drops row views that came from the previous adapter.
            rowViews[i] = null;
        }
        // Called directly so the height is reset even when the new adapter is null.
        dataObserver.onChanged();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes index the current item and tells the changing listeners; an index outside the
     * adapter's range is ignored. The change is shown at once, animated or not.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
            return;
        }
        // Clears any drag shift; the drag code saves and restores it around its call.
        scrollOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates over a copy so a listener can add listeners while being notified.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int dp(int value) {
        // Adds 0.5 so the cast rounds to the nearest pixel.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int getItemHeight() {
        // Cached until the adapter changes. It is at least 36 dp, or item 0's measured height plus
        // 8 dp if larger. At density 2: minimum 72, and a 40 px sample gives 56, so 72.
        if (itemHeight == 0) {
            itemHeight = dp(MIN_ITEM_HEIGHT_DP);
            if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
                View sample = viewAdapter.getItem(0, null, null);
                if (sample != null) {
                    sample.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    itemHeight = Math.max(itemHeight, sample.getMeasuredHeight() + dp(8));
                }
            }
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(dp(80), widthMeasureSpec);
        // Five rows high; with a 72 px row the view asks for 360 px.
        int height = resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getItemHeight();
        int width = getWidth();
        // Top of the centre row; with height 360 and row 72 this is 144.
        int centerTop = (getHeight() - h) / 2;
        int half = VISIBLE_ITEMS / 2;
        if (viewAdapter != null) {
            for (int row = -half - 1; row <= half + 1; row++) {
                int slot = row + half + 1;
                // The adapter returns null outside its range, so rows past either end stay blank.
                View view = viewAdapter.getItem(currentItem + row, rowViews[slot], null);
                if (view == null) {
                    continue;
                }
                rowViews[slot] = view;
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                view.layout(0, 0, width, h);
                int top = centerTop + row * h + scrollOffset;
                canvas.save();
                canvas.translate(0, top);
                if (row != 0) {
                    // Dims every row except the centre one to 110/255 opacity.
                    canvas.saveLayerAlpha(0, 0, width, h, 110);
                }
                view.draw(canvas);
                canvas.restore();
            }
        }
        // The two lines border the centre row.
        canvas.drawLine(0, centerTop, width, centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, width, centerTop + h, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false so the event can go to other views when there is nothing to scroll.
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return false;
        }
        int h = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement past touch slop makes this a drag; otherwise the release is treated as
                // a tap.
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                scrollOffset += (int) (event.getY() - lastY);
                lastY = event.getY();
                int target = currentItem;
                // With a 72 px row, an offset of 40 is over 36, so the target moves up one and the
                // offset becomes -32. Stepping stops at the first and last item.
                while (scrollOffset > h / 2 && target > 0) {
                    target--;
                    scrollOffset -= h;
                }
                while (scrollOffset < -h / 2 && target < viewAdapter.getItemsCount() - 1) {
                    target++;
                    scrollOffset += h;
                }
                // At the ends the wheel cannot be pulled more than half a row past the last item.
                scrollOffset = Math.max(-h / 2, Math.min(h / 2, scrollOffset));
                // setCurrentItem clears scrollOffset, so it is saved and put back to keep the rows
                // under the finger.
                int offset = scrollOffset;
                setCurrentItem(target);
                scrollOffset = offset;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // A tap selects the row it lands on. In a 360 px view with 72 px rows, a tap
                    // at y=300 is 120 px below centre; 1.67 rounds to 2, giving currentItem+2.
                    // Indexes out of range are ignored.
                    float fromCenter = event.getY() - getHeight() / 2f;
                    setCurrentItem(currentItem + Math.round(fromCenter / h));
                    performClick();
                }
                // Rows snap back to their places on release, without animation.
                scrollOffset = 0;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                invalidate();
                break;
        }
        // Consumes every event once the wheel has items.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
