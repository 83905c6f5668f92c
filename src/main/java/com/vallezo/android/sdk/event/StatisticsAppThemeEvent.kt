/*
 * Reports the chosen theme as app_theme and passes themeName unchanged under theme_name.
 */
package com.vallezo.android.sdk.event

class StatisticsAppThemeEvent(private val themeName: String):BaseStatisticsEvent {
    override fun getEventId() = "app_theme"

    override fun dataToMap(): Map<String, String> {
        val map = mutableMapOf<String,String>()
        map["theme_name"] = themeName
        return map
    }

}
