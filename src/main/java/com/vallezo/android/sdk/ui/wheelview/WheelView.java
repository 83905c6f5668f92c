/*
 * A scrolling picker that shows one item per row and treats the row nearest the middle as the
 * selection. Its scroll state is totalScrollY, in pixels from initPosition, and touch, the timer
 * tasks and setCurrentItem all change it. onDraw and getCurrentItem both turn it into an index.
 * Touch moves totalScrollY directly, while flings and snaps schedule a task on the single-thread
 * executor. Any new scroll, a touch-down or detaching from the window first cancels the task
 * stored in future. Item height comes from the font until onMeasure receives an exact height, and
 * then from that height divided by visibleCount.
 */
package com.vallezo.android.sdk.ui.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A vertical wheel of items from a WheelAdapter with the selected item in the middle. Dragging
 * scrolls it, a fling keeps it turning (InertiaTimerTask) and every gesture ends snapping the
 * nearest item to the middle (SmoothScrollTimerTask), after which the listener hears the index.
 * The timer tasks run off the UI thread and reach the view through handler.
 */
public class WheelView extends View {

    /**
     * Passed to smoothScroll(ACTION). The snap distance is the same for every value, and
     * onTouchEvent passes DAGGLE after a drag.
     */
    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * Item height equals text height times this factor whenever the view height is not exact. For
     * example, a text height of 30 px gives 54 px rows.
     */
    private static final float LINE_SPACING_MULTIPLIER = 1.8f;
    private static final float DEFAULT_TEXT_SIZE_SP = 20f;
    /**
     * An up event that is not a fling and comes less than 120 ms after the down counts as a tap.
     */
    private static final long CLICK_TIMEOUT_MS = 120;

