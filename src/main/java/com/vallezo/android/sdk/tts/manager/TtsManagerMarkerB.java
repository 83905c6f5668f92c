/*
 * An empty final class declaring no fields or methods.
 */
package com.vallezo.android.sdk.tts.manager;

public final class TtsManagerMarkerB {
}
