/*
 * Tracks requests in a plain list and cancels them by marking them aborted, not by removing them,
 * so callers must still call removeRequest or removeRequestList. The benchmark-request helpers use
 * each request's running flag to split requests into pending and running. When DEBUG_REQUEST is
 * set, each add or remove logs the request count. Past the warning threshold, the log also breaks
 * the count down by class.
 */
package com.vallezo.android.sdk.base.scheduler

import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.rx.RxBaseBenchmarkRequest
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import kotlin.reflect.KClass

class RequestManager {

    companion object {
        const val WARNING_REQUEST_COUNT_THRESHOLD:Int = 20

        var DEBUG_REQUEST = false
    }
    private val requests = mutableListOf<RxBaseRequest<*>>()

    private fun logRequestStatus() {
        if (!DEBUG_REQUEST) {
            return
        }
        // With more than 20 requests, for example 15 of class A then 6 of B, the warning lists
        // "key = A, count = 15" and then B, in the first-seen order that LinkedHashMap keeps.
        if (requests.size > WARNING_REQUEST_COUNT_THRESHOLD) {
            val builder = StringBuilder("requestCount = ${requests.size}, check running request, maybe thread blocked?")
            builder.append("\n").append("dump detail start")
            val map = LinkedHashMap<String, MutableList<RxBaseRequest<*>>>()
            requests.forEach { request ->
                val key = request.javaClass.simpleName
                val list = map.getOrPut(key) { mutableListOf() }
                list.add(request)
            }
            map.entries.forEach { (key, list) ->
                builder.append("\n").append("key = ${key}, count = ${list.size}")
            }
            builder.append("\n").append("dump detail finish")
            Debug.w(RequestManager::class, builder.toString())
        } else {
            Debug.v(RequestManager::class, "requestCount = ${requests.size}")
        }
    }

    fun addRequest(request: RxBaseRequest<*>) {
        requests.add(request)
        logRequestStatus()
    }

    fun addRequestList(list: List<RxBaseRequest<*>>) {
        requests.addAll(list)
        logRequestStatus()
    }

    private fun logDebug(message: String) {
        if (!DEBUG_REQUEST) {
            return
        }
        Debug.v(this.toSimpleNameString(), message)
    }

    private fun logCancelled(request: RxBaseRequest<*>) {
        if (!DEBUG_REQUEST) {
            return
        }
        Debug.d(RequestManager::class.java, "${request.toSimpleNameString()} is cancelled")
    }

    fun cancelAllRequests(): List<RxBaseRequest<*>> {
        return cancelRequests { true }
    }

    fun <T : RxBaseBenchmarkRequest> cancelPendingRequest(clazz: KClass<T>): List<T> {
        // Pending means not yet running: this matches instances of clazz whose running flag is
        // false.
        return cancelRequests { clazz.isInstance(it) && !(it as RxBaseBenchmarkRequest).running.get() }.toTypeList(clazz)
    }

    /**
     * Collects the matches first and aborts them afterwards, so setAbort never runs during
     * iteration of the list. Requests that are already aborted are skipped and not returned again.
     * Cancelled requests stay in the list until they are removed.
     */
    fun cancelRequests(requestFilter:(request: RxBaseRequest<*>) -> Boolean): List<RxBaseRequest<*>> {
        val toCancelList = mutableListOf<RxBaseRequest<*>>()
        requests.forEach {
            if (!it.isAbort() && requestFilter(it)) {
                toCancelList.add(it)
            }
        }
        toCancelList.forEach {
            it.setAbort()
            logCancelled(it)
        }
        return toCancelList
    }

    fun <T : RxBaseBenchmarkRequest> cancelRunningRequest(clazz: KClass<T>): List<T> {
        return cancelRequests { clazz.isInstance(it) && (it as RxBaseBenchmarkRequest).running.get() }.toTypeList(clazz)
    }

    fun <T : RxBaseBenchmarkRequest> getPendingRequestList(clazz: KClass<T>): List<T> {
        val validRequestList = requests
                .filter { !it.isAbort() }
        // Uses the same test as cancelPendingRequest but aborts nothing, skips aborted requests,
        // and returns a new mutable list.
        return validRequestList.filter { clazz.isInstance(it) && !(it as RxBaseBenchmarkRequest).running.get()}.toTypeList(clazz).toMutableList()
    }

    fun removeRequest(request: RxBaseRequest<*>) {
        requests.remove(request)
        logRequestStatus()
    }

    fun removeRequestList(list: List<*>) {
        // Converting to a set makes each membership check in removeAll a hash lookup instead of a
        // scan of the list.
        requests.removeAll(list.toSet())
        logDebug("removeRequestList, size = ${list.size}")
        logRequestStatus()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : RxBaseBenchmarkRequest> List<RxBaseRequest<*>>.toTypeList(clazz: KClass<T>): List<T> {
        return filter { clazz.isInstance(it) }.map { it as T }
    }

}
