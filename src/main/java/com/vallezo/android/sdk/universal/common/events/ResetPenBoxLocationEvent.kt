/*
 * Fieldless class, so receivers act on its type alone.
 */
package com.vallezo.android.sdk.universal.common.events

class ResetPenBoxLocationEvent {
}
