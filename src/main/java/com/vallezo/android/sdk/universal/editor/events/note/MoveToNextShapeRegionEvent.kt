/*
 * Fieldless class; only its type distinguishes one of these objects from any other class.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class MoveToNextShapeRegionEvent
