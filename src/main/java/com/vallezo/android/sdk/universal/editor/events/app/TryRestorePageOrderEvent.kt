package com.vallezo.android.sdk.universal.editor.events.app

/**
 * Marker class without parentheses, yet still constructed through a default no-argument
 * constructor.
 */
class TryRestorePageOrderEvent
