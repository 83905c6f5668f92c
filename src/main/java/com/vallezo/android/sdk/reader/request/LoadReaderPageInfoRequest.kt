/*
 * Looks up page info for one page of the document at path, chosen either by page index or by a
 * position string. Callers set the fields first; execute then resolves the position and stores the
 * result in readerPageInfo.
 */
package com.vallezo.android.sdk.reader.request

import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.data.ReaderPageInfo
import com.vallezo.android.sdk.reader.extension.getReaderPageInfo

class LoadReaderPageInfoRequest(readerBundle: ReaderBundle) : RxBaseReaderRequest(readerBundle) {
    enum class RequestType {
        LOAD_PAGE_INFO_BY_PAGE_INDEX,
        LOAD_PAGE_INFO_BY_PAGE_ID
    }

    var path: String = ""
    var password: String = ""
    var pageIndex: Int = 0
    var pageId: String = ""
    /**
     * Picks which of pageIndex or pageId is used; the other field is ignored.
     */
    var requestType: RequestType = RequestType.LOAD_PAGE_INFO_BY_PAGE_INDEX

    /**
     * Keeps its previous value when path is empty or no reader is returned.
     */
    var readerPageInfo: ReaderPageInfo = ReaderPageInfo()

    override fun execute(bundle: ReaderBundle) {
        if (path.isEmpty()) {
            return
        }
        readerBundle.ensureReaderByPath(path, password)?.let { reader ->
            val position = when (requestType) {
                RequestType.LOAD_PAGE_INFO_BY_PAGE_ID -> {
                    reader.navigator.positionByPositionString(pageId)
                }
                RequestType.LOAD_PAGE_INFO_BY_PAGE_INDEX -> {
                    reader.navigator.positionByPageIndex(pageIndex)
                }
            }
            readerPageInfo = reader.getReaderPageInfo(position, readerPageInfo)
        }
    }
}
