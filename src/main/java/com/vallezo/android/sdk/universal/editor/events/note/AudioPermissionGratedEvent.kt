/*
 * Marker type with no data, so receivers can tell it apart only by its class.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class AudioPermissionGratedEvent{
}
