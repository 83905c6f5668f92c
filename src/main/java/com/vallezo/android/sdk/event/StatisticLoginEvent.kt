/*
 * Reports a login attempt as user_login_login. It sends user_tag, login_way and login_result, each
 * integer converted to its decimal string.
 */
package com.vallezo.android.sdk.event

class StatisticLoginEvent(private val userTag : Int, private val loginWay : Int, private val loginResult : Int) : BaseStatisticsEvent {

    override fun getEventId() : String = "user_login_login"

    /**
     * Builds a new map on every call, so editing one result never changes the next.
     */
    override fun dataToMap(): Map<String, String> {
        val map = mutableMapOf<String,String>()
        map["user_tag"] = userTag.toString()
        map["login_way"] = loginWay.toString()
        map["login_result"] = loginResult.toString()
        return map
    }

}
