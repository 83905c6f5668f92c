/*
 * Wraps another RxGestureListener and forwards each gesture callback to it with the same
 * arguments. Every call runs inside a try/catch on Throwable and reports any failure through
 * Debug.w instead of letting it propagate. Because Throwable is caught, Errors as well as
 * Exceptions stop here, and the method returns normally. The only state is the wrapped listener. A
 * delegate that throws partway through may have done only part of its work, and nothing is retried
 * or rolled back.
 */
package com.vallezo.android.sdk.rxgesture

import android.view.MotionEvent
import android.view.ScaleGestureDetector

import com.vallezo.android.sdk.base.utils.Debug

/**
 * The wrapped listener is held for this object's lifetime; each override passes its arguments
 * through unchanged and adds nothing to the result.
 */
class CatchThrowableRxGestureListener(private val listener: RxGestureListener) : RxGestureListener {
    /**
     * This is the shape every override shares: if the delegate throws, the warning is the only
     * trace, and the caller dispatching gestures never sees the failure.
     */
    override fun onDoubleTap(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
        try {
            listener.onDoubleTap(gestureContext, motionEvent)
        } catch (throwable: Throwable) {
            Debug.w(throwable)
        }
    }

    /**
     * This callback has no gesture context or event, so only the no-argument call is delegated and
     * guarded.
     */
    override fun onExitLongPress() {
        try {
            listener.onExitLongPress()
        } catch (throwable: Throwable) {
            Debug.w(throwable)
        }
    }

    override fun onExitSingleMove(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
        try {
            listener.onExitSingleMove(gestureContext, motionEvent)
        } catch (throwable: Throwable) {
            Debug.w(throwable)
        }
    }

    override fun onFling(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
        try {
            listener.onFling(gestureContext, motionEvent)
        } catch (throwable: Throwable) {
            Debug.w(throwable)
        }
    }

    override fun onLongPress(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
        try {
            listener.onLongPress(gestureContext, motionEvent)
        } catch (throwable: Throwable) {
            Debug.w(throwable)
        }
    }

    override fun onMoving(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
        try {
            listener.onMoving(gestureContext, motionEvent)
        } catch (throwable: Throwable) {
            Debug.w(throwable)
        }
    }

    override fun onNoGestures(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
        try {
            listener.onNoGestures(gestureContext, motionEvent)
        } catch (throwable: Throwable) {
            Debug.w(throwable)
        }
    }

    override fun onPalm(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
        try {
            listener.onPalm(gestureContext, motionEvent)
        } catch (throwable: Throwable) {
            Debug.w(throwable)
        }
    }

    /**
     * Scale callbacks receive the platform ScaleGestureDetector rather than a gesture context. It
     * is passed through as is, and a throw from the delegate does not reach the code that called
     * this method.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector) {
        try {
            listener.onScaleBegin(detector)
        } catch (throwable: Throwable) {
            Debug.w(throwable)
        }
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        try {
            listener.onScaleEnd(detector)
        } catch (throwable: Throwable) {
            Debug.w(throwable)
        }
    }

    /**
     * The repeated scaling callback gets the same guard. Each call is isolated, so one failing
     * call does not change how this wrapper handles the next one.
     */
    override fun onScaling(detector: ScaleGestureDetector) {
        try {
            listener.onScaling(detector)
        } catch (throwable: Throwable) {
            Debug.w(throwable)
        }
    }

    override fun onSingleTap(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
        try {
            listener.onSingleTap(gestureContext, motionEvent)
        } catch (throwable: Throwable) {
            Debug.w(throwable)
        }
    }

    override fun onSingleTapConfirmed(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
        try {
            listener.onSingleTapConfirmed(gestureContext, motionEvent)
        } catch (throwable: Throwable) {
            Debug.w(throwable)
        }
    }

    override fun onThreeFingerClicked(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
        try {
            listener.onThreeFingerClicked(gestureContext, motionEvent)
        } catch (throwable: Throwable) {
            Debug.w(throwable)
        }
    }

    override fun onTouchCancel(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
        try {
            listener.onTouchCancel(gestureContext, motionEvent)
        } catch (throwable: Throwable) {
            Debug.w(throwable)
        }
    }

    override fun onTouchDown(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
        try {
            listener.onTouchDown(gestureContext, motionEvent)
        } catch (throwable: Throwable) {
            Debug.w(throwable)
        }
    }

    override fun onTouchUp(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
        try {
            listener.onTouchUp(gestureContext, motionEvent)
        } catch (throwable: Throwable) {
            Debug.w(throwable)
        }
    }

    override fun onTwoFingerClicked(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
        try {
            listener.onTwoFingerClicked(gestureContext, motionEvent)
        } catch (throwable: Throwable) {
            Debug.w(throwable)
        }
    }

    /**
     * This is the last forwarded callback. Any further callback added to RxGestureListener needs
     * its own guarded override here if its exceptions are to be caught as well.
     */
    override fun onTwoFingerMoving(gestureContext: RxGestureContext, motionEvent: MotionEvent) {
        try {
            listener.onTwoFingerMoving(gestureContext, motionEvent)
        } catch (throwable: Throwable) {
            Debug.w(throwable)
        }
    }
}
