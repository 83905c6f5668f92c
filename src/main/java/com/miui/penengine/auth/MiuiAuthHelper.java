/*
 * Exposes static, class-locked entry points that hand authentication setup, teardown and
 * connection to the shared engine wrapper held by PencilManager2. Setup refuses to run unless the
 * system engine loaded fully, while teardown and connect quietly do nothing when no wrapper
 * exists.
 */
package com.miui.penengine.auth;

import android.content.Context;
import android.util.Log;

import com.miui.penengine.bridge.PencilEngineWrapper;
import com.miui.penengine.config.PencilManager2;

public class MiuiAuthHelper {

  public static final String TAG = MiuiAuthHelper.class.getSimpleName();

  /**
   * Returns false without using the listener if the engine jar is absent, any loader failed, or
   * the wrapper is null. Otherwise it returns the wrapper's own init result.
   */
  public static synchronized boolean initAuthService(
      Context context, AuthResultListener listener) {
    if (!PencilManager2.isSystemReady()) {
      Log.e(TAG, "System environment init error");
      return false;
    }

    PencilEngineWrapper pencilEngineManager = PencilManager2.getSysPencilEngineManager();
    if (pencilEngineManager != null) {
      boolean result = pencilEngineManager.init(context, listener);
      return result;
    }
    Log.e(TAG, "MiuiAuthHelper, initAuthService error, pencilEngineManager is null!");
    return false;
  }

  public static synchronized void destroyAuthService() {
    PencilEngineWrapper pencilEngineManager = PencilManager2.getSysPencilEngineManager();
    if (pencilEngineManager != null) {
      pencilEngineManager.destroy();
    }
  }

  public static synchronized void runAuthConnect() {
    PencilEngineWrapper pencilEngineManager = PencilManager2.getSysPencilEngineManager();
    if (pencilEngineManager != null) {
      pencilEngineManager.runAuthConnect();
    }
  }

  public interface AuthResultListener {
    void onAuthComplete(boolean result);
  }
}
