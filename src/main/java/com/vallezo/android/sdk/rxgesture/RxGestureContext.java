package com.vallezo.android.sdk.rxgesture;

import android.view.MotionEvent;

import com.vallezo.android.sdk.base.data.TouchPoint;
import com.vallezo.android.sdk.base.extension.MotionEventKtKt;

/**
 * The state of one touch sequence, from the first finger down to the last up, shared by every
 * gesture of an RxGesture: where and when it went down, moved and came up, how many pointers took
 * part, and which gestures were already recognised in it. The primary (active) pointer drives single
 * moves; the second pointer, once down, drives two-finger moves and the pinch checks.
 * <p>
 * Motion events are kept as copies, since the framework reuses the ones it hands out; a copy is
 * never recycled, as listeners may still hold it.
 */
public class RxGestureContext {

    private static final int NO_POINTER = -1;

    private RxGestureConfig config = new RxGestureConfig();
    private final VelocityTrackerWrapper velocityTrackerWrapper = new VelocityTrackerWrapper();

    private MotionEvent curMotionEvent;
    private MotionEvent downMotionEvent;
    private MotionEvent activeMoveMotionEvent;
    private MotionEvent activeMultiMoveMotionEvent;
    private MotionEvent pointerCurMotionEvent;

    private TouchPoint downPoint;
    private TouchPoint movePoint;
    private TouchPoint lastMovedPoint;
    private TouchPoint upPoint;
    private TouchPoint activeUpPoint;
    private TouchPoint pointerDownPoint;
    private TouchPoint pointerMovePoint;
    private TouchPoint lastMultipleMovedPoint;

    private int activePointerId = NO_POINTER;
    private int secondPointerId = NO_POINTER;
    private int pointerCount;
    private float maxMoveDistance;
    private long lastMoveTime;

    private boolean hasMultiplePoint;
    private boolean morePointer;
    private boolean singleMoved;
    private boolean multipleMoved;
    private boolean shortMoved;
    private boolean scale;
    private boolean longPress;
    private boolean longPressExit;
    private boolean singleTap;
    private boolean doubleTap;
    private boolean fling;
    private boolean palmPressed;
    private boolean bigPalmPressed;
    private boolean cancelled;
    private boolean hover;
    private boolean penActive;

    public static float distance(TouchPoint a, TouchPoint b) {
        if (a == null || b == null) {
            return 0f;
        }
        return TouchPoint.distance(a, b);
    }

    public RxGestureConfig getConfig() {
        return config;
    }

    public void setConfig(RxGestureConfig config) {
        this.config = config;
    }

    public VelocityTrackerWrapper getVelocityTrackerWrapper() {
        return velocityTrackerWrapper;
    }

    /** The latest event of the sequence. */
    public MotionEvent getCurMotionEvent() {
        return curMotionEvent;
    }

    public MotionEvent getDownMotionEvent() {
        return downMotionEvent;
    }

    /** The event the current single-pointer move is measured from: the down, or the last pointer up. */
    public MotionEvent getActiveMoveMotionEvent() {
        return activeMoveMotionEvent;
    }

    /** The event the current two-pointer move is measured from: the last second-pointer down. */
    public MotionEvent getActiveMultiMoveMotionEvent() {
        return activeMultiMoveMotionEvent;
    }

    /** The latest event while more than one pointer is down. */
    public MotionEvent getPointerCurMotionEvent() {
        return pointerCurMotionEvent;
    }

    public TouchPoint getDownPoint() {
        return downPoint;
    }

    public TouchPoint getUpPoint() {
        return upPoint;
    }

    public TouchPoint getActiveUpPoint() {
        return activeUpPoint;
    }

    /** The most pointers down at once in this sequence. */
    public int getPointerCount() {
        return pointerCount;
    }

    /** The farthest the primary pointer has been from where it went down. */
    public float getMaxMoveDistance() {
        return maxMoveDistance;
    }

    /** Wall-clock time (ms) of the last reported move. */
    public long getLastMoveTime() {
        return lastMoveTime;
    }

    public boolean isHasMultiplePoint() {
        return hasMultiplePoint;
    }

    public boolean isSinglePointTouch() {
        return !hasMultiplePoint;
    }

    public boolean isTwoFingerTouch() {
        return pointerCount == RxGestureConstant.TWO_FINGER_POINT_COUNT;
    }

    public boolean isThreeFingerTouch() {
        return pointerCount == RxGestureConstant.THREE_FINGER_POINT_COUNT;
    }

    public boolean isMorePointer() {
        return morePointer;
    }

    public void setMorePointer(boolean morePointer) {
        this.morePointer = morePointer;
    }

