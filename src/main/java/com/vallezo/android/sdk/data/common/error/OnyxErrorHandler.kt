/*
 * Turns any Throwable into an OnyxException and decides whether to show the user a toast for it,
 * log it, or drop it. handle is the central path: transform, then the caller's preHandler, then
 * the ignorable checks, then a lookup from type (and for request or verify failures, from code) to
 * a string resource. The Observable and RxBaseAction extensions route every stream error through
 * handle. The timeout helpers fold network timeout exceptions into a single "Timeout"
 * OnyxException.
 */
package com.vallezo.android.sdk.data.common.error

import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.R

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.CompositeException
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

object OnyxErrorHandler {

    // unwraps composite errors down to the first cause
    private val DefaultErrorTransformer: (Throwable) -> OnyxException = {
        var e = it
        while (e is CompositeException)
            e = e.cause!!
        if (e is OnyxException) e else OnyxException.of(e, "Undefined")
    }

    /**
     * Calls handleFunc only when e is an OnyxException with exactly this code; any other throwable
     * or code is silently skipped.
     */
    fun handleOnErrorCode(e: Throwable, code: Int, handleFunc: (e: OnyxException) -> Unit) {
        if (e is OnyxException && e.code == code)
            handleFunc(e)
    }

    /**
     * The JVM name is needed because this function and the extension below both compile to
     * transform(Throwable, Function1) and would otherwise clash.
     */
    @JvmName("transformOf")
    fun transform(receiver: Throwable, transformer: (Throwable) -> OnyxException = DefaultErrorTransformer): OnyxException = receiver.transform(transformer)

    fun Throwable.transform(transformer: (Throwable) -> OnyxException = DefaultErrorTransformer): OnyxException {
        return transformer(this)
    }

    private fun handleOnyxException(e: OnyxException): Boolean {
        val resId: Int = errorTypeToMessage(e)
        if (resId != -1) {
            ToastUtils.show(resId, true)
            return true
        }
        return false
    }

    /**
     * Returns true when the error counts as dealt with (consumed, ignored or shown), and false
     * when no message exists for it. Example: "Request Fail" with code 102005 and no ignorable
     * flag gives R.string.http_code_102_005, a toast, and true. Code 102021 maps to -1, so it
     * returns false.
     */
    fun handle(
        e: Throwable,
        transformer: (Throwable) -> OnyxException = DefaultErrorTransformer,
        preHandler: (OnyxException) -> Boolean = { false }
    ): Boolean {
        val exception = e.transform(transformer)
        // A preHandler returning true stops all further processing, including the ignorable checks
        // and the toast.
        if (preHandler(exception))
            return true

        // Any throwable that is not an OnyxException leaves the default transformer typed
        // "Undefined", so by default it is only logged here, never shown. "Timeout" is also in
        // this list, so it never reaches its toast through this path.
        if (ignorableTypes.contains(exception.type)) {
            Debug.d(OnyxErrorHandler::class.java, exception.message)
            return true
        }
        if (exception.ignorable)
            return true
        return handleOnyxException(exception)
    }

    /**
     * Returns -1 when no message applies, and handleOnyxException treats -1 as "nothing shown".
     */
    fun errorTypeToMessage(e: OnyxException): Int = when (e.type) {
        "Timeout" -> R.string.http_timeout
        "Data Format Error" -> R.string.http_data_format_error
        "Network Check Fail" -> R.string.network_bad
        "Unauthorized" -> R.string.http_status_401
        "Resource Not Found" -> R.string.http_status_404
        "Request Fail",
        "Verify Fail" -> errorCodeToMessage(e.code)
        "Bitmap Too Large" -> R.string.bitmap_too_large
        else -> -1
    }

    private val ignorableTypes: List<String> = listOf(
        "None",
        "Undefined",
        "Action Abort",
        "Object Can Not Be Null",
        "Not Allowed On Main Thread",
        "Timeout",
        "Data Format Error",
        "Resource Not Found"
    )

