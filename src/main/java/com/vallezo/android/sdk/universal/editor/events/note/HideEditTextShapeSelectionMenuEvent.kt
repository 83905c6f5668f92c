/*
 * The empty parentheses declare a no-argument primary constructor, which changes nothing versus
 * omitting them.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class HideEditTextShapeSelectionMenuEvent()
