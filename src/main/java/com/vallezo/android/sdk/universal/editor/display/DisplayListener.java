/*
 * Declares an empty final class with no members at all.
 */
package com.vallezo.android.sdk.universal.editor.display;

public final class DisplayListener {
}
