/*
 * Logs out the current account as one RxJava chain that hops between schedulers: it refreshes
 * cluster info, builds an account context from the current account id, may call the cloud logout,
 * runs the local logout, resets the sync gateway and closes replicators, reloads the account
 * bundle, then notifies listeners on the main thread. The steps read skipCloudLogout, intentArgs
 * and logoutReason while the chain runs, so the setters must be called before subscribing. The
 * stream's final emission is this action itself.
 */
package com.vallezo.android.sdk.replicator.account.action

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.action.BaseRxAccountAction
import com.vallezo.android.sdk.data.account.bean.AccountContext
import com.vallezo.android.sdk.data.account.bean.AccountIntentArgs
import com.vallezo.android.sdk.data.account.event.LoginAccountChanged
import com.vallezo.android.sdk.data.account.request.cloud.LogoutCloudOnyxAccountRequest
import com.vallezo.android.sdk.data.account.request.local.LogoutLocalOnyxAccountRequest
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.replicator.action.CloseAllReplicatorsActon
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

open class LogoutOnyxAccountAction : BaseRxAccountAction<LogoutOnyxAccountAction>() {
    /**
     * With the default true the cloud request is built but never sent; it must be set false for a
     * cloud logout.
     */
    open var skipCloudLogout = true
    private var intentArgs = AccountIntentArgs()
    private var logoutReason = 1

    override fun create(): Observable<LogoutOnyxAccountAction> {
        // With no logged-in account this action is emitted at once, so no teardown runs and no
        // LoginAccountChanged is posted.
        if (!AccountDataBundle.isAlreadyLogin()) {
            return Observable.just(this)
        }
        // Only the account context flows between steps, from createAccountContext through
        // logoutCloud to logoutLocal; other steps drop their input. The LoadOnyxAccountFunction
        // flatMap swaps the action for the reloaded bundle, and onLogoutSuccess swaps it back to
        // this action.
        return createCloudObservable()
                .flatMap { updateClusterInfoObservable() }
                .observeOn(ClusterManager.getCloudObserveOn())
                .map { createAccountContext() }
                .observeOn(ClusterManager.getCloudObserveOn())
                .map { logoutCloud(it) }
                .observeOn(AccountDataBundle.getDataObserveOn())
                .map { logoutLocal(it) }
                .flatMap { closeAllReplicators() }
                .flatMap(LoadOnyxAccountFunction.instance)
                .observeOn(AndroidSchedulers.mainThread())
                .map { onLogoutSuccess() }
    }

     fun closeAllReplicators(): Observable<LogoutOnyxAccountAction> {
        // The gateway reset runs synchronously when this flatMap step is reached, before the
        // close-replicators observable is subscribed.
        KSyncBundle.resetSyncGateway()
         return CloseAllReplicatorsActon()
                .build()
                 .map { this }
    }

    fun createAccountContext() : AccountContext {
        // The account id is stored in the shared intentArgs, so the same object later handed to
        // KSyncBundle.onLogout carries it.
        intentArgs.account = AccountDataBundle.getAccountId()
        return AccountContext()
                .setAccountIntentArgs(intentArgs)
    }

    fun logoutCloud(accountContext: AccountContext): AccountContext {
        val request = LogoutCloudOnyxAccountRequest(accountContext)
                .setClusterInfo(getClusterInfo())
        // runCatching swallows any exception from execute, so a failed cloud logout does not stop
        // the local logout that follows.
        if (!skipCloudLogout) {
            runCatching {
                request.execute()
            }
        }
        return accountContext
    }

    fun logoutLocal(accountContext: AccountContext): AccountContext {
        // Not wrapped like the cloud call: an exception here ends the chain with an error,
        // skipping replicator shutdown and onLogoutSuccess.
        LogoutLocalOnyxAccountRequest(accountContext)
                .setLogoutReason(logoutReason)
                .execute()
        return accountContext
    }

    fun onLogoutSuccess(): LogoutOnyxAccountAction {
        // Logs whether a login is still reported once the local logout has run.
        Debug.d(javaClass, "onLogoutSuccess: ${AccountDataBundle.isAlreadyLogin()}")
        KSyncBundle.onLogout(intentArgs)
        AccountDataBundle.eventBusHolder.post(LoginAccountChanged)
        return this
    }

    fun setIntentArgs(intentArgs: AccountIntentArgs): LogoutOnyxAccountAction {
        this.intentArgs = intentArgs
        return this
    }

    fun setLogoutReason(reason: Int): LogoutOnyxAccountAction {
        this.logoutReason = reason
        return this
    }

}