    public boolean isScale() {
        return scale;
    }

    public void setScale(boolean scale) {
        this.scale = scale;
    }

    public boolean isLongPress() {
        return longPress;
    }

    public boolean isLongPressExit() {
        return longPressExit;
    }

    public boolean isSingleTap() {
        return singleTap;
    }

    public boolean isDoubleTap() {
        return doubleTap;
    }

    public boolean isFling() {
        return fling;
    }

    public boolean isShortMoved() {
        return shortMoved;
    }

    public boolean isPalmPressed() {
        return palmPressed;
    }

    public boolean isBigPalmPressed() {
        return bigPalmPressed;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isHover() {
        return hover;
    }

    public void setHover(boolean hover) {
        this.hover = hover;
    }

    /** Set while the pen is writing: finger touches are then left out. */
    public void setPenActive(boolean penActive) {
        this.penActive = penActive;
    }

    public boolean hasSingleMoved() {
        return singleMoved;
    }

    public boolean hasMultipleMoved() {
        return multipleMoved;
    }

    public boolean hasMoved() {
        return singleMoved || multipleMoved;
    }

    public void onMoved() {
        singleMoved = true;
        lastMovedPoint = movePoint;
        lastMoveTime = System.currentTimeMillis();
    }

    public void onMultipleMoved() {
        multipleMoved = true;
        lastMultipleMovedPoint = pointerMovePoint;
    }

    public void onShortMoved() {
        shortMoved = true;
    }

    public void onLongPress() {
        longPress = true;
    }

    public void onExitLongPress() {
        longPressExit = true;
    }

    public void onSingleTap() {
        singleTap = true;
    }

    public void onDoubleTap() {
        doubleTap = true;
    }

    public void onFling() {
        fling = true;
    }

    public void onPalmPressed() {
        palmPressed = true;
    }

    public void onBigPalmPressed() {
        bigPalmPressed = true;
    }

    /**
     * A pen event while pen touches are not enabled, or a finger event while the pen is writing.
     */
    public boolean isDisabledPenTouch(MotionEvent event) {
        boolean pen = MotionEventKtKt.isPenTouchType(event);
        return pen ? !config.isEnabledPenTouch() : penActive;
    }

    /** Whether the pointer this event's action is about is the primary one. */
    public boolean isActivePoint(MotionEvent event) {
        return event.getPointerId(event.getActionIndex()) == activePointerId;
    }

    /** A new sequence: everything from the last one is dropped. */
    public void reset() {
        curMotionEvent = null;
        downMotionEvent = null;
        activeMoveMotionEvent = null;
        activeMultiMoveMotionEvent = null;
        pointerCurMotionEvent = null;
        downPoint = null;
        movePoint = null;
        lastMovedPoint = null;
        upPoint = null;
        activeUpPoint = null;
        pointerDownPoint = null;
        pointerMovePoint = null;
        lastMultipleMovedPoint = null;
        activePointerId = NO_POINTER;
        secondPointerId = NO_POINTER;
        pointerCount = 0;
        maxMoveDistance = 0f;
        hasMultiplePoint = false;
        morePointer = false;
        singleMoved = false;
        multipleMoved = false;
        shortMoved = false;
        scale = false;
        longPress = false;
        longPressExit = false;
        singleTap = false;
        doubleTap = false;
        fling = false;
        palmPressed = false;
        bigPalmPressed = false;
        cancelled = false;
    }

    public void updateDownPoint(MotionEvent event) {
        reset();
        setCurrent(event);
        downMotionEvent = MotionEvent.obtain(event);
        activeMoveMotionEvent = MotionEvent.obtain(event);
        activePointerId = event.getPointerId(0);
        pointerCount = event.getPointerCount();
        downPoint = pointAt(event, 0);
        movePoint = downPoint;
        velocityTrackerWrapper.onDown(event);
    }

    public void updateMovePoint(MotionEvent event) {
        setCurrent(event);
        pointerCount = Math.max(pointerCount, event.getPointerCount());
        int active = event.findPointerIndex(activePointerId);
        if (active >= 0) {
            movePoint = pointAt(event, active);
            maxMoveDistance = Math.max(maxMoveDistance, distance(downPoint, movePoint));
        }
        if (event.getPointerCount() > 1) {
            pointerCurMotionEvent = replace(pointerCurMotionEvent, event);
            int second = event.findPointerIndex(secondPointerId);
            if (second >= 0) {
                pointerMovePoint = pointAt(event, second);
            }
        }
        velocityTrackerWrapper.onMove(event);
    }

    public void updatePointerDownPoint(MotionEvent event) {
        setCurrent(event);
        hasMultiplePoint = true;
        pointerCount = Math.max(pointerCount, event.getPointerCount());
        int index = event.getActionIndex();
        if (event.getPointerId(index) == activePointerId) {
            index = event.getPointerCount() > 1 ? (index == 0 ? 1 : 0) : index;
        }
        secondPointerId = event.getPointerId(index);
        pointerDownPoint = pointAt(event, index);
        pointerMovePoint = pointerDownPoint;
        lastMultipleMovedPoint = pointerDownPoint;
        activeMultiMoveMotionEvent = replace(activeMultiMoveMotionEvent, event);
        pointerCurMotionEvent = replace(pointerCurMotionEvent, event);
    }

    /**
     * A pointer other than the last one came up. When it was the primary one, the second pointer
     * (or another one still down) takes over, and its move is measured from here.
     */
    public void updatePointerUpPoint(MotionEvent event) {
        setCurrent(event);
        int upIndex = event.getActionIndex();
        int upId = event.getPointerId(upIndex);
        if (upId == activePointerId) {
            activePointerId = secondPointerId != NO_POINTER ? secondPointerId : otherPointerId(event, upIndex, NO_POINTER);
            secondPointerId = otherPointerId(event, upIndex, activePointerId);
            int index = event.findPointerIndex(activePointerId);
            movePoint = index >= 0 ? pointAt(event, index) : movePoint;
            lastMovedPoint = movePoint;
        } else if (upId == secondPointerId) {
            secondPointerId = otherPointerId(event, upIndex, activePointerId);
        }
        int second = event.findPointerIndex(secondPointerId);
        pointerMovePoint = second >= 0 ? pointAt(event, second) : null;
        activeMoveMotionEvent = replace(activeMoveMotionEvent, event);
    }

    /** A pointer still down other than the one coming up and the one given. */
    private static int otherPointerId(MotionEvent event, int upIndex, int exceptId) {
        for (int i = 0; i < event.getPointerCount(); i++) {
            int id = event.getPointerId(i);
            if (i != upIndex && id != exceptId) {
                return id;
            }
        }
        return NO_POINTER;
    }

    public void updateActiveUpPoint(MotionEvent event) {
        activeUpPoint = pointAt(event, event.getActionIndex());
    }

    public void updateUpPoint(MotionEvent event) {
        setCurrent(event);
        upPoint = pointAt(event, event.getActionIndex());
        velocityTrackerWrapper.onUp(event);
    }

    public void updateCancelPoint(MotionEvent event) {
        setCurrent(event);
        cancelled = true;
    }

    /** How far the primary pointer is from where it went down. */
    public float moveToDownDistance() {
        return distance(downPoint, movePoint);
    }

    /** How far the primary pointer moved since the last reported move. */
    public float moveToMoveDistance() {
        return distance(lastMovedPoint != null ? lastMovedPoint : downPoint, movePoint);
    }

    public float moveToDownSpanX() {
        return downPoint == null || movePoint == null ? 0f : movePoint.x - downPoint.x;
    }

    public float moveToDownSpanY() {
        return downPoint == null || movePoint == null ? 0f : movePoint.y - downPoint.y;
    }

    /** How far the second pointer is from where it went down. */
    public float pointerMoveToDownDistance() {
        return distance(pointerDownPoint, pointerMovePoint);
    }

    /** How far the second pointer moved since the last reported two-finger move. */
    public float pointerMoveToMoveDistance() {
        return distance(lastMultipleMovedPoint, pointerMovePoint);
    }

    public float pointerMoveToDownSpanX() {
        return pointerDownPoint == null || pointerMovePoint == null ? 0f : pointerMovePoint.x - pointerDownPoint.x;
    }

    public float pointerMoveToDownSpanY() {
        return pointerDownPoint == null || pointerMovePoint == null ? 0f : pointerMovePoint.y - pointerDownPoint.y;
    }

    /** Milliseconds from down to up (event times); -1 before both are known. */
    public long upToDownTime() {
        if (downPoint == null || upPoint == null) {
            return -1L;
        }
        return upPoint.timestamp - downPoint.timestamp;
    }

    private void setCurrent(MotionEvent event) {
        curMotionEvent = replace(curMotionEvent, event);
    }

    /** A copy of the event; the old copy is left to listeners that may still hold it. */
    private static MotionEvent replace(MotionEvent old, MotionEvent event) {
        return MotionEvent.obtain(event);
    }

    private static TouchPoint pointAt(MotionEvent event, int index) {
        return new TouchPoint(event.getX(index), event.getY(index), event.getPressure(index), event.getSize(index),
                event.getEventTime());
    }
}
