/*
 * Empty final class with no members, giving this package a declared type.
 */
package com.vallezo.android.sdk.device;

public final class EmptyDeviceMarker {
}
