/*
 * Maps four stylus key codes to actions for a TouchFilmListener, with the pinch and double-tap
 * actions read from system settings. attach stores the listener and content resolver, then
 * registers a SettingsObserver on the main looper; the observer keeps pinchStatus and
 * doubleTapStatus current and reports brush-preview changes, and release undoes the registration.
 * onKeyEvent consumes every key in TOUCH_FILM_KEYCODES, even when its action is disabled, and
 * returns false for all other keys. The observer and onKeyEvent share the status fields, so a
 * settings change alters the next key press.
 */
package com.miui.penengine.bridge;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.miui.penengine.geometry.PenLog;
import com.miui.penengine.touchfilm.MiuiTouchFilmUtils;

import java.util.Set;

public class StylusKeyHandler {
    private static final String TAG = StylusKeyHandler.class.getSimpleName();
    private static final int KEYCODE_PINCH = 194; // 笔按键-捏合
    private static final int KEYCODE_DOUBLE_TAP = 195; // 笔按键-双击
    private static final int KEYCODE_SHORTCUT_A = 196; // 笔按键-快捷键A
    private static final int KEYCODE_SHORTCUT_B = 197; // 笔按键-快捷键B
    private static final String stylus_pinch_status = "stylus_pinch_status";
    private static final String stylus_double_click_status = "stylus_double_click_status";
    private static final String stylus_hover_enable = "stylus_hover_enable";
    private static final String stylus_brush_preview_enable = "stylus_brush_preview_enable";
    public static final int DEFAULT_PINCH_ENABLED = 1;
    public static final int DEFAULT_DOUBLE_TAP_ENABLED = 1;
    public static final int DEFAULT_PINCH_STATUS = 0;
    public static final int DEFAULT_DOUBLE_TAP_STATUS = 1;

    /**
     * 需要处理的笔按键
     *
     * stylus_pinch_status / stylus_double_click_status
     * 0：关闭，按键被忽略
     * 1-4：按下时作为动作值传给TouchFilmListener
     *
     * stylus_hover_enable / stylus_brush_preview_enable
     * 任一为0时关闭笔刷预览，默认值为1
     */
    private static final Set<Integer> TOUCH_FILM_KEYCODES = java.util.Set.of(
            KEYCODE_PINCH, KEYCODE_DOUBLE_TAP, KEYCODE_SHORTCUT_A, KEYCODE_SHORTCUT_B);
    private SettingsObserver settingsObserver;
    private MiuiTouchFilmUtils.TouchFilmListener touchFilmListener;
    private ContentResolver resolver;
    /**
     * Until attach reads the settings, pinch is off and a double tap sends action 1.
     */
    private int pinchStatus = DEFAULT_PINCH_STATUS;
    private int doubleTapStatus = DEFAULT_DOUBLE_TAP_STATUS;
    /**
     * Set on the first pinch ACTION_DOWN and cleared on ACTION_UP, so a held pinch fires the
     * listener once.
     */
    private boolean pinchActive;

    public void release() {
        // Acts only if attach ran with a non-null listener; otherwise nothing is unregistered.
        if (settingsObserver != null && touchFilmListener != null && resolver != null) {
            settingsObserver.unregister();
            settingsObserver = null;
            touchFilmListener = null;
            resolver = null;
        }
    }

    public void attach(Context context, MiuiTouchFilmUtils.TouchFilmListener listener) {
        if (context == null) {
            PenLog.warn(TAG, "Context in null");
            return;
        }
        touchFilmListener = listener;
        // The resolver must be set before register, which uses it both to register and for the
        // initial reads.
        resolver = context.getContentResolver();
        settingsObserver = new SettingsObserver(context.getMainLooper());
        settingsObserver.register();
    }

