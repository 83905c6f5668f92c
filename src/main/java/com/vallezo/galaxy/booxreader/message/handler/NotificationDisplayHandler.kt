/*
 * Decides which notifications may be shown and records when they are handled, using two MMKV
 * stores for display counts and period start times plus an OptionsRepo for per-launch flags.
 * Candidates go through filter, which drops those that cannot show or are already handled, then
 * keeps the highest-priority one per display group. On show or on a button click, the matching
 * event method calls handle only when the notification's handleStrategy names that event. handle
 * then updates state by displayStrategy, so later isHandled calls exclude the notification.
 */
package com.vallezo.galaxy.booxreader.message.handler

import android.annotation.SuppressLint
import com.vallezo.android.sdk.base.extension.StringMap
import com.vallezo.android.sdk.base.extension.finishProcess
import com.vallezo.android.sdk.base.utils.OptionsRepo
import com.vallezo.android.sdk.data.message.model.NotificationModel
import com.vallezo.android.sdk.data.message.model.canShow
import com.vallezo.galaxy.booxreader.message.dialog.NotificationBasePopup
import com.vallezo.galaxy.booxreader.utils.Navigator
import com.tencent.mmkv.MMKV

/**
 * 通知展示任务控制类
 */
@SuppressLint("StaticFieldLeak")
object NotificationDisplayHandler {
    /**
     * Flags for once_until_launch, keyed by uniqueId and cleared by invalidate.
     */
    private val launchHandledFlags = OptionsRepo()
    /**
     * Count per uniqueId, read by the install, always and times_in_period strategies.
     */
    private val displayCounts = MMKV.mmkvWithID(MMKV_KEY_COUNT)!!
    /**
     * Start time in milliseconds of the current period per uniqueId, used only by times_in_period.
     */
    private val lastDisplayTimes = MMKV.mmkvWithID(MMKV_KEY_TIME)!!

    const val MMKV_KEY_COUNT = "notification_count"
    const val MMKV_KEY_TIME = "notification_time"
    const val GROUP_BANNER = "banner"
    const val GROUP_SIDEBAR_HOME = "sidebar_home"
    const val GROUP_SIDEBAR_SETTINGS = "sidebar_settings"
    const val GROUP_CENTER = "center"

    const val STRATEGY_ON_SHOW = "on_show"

    const val STRATEGY_ON_PRIMARY_BUTTON_CLICK = "on_primary_button_click"
    const val STRATEGY_ON_SECONDARY_BUTTON_CLICK = "on_secondary_button_click"
    const val STRATEGY_ON_ANY_BUTTON_CLICK = "on_any_button_click"
    const val STRATEGY_ALWAYS = "always"
    const val STRATEGY_NEVER = "never"
    const val STRATEGY_TIMES_IN_PERIOD = "times_in_period"
    const val STRATEGY_ONCE_UNTIL_LAUNCH = "once_until_launch"
    const val STRATEGY_ONCE_UNTIL_INSTALL = "once_until_install"


    const val STRATEGY_NOTHING = "nothing"
    const val STRATEGY_CLOSE = "close"
    const val STRATEGY_EXIT = "exit"


    fun navigateWithStrategy(navType: String, args: StringMap) {
        Navigator.navigate(navType, args)
    }

    /**
     * Only close and exit act, and close calls onClose before dismiss. Any other strategy,
     * including nothing, leaves the popup open.
     */
    fun closeWithStrategy(popup: NotificationBasePopup, strategy: String) {
        when (strategy) {
            STRATEGY_CLOSE -> {
                popup.onClose()
                popup.dismiss()
            }
            STRATEGY_EXIT -> {
                finishProcess()
            }
            else -> {

            }
        }
    }

    /**
     * A notification is recorded on show only when its handleStrategy is on_show.
     */
    fun onShow(notification: NotificationModel){
        if (notification.handleStrategy == STRATEGY_ON_SHOW) {
            handle(notification)
        }
    }

    fun onPrimaryButtonClick(notification: NotificationModel){
        val handleStrategy = notification.handleStrategy
        // on_any_button_click matches both this method and onSecondaryButtonClick.
        if (handleStrategy == STRATEGY_ON_PRIMARY_BUTTON_CLICK || handleStrategy == STRATEGY_ON_ANY_BUTTON_CLICK) {
            handle(notification)
        }
    }

