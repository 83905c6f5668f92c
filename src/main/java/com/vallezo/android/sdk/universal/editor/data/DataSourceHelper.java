/*
 * Declares a final class whose only static method, reset, does nothing.
 */
package com.vallezo.android.sdk.universal.editor.data;

public final class DataSourceHelper {

    public static void reset() {
    }

}
