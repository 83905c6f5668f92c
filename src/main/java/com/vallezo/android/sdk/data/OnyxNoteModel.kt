/*
 * Replicated record of a note's size and status. The empty constructor is for JSON creation, and
 * the other stamps the time, the device id and the user id.
 */
package com.vallezo.android.sdk.data

import com.alibaba.fastjson2.annotation.JSONCreator
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.data.utils.SecurityUtils

class OnyxNoteModel: BaseReplicatorModel {

    companion object {
        const val ENABLED = 0
        const val FORCE_REMOVED = 2
    }
    var uid: String = ""
    var udid: String = ""

    @JSONCreator
    constructor()

    /**
     * eventAt is set to the current epoch milliseconds; status takes ENABLED (0) or FORCE_REMOVED
     * (2).
     */
    constructor(noteId: String, size: Long, status: Int): super() {
        uniqueId = noteId
        this.size = size
        this.status = status
        eventAt = System.currentTimeMillis()
        udid = SecurityUtils.getAndroidId()
        uid = AccountDataBundle.syncUserId
    }

    var size: Long = 0
    var status: Int = 0    //0 enable; 2 force removed
    var eventAt: Long = 0

}
