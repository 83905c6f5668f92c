/*
 * Wraps one touch or stylus sample in a MotionPointInfo. The backing type is MotionEventProxy when
 * PencilManager2.isSystemReady() is true, and SimpleMotionPoint otherwise. Static factories read
 * either the current sample or a batched historical sample from an Android MotionEvent, and put
 * fixed defaults in place of pressure, tilt and orientation for finger input. Every accessor
 * delegates to the wrapped point. The distance and time helpers compare two instances and return 0
 * when the other one is null.
 */
package com.miui.penengine.estimate;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.miui.penengine.config.PencilManager2;
import com.miui.penengine.event.MotionEventProxy;
import com.miui.penengine.event.MotionPointInfo;
import com.miui.penengine.event.SimpleMotionPoint;
import com.miui.penengine.geometry.GeometryUtils2;

/**
 * 触摸事件点信息
 */
public class MiuiMotionEventInfo {
    /**
     * Defaults used for finger input and by the short constructors: orientation of π/4 radians
     * (45°), full pressure 1.0 and tilt 0.5.
     */
    public static final float DEFAULT_ORIENTATION = (float) Math.PI / 4;
    public static final float DEFAULT_PRESSURE = 1.0f;
    public static final float DEFAULT_TILT = 0.5f;

    /**
     * Backing sample; each getter below reads from it, so it must be set before any getter is
     * called.
     */
    public MotionPointInfo motionEvent;

    /**
     * Builds a MOVE sample with default pressure, tilt and orientation, not flagged as a history
     * point.
     */
    public MiuiMotionEventInfo(float x, float y, long time) {
        this(x, y, time, MotionEvent.ACTION_MOVE);
    }

    public MiuiMotionEventInfo(float x, float y, long time, int action) {
        this(x, y, time, DEFAULT_PRESSURE, DEFAULT_TILT, DEFAULT_ORIENTATION, action, false);
    }

    /**
     * The implementation is chosen once, from the readiness flag at construction time; a later
     * change of the flag does not swap an existing instance.
     */
    public MiuiMotionEventInfo(float x, float y, long time, float pressure, float tilt,
                               float orientation, int action, boolean isHistory) {
        if (PencilManager2.isSystemReady()) {
            motionEvent = new MotionEventProxy(x, y, time, pressure, tilt,
                    orientation, action, isHistory);
        } else {
            motionEvent = new SimpleMotionPoint(x, y, time, pressure, tilt,
                    orientation, action, isHistory);
        }
    }

    /**
     * Wraps an existing event object only when the system is ready; otherwise the field stays
     * null.
     */
    public MiuiMotionEventInfo(Object motionEvent) {
        if (PencilManager2.isSystemReady()) {
            this.motionEvent = new MotionEventProxy(motionEvent);
        }
    }

    /**
     * 通过 MotionEvent 创建 MiuiMotionEventInfo
     *
     * @param motionEvent MotionEvent
     * @return MiuiMotionEventInfo
     */
    public static MiuiMotionEventInfo createByMotionEvent(MotionEvent motionEvent) {
        // getAction() is unmasked, so a value carrying pointer-index bits, or any action such as
        // CANCEL, fails the check below and gives null; callers must handle null.
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            // action 不是 MOVE DOWN UP,不合法，不创建 MiuiMotionEventInfo
            return null;
        }
        // The tool type comes from pointer 0 only, and getX/getY/getPressure below also read
        // pointer 0, so extra pointers are ignored.
        boolean isFinger = motionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER;
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        long time = motionEvent.getEventTime();
        float pressure = isFinger ? DEFAULT_PRESSURE : motionEvent.getPressure();
        float orientation = isFinger ? DEFAULT_ORIENTATION : motionEvent.getOrientation();
        float tilt = isFinger ? DEFAULT_TILT : motionEvent.getAxisValue(MotionEvent.AXIS_TILT);
        int motionAction = motionEvent.getAction();
        MiuiMotionEventInfo miuiMotionEventInfo = new MiuiMotionEventInfo(x, y, time, pressure, tilt,
                orientation, motionAction, false);
        return miuiMotionEventInfo;
    }

    /**
     * Reads the batched sample at historyIndex, which must be below getHistorySize(). Events other
     * than unmasked MOVE give null.
     */
    public static MiuiMotionEventInfo createByMotionEvent(MotionEvent motionEvent, int historyIndex) {
        if (motionEvent.getAction() != MotionEvent.ACTION_MOVE) {
            return null;
        }
        boolean isFinger = motionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER;
        float x = motionEvent.getHistoricalX(historyIndex);
        float y = motionEvent.getHistoricalY(historyIndex);
        long time = motionEvent.getHistoricalEventTime(historyIndex);
        float pressure = isFinger ? DEFAULT_PRESSURE : motionEvent.getHistoricalPressure(historyIndex);
        float orientation = isFinger ? DEFAULT_ORIENTATION : motionEvent.getHistoricalOrientation(historyIndex);
        float tilt = isFinger ? DEFAULT_TILT : motionEvent.getHistoricalAxisValue(MotionEvent.AXIS_TILT, historyIndex);
        // The action is forced to MOVE and isHistory is set to true, so consumers can tell batched
        // samples apart from the event's current sample.
        int motionAction = MotionEvent.ACTION_MOVE;
        MiuiMotionEventInfo miuiMotionEventInfo = new MiuiMotionEventInfo(x, y, time, pressure, tilt,
                orientation, motionAction, true);
        return miuiMotionEventInfo;
    }

    /**
     * Euclidean distance between the two positions, for example (0,0) to (3,4) gives 5. A null
     * argument returns 0 instead of failing.
     */
    public float distanceTo(MiuiMotionEventInfo miuiMotionEventInfo) {
        if (miuiMotionEventInfo == null) {
            return 0f;
        }
        return (float) GeometryUtils2.distance(miuiMotionEventInfo.getX(),
                miuiMotionEventInfo.getY(), this.getX(), this.getY());
    }

    /**
     * Absolute gap between event times, so argument order doesn't matter. For example, times 1000
     * and 1016 give 16. The long difference is returned as a float.
     */
    public float timeDifferenceTo(MiuiMotionEventInfo miuiMotionEventInfo) {
        if (miuiMotionEventInfo == null) {
            return 0;
        }
        return Math.abs(miuiMotionEventInfo.getTime() - this.getTime());
    }

    /**
     * Exposes the underlying event object only while the system is ready; otherwise it returns
     * null.
     */
    public Object getMiuiMotionEvent() {
        if (PencilManager2.isSystemReady()) {
            return motionEvent.getEvent();
        }
        return null;
    }

    public float getOrientation() {
        return motionEvent.getOrientation();
    }

    public float getPressure() {
        return motionEvent.getPressure();
    }

    public float getTilt() {
        return motionEvent.getTilt();
    }

    public float getX() {
        return motionEvent.getX();
    }

    public float getY() {
        return motionEvent.getY();
    }

    public long getTime() {
        return motionEvent.getTime();
    }

    public boolean isHistoryPoint() {
        return motionEvent.isHistoryPoint();
    }

    public int getMotionAction() {
        return motionEvent.getMotionAction();
    }

    @NonNull
    @Override
    public String toString() {
        return "MiuiMotionEventInfo{" +
                "x=" + getX() +
                ", y=" + getY() +
                ", time=" + getTime() +
                ", pressure=" + getPressure() +
                ", tilt=" + getTilt() +
                ", motionAction=" + getMotionAction() +
                ", historyPoint=" + isHistoryPoint() +
                '}';
    }
}
