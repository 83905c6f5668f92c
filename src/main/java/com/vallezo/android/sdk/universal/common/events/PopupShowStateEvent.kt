/*
 * Carries one boolean set at construction and never changed.
 */
package com.vallezo.android.sdk.universal.common.events

class PopupShowStateEvent(val showing: Boolean) {
}
