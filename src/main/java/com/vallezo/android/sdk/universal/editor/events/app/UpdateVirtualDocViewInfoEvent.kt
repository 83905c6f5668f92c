package com.vallezo.android.sdk.universal.editor.events.app

/**
 * Marker class with no fields; instances compare by identity, not by value.
 */
class UpdateVirtualDocViewInfoEvent()
