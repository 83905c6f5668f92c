/*
 * Carries no size values; only its type signals the change.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class ContentViewSizeChangedEvent
