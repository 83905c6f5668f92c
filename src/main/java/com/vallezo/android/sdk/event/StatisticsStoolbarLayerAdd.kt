/*
 * Takes no arguments. The map's single entry repeats the event id, with its capital letter, as
 * both key and value.
 */
package com.vallezo.android.sdk.event

class StatisticsStoolbarLayerAdd:BaseStatisticsEvent {
    override fun getEventId(): String = "Stoolbar_layer_add"

    override fun dataToMap(): Map<String, String> =  mutableMapOf<String,String>().also {
        it["Stoolbar_layer_add"]= "Stoolbar_layer_add"
    }
}
