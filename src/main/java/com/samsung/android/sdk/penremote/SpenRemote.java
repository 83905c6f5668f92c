package com.samsung.android.sdk.penremote;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.sdk.SsdkVendorCheck;

/**
 * This class enables you to use Samsung S Pen functions. Use getInstance() method to get SpenRemote instance. You can check
 * whether a device supports S Pen Remote SDK function before calling connect(). Calling connect() function will asynchronously
 * prepare a connection with S Pen Framework.
 */
public class SpenRemote {

    /**
     * Codes passed to ConnectionStateChangeListener.onChange.
     */
    public static class State {
        /**
         * Connection State : Connected Connected to S Pen framework service. Connected State is valid until disconnect() is
         * called or ConnectionStateChangeListener.onChange() called with DISCONNECTED.
         */
        public static final int CONNECTED = 0;

        /**
         * Connection State : Disconnected.
         */
        public static final int DISCONNECTED = -1;

        /**
         * Connection State : Disconnected by Unknown Reason
         */
        public static final int DISCONNECTED_BY_UNKNOWN_REASON = -2;
    }

    /**
     * Codes passed to ConnectionResultCallback.onFailure.
     */
    public static class Error {
        /**
         * Connection Error : Unsupported device. Device does not have S Pen Framework to use Samsung S Pen Features.
         */
        public static final int UNSUPPORTED_DEVICE = -1;

        /**
         * Connection Error : Connection failed.
         */
        public static final int CONNECTION_FAILED = -2;

        /**
         * Connection Error : Unknown.
         */
        public static final int UNKNOWN = -100;
    }

    /**
     * INSTANCE is built when the holder class is first used. Class initialization makes this lazy
     * and thread-safe.
     */
    public static class InstanceHolder {
        public static final SpenRemote INSTANCE = new SpenRemote();

        public static SpenRemote getHolderInstance() {
            return INSTANCE;
        }
    }

    /**
     * These extras are attached to the bind intent in bindSpenService.
     */
    public static final String EXTRA_BINDER_TYPE = "binderType";
    public static final int BINDER_TYPE_REMOTE = 2;

    public static final String EXTRA_CLIENT_VERSION = "clientVersion";
    public static final int CLIENT_VERSION_CODE = 16777217; // 1.0.1

    public static final String EXTRA_CLIENT_PACKAGE = "clientPackageName";

    public static final String SERVICE_PACKAGE = "com.samsung.android.service.aircommand";
    public static final String SERVICE_CLASS = "com.samsung.android.service.aircommand.remotespen.external.RemoteSpenBindingService";

    public static final String TAG = "SM_SDK";

    /**
     * S Pen Remote Feature : BUTTON S Pen Remote can send Button Event such as "button down" and "button up".
     *
     * @see ButtonEvent
     */
    public static final int FEATURE_TYPE_BUTTON = 0;

    /**
     * S Pen Remote Feature : AIRMOTION S Pen Remote can send AirMotion Event such as "hand up and down" and "hand right and
     * left" and so on.
     *
     * @see AirMotionEvent
     */
    public static final int FEATURE_TYPE_AIR_MOTION = 1;

    public static final String FEATURE_BUTTON = "button";

    public static final String FEATURE_AIRMOTION = "airmotion";

    /**
     * Set before parsing, so the spec is read at most once per process and later calls reuse
     * featureSupport.
     */
    public boolean featureLoaded = false;

    public ISPenRemoteService service;

    public ConnectionResultCallback resultCallback;

    public ConnectionStateChangeListener stateListener;

    /**
     * True from the moment bindService is called, not from when onServiceConnected arrives.
     */
    public boolean connected = false;

    public boolean[] featureSupport;

    /**
     * Built with no Looper argument, so it uses the Looper of the thread that first calls
     * getInstance(). That thread must have a Looper, and posted callbacks run there.
     */
    public Handler handler = new Handler();

    public static SpenRemote getInstance() {
        return InstanceHolder.getHolderInstance();
    }

