package com.vallezo.android.sdk.replicator.note.proto.data

/**
 * The extra info written with an exported note: who exported it, from which app version, and the
 * version of the note format.
 */
class ExtraInfoBean {
    var documentId: String? = null
    var userId: String? = null
    var docVersion: Int = 0
    var appVersionCode: Int = 0
}
