/*
 * Carries one String sourceId, which is fixed at construction and cannot be reassigned.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class GotoSourceEvent(
    val sourceId: String
)
