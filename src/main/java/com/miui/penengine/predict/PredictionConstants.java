/*
 * Groups shared prediction settings as implicitly static final interface fields: an order, a
 * timeout in milliseconds and a count of predicted points.
 */
package com.miui.penengine.predict;

public interface PredictionConstants {
    int ORDER = 5;

    long TIMEOUT_MS = 58;

    int PREDICT_COUNT = 7;

}
