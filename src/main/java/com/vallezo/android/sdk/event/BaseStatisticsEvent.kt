/*
 * Contract for analytics events: an event id plus string key-value parameters.
 */
package com.vallezo.android.sdk.event

interface BaseStatisticsEvent {

    fun getEventId() : String

    fun dataToMap() : Map<String, String>
}