    /**
     * A MessageHandler built with this view in the constructor. It is public, so the timer tasks
     * can reach the view through it.
     */
    public Handler handler;
    /**
     * Pixels scrolled away from initPosition. Dragging the finger up makes it larger, which moves
     * toward higher indices. The middle item is initPosition + round(totalScrollY / itemHeight).
     */
    public float totalScrollY;
    public boolean isLoop = true;
    public float itemHeight;
    /**
     * The index shown at a totalScrollY of 0. onDraw clamps it into 0 to itemsCount - 1 and writes
     * the clamped value back.
     */
    public int initPosition;
    /**
     * Read from the adapter once in setAdapter and used as the item count everywhere else.
     */
    public int itemsCount;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private final GestureDetector gestureDetector;
    /**
     * A single thread, so only one fling or snap task runs at a time. future holds the task
     * currently scheduled.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Always odd once it has passed through setItemsVisibleCount, so one row sits exactly in the
     * middle.
     */
    private int visibleCount = 7;
    private boolean alphaGradient;
    private boolean centerLabel = true;
    /**
     * The unwrapped index that onDraw computed last, which can be negative or past the end.
     * getCurrentItem uses it only while itemHeight is not positive.
     */
    private int selectedItem;
    /**
     * The raw screen Y of the last touch event. Each move is measured from it, so the drag is
     * unaffected by the view's own position.
     */
    private float previousY;
    private long downTime;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new MessageHandler(this);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
        paintOuterText.setTextSize(textSize);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintOuterText.setColor(Color.GRAY);
        paintCenterText.setTextSize(textSize);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setColor(Color.BLACK);
        // Every touch event goes through this detector. A fling starts the inertia task, and
        // onTouchEvent uses the returned true to skip its own snap.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scrollBy(velocityY);
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
        // A font-based row height, so the wheel can scroll and draw before it is first measured.
        itemHeight = textHeight() * LINE_SPACING_MULTIPLIER;
    }

    /**
     * Font ascent is negative, so descent - ascent is the full line height.
     */
    private float textHeight() {
        Paint.FontMetrics metrics = paintCenterText.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    // ---------------------------------------------------------------- settings

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A null adapter gives a count of 0, so onDraw draws nothing and getCurrentItem returns 0.
        itemsCount = adapter == null ? 0 : adapter.getItemsCount();
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    /**
     * Items away from the middle fade out towards the edges.
     */
    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
    }

    /**
     * Whether a label is drawn only beside the middle item; this wheel draws no label.
     */
    public void isCenterLabel(boolean isCenterLabel) {
        centerLabel = isCenterLabel;
    }

    /**
     * The number of whole items shown; an even count is raised to the next odd one so that one
     * item sits in the middle.
     */
    public void setItemsVisibleCount(int count) {
        // For example, 4 becomes 5, while 5 and 7 stay as they are.
        visibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setTextColorOut(int color) {
        paintOuterText.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        paintCenterText.setColor(color);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    // ---------------------------------------------------------------- selection

    public void setCurrentItem(int currentItem) {
        // Cancels a running fling or snap so it cannot move the wheel away from the new item.
        // Resetting the scroll to 0 puts currentItem in the middle, and onDraw clamps it if it is
        // out of range.
        cancelFuture();
        initPosition = currentItem;
        selectedItem = currentItem;
        totalScrollY = 0;
        invalidate();
    }

    /**
     * The index of the item in the middle; on a cyclic wheel it wraps into 0 until itemsCount.
     */
    public int getCurrentItem() {
        // For example, with initPosition 3, totalScrollY 130 and itemHeight 54, round(2.41) is 2,
        // giving 5. A cyclic wheel of 4 items wraps that to floorMod(5, 4) = 1, and -1 would wrap
        // to 3. A non-cyclic wheel clamps it into 0 to 3.
        if (itemsCount <= 0) {
            return 0;
        }
        // Taken from the scroll itself, as onDraw finds it: the selection message of a snap may
        // come before the next frame draws.
        int selectedItem = itemHeight > 0 ? initPosition + Math.round(totalScrollY / itemHeight) : this.selectedItem;
        if (isLoop) {
            return Math.floorMod(selectedItem, itemsCount);
        }
        return Math.max(0, Math.min(selectedItem, itemsCount - 1));
    }

    /**
     * Returns the empty string when there is no adapter or no item. Otherwise it returns the
     * middle item's text as String.valueOf gives it.
     */
    public String getCurrentItemText() {
        if (adapter == null || itemsCount <= 0) {
            return "";
        }
        return String.valueOf(adapter.getItem(getCurrentItem()));
    }

    public void onItemSelected() {
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getCurrentItem());
        }
    }

    // ---------------------------------------------------------------- scrolling

    public void cancelFuture() {
        // cancel(true) also interrupts the task if it is running. Clearing the field lets the next
        // call schedule a new task.
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /**
     * How far totalScrollY must move to put the nearest item in the middle.
     */
    private float snapOffset() {
        // The double modulo keeps the remainder in [0, itemHeight) even when totalScrollY is
        // negative. With itemHeight 50 and totalScrollY -70, -70 % 50 is -20, and the remainder
        // becomes 30, which is over 25, so the offset is +20 and the scroll goes to -50. At 60 the
        // remainder is 10, so the offset is -10 and the scroll goes to 50.
        float remainder = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
        return remainder > itemHeight / 2 ? itemHeight - remainder : -remainder;
    }

    public void smoothScroll(ACTION action) {
        smoothScroll(snapOffset());
    }

    private void smoothScroll(float offset) {
        cancelFuture();
        // The cast to int drops the fractional pixels of the offset. The task starts at once and
        // repeats 10 ms after each run ends.
        future = executor.scheduleWithFixedDelay(new SmoothScrollTimerTask(this, (int) offset),
                0, 10, TimeUnit.MILLISECONDS);
    }

    public void scrollBy(float velocityY) {
        cancelFuture();
        // The inertia task starts at once and repeats every 5 ms, using the fling velocity from
        // the gesture detector.
        future = executor.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY),
                0, 5, TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        boolean flung = gestureDetector.onTouchEvent(event);
        // These are the scroll limits that put item 0, or the last item, in the middle. For
        // example, with initPosition 2, 5 items and 50 px rows, top is -100 and bottom is 100.
        float top = -initPosition * itemHeight;
        float bottom = (itemsCount - 1 - initPosition) * itemHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                // A touch stops any fling or snap at once, so the wheel holds still under the
                // finger.
                cancelFuture();
                previousY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up lowers rawY, so dy is positive and the wheel moves toward
                // higher indices.
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY += dy;
                if (!isLoop) {
                    // A little overscroll is allowed; the snap afterwards brings the end item back.
                    float slack = itemHeight * 0.25f;
                    // Allows a quarter row past each end. For example, with 50 px rows the scroll
                    // can reach top - 12.5.
                    totalScrollY = Math.max(top - slack, Math.min(bottom + slack, totalScrollY));
                }
                invalidate();
                break;
            // ACTION_UP, ACTION_CANCEL and every other action code land here, so each gesture not
            // taken by a fling ends in a snap.
            default:
                if (!flung) {
                    if (System.currentTimeMillis() - downTime < CLICK_TIMEOUT_MS) {
                        // A tap brings the tapped item to the middle.
                        float fromCenter = event.getY() - getHeight() / 2f;
                        smoothScroll(Math.round(fromCenter / itemHeight) * itemHeight + snapOffset());
                    } else {
                        smoothScroll(ACTION.DAGGLE);
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending fling or snap task so it stops moving the wheel once the view is off
        // screen.
        cancelFuture();
        super.onDetachedFromWindow();
    }

    // ---------------------------------------------------------------- measuring and drawing

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
            // With an exact height the rows divide it evenly. For example, 350 px and 7 visible
            // items give 50 px rows.
            itemHeight = (float) height / visibleCount;
        } else {
            itemHeight = textHeight() * LINE_SPACING_MULTIPLIER;
            height = (int) (itemHeight * visibleCount);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                // Under AT_MOST the height is capped but the row height is kept, so fewer rows
                // fit.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn without items or a positive row height, which also keeps the divisions
        // below safe.
        if (adapter == null || itemsCount <= 0 || itemHeight <= 0) {
            return;
        }
        initPosition = Math.max(0, Math.min(initPosition, itemsCount - 1));
        // floor, combined with the half-row check below, picks the nearest row. With 50 px rows,
        // 80 px gives change 1 and offset 30, which is over 25, so the selection becomes
        // initPosition + 2 with offset -20. At -30 px, change is -1 and the offset is 20, so the
        // selection stays.
        int change = (int) Math.floor(totalScrollY / itemHeight);
        selectedItem = initPosition + change;
        float itemOffset = totalScrollY - change * itemHeight;
        if (itemOffset > itemHeight / 2) {
            // The next item is nearer the middle than this one.
            selectedItem++;
            itemOffset -= itemHeight;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics metrics = paintCenterText.getFontMetrics();
        // Moves the baseline so the text's vertical middle lands on the row center.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2;
        // One more row than half on each side, so rows still cover the edges while the wheel is
        // between positions. For 7 visible items this loop draws 9 rows.
        int half = visibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selectedItem + i;
            if (isLoop) {
                index = Math.floorMod(index, itemsCount);
            } else if (index < 0 || index >= itemsCount) {
                continue;
            }
            // Row i sits i rows from the center, shifted up by the part-row offset.
            float itemCenterY = centerY + i * itemHeight - itemOffset;
            float distance = Math.abs(itemCenterY - centerY);
            String text = String.valueOf(adapter.getItem(index));
            // Only a row within half a row of the center uses the center paint.
            if (distance < itemHeight / 2) {
                canvas.drawText(text, centerX, itemCenterY + baselineShift, paintCenterText);
            } else {
                int alpha = 255;
                if (alphaGradient) {
                    // Fades linearly from 255 at the center to 0 at half the view height plus half
                    // a row. For example, with centerY 175 and 50 px rows the limit is 200, so a
                    // row 100 px away gets 127.
                    alpha = (int) (255 * Math.max(0f, 1f - distance / (centerY + itemHeight / 2)));
                }
                // setAlpha changes the alpha of the paint's color, so the color is saved and set
                // back for the next row.
                int color = paintOuterText.getColor();
                paintOuterText.setAlpha(alpha);
                canvas.drawText(text, centerX, itemCenterY + baselineShift, paintOuterText);
                paintOuterText.setColor(color);
            }
        }
    }
}
