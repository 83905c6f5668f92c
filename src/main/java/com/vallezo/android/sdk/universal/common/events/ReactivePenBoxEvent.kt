/*
 * Both flags default to false, so the no-argument form sets neither.
 */
package com.vallezo.android.sdk.universal.common.events

class ReactivePenBoxEvent(val forceHide: Boolean = false, val resetPen: Boolean = false) {
}
