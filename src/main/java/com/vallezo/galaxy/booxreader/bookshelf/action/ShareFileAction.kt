/*
 * Opens the system share flow for a file. The MIME type is looked up from the file's extension on
 * the bundle's scheduler, then the share call runs on the main UI scheduler, and the action emits
 * itself.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import android.content.Context

import com.vallezo.android.sdk.base.extension.shareFile
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle

import io.reactivex.rxjava3.core.Observable

import java.io.File

import onyx.org.apache.commons.io.FilenameUtils

class ShareFileAction(bundle: DocumentCollectionBundle,
                      private val context: Context,
                      private val file: File) : BaseAppAction<ShareFileAction>(bundle) {

    /**
     * When no MIME type is known for the extension, the generic application/octet-stream type is
     * used, so the share call always gets a non-null type.
     */
    override fun create(): Observable<ShareFileAction> {
        return Observable.just(this).observeOn(bundle.observeOn)
                .map { FileExtensionUtils.mimeType(FilenameUtils.getExtension(file.absolutePath)) ?: "application/octet-stream" }
                .observeOn(mainUIScheduler)
                .doOnNext { context.shareFile(file.absolutePath, it) }
                .map { this@ShareFileAction }
    }

}
