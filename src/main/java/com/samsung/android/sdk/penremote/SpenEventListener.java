package com.samsung.android.sdk.penremote;

/**
 * Receives the events of one S Pen unit (see SpenUnitManager.registerSpenEventListener).
 */
public interface SpenEventListener {
    void onEvent(SpenEvent event);
}
