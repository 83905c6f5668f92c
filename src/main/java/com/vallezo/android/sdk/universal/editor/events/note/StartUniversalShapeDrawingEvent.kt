/*
 * Carries one Boolean flag, userProvider, which is fixed at construction.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class StartUniversalShapeDrawingEvent(val userProvider:Boolean)
