/*
 * A marker class with no fields; its type alone carries the pause signal.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class ActivityPausedEvent
