/*
 * A member-less signal asking for the transform visible rectangle to be updated.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class UpdateTransformVisibleRectEvent
