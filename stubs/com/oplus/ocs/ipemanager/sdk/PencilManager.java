// Stand-in for the OPPO pencil SDK (com.oplus.ocs.ipemanager.sdk.PencilManager), a device service
// no registry serves: there is no pencil here, so its switches read off and vibration does nothing.
package com.oplus.ocs.ipemanager.sdk;

public class PencilManager {

    public interface Callback {
        void onVibrationSwitchStateChange(boolean state);

        void onDemoModeEnableChange(boolean enable);

        void onConnectionChanged(int state);

        void onReleased(int state);

        void onFunctionFeedbackStateChange(boolean enable);
    }

    private static final PencilManager INSTANCE = new PencilManager();

    private int vibrationType;

    public static PencilManager getInstance() {
        return INSTANCE;
    }

    public void setVibrationType(int type) {
        vibrationType = type;
    }

    public boolean getVibrationSwitchState() {
        return false;
    }

    public boolean isFunctionFeedbackEnable() {
        return false;
    }

    public void startFeedBackVibration() {
    }

    public void stopFeedBackVibration() {
    }

    public void startVibration(int type) {
    }
}
