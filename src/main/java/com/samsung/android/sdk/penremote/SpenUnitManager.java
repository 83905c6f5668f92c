package com.samsung.android.sdk.penremote;

import android.os.RemoteException;
import android.util.Log;

/**
 * This class provide unit manager for managing Samsung S Pen device Feature. Getting unit instance which registered
 * specific event lister can be controlled through SpenUnitManager instance.
 *
 * @see SpenUnit
 */
public class SpenUnitManager {

    /**
     * INSTANCE is created lazily and thread-safely on first use of this holder class.
     */
    public static class InstanceHolder {
        public static final SpenUnitManager INSTANCE = new SpenUnitManager();

        public static SpenUnitManager getHolderInstance() {
            return INSTANCE;
        }
    }

    public static final String TAG = "SM_SDK";

    public static SpenUnitManager getInstance() {
        return InstanceHolder.getHolderInstance();
    }

    public ISPenRemoteService service;
    public SpenUnit buttonUnit;
    public SpenUnit airMotionUnit;

    public SpenUnitManager() {
    }

    /**
     * Created on first request with the current service, then cached until setService clears it.
     */
    public final SpenUnit getAirMotionUnit() {
        if (airMotionUnit == null) {
            airMotionUnit = new SpenUnit(SpenUnit.TYPE_AIR_MOTION, service);
        }
        return airMotionUnit;
    }

    public final SpenUnit getButtonUnit() {
        if (buttonUnit == null) {
            buttonUnit = new SpenUnit(SpenUnit.TYPE_BUTTON, service);
        }
        return buttonUnit;
    }

    /**
     * Units handed out earlier keep the service they were built with. Only new getUnit calls see
     * this one.
     */
    public void setService(ISPenRemoteService svc) {
        service = svc;
        buttonUnit = null;
        airMotionUnit = null;
    }

    /**
     * Units stay cached after this call. Only their listeners are removed.
     */
    public void releaseUnits() {
        if (buttonUnit != null) {
            buttonUnit.unregisterEventListener();
        }
        if (airMotionUnit != null) {
            airMotionUnit.unregisterEventListener();
        }
    }

    /**
     * Get instance of SpenUnit which can be registered Event Listener. If SpenRemote instance call SpenRemote.disconnect()
     * or bound binder call is dead, SpenUnitManager instance will be cleared.
     *
     * @see SpenUnit
     */
    public SpenUnit getUnit(final int type) {
        // A null service means connect() has not yet succeeded, or the service has gone away.
        if (service == null) {
            Log.d(TAG, "Not connected. connect() is not Called first.");
            return null;
        }
        // The SpenUnit type constants select the unit, and any other value returns null.
        if (type == SpenUnit.TYPE_BUTTON) {
            return getButtonUnit();
        } else if (type == SpenUnit.TYPE_AIR_MOTION) {
            return getAirMotionUnit();
        }
        return null;
    }

    /**
     * Set notified S Pen Event(Button, AirMotion) listener. Caller can be notified the change of position and axis about
     * S Pen input when S Pen is moved.
     *
     * @param listener SpenEventListener object to receive notification of the change of deltaX/deltaY.
     */
    public void registerSpenEventListener(SpenEventListener listener, SpenUnit unit) {
        // unit must not be null, as returned by a successful getUnit.
        try {
            unit.registerEventListener(listener);
        } catch (RemoteException e) {
            // The failure is logged, not rethrown, including the case where the unit has no
            // service.
            Log.e(TAG, "RemoteException : unable to set SpenEventListener!");
        }
    }

    /**
     * Unregisters a previously registered SpenEventListener.
     */
    public void unregisterSpenEventListener(SpenUnit unit) {
        unit.unregisterEventListener();
    }
}
