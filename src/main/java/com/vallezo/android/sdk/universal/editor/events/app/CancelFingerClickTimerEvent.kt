/*
 * An empty signal class with no state, constructed without arguments.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class CancelFingerClickTimerEvent
