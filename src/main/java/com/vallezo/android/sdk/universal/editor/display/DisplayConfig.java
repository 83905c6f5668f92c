/*
 * Declares an empty final class with no fields or methods.
 */
package com.vallezo.android.sdk.universal.editor.display;

public final class DisplayConfig {
}
