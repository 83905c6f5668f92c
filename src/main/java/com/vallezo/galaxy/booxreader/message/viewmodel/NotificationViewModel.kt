/*
 * Keeps the reader's notification state. loadNotifications runs LoadNotificationAction, passes the
 * result through NotificationDisplayHandler.filter and pushes the list into notifications.
 * debounceLoad sends its requests through a throttled filter before loading. The three filter
 * methods each take the first notification of one group from such a list and return it as a
 * one-item Observable or an empty one, deciding from the display and closed flags. Those flags
 * last as long as the ViewModel, so only invalidate resets them, and onDestroy completes the
 * subject.
 */
package com.vallezo.galaxy.booxreader.message.viewmodel

import com.vallezo.android.sdk.base.rx.RxFilter
import com.vallezo.android.sdk.base.utils.OptionsRepo
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler
import com.vallezo.android.sdk.data.message.model.NotificationModel
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.message.action.LoadNotificationAction
import com.vallezo.galaxy.booxreader.message.handler.NotificationDisplayHandler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.ReplaySubject

class NotificationViewModel : BaseViewModel() {

    companion object {

        const val THROTTLE_INTERVAL_MS = 10 * 1000L

    }

    /**
     * A ReplaySubject replays every list it has received to each new subscriber, so a later
     * subscriber also gets the earlier loads.
     */
    val notifications: ReplaySubject<List<NotificationModel>> = ReplaySubject.create()

    /**
     * debounceLoad feeds true into this filter, and the subscription set up here calls
     * loadNotifications with THROTTLE_INTERVAL_MS (10 * 1000 = 10 000 ms) as the throttle
     * interval.
     */
    private val debounceFilter = RxFilter<Boolean>().also { it.subscribeThrottleFirst(THROTTLE_INTERVAL_MS, Consumer { loadNotifications() }) }

    /**
     * Keyed by notification uniqueId, where a true value marks that center notification as closed.
     * setNotificationClosed writes it and isNotificationClosed reads it.
     */
    val centerNotificationClosedOptions = OptionsRepo()

    /**
     * invalidate does not reset this flag, and while it is true the filter methods skip
     * NotificationDisplayHandler.onShow.
     */
    var isActivityRecreated: Boolean = false

    /**
     * One-shot flag that makes filterCenterNotification emit an already shown center notification
     * once more and then clear it.
     */
    var isCenterNotificationInterrupted = false

    var isCenterNotificationDisplayed = false

    var isSidebarNotificationDisplayed = false

    var isBannerNotificationDisplayed = false

    var isSidebarNotificationClosed = false

    var isBannerNotificationClosed = false



    fun loadNotifications() {
        with(OnyxErrorHandler) {
            LoadNotificationAction()
                .build()
                .map { NotificationDisplayHandler.filter(it) }
                .doOnNext(notifications::onNext)
                .subscribeWithErrorHandler()
        }
    }

    fun debounceLoad() {
        debounceFilter.onNext(true)
    }

    fun filterBannerNotification(notifications: List<NotificationModel>) : Observable<NotificationModel> {
        // Only the first notification whose group is "banner" is considered, and any later ones
        // are ignored.
        val notification = notifications.firstOrNull { with(NotificationDisplayHandler) { it.getGroup() } == "banner" }
        if (!isBannerNotificationClosed && notification != null) {
            // onShow fires only on the first emission in a fresh activity. The notification is
            // still emitted on every call until isBannerNotificationClosed is set.
            if (!isActivityRecreated && !isBannerNotificationDisplayed) {
                NotificationDisplayHandler.onShow(notification)
            }
            isBannerNotificationDisplayed = true
            return Observable.just(notification)
        }
        return Observable.empty()
    }

    fun filterCenterNotification(notifications: List<NotificationModel>): Observable<NotificationModel> {
        val notification = notifications.firstOrNull { with(NotificationDisplayHandler) { it.getGroup() } == "center" }
        if (notification != null && !isNotificationClosed(notification)) {
            // After the notification has been shown, or after recreation, it is emitted again only
            // when isCenterNotificationInterrupted is set. Otherwise the call returns empty.
            if (isActivityRecreated || isCenterNotificationDisplayed) {
                if (isCenterNotificationInterrupted) {
                    isCenterNotificationInterrupted = false
                    return Observable.just(notification)
                }
            } else {
                NotificationDisplayHandler.onShow(notification)
                isCenterNotificationDisplayed = true
                return Observable.just(notification)
            }
        }
        return Observable.empty()
    }

    fun filterSidebarNotification(notifications: List<NotificationModel>, group: String) : Observable<NotificationModel> {
        // The caller chooses the group, but all groups share isSidebarNotificationDisplayed and
        // isSidebarNotificationClosed.
        val notification = notifications.firstOrNull { with(NotificationDisplayHandler) { it.getGroup() } == group }
        if (!isSidebarNotificationClosed && notification != null) {
            if (!isActivityRecreated && !isSidebarNotificationDisplayed) {
                NotificationDisplayHandler.onShow(notification)
            }
            isSidebarNotificationDisplayed = true
            return Observable.just(notification)
        }
        return Observable.empty()
    }

    fun invalidate() {
        isCenterNotificationInterrupted = false
        isCenterNotificationDisplayed = false

        isSidebarNotificationDisplayed = false
        isBannerNotificationDisplayed = false

        isSidebarNotificationClosed = false
        isBannerNotificationClosed = false
        centerNotificationClosedOptions.clear()
    }

    fun isNotificationClosed(notification: NotificationModel): Boolean {
        return centerNotificationClosedOptions.getBoolean(notification.uniqueId, false)
    }

    fun onDestroy() {
        // Completing the subject ends the stream for every subscriber, and onNext calls after this
        // point deliver nothing.
        notifications.onComplete()
    }

    fun setNotificationClosed(notification: NotificationModel) {
        centerNotificationClosedOptions.putBoolean(notification.uniqueId, true)
    }

}
