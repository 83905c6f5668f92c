/*
 * Read-only accessors for one pen sample, implemented by MotionEventProxy and SimpleMotionPoint.
 */
package com.miui.penengine.event;

public interface MotionPointInfo {
	float getX();

	float getPressure();

	float getOrientation();

	boolean isHistoryPoint();

	Object getEvent();

	float getY();

	int getMotionAction();

	float getTilt();

	long getTime();
}
