/*
 * Represents one feature stream from the remote service, button or air motion, chosen by type.
 * Registration stores the caller's listener and sends a single Binder stub to the service. The
 * stub forwards each incoming event to whatever listener is current. Unregistration clears the
 * listener before asking the service to drop the stub.
 */
package com.samsung.android.sdk.penremote;

import android.os.RemoteException;

/**
 * This class enables you to receive Button or AirMotion event from S Pen.
 */
public class SpenUnit {
    public static final int TYPE_BUTTON = 0;
    public static final int TYPE_AIR_MOTION = 1;

    public static final String TAG = "SM_SDK";

    public int type = -1;
    public SpenEventListener listener;
    public ISPenRemoteService service;

    public SpenUnit(int type, ISPenRemoteService service) {
        this.type = type;
        this.service = service;
    }

    /**
     * The same stub object is passed to register and unregister, so the service receives the
     * identical binder in both calls.
     */
    public ISpenEventListener eventListenerStub = new ISpenEventListener.Stub() {
        @Override
        public void onEvent(SpenEvent event) {
            // Events that arrive after the listener is cleared are dropped here.
            if (listener != null) {
                listener.onEvent(event);
            }
        }
    };

    public void unregisterEventListener() {
        // Clearing the listener first stops delivery locally even if the remote unregister call
        // fails.
        listener = null;
        if (eventListenerStub == null) {
            return;
        }
        try {
            service.unregisterSpenEventListener(type, eventListenerStub);
        } catch (RemoteException e) {
        }
    }

    public void registerEventListener(SpenEventListener listener) throws RemoteException {
        if (service == null) {
            throw new RemoteException("SpenRemote is not connected.");
        }
        // The listener is stored before the remote call, so it stays set even if registration
        // throws.
        this.listener = listener;
        service.registerSpenEventListener(type, eventListenerStub);
    }
}
