// Stand-in for the vivo pen engine (com.vivo.penengine.impl.VivoStylusGestureManagerImpl): keeps
// the registered gesture callbacks; with no vivo stylus here no gesture ever arrives.
package com.vivo.penengine.impl;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

public class VivoStylusGestureManagerImpl {

    public interface OnGestureCallback {
        boolean onGesture(int gestureType);
    }

    private static VivoStylusGestureManagerImpl instance;

    private final CopyOnWriteArrayList<OnGestureCallback> callbacks = new CopyOnWriteArrayList<>();

    public static synchronized VivoStylusGestureManagerImpl getInstance(Context context) {
        if (instance == null) {
            instance = new VivoStylusGestureManagerImpl();
        }
        return instance;
    }

    public void registerGestureCallback(OnGestureCallback callback) {
        callbacks.addIfAbsent(callback);
    }

    public void unregisterGestureCallback(OnGestureCallback callback) {
        callbacks.remove(callback);
    }
}