    /**
     * Interface definition for a callback to be invoked when initializing Samsung S Pen Support is finished. if caller adds
     * implementation ConnectionResultCallback in connect(), this callback could be called.
     *
     * @see #connect(Context, ConnectionResultCallback)
     * @see #disconnect(Context)
     */
    public interface ConnectionResultCallback {
    /**
     * Called when initializing Samsung S Pen support is finished successfully.
     * The given SpenUnitManager instance can control S Pen Features.
     *
     * @param spenUnitManager SpenUnitManager instance which can control Samsung S Pen functions.
     * @see SpenUnitManager
     */
        void onSuccess(SpenUnitManager spenUnitManager);

    /**
     * Called when initializing Samsung S Pen support is failed. if errorCode is UNSUPPORTED_DEVICE which means this
     * device does not support S Pen Framework to use Samsung S Pen Features, the caller can control this situation with
     * different look and feel feature which does not support Samsung S Pen Feature. Connection State Error :
     * UNSUPPORTED_DEVICE This device does not support S Pen Framework. Connection State Error : CONNECTION_FAILED
     * Trying connection to S Pen Framework was failed. connect() can be re-try to cope with this problem.
     *
     * @param errorCode integer error value which informs reason of error during initializing Samsung S Pen support.
     *                  Error Code.
     * @see SpenRemote.Error
     */
        void onFailure(int errorCode);
    }

    /**
     * Interface definition for a callback to be invoked when S Pen framework connection state is changed. It is set with
     * setConnectionStateChangeListener().
     *
     * @see #setConnectionStateChangeListener(ConnectionStateChangeListener)
     */
    public interface ConnectionStateChangeListener {

    /**
     * Called when state of S Pen Framework connection is changed. Called with State.CONNECTED. Successfully connected to
     * S Pen Framework from Samsung device which provide S Pen Feature. Called with State.DISCONNECTED. <p>
     * SpenRemote.disconnect() is called. Called with State.DISCONNECTED_BY_UNKNOWN_REASON. <p> bound binder call is
     * dead. After this callback is called with a disconnected state, SpenUnitManager instance will be cleared.
     *
     * @param state intger state value which informs the change of connection state.
     *              Connection
     *              State.
     * @see SpenRemote.State
     */
        void onChange(int state);
    }

    /**
     * Connect to S Pen Framework to use Samsung S Pen Features. First, this method checks that this device support
     * Samsung S Pen feature or not. If this device is supported, it will asynchronously bind S Pen framework service for
     * initializing connection to S Pen Feature asynchronously.
     *
     * @param context  context using Samsung S Pen. context parameter will be used to create bind Samsung S Pen Framework
     *                 service through the context for synchronizing lifecycle of S Pen related system resources and S Pen
     *                 application. The composition of context parameter is suggested with parent of Activity component.
     * @param callback Callback for getting result value of initializing Samsung S Pen Features.
     * @throws IllegalArgumentException if context is null or not an Activity.
     * @see #disconnect(Context)
     */
    public void connect(Context context, ConnectionResultCallback callback) {
        Log.d(TAG, "SPen Remote SDK version : " + getVersionName());
        if (context == null) throw new IllegalArgumentException("context is null.");
        // The null check comes first, so a null context is reported as null rather than as a
        // non-Activity.
        if (context instanceof Activity) {
            // The callback is stored before the support checks so that notifyFailure can reach it.
            resultCallback = callback;
            // Each failed check reports UNSUPPORTED_DEVICE and returns without binding.
            if (!SsdkVendorCheck.isSamsungDevice()) {
                Log.e(TAG, "This is not Samsung device.");
                notifyFailure(Error.UNSUPPORTED_DEVICE);
                return;
            }
            if (!isSpenFrameworkInstalled(context)) {
                Log.e(TAG, "This device does not support S Pen.");
                notifyFailure(Error.UNSUPPORTED_DEVICE);
                return;
            }
            if (!SemFloatingFeature.getInstance()
                    .getBoolean("SEC_FLOATING_FEATURE_COMMON_SUPPORT_BLE_SPEN")) {
                Log.e(TAG, "This device does not support SPen Remote.");
                notifyFailure(Error.UNSUPPORTED_DEVICE);
                return;
            }
            // A missing feature table is also treated as an unsupported device.
            loadFeatureSupport();
            if (featureSupport == null) {
                Log.e(TAG, "This device does not support SPen Remote features.");
                notifyFailure(Error.UNSUPPORTED_DEVICE);
                return;
            }
            // Success or failure of the binding is reported later through serviceConnection, not
            // here.
            bindSpenService(context);
        } else {
            throw new IllegalArgumentException("Activity context is only allowed.");
        }
    }

