package com.vallezo.galaxy.booxreader.bookshelf.action

import android.content.ContentResolver
import android.net.Uri
import com.vallezo.android.sdk.base.extension.getFileName
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable
import java.io.File

/**
 * Adds the files to the bookshelf through AddMetadataListAction, with its toasts and events, and
 * picks the book to open: the first one added or, when the first file is on the bookshelf already,
 * that book. openBook stays null when neither exists.
 */
class AddMetadataOpenFileAction(bundle: DocumentCollectionBundle, private val uris: List<Uri>) :
    BaseAppAction<AddMetadataOpenFileAction>(bundle) {

    var openBook: Metadata? = null

    override fun create(): Observable<AddMetadataOpenFileAction> {
        val addAction = AddMetadataListAction(bundle)
        addAction.uris = uris
        return addAction.build()
            .map {
                openBook = it.metadataList.firstOrNull() ?: findShelvedBook()
                this
            }
    }

    /**
     * A file uri is matched by its path; other uris, whose copies are dropped as duplicates, by the
     * file name.
     */
    private fun findShelvedBook(): Metadata? {
        val uri = uris.firstOrNull() ?: return null
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            val path = File(uri.path ?: return null).absolutePath
            return workBundle().findMetadata { it.nativeAbsolutePath() == path }
        }
        val fileName = uri.getFileName(ResManager.getAppContext())
        return workBundle().findMetadata { FileUtils.getFileName(it.nativeAbsolutePath()) == fileName }
    }
}
