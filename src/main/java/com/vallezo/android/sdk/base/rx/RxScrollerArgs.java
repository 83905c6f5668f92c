package com.vallezo.android.sdk.base.rx;

import android.graphics.PointF;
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

    /**
     * Where the fling comes to rest, by RxScroller's model: each axis slows at its friction's rate
     * and stops early at the end of its span (a span that does not hold the start is widened to it).
     */
    public PointF calculateFinalPosition() {
        return new PointF(finalPosition(startX, velocityX, frictionX, limitRect.left, limitRect.right),
                finalPosition(startY, velocityY, frictionY, limitRect.top, limitRect.bottom));
    }

    private static float finalPosition(float start, float velocity, float friction, float end1, float end2) {
        double deceleration = RxScroller.BASE_DECELERATION * friction;
        double distance = velocity == 0f || Double.isInfinite(deceleration) ? 0.0
                : Math.signum(velocity) * velocity * (double) velocity / (2 * deceleration);
        double low = Math.min(Math.min(end1, end2), start);
        double high = Math.max(Math.max(end1, end2), start);
        return (float) Math.max(low, Math.min(high, start + distance));
    }

    @Override
    public String toString() {
        return getDebugString();
    }
}