    /**
     * Each listed code maps to the resource carrying the same digits. Any code not listed,
     * including gaps such as 102021, returns -1.
     */
    fun errorCodeToMessage(code: Int): Int = when (code) {
        102001 -> R.string.http_code_102_001
        102002 -> R.string.http_code_102_002
        102003 -> R.string.http_code_102_003
        102004 -> R.string.http_code_102_004
        102005 -> R.string.http_code_102_005
        102006 -> R.string.http_code_102_006
        102007 -> R.string.http_code_102_007
        102008 -> R.string.http_code_102_008
        102009 -> R.string.http_code_102_009
        102010 -> R.string.http_code_102_010
        102011 -> R.string.http_code_102_011
        102012 -> R.string.http_code_102_012
        102013 -> R.string.http_code_102_013
        102014 -> R.string.http_code_102_014
        102015 -> R.string.http_code_102_015
        102016 -> R.string.http_code_102_016
        102017 -> R.string.http_code_102_017
        102018 -> R.string.http_code_102_018
        102019 -> R.string.http_code_102_019
        102020 -> R.string.http_code_102_020
        102025 -> R.string.http_code_102_025
        102026 -> R.string.http_code_102_026
        102027 -> R.string.http_code_102_027
        102028 -> R.string.http_code_102_028
        102029 -> R.string.http_code_102_029
        102023 -> R.string.http_code_102_023
        102024 -> R.string.http_code_102_024
        102033 -> R.string.http_code_102_033
        102038 -> R.string.http_code_102_038
        102100 -> R.string.http_code_102_100
        104001 -> R.string.http_code_104_001
        104002 -> R.string.http_code_104_002
        100001 -> R.string.http_code_100_001
        105001 -> R.string.http_code_105_001
        else -> -1
    }

    // the pre-handler consumes every error, so nothing is shown
    fun <T> Observable<T>.subscribeSilently() = subscribeWithErrorHandler { true }

    @JvmName("subscribeWithErrorHandlerOf")
    fun <T> subscribeWithErrorHandler(receiver: Observable<T>, transformer: (Throwable) -> OnyxException = DefaultErrorTransformer,
        preHandler: (OnyxException) -> Boolean = { false }): Disposable = receiver.subscribeWithErrorHandler(transformer)

    /**
     * Emissions are discarded, and only errors are processed. An error for which handle returns
     * false is logged with Debug.d instead of being shown.
     */
    fun <T> Observable<T>.subscribeWithErrorHandler(
        transformer: (Throwable) -> OnyxException = DefaultErrorTransformer,
        preHandler: (OnyxException) -> Boolean = { false }
    ): Disposable = subscribe(Functions.emptyConsumer(), Consumer { if (!handle(it, transformer, preHandler)) Debug.d(it) })

    @JvmName("executeWithErrorHandlerOf")
    fun executeWithErrorHandler(receiver: RxBaseAction<*>, transformer: (Throwable) -> OnyxException = DefaultErrorTransformer,
        preHandler: (OnyxException) -> Boolean = { false }) = receiver.executeWithErrorHandler(transformer)

    /**
     * Builds the action's Observable and subscribes to it at once, so every call starts a new
     * execution. The returned Disposable is the caller's to dispose.
     */
    fun RxBaseAction<*>.executeWithErrorHandler(
        transformer: (Throwable) -> OnyxException = DefaultErrorTransformer,
        preHandler: (OnyxException) -> Boolean = { false }
    ) = build().subscribeWithErrorHandler(transformer, preHandler)

    /**
     * doOnError only shows the toast; the error still propagates downstream.
     */
    fun <T> Observable<T>.handleTimeoutError(): Observable<T> = doOnError { it.showTimeoutMessage() }

    @JvmName("mergeTimeoutErrorOf")
    fun mergeTimeoutError(receiver: Throwable): Throwable = receiver.mergeTimeoutError()

    /**
     * Only these three exception types are replaced. The result is typed "Timeout" with code 101
     * and marked ignorable, so handle drops it without a toast. Any other throwable is returned
     * unchanged.
     */
    fun Throwable.mergeTimeoutError(): Throwable {
        return when (this) {
            is TimeoutException,
            is SocketTimeoutException,
            is UnknownHostException -> OnyxException.of("Timeout", "Timeout", 101).withIgnorable(true)
            else -> this
        }
    }

    @JvmName("showTimeoutMessageOf")
    fun showTimeoutMessage(receiver: Throwable) = receiver.showTimeoutMessage()

    /**
     * Shows the timeout toast directly, bypassing ignorableTypes. It fires for the three converted
     * network exceptions and for any OnyxException already typed "Timeout".
     */
    fun Throwable.showTimeoutMessage() {
        (mergeTimeoutError() as? OnyxException)?.let {
            if (it.type == "Timeout")
                ToastUtils.show(R.string.http_timeout, true)
        }
    }

    fun isAccountVerifyCodeError(code: Int): Boolean {
        return when (code) {
            102010, 102025 -> true
            102001, 102002, 102003 -> true
            else -> false
        }
    }

    fun isAccountOrPhoneOrEmailError(code: Int): Boolean {
        return when (code) {
            102005,
            102006,
            102007,
            102008,
            102009,
            102011,
            102012,
            102013,
            102014,
            102017,
            102018,
            102026,
            102027,
            102028 -> true
            else -> false
        }
    }

    /**
     * The OnyxException thrown here has type "Condition Not Matched", which is neither ignorable
     * nor mapped to a message, so handle returns false for it.
     */
    fun assert(assertion: () -> Boolean, message: String = "Condition Not Matched") {
        if (!assertion())
            throw OnyxException.of("Condition Not Matched", message)
    }
}
