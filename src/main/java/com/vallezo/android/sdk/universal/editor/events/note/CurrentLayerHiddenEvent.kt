/*
 * Marker class with no state; each construction yields a new instance compared by identity.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class CurrentLayerHiddenEvent
