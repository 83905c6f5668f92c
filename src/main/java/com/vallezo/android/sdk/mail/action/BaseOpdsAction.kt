/*
 * Base class for actions that are built as Rx observables. It gives subclasses the core, DB, cloud
 * and data schedulers and passes request execution and submission on to the shared OpdsBundle and
 * its DB bundle. It holds the activity and the loading dialog only through weak references, so an
 * action does not keep them alive. setActivityContext must be called before showLoadingDialog, or
 * nothing is shown. It also caches the cluster info taken from ClusterManager.
 */
package com.vallezo.android.sdk.mail.action

import android.app.Activity
import com.vallezo.android.sdk.base.extension.toActivitySafety
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.mail.data.OpdsBundle
import com.vallezo.android.sdk.mail.db.OpdsDBBundle
import com.vallezo.android.sdk.ui.CommonDialog
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.lang.ref.WeakReference

abstract class BaseOpdsAction<T> : RxBaseAction<T>() {

    /**
     * OpdsBundle is used as an object, so every action shares the same bundle and DB bundle.
     */
    val bundle = OpdsBundle
    val dbBundle: OpdsDBBundle = bundle.dbBundle
    private var clusterInfo: ClusterInfo? = null
    private var activityRef: WeakReference<Activity>? = null
    private var dialogRef: WeakReference<CommonDialog>? = null

    /**
     * Subclasses may override this. By default it emits the AccountDataBundle object, delivered on
     * the cloud scheduler.
     */
    open fun createCloudObservable(): Observable<AccountDataBundle> {
        return Observable.just(AccountDataBundle).observeOn(getCloudScheduler())
    }

    open fun createDataObservable(): Observable<AccountDataBundle> {
        return Observable.just(AccountDataBundle).observeOn(getDataScheduler())
    }

    fun dismissLoadingDialog() {
        dialogRef?.get()?.dismiss()
        // The reference is cleared even when the dialog was already collected, so the next
        // showLoadingDialog builds a new one.
        dialogRef = null
    }

    fun <T : RxBaseRequest<*>> executeCoreRequest(request: T): Observable<T> {
        return bundle.executeCoreRequest(request)
    }

    fun <T : RxBaseRequest<*>> executeDBRequest(request: T): Observable<T> {
        return dbBundle.executeDBRequest(request)
    }

    fun <T : RxBaseRequest<*>> executeRequest(request: T, scheduler: Scheduler): Observable<T> {
        return bundle.executeRequest(request, scheduler)
    }

    private val disposables = CompositeDisposable()

    /**
     * Keeps a subscription that belongs to this action, such as a background refresh.
     */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * Returns null when no activity was set or it has been collected. Otherwise it returns
     * whatever toActivitySafety gives for it.
     */
    fun getActivity(): Activity? {
        activityRef?.let {
            it.get()?.let { act -> return act.toActivitySafety() }
        }
        return null
    }

    fun getCloudScheduler(): Scheduler = ClusterManager.getCloudObserveOn()

    fun getClusterInfo(): ClusterInfo? = clusterInfo

    fun getCoreScheduler(): Scheduler = bundle.coreObserveOn

    fun getDBScheduler(): Scheduler = dbBundle.getObserveOn()

    fun getDataScheduler(): Scheduler = AccountDataBundle.getDataObserveOn()

    fun setActivityContext(activity: Activity?): RxBaseAction<T> {
        // A null activity leaves any earlier reference in place. The action itself is returned so
        // calls can be chained.
        activity?.let { activityRef = WeakReference(it) }
        return this
    }

    /**
     * Returns its argument so it can serve directly as a map result in
     * updateClusterInfoObservable.
     */
    fun setClusterInfo(clusterInfo: ClusterInfo): ClusterInfo {
        this.clusterInfo = clusterInfo
        return clusterInfo
    }

    /**
     * This does nothing without a live activity. An existing dialog is reused with its text
     * replaced, and a null loadingText is passed through as it is.
     */
    fun showLoadingDialog(loadingText: Int? = null) {
        getActivity()?.let { act ->
            var dialog = dialogRef?.get()
            if (dialog == null) {
                // dialog type 1: loading dialog
                dialog = CommonDialog.Builder(act)
                        .setDialogType(1)
                        .setLoadingText(loadingText)
                        .create()
                dialogRef = WeakReference(dialog)
            } else {
                dialog.setLoadingText(loadingText)
            }
            dialog.show()
        }
    }

    fun <T : RxBaseRequest<*>> submitCoreRequest(request: T): Observable<T> {
        return bundle.submitCoreRequest(request)
    }

    fun <T : RxBaseRequest<*>> submitDBRequest(request: T): Observable<T> {
        return dbBundle.submitDBRequest(request)
    }

    fun <T : RxBaseRequest<*>> submitRequest(request: T, scheduler: Scheduler): Observable<T> {
        return bundle.submitRequest(request, scheduler)
    }

    /**
     * Each cluster emitted by ClusterManager is stored on this action before it is passed
     * downstream.
     */
    fun updateClusterInfoObservable(): Observable<ClusterInfo> {
        return ClusterManager.getCurrentClusterObservable().map { cluster ->
            setClusterInfo(cluster)
        }
    }

}
