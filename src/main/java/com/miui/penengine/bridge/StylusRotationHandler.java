/*
 * Turns joystick-source move events from a stylus into a whole-degree direction, keeps the latest
 * value and pushes it to an optional HoverBrushView.
 */
package com.miui.penengine.bridge;

import android.view.InputDevice;
import android.view.MotionEvent;

/**
 * 。处理触控笔的MotionEvent，计算笔的方向角度，并通知给设置的HoverBrushView
 * */
public class StylusRotationHandler {
    private static final String TAG = StylusRotationHandler.class.getSimpleName();
    private int rotation = 0;
    private HoverBrushView listener;

    /**
     * 处理MotionEvent，计算笔的方向角度
     * @param event 系统回调的MotionEvent
     * @return 事件是否被处理
     */
    public boolean handleMotionEvent(MotionEvent event) {
        // 判断是否为来自摇杆类输入源的移动事件
        if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK
                && event.getAction() == MotionEvent.ACTION_MOVE) {
            // 获取笔的方向角度
            rotation = (int) (event.getAxisValue(MotionEvent.AXIS_LTRIGGER)*360);
            // The axis value is scaled by 360 and truncated toward zero, so 0.25 gives 90 and 0.5
            // gives 180; it is stored before the listener check, so getRotation works without a
            // listener.
            if (listener != null)
                listener.setPostureDegree(rotation);
            return true;
        }
        return false;
    }

    /**
     * 获取最近一次计算的笔的方向角度
     */
    public int getRotation() {
        return rotation;
    }

    /**
     * 设置接收方向角度变化的HoverBrushView。非必须，可不设置
     */
    public void setListener(HoverBrushView listener) {
        this.listener = listener;
    }
}
