/*
 * Carries an integer layout type, which defaults to 1 when omitted.
 */
package com.vallezo.android.sdk.universal.editor.events.app

data class ChangeLayoutTypeEvent(val layoutType: Int = 1)
