/*
 * Bound Android service that reads a document's cover and metadata for another component. The
 * binder takes a Metadata encoded as JSON, runs ReadDocumentCoverAndMetadataAction on it and
 * reports back through IMetadataCallback. On success the callback first gets the document metadata
 * as JSON, or null, and then the cover result as JSON, both keyed by the metadata's uniqueId. On
 * failure it gets onReadError with the stack trace. The lifecycle overrides only log.
 */
package com.vallezo.galaxy.booxreader.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.engine.sdk.JsonUtils
import com.vallezo.galaxy.booxreader.common.data.AppBundle

class MetadataService : Service() {

    private var debugEnabled = false

    private val binder = object: IMetadataService.Stub() {
        override fun readCoverAndDocMetada(metadata: String?, callback: IMetadataCallback?) {
            readCoverAndMetadata(metadata, callback)
        }
    }

    private fun readCoverAndMetadata(metadataStr: String?, callback: IMetadataCallback?) {
        // Returns with no reply to the caller when the callback or the JSON is missing, or when
        // the JSON does not parse into a Metadata.
        callback ?: return
        metadataStr ?: return
        val metadata = JSONUtils.parseObject(metadataStr, Metadata::class.java) ?: return
        debugDetail(metadata)
        val action = ReadDocumentCoverAndMetadataAction(AppBundle.docCollectionBundle, metadata)
        // If the document opens but no Reader is found for it, the action's pipeline completes
        // without emitting, so neither of these two handlers runs.
        action.build().subscribeWithDefault(
            { notifyReadResult(callback, metadata, it)},
            {
                Debug.e(toSimpleNameString(),"readerCoverAndMetadata fail, path=${metadata.nocasePath}")
                callback.onReadError(metadata.uniqueId, it.stackTraceToString()) })
    }

    fun debugDetail(metadata: Metadata) {
        if (debugEnabled) {
            Debug.d(MetadataService::class.java, "start = ${metadata.name}");
        }
    }

    private fun notifyReadResult(callback: IMetadataCallback, metadata: Metadata, action: ReadDocumentCoverAndMetadataAction) {
        // documentMetadata stays null when the metadata request emitted nothing, and then null is
        // sent in place of JSON.
        callback.onReadDocMetadata(metadata.uniqueId, action.documentMetadata?.run { JsonUtils.toJson(this) })
        callback.onReadCover(metadata.uniqueId, JsonUtils.toJson(action.result))
    }

    override fun onCreate() {
        super.onCreate()
        Debug.d(MetadataService::class.java, "onCreate");
    }

    override fun onBind(intent: Intent?): IBinder {
        Debug.d(MetadataService::class.java, "onBind");
        return binder
    }

    override fun onDestroy() {
        super.onDestroy()
        Debug.d(MetadataService::class.java, "onDestroy");
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Debug.d(MetadataService::class.java, "onStartCommand");
        return super.onStartCommand(intent, flags, startId)
    }

}
