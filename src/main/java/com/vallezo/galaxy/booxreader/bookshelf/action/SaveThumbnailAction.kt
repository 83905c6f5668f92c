/*
 * Stores a cover extracted from a book as its thumbnail, driven by a JSON result string and a
 * Metadata record. create() skips records whose cover was already set and parses the JSON into a
 * ReadCoverResult. It then either decodes the cover image file and saves it as a thumbnail, or,
 * when no document image is usable, only marks the stored metadata's cover type as DOCUMENT. The
 * parsed result is shared state that later steps read, so parseResult must run before them. The
 * cover file is removed once the stream terminates or is disposed.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.vallezo.android.sdk.base.extension.isNotEmpty
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.reader.data.CoverType
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.LoadMetadataByUniqueIdRequest
import com.vallezo.android.sdk.reader.db.request.LoadMetadataThumbnailRequest
import com.vallezo.android.sdk.reader.db.request.SaveMetadataRequest
import com.vallezo.android.sdk.reader.extension.getCoverType
import com.vallezo.android.sdk.reader.extension.setCoverType
import com.vallezo.android.sdk.reader.request.SaveThumbnailRequest
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.ReadCoverResult

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

class SaveThumbnailAction(bundle: DocumentCollectionBundle,
                          private val metadata: Metadata,
                          private val resultStr: String) : BaseAppAction<SaveThumbnailAction>(bundle) {

    /**
     * Set to true only by loadThumbnail when the thumbnail save reported success; it stays false
     * whenever the chain stops earlier.
     */
    var updateThumbnailSuccess = false

    /**
     * Starts as a default ReadCoverResult and is replaced by parseResult; every later step reads
     * coverPath, success and readFromDocument from it.
     */
    var result: ReadCoverResult = ReadCoverResult()

    override fun create(): Observable<SaveThumbnailAction> {
        // Each filter can end the stream without emitting, so a subscriber may see completion with
        // no item: for an edited cover, a failed result, an undecodable bitmap or missing stored
        // metadata. doFinally calls deleteCoverFile in all these cases, errors included.
        return Observable.just(this)
                .observeOn(bundle.observeOn)
                .filter { !isCoverEdited(metadata) } // don't process metadata which has updated cover.
                .doOnNext { parseResult() }
                .filter { result.success }
                .flatMap { prepareCover() }
                .doFinally { deleteCoverFile() }
                .map { this }
    }

    private fun deleteCoverFile() {
        FileUtils.deleteFile(result.coverPath)
    }

    /**
     * Yields empty both when there is no path and when BitmapFactory cannot decode the file, so
     * the caller's isPresent filter drops both cases.
     */
    private fun loadCoverBitmap(): Optional<Bitmap> {
        return if (result.coverPath == null) {
            Optional.empty()
        } else {
            Optional.ofNullable(BitmapFactory.decodeFile(result.coverPath))
        }
    }

    /**
     * On success, flags updateThumbnailSuccess and reloads the thumbnail from the database; on
     * failure, it just emits the action, so the chain still completes with an item.
     */
    fun loadThumbnail(success: Boolean): Observable<*> {
        return if (success) {
            updateThumbnailSuccess = true
            executeDBRequest(LoadMetadataThumbnailRequest(dbBundle(), metadata))
        } else {
            Observable.just(this)
        }
    }

    /**
     * Stamps the given record, which is the copy just loaded from the database, as DOCUMENT before
     * saving it.
     */
    private fun saveMetadata(metadata: Metadata): Observable<*> {
        metadata.setCoverType(CoverType.DOCUMENT)
        return executeDBRequest(SaveMetadataRequest(dbBundle(), metadata))
    }

    /**
     * The cover type is set on the in-memory metadata before the request is built, so the request
     * carries it; the request's success flag becomes the emitted Boolean.
     */
    private fun saveThumbnail(bitmap: Bitmap): Observable<Boolean> {
        metadata.setCoverType(CoverType.DOCUMENT)
        return executeDBRequest(SaveThumbnailRequest(readerBundle(), dbBundle(), metadata, bitmap))
                .map { it.success }
    }

    private fun loadMetadata(): Observable<Optional<Metadata>> {
        return executeDBRequest(LoadMetadataByUniqueIdRequest(dbBundle(), metadata.uniqueId))
                .map { Optional.ofNullable(it.metadata) }
    }

    /**
     * Replaces the shared result; prepareCover and the success filter depend on this having run
     * first.
     */
    private fun parseResult() {
        result = JSONUtils.parseObject(resultStr, ReadCoverResult::class.java) { result }
    }

    /**
     * Example: readFromDocument true with a coverPath set takes the bitmap path, while
     * readFromDocument false or an empty coverPath only updates the cover type.
     */
    private fun prepareCover(): Observable<*> {
        return if (result.readFromDocument && result.coverPath.isNotEmpty()) {
            saveBitmapThumbnail()
        } else
            updateMetadataCoverType()
    }

    private fun saveBitmapThumbnail(): Observable<*> {
        return Observable.just(this)
                .observeOn(bundle.observeOn)
                .map { loadCoverBitmap() }
                .filter { obj: Optional<Bitmap> -> obj.isPresent }
                .flatMap { bitmap: Optional<Bitmap> -> saveThumbnail(bitmap.get()) }
                .flatMap { success: Boolean -> loadThumbnail(success) }
    }

    /**
     * The passed-in metadata is marked first, but the record saved is the one loaded by uniqueId;
     * if none is stored, nothing is saved or emitted.
     */
    private fun updateMetadataCoverType(): Observable<*> {
        metadata.setCoverType(CoverType.DOCUMENT)
        return Observable.just(this)
                .flatMap { loadMetadata() }
                .filter { obj: Optional<Metadata> -> obj.isPresent }
                .flatMap { metadata: Optional<Metadata> -> saveMetadata(metadata.get()) }
    }

    companion object {

        /**
         * Returns false only when the cover type is NONE and bookCovers is empty. For example, a
         * record already stamped DOCUMENT returns true and is skipped, so later runs leave its
         * cover alone.
         */
        fun isCoverEdited(metadata: Metadata): Boolean {
            // check if metadata has updated cover,if true, don't process anymore.
            if ((metadata.getCoverType() == CoverType.NONE) && metadata.bookCovers.isEmpty()) {
                return false
            }
            Debug.d("Metadata", "metadata: " + metadata.name + " has been edited, cover type: " + metadata.getCoverType())
            return true
        }
    }
}
