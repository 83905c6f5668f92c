/*
 * Loads the system pen engine jar once per process in the static initializer and exposes its
 * facades as static singletons. When the jar is missing, it falls back to a local stroke
 * estimator. A lazily created singleton also binds a remote pen engine service and keeps a bitmask
 * of requested features, so the binding lasts until every feature is cleared. Binder callbacks
 * post to a main-looper handler. That handler dispatches picked colors, registers the callback
 * after each connection, replays enables that were requested before the connection existed, and
 * rebinds after the service dies.
 */
package com.miui.penengine.config;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import com.miui.penengine.bridge.ColorPickDispatcher;
import com.miui.penengine.bridge.EstimateEngine;
import com.miui.penengine.bridge.InkTextRecognizer;
import com.miui.penengine.bridge.PencilEngineWrapper;
import com.miui.penengine.bridge.ShapeRecognizer;
import com.miui.penengine.bridge.StrokeEstimateEngine;
import com.miui.penengine.bridge.StylusKeyHandler;
import com.miui.penengine.bridge.StylusRotationHandler;
import com.miui.penengine.event.MotionEventProxy;
import com.miui.penengine.geometry.PenLog;
import com.miui.penengine.pencil.IPencilEngine;
import com.miui.penengine.pencil.IPencilEngineCallback;

import dalvik.system.PathClassLoader;

import java.io.File;

public class PencilManager2 implements IBinder.DeathRecipient {

  public static final String ENGINE_JAR_PATH = "/system_ext/framework/xiaomi-pencilengine-pad.jar";
  public static final String ENGINE_SERVICE_CLASS =
      "com.xiaomi.touchservice.pencilengine.PencilEngineManagerService";
  public static final String TOUCH_SERVICE_PACKAGE = "com.xiaomi.touchservice";

  /**
   * These bits are OR-ed into requestedFlags by connectService and removed by clearFlags. They
   * only control how long the binding lives and are never sent to the service.
   */
  public static final int FLAG_STYLUS_POSTURE = 1;
  public static final int FLAG_TOUCH_FILM = 2;
  public static final int FLAG_COLOR_PICK = 4;

  public static final String LOG_TAG = "MI-PencilManager";

  /**
   * Compared by exact string equality with the setting stored under STYLUS_ENGINE_VERSION_KEY.
   * Only a match makes connectService record the caller's package name.
   */
  public static final String SUPPORTED_ENGINE_VERSION = "0.3.2";

  public static final String STYLUS_ENGINE_VERSION_KEY = "stylus_pencil_engine_version";

  // 引擎类加载器
  public static PathClassLoader engineClassLoader;

  // 单例引用
  public static volatile PencilManager2 sInstance;

  /**
   * Mirrors the last bindService result in connectService and is cleared by clearFlags. A
   * reconnect after binder death does not change it.
   */
  public boolean bound = false;

  // 表示系统引擎是否初始化成功
  public static boolean sysEngineReady;
  // 表示手机是否有引擎jar包
  public static boolean hasSystemEngine;
  public Context context;
  public IPencilEngine remoteService;
  /**
   * Union of the flags from all connectService callers. For example, connecting with 1 and then 4
   * gives 5, and clearing 1 leaves 4, so the service stays bound.
   */
  public int requestedFlags;
  /**
   * Set when an enable arrives before remoteService exists; MSG_REGISTER replays it and clears it.
   * A disable requested while disconnected is not recorded.
   */
  public boolean posturePending;
  public boolean touchFilmPending;
  public Handler handler;
  /**
   * Non-null only after a version match, and decides whether the callback is registered together
   * with the package name.
   */
  public String clientPackage;

  public ColorPickDispatcher colorPickProcessor;
  public StylusRotationHandler touchFilmProcessor;
  public final PencilManager2.ColorPickListener colorPickCallback;

  public final ServiceConnection serviceConnection =
      new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
          // Wraps the raw binder and subscribes to its death so binderDied can schedule a rebind.
          // Callback registration is deferred to the handler.
          remoteService = IPencilEngine.Stub.asInterface(service);

          try {
            // A failure here is rethrown unchecked instead of being logged.
            service.linkToDeath(PencilManager2.this, 0);
          } catch (RemoteException e) {
            throw new IllegalStateException(e);
          }