    fun onSecondaryButtonClick(notification: NotificationModel){
        val handleStrategy = notification.handleStrategy
        if (handleStrategy == STRATEGY_ON_SECONDARY_BUTTON_CLICK || handleStrategy == STRATEGY_ON_ANY_BUTTON_CLICK) {
            handle(notification)
        }
    }

    /**
     * handle has no branch for always, so this is the only place that makes isHandled true for
     * such a notification.
     */
    fun handleAlwaysType(notification: NotificationModel){
        if (notification.displayStrategy == STRATEGY_ALWAYS) {
            displayCounts.putInt(notification.uniqueId, 1)
        }
    }

    fun invalidate() {
        launchHandledFlags.clear()
    }

    /**
     * Display strategies other than these three record nothing here.
     */
    fun handle(notification: NotificationModel){
        when (notification.displayStrategy) {
            STRATEGY_ONCE_UNTIL_INSTALL -> {
                displayCounts.putInt(notification.uniqueId, 1)
            }
            STRATEGY_ONCE_UNTIL_LAUNCH -> {
                launchHandledFlags.put(notification.uniqueId, true)
            }
            STRATEGY_TIMES_IN_PERIOD -> {
                val lastTime = lastDisplayTimes.getLong(notification.uniqueId, 0)
                val currentTime = System.currentTimeMillis()
                // When more than periodTime ms have passed since the stored start, a new period
                // begins at count 1. For example, with periodTime 1000 and a start at T, a call at
                // T+1500 resets the count, while a call at T+500 increments it. With no stored
                // time, lastTime is 0, so the first call always starts a period.
                if (currentTime - lastTime > notification.periodTime) {
                    displayCounts.putInt(notification.uniqueId, 1)
                    lastDisplayTimes.putLong(notification.uniqueId, currentTime)
                }else{
                    val count = displayCounts.getInt(notification.uniqueId, 0)
                    displayCounts.putInt(notification.uniqueId, count + 1)
                }
            }
        }
    }

    fun isHandled(notification: NotificationModel): Boolean {
        return when (notification.displayStrategy) {
            STRATEGY_ONCE_UNTIL_INSTALL -> {
                displayCounts.getInt(notification.uniqueId, 0) > 0
            }
            STRATEGY_ONCE_UNTIL_LAUNCH -> {
                launchHandledFlags.getBoolean(notification.uniqueId, false)
            }
            STRATEGY_TIMES_IN_PERIOD -> {
                val count = displayCounts.getInt(notification.uniqueId, 0)
                val lastTime = lastDisplayTimes.getLong(notification.uniqueId, 0)
                val currentTime = System.currentTimeMillis()
                // A notification stays available while count is below displayTimes or the period
                // has expired. For example, with displayTimes 3 and count 3 inside the period, it
                // is handled.
                if (count < notification.displayTimes || currentTime - lastTime > notification.periodTime) {
                    false
                } else {
                    true
                }
            }
            STRATEGY_ALWAYS -> {
                displayCounts.getInt(notification.uniqueId, 0) > 0
            }
            else ->{
                // Unknown strategies and never count as handled, so filter drops them.
                true
            }
        }
    }


    fun filter(notifications: List<NotificationModel>): List<NotificationModel> {
        // Negating priority sorts highest first, and the stable sort keeps input order for ties.
        val result: Sequence<NotificationModel> = notifications.asSequence()
                .filter { it.canShow() && !isHandled(it)}
                .sortedBy { -it.priority }

        // 每个分组只保留优先级最高的一条
        return result.groupBy {
            // groupBy keeps the sorted order inside each group, so first() is that group's top
            // priority.
            it.getGroup()
        }.values.map { it.first() }.toList()
    }

    fun NotificationModel.getGroup(): String {
        // Every type not listed maps to center, so all such notifications compete for that one
        // slot.
        return when(type){
            in listOf(141) -> GROUP_BANNER
            in listOf(151) -> GROUP_SIDEBAR_HOME
            in listOf(152) -> GROUP_SIDEBAR_SETTINGS
            else -> GROUP_CENTER
        }
    }
}
