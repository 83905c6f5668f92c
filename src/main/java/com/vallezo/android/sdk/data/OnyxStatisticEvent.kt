/*
 * Pairs an event id with an optional map of event data, which may be null.
 */
package com.vallezo.android.sdk.data

data class OnyxStatisticEvent(
    val eventId: String,
    val eventData: Map<String, Any>? = null
)
