/*
 * Mutable statistics record, built on BaseReplicatorModel, describing one reader event by sid, an
 * event type code, an action string and eventTime. eventTime defaults to the current epoch
 * milliseconds, taken each time an instance is built without it.
 */
package com.vallezo.android.sdk.reader.statistics.data

import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import java.util.Date

class OnyxStatisticsModel(
    var sid: String,
    var type: Int,
    var action: String,
    var eventTime: Long = Date().time
) : BaseReplicatorModel() {

    var durationTime = 0L
    var position: String? = null
    var readingProgress = 0f
    var accountId: String? = null
    var docId: String? = null
    var path: String? = null
    var mac: String? = null
    var note: String? = null
    var md5short: String? = null
    var name: String? = null
    var title: String? = null
    var author: MutableList<String>? = null
    /**
     * lastPage, currPage and score start at INVALID_INT_VALUE (-1) to mark them as not yet set.
     */
    var lastPage = INVALID_INT_VALUE
    var currPage = INVALID_INT_VALUE
    var hideRecord: Boolean = false
    /**
     * New records start as DATA_STATUS_NOT_PUSH (0) and are distinguished from DATA_STATUS_PUSHED
     * (1).
     */
    var status = DATA_STATUS_NOT_PUSH
    var score = INVALID_INT_VALUE
    var chapter: String? = null
    var orgText: String? = null
    var comment: String? = null
    var extra: String? = null

    companion object {
        const val DATA_TYPE_OPEN = 0x00 //open document
        const val DATA_TYPE_PAGE_CHANGE = 0x01 //document page change
        const val DATA_TYPE_CLOSE = 0x02 //close document

        const val DATA_ACTION_ADD = "add"
        const val DATA_ACTION_UPDATE = "update"
        const val DATA_ACTION_DELETE = "delete"
        /**
         * 600000 ms is 10 min × 60 s × 1000 ms.
         */
        const val MAX_PAGE_DURATION_TIME = 600000L // 10min->ms

        /**
         * DATA_STATUS_ALL (-1) differs from both record states, 0 and 1.
         */
        const val DATA_STATUS_ALL = -1
        const val DATA_STATUS_NOT_PUSH = 0
        const val DATA_STATUS_PUSHED = 1

        const val INVALID_INT_VALUE = -1
    }
}
