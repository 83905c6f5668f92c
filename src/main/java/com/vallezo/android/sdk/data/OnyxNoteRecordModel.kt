/*
 * Replicated record of whether a note has been uploaded, keyed by the note id as uniqueId.
 */
package com.vallezo.android.sdk.data

import com.alibaba.fastjson2.annotation.JSONCreator
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class OnyxNoteRecordModel: BaseReplicatorModel {

    companion object {
        const val KEY_IS_UPLOADED = "isUploaded"
    }

    @JSONCreator
    constructor()
    constructor(noteId: String, isUploaded: Boolean): super() {
        uniqueId = noteId
        this.isUploaded = isUploaded
    }

    var isUploaded = false

    /**
     * On each save, after the base preparation, user is set to the current sync user id.
     */
    override fun beforeSave() {
        super.beforeSave()
        user = AccountDataBundle.syncUserId
    }
}
