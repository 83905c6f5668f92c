/*
 * Base for Rx actions that run requests against a DocumentCollectionBundle and can drive a loading
 * dialog on a host activity. The scheduler and sub-bundle accessors resolve through
 * bundle.workBundle each time they are read, and the execute and submit helpers forward unchanged
 * to the matching bundle method. The activity and the dialog are held only through weak
 * references. setActivityContext must therefore be called before showLoadingDialog can show
 * anything. The dialog is created on first show and reused while it stays reachable.
 */
package com.vallezo.galaxy.booxreader.common.base

import android.app.Activity
import com.vallezo.android.sdk.base.extension.toActivitySafety
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.mail.data.OpdsBundle
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.WorkBundle
import com.vallezo.galaxy.booxreader.common.extension.createLoadingDialog
import com.vallezo.galaxy.booxreader.common.view.LoadingDialog
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.lang.ref.WeakReference

abstract class BaseAppAction<T>(val bundle: DocumentCollectionBundle) : RxBaseAction<T>() {
    /**
     * Held weakly: once the activity has been collected, activity returns null and
     * showLoadingDialog does nothing.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Cached dialog; if it has been collected, the next showLoadingDialog builds a new one.
     */
    private var loadingDialogRef: WeakReference<LoadingDialog>? = null

    val observeOn: Scheduler
        get() = workBundle().observeOn

    fun getDBObserveOn(): Scheduler {
        return dbBundle().observeOn
    }

    /**
     * Same scheduler as getDBObserveOn(), exposed as a property.
     */
    val dbObserveOn: Scheduler get() = getDBObserveOn()

    val noteObserveOn: Scheduler
        get() = workBundle().noteObserveOn

    /**
     * Goes through the OPDS bundle's own DB bundle, not through dbBundle().
     */
    val opdsDBObserveOn: Scheduler
        get() = opdsBundle().dbBundle.scheduler.observeOn

    /**
     * Each helper from here down only delegates to the bundle method of the same name, with the
     * same arguments.
     */
    fun <R : RxBaseRequest<*>> executeRequest(request: R): Observable<R> {
        return bundle.executeRequest(request)
    }

    fun <R : RxBaseRequest<*>> submitRequest(request: R): Observable<R> {
        return bundle.submitRequest(request)
    }

    fun <R : RxBaseRequest<*>> executeRequest(
        request: R, scheduler: Scheduler
    ): Observable<R> {
        return bundle.executeRequest(request, scheduler)
    }

    fun <R : RxBaseRequest<*>> submitRequest(
        request: R, scheduler: Scheduler
    ): Observable<R> {
        return bundle.submitRequest(request, scheduler)
    }

    fun workBundle(): WorkBundle {
        return bundle.workBundle
    }

    fun dbBundle(): ReaderDBBundle {
        return workBundle().dbBundle
    }

    fun opdsBundle(): OpdsBundle {
        return workBundle().opdsBundle
    }

    fun readerBundle(): ReaderBundle {
        return workBundle().readerBundle
    }

    fun <R : RxBaseRequest<*>> executeDBRequest(request: R): Observable<R> {
        return bundle.executeDBRequest(request)
    }

    fun <R : RxBaseRequest<*>> executeReaderRequest(request: R): Observable<R> {
        return bundle.executeReaderRequest(request)
    }

    fun <R : RxBaseRequest<*>> executeWorkRequest(request: R): Observable<R> {
        return bundle.executeWorkRequest(request)
    }

    fun <R : RxBaseRequest<*>> submitDBRequest(request: R): Observable<R> {
        return bundle.submitDBRequest(request)
    }

    fun <R : RxBaseRequest<*>> submitReaderRequest(request: R): Observable<R> {
        return bundle.submitReaderRequest(request)
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    fun setActivityContext(activity: Activity): RxBaseAction<T> {
        activityRef = WeakReference(activity)
        return this
    }

    /**
     * The stored activity passes through toActivitySafety, so this can be null even after a
     * reference was set.
     */
    open val activity: Activity?
        get() = activityRef?.get()?.toActivitySafety()

    fun showLoadingDialog() {
        // Without a live activity, no dialog is created or shown.
        val act = activity ?: return
        var dialog = loadingDialogRef?.get()
        if (dialog == null) {
            dialog = act.createLoadingDialog()
            loadingDialogRef = WeakReference(dialog)
        }
        dialog.show()
    }

    /**
     * This and dismissWithDelayLoadingDialog are no-ops when no dialog was shown or it has been
     * collected.
     */
    fun dismissLoadingDialog() {
        val dialog = loadingDialogRef?.get()
        dialog?.dismiss()
    }

    fun dismissWithDelayLoadingDialog() {
        val dialog = loadingDialogRef?.get()
        dialog?.dismissWithDelay()
    }
}
