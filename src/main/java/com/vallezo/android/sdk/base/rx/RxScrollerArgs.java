package com.vallezo.android.sdk.base.rx;

import android.graphics.RectF;

/**
 * Input of a fling: start position, velocity (px/s), friction per axis (1 is normal, larger stops
 * sooner) and the span each axis may move in. limitRect holds, per axis, the two ends of that
 * span: left/right for x, top/bottom for y, in either order.
 */
public class RxScrollerArgs {

    public enum FlingActionType {
        CONTINUOUS_SCROLL,
        CONTINUOUS_SCROLL_IN_CURRENT_SCREEN,
        CONTINUOUS_SCROLL_TO_LEFT,
        CONTINUOUS_SCROLL_TO_RIGHT,
        CONTINUOUS_SCROLL_TO_TOP,
        CONTINUOUS_SCROLL_TO_BOTTOM,
        NEXT_SCREEN,
        PREV_SCREEN,
        REBOUND_CURRENT_SCREEN
    }

    public float startX;
    public float startY;
    public float velocityX;
    public float velocityY;
    public float frictionX = 1.0f;
    public float frictionY = 1.0f;
    public RectF limitRect = new RectF();
    public FlingActionType flingActionType = FlingActionType.CONTINUOUS_SCROLL;
    public boolean enabledAbortFlingAnimation = true;

    public boolean isEnabledAbortFlingAnimation() {
        return enabledAbortFlingAnimation;
    }

    public void setEnabledAbortFlingAnimation(boolean enabled) {
        this.enabledAbortFlingAnimation = enabled;
    }

    public String getDebugString() {
        return "RxScrollerArgs{start=(" + startX + ", " + startY + "), velocity=(" + velocityX + ", " + velocityY
                + "), friction=(" + frictionX + ", " + frictionY + "), limitRect=" + limitRect
                + ", flingActionType=" + flingActionType + "}";
    }

    @Override
    public String toString() {
        return getDebugString();
    }
}