          handler.sendEmptyMessage(EventHandler2.MSG_REGISTER);
          Log.i(LOG_TAG, "Service connected: " + remoteService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
          // Stops death notifications for the old binder before dropping it; registration is
          // redone on the next onServiceConnected.
          remoteService.asBinder().unlinkToDeath(PencilManager2.this, 0);
          remoteService = null;

          Log.i(LOG_TAG, "Service disconnected");
        }
      };

  public static ShapeRecognizer oneStrokeEngine;
  public static InkTextRecognizer recognizeEngine;
  public static StylusKeyHandler touchFilmEngine;
  public static EstimateEngine strokeEstimateEngine;
  public static PencilEngineWrapper sysPencilEngineManager;

  /**
   * Bound to the main looper, so color dispatch, rebinding and registration run one at a time on
   * that thread.
   */
  public class EventHandler2 extends Handler {

    public static final String KEY_COLOR_SPACE = "color_space";
    public static final String KEY_COLOR = "color";

    public static final int MSG_REGISTER = 0;
    public static final int MSG_COLOR_RESULT = 1;
    public static final int MSG_RECONNECT = 2;

    public EventHandler2(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        // The Bundle carries the color and color_space ints that ColorPickListener puts in it.
        case MSG_COLOR_RESULT:
          if (null != colorPickProcessor) {
            colorPickProcessor.dispatchColor(msg.getData());
            break;
          }
          break;
        // Posted 500 ms after binder death. It rebinds with the stored context and the same
        // connection, and leaves bound and requestedFlags untouched.
        case MSG_RECONNECT:
          Intent serviceIntent = new Intent();
          serviceIntent.setComponent(
              new ComponentName(TOUCH_SERVICE_PACKAGE, ENGINE_SERVICE_CLASS));

          boolean bound2 = context.bindService(serviceIntent, serviceConnection, 1);
          Log.i(LOG_TAG, "Reconnect service, is bound service = " + bound2);
          break;
        // Sent after each connection. The pending features are replayed through the public
        // setters, which now find remoteService non-null and call the service directly.
        case MSG_REGISTER:
          // The connection may already be gone by the time this message runs.
          if (remoteService == null) {
            return;
          }
          try {
            if (clientPackage != null) {
              remoteService.registerCallbackNamed(colorPickCallback, clientPackage);
            } else {
              remoteService.registerCallback(colorPickCallback);
            }
          } catch (RemoteException e) {
            Log.i(LOG_TAG, "Fail to register listener, " + e);
          }

          if (posturePending) {
            posturePending = false;
            setStylusPostureEnabled(true);
          }

          if (touchFilmPending) {
            touchFilmPending = false;
            setTouchFilmEnabled(true);
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * The handler always uses the main looper, whichever thread first calls getInstance.
   */
  public PencilManager2() {
    this.bound = false;
    this.remoteService = null;
    this.requestedFlags = 0;
    this.posturePending = false;
    this.touchFilmPending = false;
    this.handler = new EventHandler2(Looper.getMainLooper());
    colorPickProcessor = new ColorPickDispatcher();
    touchFilmProcessor = new StylusRotationHandler();
    colorPickCallback = new PencilManager2.ColorPickListener();
  }

  public static ShapeRecognizer getOneStrokeEngine() {
    return oneStrokeEngine;
  }

  /**
   * Like the other engine getters, this one logs a failure but still returns null, which happens
   * when the jar is missing or any loader failed.
   */
  public static InkTextRecognizer getRecognizeEngine() {
    if (recognizeEngine == null) {
      PenLog.error(LOG_TAG, "Failed to getRecognizeInstance");
    }
    return recognizeEngine;
  }

  public static EstimateEngine getStrokeEstimateEngine() {
    if (strokeEstimateEngine == null) {
      PenLog.error(LOG_TAG, "Failed to getStrokeEstimateInstance");
    }
    return strokeEstimateEngine;
  }

  /**
   * Both flags are fixed once by the static initializer, so the result never changes within a
   * process.
   */
  public static boolean isSystemReady() {
    return sysEngineReady && hasSystemEngine;
  }

  public static PencilEngineWrapper getSysPencilEngineManager() {
    if (sysPencilEngineManager == null) {
      PenLog.error(LOG_TAG, "Failed to getSysPencilEngineManager");
    }
    return sysPencilEngineManager;
  }

  /**
   * Double-checked locking on the class; the volatile field makes the constructed instance visible
   * to other threads.
   */
  public static PencilManager2 getInstance() {
    if (sInstance == null) {
      synchronized (PencilManager2.class) {
        if (sInstance == null) {
          sInstance = new PencilManager2();
        }
      }
    }
    return sInstance;
  }

  /**
   * Null when the jar is absent, and this getter logs on that path.
   */
  public static PathClassLoader getClassLoader() {
    if (!hasSystemEngine || engineClassLoader == null) {
      PenLog.error(LOG_TAG, "Failed to getClassLoader");
    }
    return engineClassLoader;
  }

  /**
   * Flags are merged before the bound check, so a later caller adds its features and gets true
   * without rebinding. The first caller's context is kept for the later unbind and reconnect.
   */
  public boolean connectService(Context context, int flags) {
    synchronized (PencilManager2.class) {
      requestedFlags |= flags;
      if (bound) {
        return true;
      }

      this.context = context;

      Intent serviceIntent = new Intent();
      serviceIntent.setComponent(new ComponentName(TOUCH_SERVICE_PACKAGE, ENGINE_SERVICE_CLASS));
      boolean bindResult =
          this.context.bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);

      // 仅当系统引擎版本匹配时才向系统上报包名
      String engineVersion =
          Settings.System.getString(
              this.context.getContentResolver(), STYLUS_ENGINE_VERSION_KEY);
      // A stored value of 0.3.2 sets clientPackage. A missing setting or any other version leaves
      // it null.
      if (engineVersion != null && engineVersion.equals(SUPPORTED_ENGINE_VERSION)) {
        clientPackage = this.context.getPackageName();
      }

      // When bindService returns false, bound stays false and the next call tries to bind again.
      this.bound = bindResult;
      Log.i(
          LOG_TAG,
          "Is bound service = "
              + bindResult
              + ", is support notify system = "
              + (clientPackage != null));
      return bindResult;
    }
  }

  /**
   * Removes only the given bits and returns early while other features remain. For example,
   * clearing 4 from 5 leaves 1. Only when the mask reaches zero while bound does it reset the
   * service, unbind, and drop the context.
   */
  public void clearFlags(int flags) {
    synchronized (PencilManager2.class) {
      requestedFlags &= ~flags;
      if (requestedFlags != 0 || !bound) {
        return;
      }
      if (remoteService != null) {
        try {
          remoteService.reset();
          // If reset throws, the unlink and the null assignment are skipped, but the service is
          // still unbound below.
          remoteService.asBinder().unlinkToDeath(this, 0);
          remoteService = null;
        } catch (RemoteException e) {
          Log.i(LOG_TAG, "Fail to unregister listener, " + e);
        }
      }

      context.unbindService(serviceConnection);
      bound = false;
      context = null;

      Log.i(LOG_TAG, "Unbound service");
    }
  }

  /**
   * Returns 0 without any call while disconnected. Otherwise it sends code 1, the same value as
   * EVENT_POSTURE, with 1 or 0 for enabled. It returns the service's result, or -1 on a remote
   * failure.
   */
  public int setStylusPostureEnabled(boolean enabled) {
    if (remoteService == null) {
      if (enabled) {
        posturePending = true;
      }
      return 0;
    }
    try {
      return remoteService.computeScore(1, enabled ? 1 : 0);
    } catch (RemoteException e) {
      Log.i(LOG_TAG, "Fail to enable or disable stylus posture, " + e);
      return -1;
    }
  }

  public static StylusKeyHandler getTouchFilmEngine() {
    if (touchFilmEngine == null) {
      PenLog.error(LOG_TAG, "Failed to getTouchFilmInstance");
    }
    return touchFilmEngine;
  }

  /**
   * Returns null until connectService has bound, even though the processor exists from
   * construction onward.
   */
  public StylusRotationHandler getTouchFilmProcessor() {
    if (bound) {
      return touchFilmProcessor;
    }
    return null;
  }

  /**
   * Follows the same pattern as setStylusPostureEnabled, using code 2, which matches
   * EVENT_TOUCH_FILM.
   */
  public int setTouchFilmEnabled(boolean enabled) {
    if (remoteService == null) {
      if (enabled) {
        touchFilmPending = true;
      }
      return 0;
    }
    try {
      return remoteService.computeScore(2, enabled ? 1 : 0);
    } catch (RemoteException e) {
      Log.i(LOG_TAG, "Fail to enable or disable touch film, " + e);
      return -1;
    }
  }

  public ColorPickDispatcher getColorPickProcessor() {
    if (bound) {
      return colorPickProcessor;
    }
    return null;
  }

  /**
   * Unlike the setters, nothing is queued while disconnected and -1 is returned. Code 0 matches
   * EVENT_COLOR_PICKED.
   */
  public int triggerColorPick() {
    if (remoteService == null) {
      return -1;
    }
    try {
      return remoteService.computeScore(0, 0);
    } catch (RemoteException e) {
      Log.i(LOG_TAG, "Fail to trigger color picking, " + e);
      return -1;
    }
  }

  /**
   * The delayed message moves the rebind from the notifying thread onto the main looper.
   */
  @Override
  public void binderDied() {
    handler.sendEmptyMessageDelayed(EventHandler2.MSG_RECONNECT, 500);
    Log.i(LOG_TAG, "Service died, try to reconnect");
  }

  /**
   * Invoked by the remote service through the binder. Only color-pick events are forwarded: each
   * one is packed into a Bundle and sent to the main-looper handler, and the posture and
   * touch-film codes are ignored.
   */
  public class ColorPickListener extends IPencilEngineCallback.Stub {

    public static final int EVENT_POSTURE = 1;
    public static final int EVENT_COLOR_PICKED = 0;
    public static final int EVENT_TOUCH_FILM = 2;

    @Override
    public void onStroke(int eventCode, int colorSpace, int color) {
      if (eventCode == EVENT_COLOR_PICKED) {
        Message message =
            handler.obtainMessage(EventHandler2.MSG_COLOR_RESULT);
        Bundle data = new Bundle();
        data.putInt(EventHandler2.KEY_COLOR, color);
        data.putInt(EventHandler2.KEY_COLOR_SPACE, colorSpace);
        message.setData(data);
        message.sendToTarget();
      }
    }
  }

  static {
    oneStrokeEngine = null;
    recognizeEngine = null;
    touchFilmEngine = null;
    strokeEstimateEngine = null;
    sysEngineReady = false;
    hasSystemEngine = false;
    sInstance = null;

    // Only the jar's existence is checked. Each loader returns nonzero on failure and the codes
    // are OR-ed, so a single failure leaves every facade null and sysEngineReady false.
    if (new File(ENGINE_JAR_PATH).exists()) {
      hasSystemEngine = true;

      engineClassLoader =
          new PathClassLoader(ENGINE_JAR_PATH, ClassLoader.getSystemClassLoader());

      int errCode = 0;

      // 加载系统MotionEventInfo
      int loadRes = MotionEventProxy.init(engineClassLoader);
      if (loadRes != 0) {
        errCode |= loadRes;
        PenLog.error(LOG_TAG, "LoadSysMotionEventInfo fail");
      }

      // 加载估算jar包入口
      loadRes = StrokeEstimateEngine.loadFacade(engineClassLoader);
      if (loadRes != 0) {
        errCode |= loadRes;
        PenLog.error(LOG_TAG, "LoadSysStrokeEstimate fail");
      }

      // 加载单笔jar包入口
      loadRes = ShapeRecognizer.loadFacade(engineClassLoader);
      if (loadRes != 0) {
        errCode |= loadRes;
        PenLog.error(LOG_TAG, "LoadSysOneStroke fail");
      }

      // 加载识别jar包入口
      loadRes = InkTextRecognizer.loadFacade(engineClassLoader);
      if (loadRes != 0) {
        errCode |= loadRes;
        PenLog.error(LOG_TAG, "LoadSysRecognize fail");
      }

      // 加载PencilEngineManager
      loadRes = PencilEngineWrapper.loadMethods(engineClassLoader);
      if (loadRes != 0) {
        errCode |= loadRes;
        PenLog.error(LOG_TAG, "LoadPencilEngineManager fail");
      }

      if (errCode != 0) {
        sysEngineReady = false;
        Log.e(LOG_TAG, "System initialization failed");
      } else {
        oneStrokeEngine = new ShapeRecognizer();
        recognizeEngine = new InkTextRecognizer();
        touchFilmEngine = new StylusKeyHandler();
        strokeEstimateEngine = new StrokeEstimateEngine();
        sysPencilEngineManager = new PencilEngineWrapper();
        sysEngineReady = true;
        Log.i(LOG_TAG, "System initialization successful");
      }

    } else {
      hasSystemEngine = false;
      // Without the jar, only stroke estimation is available, from a local implementation. The
      // other engines stay null and isSystemReady returns false.
      strokeEstimateEngine = com.miui.penengine.bridge.LocalEstimateEngine.getInstance();
      Log.i(LOG_TAG, "Estimate initialization successful");
    }
  }
}
