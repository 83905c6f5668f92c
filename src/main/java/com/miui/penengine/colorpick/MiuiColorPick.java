/*
 * Static entry points for the color picker, all built on the PencilManager2 singleton. init
 * connects the manager's service for feature 2, registerColorListener hands a listener to the
 * ColorPickDispatcher the manager exposes, triggerColorPicking asks the manager to start a pick,
 * and destroy detaches the listener and clears flag 2. All four methods lock on the class, so they
 * do not overlap one another.
 */
package com.miui.penengine.colorpick;

import android.content.Context;
import android.graphics.ColorSpace;
import android.util.Log;

import com.miui.penengine.bridge.ColorPickDispatcher;
import com.miui.penengine.config.PencilManager2;

public class MiuiColorPick {

  public static final String TAG = "MiuiColorPick";

  /** Color listener. */
  public interface ColorListener {
    /**
     * Called when the picked color changes.
     *
     * @param colorSpace color space
     * @param color color value
     */
    void onChange(ColorSpace colorSpace, int color);
  }

  public static synchronized boolean init(Context context) {
    // Feature id 2 is the color picker.
    boolean result = PencilManager2.getInstance().connectService(context, 2);
    if (!result) {
      Log.e(TAG, "Init color picker failed");
    }
    return result;
  }

  /**
   * Only when a dispatcher exists are the listener and flag 2 cleared; with none, neither is
   * touched and only an error is logged.
   */
  public static synchronized void destroy() {
    PencilManager2 pencilManager2 = PencilManager2.getInstance();
    ColorPickDispatcher processor = pencilManager2.getColorPickProcessor();
    if (processor != null) {
      processor.clearColorListener();
      pencilManager2.clearFlags(2);
    } else {
      Log.e(TAG, "Destroy color picker failed, sFacade is null!");
    }
  }

  /**
   * A null dispatcher means nothing is registered, and the listener is simply dropped after the
   * log line.
   */
  public static synchronized void registerColorListener(ColorListener listener) {
    ColorPickDispatcher processor = PencilManager2.getInstance().getColorPickProcessor();
    if (processor != null) {
      processor.setColorListener(listener);
    } else {
      Log.e(TAG, "Register color listener failed, sFacade is null!");
    }
  }

  public static synchronized boolean triggerColorPicking() {
    // Any nonzero status from the manager counts as failure; only 0 yields true.
    int result = PencilManager2.getInstance().triggerColorPick();
    if (result != 0) {
      Log.e(TAG, "Trigger color picking failed");
      return false;
    }
    return true;
  }
}
