/*
 * Builds an action that, on subscription, hands a request predicate to
 * `editorBundle.cancelRequests` and then emits itself. The companion factories build that
 * predicate from a request class plus the request's `running` flag: not running, running, or
 * either state.
 */
package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.base.rx.RxBaseBenchmarkRequest
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import io.reactivex.rxjava3.core.Observable
import kotlin.reflect.KClass

class CancelRequestAction constructor(editorBundle: EditorBundle,
                                      val requestFilter: (RxBaseRequest<*>) -> Boolean) : RxBaseAppAction<CancelRequestAction>(editorBundle) {

    companion object {
        fun <T : RxBaseBenchmarkRequest> cancelPendingRequest(editorBundle: EditorBundle, clazz: KClass<T>): CancelRequestAction {
            return CancelRequestAction(editorBundle, {
                // The cast is always valid here, because `&&` only reaches it after `isInstance`
                // has passed and `T` is a subtype of `RxBaseBenchmarkRequest`.
                clazz.isInstance(it) && !(it as RxBaseBenchmarkRequest).running.get()
            })
        }

        fun <T : RxBaseBenchmarkRequest> cancelRunningRequest(editorBundle: EditorBundle, clazz: KClass<T>): CancelRequestAction {
            return CancelRequestAction(editorBundle, {
                clazz.isInstance(it) && (it as RxBaseBenchmarkRequest).running.get()
            })
        }

        fun <T : RxBaseBenchmarkRequest> cancelRequest(editorBundle: EditorBundle, clazz: KClass<T>): CancelRequestAction {
            return CancelRequestAction(editorBundle, {
                // This matches instances of the class whatever their running state, so it covers
                // both of the predicates above.
                clazz.isInstance(it)
            })
        }
    }

    override fun create(): Observable<CancelRequestAction> {
        return Observable.just(this)
                .map {
                    // Cancelling happens inside `map`, so nothing is cancelled until the
                    // observable is subscribed. The value returned by `cancelRequests` is dropped
                    // by the next step.
                    editorBundle.cancelRequests(requestFilter)
                }
                .map {
                    this
                }
    }

}
