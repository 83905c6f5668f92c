/*
 * Has no properties or methods, so the class type alone is its meaning.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class HideTextSelectionMenuEvent
