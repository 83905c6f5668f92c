/*
 * Checks whether note sync may run and fails the stream with an ignorable OnyxException as soon as
 * one check does not pass. Login is always checked; Wi-Fi, the auto-sync setting, permission and
 * storage are checked only when the matching flag in checkArgs is set, in that order, and the
 * first failure skips the rest. The checks run on the network scheduler, and errors are handled on
 * the main UI scheduler, where a timeout may show a toast. Any permission list fetched during the
 * checks is handed to AccountDataBundle in doFinally, whether the checks pass or fail.
 */
package com.vallezo.android.sdk.replicator.note.action

import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.R
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.bean.AccountPermissionItem
import com.vallezo.android.sdk.data.account.bean.AccountPermissions
import com.vallezo.android.sdk.data.account.request.cloud.FetchAccountPermissionRequest
import com.vallezo.android.sdk.data.account.request.cloud.UpdateUserStorageRequest
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler
import com.vallezo.android.sdk.data.common.sync.MMKVBackup
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.bean.NoteCloudSyncCheckArgs
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class CheckNoteSyncConditionAction(
    private val checkArgs: NoteCloudSyncCheckArgs = NoteCloudSyncCheckArgs()
) : BaseNoteSyncAction<Unit>() {

    /**
     * Maps the single Unit that a successful run emits to true.
     */
    private object ReturnTrueFunction : Function<Unit, Boolean> {
        override fun apply(t: Unit): Boolean {
            return true
        }
    }

    /**
     * Maps any error, including each sync-condition exception, to false.
     */
    private object ReturnFalseFunction : Function<Throwable, Boolean> {
        override fun apply(t: Throwable): Boolean {
            return false
        }
    }

    /**
     * Set only when checkPermission has to fetch from the cloud; otherwise it stays null, and that
     * null is what doFinally passes on.
     */
    private var permissionItems: List<AccountPermissionItem>? = null

    override fun create(): Observable<Unit> {
        return Observable.just(Unit)
            .observeOn(KSyncBundle.networkScheduler)
            .doOnNext {
                checkConditions()
            }.observeOn(mainUIScheduler)
            .doOnError {
                showNetworkErrorToast(it)
                // RxJava reports an exception thrown inside doOnError together with the original
                // error, so downstream receives both in a CompositeException.
                throw OnyxErrorHandler.mergeTimeoutError(it)
            }.doFinally {
                AccountDataBundle.updateAccountPermission(permissionItems)
            }
    }

    fun mapToBool(): Observable<Boolean> {
        // Lets callers test the conditions as a single boolean: a pass emits true, and any
        // failure, or the exception thrown from doOnError, becomes false instead of an error.
        return build().map(ReturnTrueFunction).onErrorReturn(ReturnFalseFunction)
    }

    /**
     * Each check throws instead of returning, so the first failing check ends the run and the
     * checks after it never execute.
     */
    private fun checkConditions() {
        checkLogin()
        if (checkArgs.checkWifi) {
            checkWifi()
        }
        if (checkArgs.checkConfig) {
            checkAutoSyncOption()
        }
        if (checkArgs.checkPermission) {
            checkPermission()
        }
        if (checkArgs.checkSpace) {
            checkStorage()
        }
    }

    private fun checkStorage() {
        val userStorageBean = UpdateUserStorageRequest().setRecalculate(true).execute()
        // The check fails when the space left is at or below the red threshold, so storageLeft 50
        // with storageRed 50 fails and 51 passes.
        if (userStorageBean.storageLeft <= userStorageBean.storageRed) {
            throw createSyncException(201006)
        }
    }

    private fun checkAutoSyncOption() {
        if (!MMKVBackup.cloudAutoSyncOption.get()) {
            throw createSyncException(201003)
        }
    }

    private fun checkWifi() {
        if (!NetworkUtils.isWifiConnected(ResManager.appContext)) {
            throw createSyncException(201008)
        }
    }

    private fun checkPermission() {
        if (!AccountDataBundle.canSync()) {
            // If canSync is true, the check passes without a request. If permissions are already
            // held but still deny sync, it fails without fetching. Only when none are held does it
            // fetch from the cloud and require cloud-sync permission in the result.
            if (AccountDataBundle.hasPermissions() || !AccountPermissions.hasCloudSyncPermission(fetchPermissions())) {
                throw createSyncException(201005)
            }
        }
    }

    private fun checkLogin() {
        if (!AccountDataBundle.isAlreadyLogin()) {
            throw createSyncException(201002)
        }
    }

    private fun fetchPermissions(): List<AccountPermissionItem> {
        val items = FetchAccountPermissionRequest().execute()
        // Kept in the field so doFinally can publish the fetched list even when this check goes on
        // to fail.
        permissionItems = items
        return items
    }

    private fun createSyncException(code: Int): OnyxException {
        // Every check shares this title and message, so only the code tells the failures apart.
        return OnyxException.of("Note Sync Fail", "Note Sync Fail", code).withIgnorable(true)
    }

    private fun showNetworkErrorToast(throwable: Throwable) {
        if (!checkArgs.showNetworkErrorToast) {
            return
        }
        if (throwable is OnyxException) {
            // A toast appears only when the flag allows it and the error is an OnyxException of
            // type "Timeout"; other errors pass on silently.
            if ("Timeout" == throwable.type) {
                ToastUtils.show(R.string.network_error_tips)
            }
        }
    }
}
