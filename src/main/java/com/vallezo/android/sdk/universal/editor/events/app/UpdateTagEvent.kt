package com.vallezo.android.sdk.universal.editor.events.app

/**
 * Marker class with no fields; each instance is equal only to itself.
 */
class UpdateTagEvent()
