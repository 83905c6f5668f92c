/*
 * Has no fields or body, so only its type conveys anything to receivers.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class HideAnnotationSelectionMenuEvent