    /**
     * Disconnect to S Pen Framework. If this method is called or bound binder call is dead, every listener registered after
     * connect(Context context, ConnectionResultCallback callback) will be cleared. aftre calling this method,
     * connect(Context context, ConnectionResultCallback callback) should be called if caller want to use Samsung S Pen
     * Feature again.
     *
     * @param context context using Samsung S Pen. context parameter will be used to unbind Samsung S Pen Framework service
     *                through the context for synchronizing lifecycle of S Pen related system resources and S Pen application.
     * @see #connect(Context, ConnectionResultCallback)
     */
    public void disconnect(Context context) {
        // Does nothing unless a bind was started and not yet undone.
        unbindSpenService(context);
    }

    /**
     * Checks only that a package with this name is installed. Its version and components are not
     * examined.
     */
    public final boolean isSpenFrameworkInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SERVICE_PACKAGE,
                    PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "Could not find S Pen Framework");
        }
        return false;
    }

    /**
     * A type at or beyond the table length reports false. A negative type throws.
     */
    public final boolean isFeatureSupported(int type) {
        loadFeatureSupport();
        if (featureSupport == null) {
            return false;
        } else {
            if (type >= featureSupport.length) {
                return false;
            } else {
                return featureSupport[type];
            }
        }
    }

    /**
     * Returns SDK Version Code
     *
     * @return SDK Version Code
     */
    public int getVersionCode() {
        return CLIENT_VERSION_CODE;
    }

    /**
     * Returns SDK Version Name
     *
     * @return SDK Version Name
     */
    public String getVersionName() {
        // Must stay consistent with CLIENT_VERSION_CODE.
        return String.format("%d.%d.%d", 1, 0, 1);
    }

    /**
     * Parses the comma-separated spec. Only entries exactly equal to "button" or "airmotion" set a
     * flag, and any other entry is ignored.
     */
    public final void loadFeatureSupport() {
        if (featureLoaded) {
            return;
        }
        // Set before parsing, so a parse that throws is not retried on later calls.
        featureLoaded = true;
        String specs = SemFloatingFeature.getInstance().getString(
                "SEC_FLOATING_FEATURE_COMMON_CONFIG_BLE_SPEN_SPEC", "");
        String[] feature = specs.split(",");
        if (feature.length == 0) {
            featureSupport = null;
        } else {
            featureSupport = new boolean[feature.length - 1];
            for (String ft : feature) {
                if (FEATURE_BUTTON.equals(ft)) {
                    featureSupport[FEATURE_TYPE_BUTTON] = true;
                } else if (FEATURE_AIRMOTION.equals(ft)) {
                    featureSupport[FEATURE_TYPE_AIR_MOTION] = true;
                }
            }
        }
    }

    /**
     * Posted rather than called directly, so onFailure runs on the handler's thread after
     * connect() has returned, even for synchronous failures.
     */
    public final void notifyFailure(final int errorCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // resultCallback is read when the runnable runs, not when it is posted.
                if (resultCallback != null) {
                    resultCallback.onFailure(errorCode);
                }
            }
        });
    }

    /**
     * Checks that SpenRemote is connected to S Pen Service.
     *
     * @return If SpenRemote is connected to S Pen Service, true, otherwise false.
     * @see SpenRemote
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * Checks that certain feature is enabled or disabled. Feature type can be defined SpenRemote.FEATURE_TYPE_BUTTON or
     * SpenRemote.FEATURE_TYPE_AIR_MOTION.
     *
     * @param featureType feature type which is defined in SpenRemote.
     * @return if featureType parameter is valid type value and target device support the selected feature, it returns true.
     * if not, it returns false.
     * @see SpenRemote
     */
    public boolean isFeatureEnabled(int featureType) {
        return isFeatureSupported(featureType);
    }

    /**
     * Posted to the handler's thread. The listener present at run time is the one notified.
     */
    public final void notifyStateChange(final int state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onChange(state);
                }
            }
        });
    }

    public final void bindSpenService(Context context) {
        Log.d(TAG, "bind SpenRemoteService");
        try {
            Intent intent = new Intent();
            intent.setClassName(SERVICE_PACKAGE, SERVICE_CLASS);
            intent.putExtra(SpenRemote.EXTRA_BINDER_TYPE,
                    SpenRemote.BINDER_TYPE_REMOTE);
            intent.putExtra(SpenRemote.EXTRA_CLIENT_VERSION,
                    SpenRemote.CLIENT_VERSION_CODE);
            intent.putExtra(SpenRemote.EXTRA_CLIENT_PACKAGE, context.getPackageName());
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            // connected means a bind was requested. isConnected() is therefore true before
            // onServiceConnected fires.
            connected = true;
        } catch (SecurityException e) {
            Log.e(TAG, "Add com.samsung.android.sdk.penremote.BIND_SPEN_REMOTE permission");
        }
    }

    public final void unbindSpenService(Context context) {
        if (connected) {
            Log.d(TAG, "unbind SpenRemoteService");
            // Listeners are unregistered while the binder is still bound, before unbindService.
            SpenUnitManager.getInstance().releaseUnits();
            context.unbindService(serviceConnection);
            connected = false;
            // An explicit unbind does not trigger onServiceDisconnected, so this post is the only
            // DISCONNECTED notice.
            notifyStateChange(State.DISCONNECTED);
        }
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder ibinder) {
            Log.d(TAG, "SpenRemoteService : Connected!");
            if (ibinder != null) {
                // Returns the local object if the service runs in this process, and a Proxy
                // otherwise.
                service = ISPenRemoteService.Stub.asInterface(ibinder);
                SpenUnitManager manager = SpenUnitManager.getInstance();
                // setService also drops cached units, so later getUnit calls build them against
                // this binder.
                manager.setService(service);
                if (resultCallback != null) {
                    // Called directly in the connection callback, unlike failures raised in
                    // connect(), which are posted.
                    resultCallback.onSuccess(manager);
                }
                notifyStateChange(SpenRemote.State.CONNECTED);
            } else {
                if (resultCallback != null) {
                    resultCallback.onFailure(SpenRemote.Error.CONNECTION_FAILED);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // connected stays true here, so a later disconnect() still unbinds and sends
            // DISCONNECTED.
            service = null;
            SpenUnitManager.getInstance().setService(null);
            Log.d(TAG, "SpenRemoteService : Disconnected!");
            notifyStateChange(SpenRemote.State.DISCONNECTED_BY_UNKNOWN_REASON);
        }
    };

    /**
     * Sets callback which will be called when state of S Pen framework connection is changed. Called with
     * State.CONNECTED. Successfully connected to S Pen Framework from Samsung device which provide S Pen Feature. Called
     * with State.DISCONNECTED. <p> SpenRemote.disconnect() is called. Called with State.DISCONNECTED_BY_UNKNOWN_REASON.
     * <p> bound binder call is dead. After this callback is called with a disconnected state, SpenUnitManager instance
     * will be cleared.
     *
     * @see ConnectionStateChangeListener
     */
    public void setConnectionStateChangeListener(ConnectionStateChangeListener listener) {
        // Replaces any earlier listener. Pass null to stop notifications.
        stateListener = listener;
    }
}
