/*
 * Copies the content behind a Uri into a one-time file, builds Metadata from that file, and stores
 * its uniqueId in ReaderConfigManager as the last one-time document. The steps run on the bundle's
 * observeOn scheduler. If either the copy or the Metadata creation returns null, the chain
 * completes without emitting and without an error, so subscribers receive no Metadata.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import android.net.Uri

import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.utils.OneTimeFileUtils
import com.vallezo.android.sdk.reader.db.utils.createFromOneTimeFile
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager

import io.reactivex.rxjava3.core.Observable

import java.io.File
import java.util.Optional

class OpenOneTimeFileAction(bundle: DocumentCollectionBundle, private val uri: Uri) : BaseAppAction<Metadata>(bundle) {

    override fun create(): Observable<Metadata> {
        return Observable.just(this)
                .observeOn(bundle.observeOn)
                .map {
                    copyToOneTimeFile()
                }
                .filter {
                    it.isPresent
                }
                .map {
                    it.get()
                }
                .map {
                    createMetadataFromFile(it)
                }
                .filter {
                    it.isPresent
                }
                .map {
                    it.get()
                }
                .doOnNext {
                    saveLastOneTimeDocument(it)
                }
    }

    /**
     * The result is wrapped in Optional because RxJava rejects null values from map; the filter
     * and get steps in create unwrap it.
     */
    private fun copyToOneTimeFile(): Optional<File> {
        return Optional.ofNullable(OneTimeFileUtils.copyToOneTimeFile(uri))
    }

    private fun createMetadataFromFile(file: File): Optional<Metadata> {
        return Optional.ofNullable(Metadata.createFromOneTimeFile(file))
    }

    /**
     * This runs for each emitted Metadata before it reaches the subscriber and keeps only its
     * uniqueId.
     */
    private  fun saveLastOneTimeDocument(metadata: Metadata) {
        ReaderConfigManager.setLastOneTimeDocument(metadata.uniqueId)
    }
}
