/*
 * Carries no data, so it can be told apart only by its class type.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class ActivityStopEvent
