/*
 * Runs the client side of the TTS notification service. start binds to TtsNotificationService, and
 * stop or a lost connection tears the binding down, while the update methods forward to a lazily
 * built TtsNotificationManager. The running flag and the binder field together decide whether the
 * connection counts as live. onServiceConnected stores the binder, shows the foreground
 * notification through it and posts TtsServiceConnectedEvent. onServiceDisconnected posts
 * TtsServiceDisconnectedEvent and then tears down.
 */
package com.vallezo.android.sdk.tts.service

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.tts.data.FullScreenIntentArgs
import com.vallezo.android.sdk.tts.data.TtsNotificationArgs
import com.vallezo.android.sdk.tts.events.TtsServiceConnectedEvent
import com.vallezo.android.sdk.tts.events.TtsServiceDisconnectedEvent
import com.vallezo.android.sdk.tts.notification.TtsNotificationManager

import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import org.greenrobot.eventbus.EventBus

class TtsServiceConnection(private val context: Context, private val eventBus: EventBus) : ServiceConnection {
    companion object {
        const val BIND_TTS_SERVICE_FLAG: Int = Context.BIND_AUTO_CREATE
        const val SERVICE_CONNECT_TIME_OUT_MS: Long = 3000
        const val SERVICE_WAIT_SLEEP_TIME: Long = 100
        fun getServiceIntent(context: Context): Intent {
            return Intent(context, TtsNotificationService::class.java)
        }

        /**
         * Emits the values 1 through 30 (3000 / 100 = 30), one every 100 ms starting after 100 ms,
         * so the whole sequence spans about the three-second connect timeout.
         */
        fun createServiceConnectObservable(): Observable<Long> {
            return Observable.intervalRange(
                1,
                SERVICE_CONNECT_TIME_OUT_MS / SERVICE_WAIT_SLEEP_TIME,
                SERVICE_WAIT_SLEEP_TIME,
                SERVICE_WAIT_SLEEP_TIME,
                TimeUnit.MILLISECONDS
            )
        }
    }

    private val notificationManager: Lazy<TtsNotificationManager> = lazy {
        TtsNotificationManager(context, eventBus)
    }

    private fun getNotificationManager(): TtsNotificationManager = notificationManager.value

    /**
     * This is set only in onServiceConnected and is never cleared, so isConnected also checks
     * running to turn false after teardown.
     */
    var binder: TtsNotificationService.InternalBinder? = null
        private set

    private val running: AtomicBoolean = AtomicBoolean(false)

    private fun postEvent(any: Any) {
        eventBus.post(any)
    }

    /**
     * Clears running first so isConnected turns false at once, then destroys the notification
     * manager, removes the foreground notification through the binder, and unbinds this
     * connection.
     */
    private fun teardown() {
        running.set(false)
        getNotificationManager().destroy()
        binder?.stopForeground(Service.STOP_FOREGROUND_REMOVE)
        context.unbindService(this)
    }

    /**
     * Does nothing while binder is null, so on a first start the notification is shown from
     * onServiceConnected instead.
     */
    private fun showForegroundNotification() {
        binder?.startForeground(
            getNotificationManager().notificationId,
            getNotificationManager().notification
        )
    }

    fun isConnected(): Boolean {
        return binder != null && running.get()
    }

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        Debug.w(TtsServiceConnection::class.java, "onServiceConnected, name: $name")

        // The cast holds only when the IBinder is the InternalBinder that
        // TtsNotificationService.onBind returns, and any other binder type throws
        // ClassCastException.
        binder = service as TtsNotificationService.InternalBinder
        showForegroundNotification()
        postEvent(TtsServiceConnectedEvent())
    }

    override fun onServiceDisconnected(name: ComponentName) {
        Debug.w(TtsServiceConnection::class.java, "onServiceDisconnected, name: $name")
        postEvent(TtsServiceDisconnectedEvent())
        teardown()
    }

    fun setFullScreenIntentArgs(args: FullScreenIntentArgs) {
        getNotificationManager().setFullScreenIntentArgs(args)
    }

    fun start(): Boolean {
        // A second start while running returns true without binding again.
        if (running.get()) {
            return true
        }
        running.set(true)
        showForegroundNotification()
        getNotificationManager().start()
        // BIND_AUTO_CREATE creates the service if needed, and the connection callbacks arrive
        // later, not inside this call.
        return context.bindService(getServiceIntent(context), this, BIND_TTS_SERVICE_FLAG)
    }

    fun stop() {
        // Calling stop when not running does nothing, including after onServiceDisconnected has
        // already torn down.
        if (!running.get()) {
            return
        }
        teardown()
    }

    fun updateChapterNavigation(first: Boolean, last: Boolean) {
        getNotificationManager().updateChapterNavigation(first, last)
    }

    fun updateChapterTitle(chapterTitle: String) {
        getNotificationManager().updateChapterTitle(chapterTitle)
    }

    fun updateCover(coverPath: String, thumbnail: Int?) {
        getNotificationManager().updateCover(coverPath, thumbnail)
    }

    fun updateNotification(args: TtsNotificationArgs) {
        getNotificationManager().updateNotification(args)
    }
}
