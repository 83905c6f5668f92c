/*
 * Thin static wrapper around the text recognition engine that PencilManager2 supplies.
 * isFeatureEnable checks system readiness and then initializes the engine, recognizeText hands a
 * MiuiInk to it, and destroyTextRecognize tears it down. Each call looks the engine up again and
 * holds the class lock, so no two of these methods run at once. When no engine is available, each
 * method logs and returns false, null or nothing.
 */
package com.miui.penengine.ocr;

import android.content.Context;
import android.util.Log;

import com.miui.penengine.config.PencilManager2;
import com.miui.penengine.bridge.InkTextRecognizer;

public class MiuiRecognize {
    public static final String TAG = MiuiRecognize.class.getSimpleName();

    public static synchronized void destroyTextRecognize() {
        synchronized (MiuiRecognize.class) {
            InkTextRecognizer inkTextRecognizer = PencilManager2.getRecognizeEngine();
            if (inkTextRecognizer != null) {
                inkTextRecognizer.destroy();
            } else {
                Log.e(TAG, "Destroy text recognize failed, sFacade is null!");
            }
        }
    }

    /**
     * Has a side effect: this is the only place this class calls the engine's init. A true result
     * means the system is ready and init returned true for this context.
     */
    public static synchronized boolean isFeatureEnable(Context context) {
        synchronized (MiuiRecognize.class) {
            if (!PencilManager2.isSystemReady()) {
                Log.e(TAG, "System environment init error");
                return false;
            } else {
                InkTextRecognizer inkTextRecognizer = PencilManager2.getRecognizeEngine();
                if (inkTextRecognizer != null) {
                    return inkTextRecognizer.init(context);
                }
                Log.e(TAG, "Get feature enable failed, sFacade is null!");
                return false;
            }
        }
    }

    /**
     * Gives null when no engine is available. Otherwise the engine's result is passed through
     * unchanged, so callers must handle null.
     */
    public static synchronized String recognizeText(MiuiInk ink) {
        String recognizeText;
        synchronized (MiuiRecognize.class) {
            InkTextRecognizer inkTextRecognizer = PencilManager2.getRecognizeEngine();
            if (inkTextRecognizer != null) {
                recognizeText = inkTextRecognizer.recognizeText(ink);
            } else {
                Log.e(TAG, "Recognize text failed, sFacade is null!");
                recognizeText = null;
            }
        }
        return recognizeText;
    }
}
