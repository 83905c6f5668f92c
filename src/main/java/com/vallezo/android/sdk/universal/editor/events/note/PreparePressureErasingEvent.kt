package com.vallezo.android.sdk.universal.editor.events.note

/**
 * Declares an empty class with no constructor parameters, fields or behaviour.
 */
class PreparePressureErasingEvent
