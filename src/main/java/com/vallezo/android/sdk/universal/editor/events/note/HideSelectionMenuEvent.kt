/*
 * Carries no data, so instances differ only by identity and never by content.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class HideSelectionMenuEvent
