/*
 * Hosts a bound Service whose binder lets the bound client move it into or out of the foreground
 * with a notification the client supplies. The binder is created once, lazily, and is returned
 * from every onBind, and onDestroy removes the foreground state when the service goes away.
 */
package com.vallezo.android.sdk.tts.service

import android.Manifest
import android.app.Notification
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder

import com.blankj.utilcode.util.PermissionUtils
import com.vallezo.android.sdk.base.extension.isApiLevelAbove
import com.vallezo.android.sdk.base.utils.Debug

class TtsNotificationService : Service() {
    /**
     * Lazy keeps one InternalBinder per service instance, so repeated binds get the same object.
     */
    private val binder: Lazy<InternalBinder> = lazy { InternalBinder(this) }

    class InternalBinder(private val service: Service) : Binder() {
        /**
         * A null notification is ignored and leaves the foreground state unchanged. On the newer
         * API levels the media playback type is passed only when the permission is granted.
         * Otherwise the call is skipped and only an error is logged.
         */
        fun startForeground(id: Int, notification: Notification?) {
            if (notification == null) {
                return
            }

            // Declare the media playback foreground service type explicitly
            if (isApiLevelAbove(Build.VERSION_CODES.S)) {
                if (PermissionUtils.isGranted(Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK)) {
                    service.startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
                } else {
                    Debug.e(InternalBinder::class.java,"permission 'FOREGROUND_SERVICE_MEDIA_PLAYBACK' is denied, can't start foreground")
                }
            } else {
                service.startForeground(id, notification)
            }
        }

        fun stopForeground(notificationBehavior: Int) {
            service.stopForeground(notificationBehavior)
        }
    }

    fun getBinder(): InternalBinder = binder.value
    override fun onBind(intent: Intent?): IBinder {
        Debug.w(TtsNotificationService::class.java, "onBind")
        return getBinder()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Debug.w(TtsNotificationService::class.java, "onUnbind")
        return super.onUnbind(intent)
    }
}
