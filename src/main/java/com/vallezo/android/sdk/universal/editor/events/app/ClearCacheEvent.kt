/*
 * A marker class with no fields; constructing it requires and stores nothing.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class ClearCacheEvent
