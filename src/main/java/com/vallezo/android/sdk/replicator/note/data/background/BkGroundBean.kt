/*
 * Groups a background resource, its configuration and a document id. Each setter returns the bean,
 * so calls can be chained, as in BkGroundBean().setConfig(c).setDocumentId(id).
 */
package com.vallezo.android.sdk.replicator.note.data.background

class BkGroundBean {
    /**
     * All three fields start as null and stay null until their setters run.
     */
    private var bkGroundRes: BkGroundRes? = null
    private var config: BKGroundConfig? = null
    private var documentId: String? = null

    fun getBkGroundRes(): BkGroundRes? {
        return bkGroundRes
    }

    fun getConfig(): BKGroundConfig? {
        return config
    }

    fun getDocumentId(): String? {
        return documentId
    }

    fun setBkGroundRes(bkGroundRes: BkGroundRes?): BkGroundBean {
        this.bkGroundRes = bkGroundRes
        return this
    }

    fun setConfig(config: BKGroundConfig?): BkGroundBean {
        this.config = config
        return this
    }

    fun setDocumentId(documentId: String?): BkGroundBean {
        this.documentId = documentId
        return this
    }
}
