/*
 * Empty final class with no members, giving the filepicker package a declared type.
 */
package com.vallezo.android.sdk.filepicker;

public final class EmptyFilePickerMarker {
}
