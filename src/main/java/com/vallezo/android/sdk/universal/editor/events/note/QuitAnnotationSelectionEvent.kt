package com.vallezo.android.sdk.universal.editor.events.note

/**
 * An empty class holding no data; instances differ from one another only by identity.
 */
class QuitAnnotationSelectionEvent
