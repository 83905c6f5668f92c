/*
 * An empty marker type with no constructor parameters and no state of its own.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class ActivityUpOrCancelEvent
