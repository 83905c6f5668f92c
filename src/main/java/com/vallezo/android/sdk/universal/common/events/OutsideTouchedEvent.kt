/*
 * A stateless singleton, so every sender shares one instance.
 */
package com.vallezo.android.sdk.universal.common.events

object OutsideTouchedEvent {
}
