/*
 * Reports a login button click. Its one parameter, login_way, holds the integer written as decimal
 * text, so 2 becomes "2".
 */
package com.vallezo.android.sdk.event

class StatisticClickLoginEvent (private val loginWay : Int) : BaseStatisticsEvent{

    override fun getEventId(): String = "user_login_button_click"

    override fun dataToMap(): Map<String, String> {
        val map = mutableMapOf<String,String>()
        map["login_way"] = loginWay.toString()
        return map
    }
}