    public boolean onKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // Keys outside the set return false so the caller can pass them on.
        if (!TOUCH_FILM_KEYCODES.contains(keyCode)) {
            return false;
        }
        switch (keyCode) {
            case KEYCODE_DOUBLE_TAP:
                if (doubleTapStatus == 0) {
                    PenLog.warn(TAG, "Stylus double tap is disabled");
                    return true;
                }
                if (touchFilmListener != null && action == KeyEvent.ACTION_DOWN) {
                    // Status values above 4 become 0: a status of 3 sends 3, a status of 7 sends
                    // 0. Only ACTION_DOWN fires; ACTION_UP is consumed silently.
                    touchFilmListener.onTouchFilmTriggered(doubleTapStatus > 4 ? 0 : doubleTapStatus);
                }
                break;
            case KEYCODE_PINCH:
                if (pinchStatus == 0) {
                    PenLog.warn(TAG, "Stylus pinch is disabled");
                    return true;
                }
                // Another ACTION_DOWN while pinchActive is set is consumed without a second
                // callback.
                if (touchFilmListener == null || action != KeyEvent.ACTION_DOWN || pinchActive) {
                    if (action == KeyEvent.ACTION_UP) {
                        // The UP clears the latch even when the listener is null, so the next
                        // press can fire.
                        pinchActive = false;
                    }
                    break;
                }
                pinchActive = true;
                touchFilmListener.onTouchFilmTriggered(pinchStatus > 4 ? 0 : pinchStatus);
                break;
            case KEYCODE_SHORTCUT_A:
                if (touchFilmListener != null && action == KeyEvent.ACTION_DOWN) {
                    // Shortcut keys ignore the settings and always send the fixed actions 5 and 6,
                    // just above the 0 to 4 range used by pinch and double tap.
                    touchFilmListener.onTouchFilmTriggered(5);
                }
                break;
            case KEYCODE_SHORTCUT_B:
                if (touchFilmListener != null && action == KeyEvent.ACTION_DOWN) {
                    touchFilmListener.onTouchFilmTriggered(6);
                }
                break;
        }
        return true;
    }

    private class SettingsObserver extends ContentObserver {

        private SettingsObserver(Looper looper) {
            // Change callbacks are posted to a Handler on the given looper, and attach passes the
            // main looper.
            super(new Handler(looper));
        }

        private void register() {
            resolver.registerContentObserver(Settings.System.getUriFor(stylus_pinch_status), false, this);
            resolver.registerContentObserver(Settings.System.getUriFor(stylus_double_click_status), false, this);
            resolver.registerContentObserver(Settings.System.getUriFor(stylus_hover_enable), false, this);
            resolver.registerContentObserver(Settings.System.getUriFor(stylus_brush_preview_enable), false, this);
            // The initial reads call onChange directly on the caller's thread; the hover call also
            // reads stylus_brush_preview_enable, so that key needs no call of its own.
            onChange(false, Settings.System.getUriFor(stylus_pinch_status));
            onChange(false, Settings.System.getUriFor(stylus_double_click_status));
            onChange(false, Settings.System.getUriFor(stylus_hover_enable));
        }

        private void unregister() {
            resolver.unregisterContentObserver(this);
        }

        @Override
        public void onChange(boolean selfChange, @Nullable Uri uri) {
            super.onChange(selfChange, uri);
            if (Settings.System.getUriFor(stylus_double_click_status).equals(uri)) {
                // When the setting is absent, double tap defaults to 1 and pinch to 0.
                doubleTapStatus = Settings.System.getInt(resolver, stylus_double_click_status, DEFAULT_DOUBLE_TAP_ENABLED);
                PenLog.info(TAG, "Update stylus double click status, status = " + doubleTapStatus);
            } else if (Settings.System.getUriFor(stylus_pinch_status).equals(uri)) {
                pinchStatus = Settings.System.getInt(resolver, stylus_pinch_status, DEFAULT_PINCH_STATUS);
                PenLog.info(TAG, "Update stylus pinch status, status = " + pinchStatus);
            } else if (Settings.System.getUriFor(stylus_hover_enable).equals(uri) || Settings.System.getUriFor(stylus_brush_preview_enable).equals(uri)){
                //笔标：0-false 1：true
                int hover = Settings.System.getInt(resolver, stylus_hover_enable, 1);
                int brush_preview = Settings.System.getInt(resolver, stylus_brush_preview_enable, 1);
                boolean result = true;
                // Preview is on only when both values are non-zero: hover 1 with preview 0 gives
                // false.
                if (hover == 0 || brush_preview ==0){
                    result = false;
                }
                PenLog.info(TAG, "Update stylus brush or hover status, hover = " + hover + ", brush preview = " + brush_preview);
                if (touchFilmListener != null) {
                    // The listener gets the combined value even when only one of the two settings
                    // changed.
                    touchFilmListener.onBrushPreviewChanged(result);
                }
            } else {
                // A null or unrelated uri lands here and changes no state.
                PenLog.info(TAG, "Uri does not match any settings key");
            }
        }
    }
}
