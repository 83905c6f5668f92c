/*
 * Turns connectivity changes into a stream of booleans. Subscribing registers a network callback
 * that emits true and starts auto backup when a network becomes available, and emits false when
 * one is lost. Both cases also post a NetworkStatusChangeEvent. The stream never completes on its
 * own.
 */
package com.vallezo.galaxy.booxreader.common.action

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.note.common.event.NetworkStatusChangeEvent
import com.vallezo.android.sdk.universal.editor.AutoBackupTaskBundle
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.galaxy.booxreader.cloudstorage.data.AutoBackupBundle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter

class NetworkChangeAction : RxBaseAction<Boolean>() {
    override fun create(): Observable<Boolean> {
        val cm = ResManager.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return Observable.create { emitter ->
            registerCallback(cm, this, emitter)
        }
    }

    /**
     * Clears pending local backup tasks before running the auto backup tasks.
     */
    private fun runAutoBackup() {
        // clean local-back tasks
        AutoBackupTaskBundle.cleanAutoLocalBackTasks()
        AutoBackupBundle.executeAutoBackupTasks()
    }

    companion object {
        /**
         * Lives in the companion, so the action is passed in to reach its private runAutoBackup.
         */
        private fun registerCallback(cm: ConnectivityManager, action: NetworkChangeAction, emitter: ObservableEmitter<Boolean>) {
            cm.registerNetworkCallback(NetworkRequest.Builder().build(), object : ConnectivityManager.NetworkCallback() {
                // Called for each network matching the default request, so several true values,
                // each with its own backup run, can follow one another.
                override fun onAvailable(network: Network) {
                    emitter.onNext(true)
                    action.runAutoBackup()
                    GlobalBundle.postEvent(NetworkStatusChangeEvent(true))
                }

                override fun onLost(network: Network) {
                    emitter.onNext(false)
                    GlobalBundle.postEvent(NetworkStatusChangeEvent(false))
                }
            })
        }
    }
}
