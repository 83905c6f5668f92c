/*
 * Keeps the pending content render requests and note render actions for pages, plus a map of
 * copies of the slices they are rendering, keyed by cache key. Registering a PageRenderRequestInfo
 * adds its request or action and records its slices. Each cancel path aborts the matching entries,
 * removes them from their list, removes their slices from the map, and returns those slices. Both
 * kinds of request share the one slice map.
 */
package com.vallezo.android.sdk.universal.editor.display

import com.vallezo.android.sdk.base.extension.safelySubList
import com.vallezo.android.sdk.base.rx.RxBaseBenchmarkRequest
import com.vallezo.android.sdk.geometry.data.SliceInfo
import com.vallezo.android.sdk.reader.request.RenderContentRequest
import com.vallezo.android.sdk.universal.editor.action.page.RenderNotePageAction
import com.vallezo.android.sdk.universal.editor.config.AppConfig

class RenderRequestManager {

    /**
     * A later slice with the same cache key replaces the earlier entry, and removing either
     * request clears that key.
     */
    val sliceMap = mutableMapOf<String, SliceInfo>()

    val contentRequestList = mutableListOf<RenderContentRequest>()
    val noteActionList =  mutableListOf<RenderNotePageAction>()

    /**
     * Adding the same request twice lists it twice, while its slices still take one map entry per
     * key.
     */
    fun addPageRenderRequestInfo(info: PageRenderRequestInfo) {
        info.contentRequest?.let {
            contentRequestList.add(it)
            addRenderingSlices(info.contentRenderArgs.sliceInfoList)
        }
        info.noteAction?.let {
            noteActionList.add(it)
            addRenderingSlices(info.noteRenderArgs.noteSliceList())
        }
    }

    /**
     * Returns only the requests that were not yet aborted, after aborting them; callers remove
     * just these, so an entry aborted elsewhere stays in its list.
     */
    private fun <T: RxBaseBenchmarkRequest> abortBenchmarkRequests(requests: List<T>): List<T> {
        val abortList = requests.filterNot { it.isAbort }
        abortList.forEach { it.setAbort() }
        return abortList
    }

    private fun abortNoteActions(actions: List<RenderNotePageAction>): List<RenderNotePageAction> {
        val abortList = actions.filterNot { it.isAbort }
        abortList.forEach { it.setAbort() }
        return abortList
    }

    private fun <T> trimPendingList(pendingList: List<T>, cancelList: List<T>, pendingRenderTaskMaxCount: Int) {
    }

    private fun <T: RxBaseBenchmarkRequest> selectLimitedRequests(requests: List<T>, pendingRenderTaskMaxCount: Int): List<T> {
        // Only entries that are neither aborted nor running count. For pending [a,b,c,d,e] and a
        // limit of 2, the reversed view [e,d,c,b,a] is cut from index 2 to [c,b,a] and reversed
        // back, so a, b and c are cancelled and the newest d and e are kept.
        val pendingList = requests.filterNot { it.isAbort }.filter { it.running.get().not() }.toMutableList()
        // keep the last pendingRenderTaskMaxCount requests, cancel the older ones
        val cancelList = pendingList.asReversed().safelySubList(fromIndex = pendingRenderTaskMaxCount, pendingList.size).asReversed()
        return if (cancelList.isEmpty()) {
            emptyList()
        } else {
            trimPendingList(pendingList, cancelList, pendingRenderTaskMaxCount)
            cancelList
        }
    }

    fun cancelAllRequest() {
        // filterNot builds a new list, so removeAll does not read from the list it is changing.
        removeContentRequests(abortBenchmarkRequests(contentRequestList))
        cancelAllNoteRequest()
    }

    fun cancelAllNoteRequest() {
        removeNoteActions(abortNoteActions(noteActionList))
    }

    fun cancelContentRequest(pageId: String): List<SliceInfo> {
        // Matches on the reader render args' virtual page id and returns only the slices of
        // requests this call aborted.
        val cancelList = contentRequestList.filter { pageId ==  it.readerRenderArgs.virtualPageId}
        return removeContentRequests(abortBenchmarkRequests(cancelList))
    }

