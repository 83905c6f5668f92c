/*
 * The lock flag has no default, so every caller must choose true or false.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class SelectionLockEvent(val lock: Boolean)
