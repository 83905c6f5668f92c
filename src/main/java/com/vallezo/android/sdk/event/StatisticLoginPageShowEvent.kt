/*
 * Reports that the login page was shown, as user_login_page_show, together with what triggered it.
 */
package com.vallezo.android.sdk.event

import com.vallezo.android.sdk.data.LoginTriggerFrom

class StatisticLoginPageShowEvent(private val triggerFrom: LoginTriggerFrom) : BaseStatisticsEvent {

    override fun getEventId(): String = "user_login_page_show"

    override fun dataToMap(): Map<String, String> {
        val map = mutableMapOf<String,String>()
        // Sends the enum constant's name in lowercase, so a constant named FOO_BAR is sent as
        // foo_bar.
        map["login_trigger_from"] = triggerFrom.name.lowercase()
        return map
    }

}