    private fun removeContentRequests(requests: List<RenderContentRequest>): List<SliceInfo> {
        contentRequestList.removeAll(requests)
        return requests.flatMap { it.readerRenderArgs.sliceInfoList }.also {
            removeSlices(it)
        }
    }

    fun cancelNoteRequest(pageId: String): List<SliceInfo> {
        val cancelList = noteActionList.filter { pageId == it.noteRenderArgs.virtualPageBoxInfo.id}
        return removeNoteActions(abortNoteActions(cancelList))
    }

    private fun removeNoteActions(actions: List<RenderNotePageAction>): List<SliceInfo> {
        noteActionList.removeAll(actions)
        return actions.flatMap { it.noteRenderArgs.noteSliceList() }.also {
            removeSlices(it)
        }
    }

    /**
     * The limit applies to content requests and note actions separately, so up to that many of
     * each stay pending; running entries are never cancelled here.
     */
    fun cancelLimitPendingRequestList(pendingRenderTaskMaxCount: Int = AppConfig.pendingRenderTaskMaxCount) {
        val cancelRequestList = selectLimitedRequests(contentRequestList, pendingRenderTaskMaxCount)
        removeContentRequests(abortBenchmarkRequests(cancelRequestList))
        val cancelNoteList = selectLimitedNoteActions(noteActionList, pendingRenderTaskMaxCount)
        removeNoteActions(abortNoteActions(cancelNoteList))
    }

    private fun selectLimitedNoteActions(actions: List<RenderNotePageAction>, pendingRenderTaskMaxCount: Int): List<RenderNotePageAction> {
        val pendingList = actions.filterNot { it.isAbort }.filter { !it.running.get() }.toMutableList()
        // keep the last pendingRenderTaskMaxCount actions, cancel the older ones
        val cancelList = pendingList.asReversed().safelySubList(fromIndex = pendingRenderTaskMaxCount, pendingList.size).asReversed()
        return if (cancelList.isEmpty()) {
            emptyList()
        } else {
            trimPendingList(pendingList, cancelList, pendingRenderTaskMaxCount)
            cancelList
        }
    }

    fun cancelPageRenderingRequestList(pageId: String) {
        // cancel page note request
        val noteCancelList = cancelNoteRequest(pageId)
        // cancel page content request
        val contentCancelList = cancelContentRequest(pageId)
        if (noteCancelList.isNotEmpty() || contentCancelList.isNotEmpty()) {
            log("cancelPageRenderingRequestList, $pageId, noteCancelList = ${noteCancelList.size}, contentCancelList = ${contentCancelList.size}")
        }
    }

    private fun addRenderingSlices(list: List<SliceInfo>) {
        list.forEach {
            // The caller's slice is marked RENDERING before it is copied, so the stored copy
            // carries that state.
            it.updateState(SliceInfo.State.RENDERING)
            sliceMap.put(it.cacheKey, it.copy())
        }
    }

    fun removeSlices(sliceInfoList: List<SliceInfo>) {
        sliceInfoList.forEach {
            sliceMap.remove(it.cacheKey())
        }
    }

    fun removePageRenderRequestInfo(info: PageRenderRequestInfo) {
        info.contentRequest?.let {
            // Slices are cleared only when the request was still listed, so removing a request
            // that was already cancelled leaves the map alone.
            if (contentRequestList.remove(it)) {
                removeSlices(info.contentRenderArgs.sliceInfoList)
            }
        }
        info.noteAction?.let {
            if (noteActionList.remove(it)) {
                removeSlices(info.noteRenderArgs.noteSliceList())
            }
        }
    }


    /**
     * Returns the copy stored at registration, or null once its request was cancelled or removed.
     */
    fun getRenderingSlice(cacheKey: String): SliceInfo? {
        return sliceMap[cacheKey]
    }

    fun getDebugString(): String {
        val sb = StringBuilder()
        sb.append("sliceMap = ${sliceMap.size}").append("\n")
        sb.append(", contentRequestList = ${contentRequestList.size}").append("\n")
        sb.append(", noteActionList = ${noteActionList.size}").append("\n")
        return sb.toString()
    }


    private fun log(msg: String) {
    }
}
