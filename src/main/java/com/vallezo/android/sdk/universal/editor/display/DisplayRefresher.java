/*
 * Declares an empty final class; it holds no state or behavior.
 */
package com.vallezo.android.sdk.universal.editor.display;

public final class DisplayRefresher {
}
