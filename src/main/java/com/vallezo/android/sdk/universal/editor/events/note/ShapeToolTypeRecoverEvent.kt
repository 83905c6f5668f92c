/*
 * Event with no fields, so only its type carries meaning.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class ShapeToolTypeRecoverEvent
