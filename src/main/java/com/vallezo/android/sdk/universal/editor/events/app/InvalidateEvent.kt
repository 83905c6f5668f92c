/*
 * Marker class with no fields; because it is not a data class, instances compare by identity.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class InvalidateEvent
