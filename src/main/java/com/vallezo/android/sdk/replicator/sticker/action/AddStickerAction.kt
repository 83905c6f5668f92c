/*
 * Uploads each given image URI as a sticker: every URI is copied into the local cache, shrunk when
 * the scaling helper returns a new file, sent to the server, moved to the sticker's saved path and
 * recorded in the local provider. The steps share state through fileName and localFilePath, which
 * copyUriToLocalCache sets for the current URI and the later steps read.
 */
package com.vallezo.android.sdk.replicator.sticker.action

import android.net.Uri
import com.blankj.utilcode.util.ImageUtils
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.UriUtils
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.replicator.sticker.api.StickerCallExecutor
import com.vallezo.android.sdk.replicator.sticker.data.StickerValues
import com.vallezo.android.sdk.replicator.sticker.model.StickerModel
import com.vallezo.android.sdk.replicator.sticker.model.getSavedFile
import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Paths
import onyx.org.apache.commons.io.FileUtils
import onyx.org.apache.commons.io.IOUtils

class AddStickerAction(private val uris: List<Uri>, private val categoryId: String? = null) : StickerBaseAction<StickerModel>() {
    /**
     * These fields hold the values for the current URI only; concatMap over fromIterable feeds the
     * URIs one at a time in order, so each one passes through every map step before the next
     * starts.
     */
    private var fileName = ""
    private var localFilePath = ""
    private var savedFilePath = ""
    private val maxImageSize = 1500

    override fun create(): Observable<StickerModel> {
        return super.createObservable()
            .concatMap { Observable.fromIterable(uris) }
            .map { copyUriToLocalCache(it) }
            .map { scaleImageIfNeeded() }
            .map { addRemoteSticker() }
            .map { moveToSavedFile(it) }
            .map { saveStickerLocally(it) }
            .takeLastOne()
    }

    private fun addRemoteSticker(): StickerModel {
        return StickerCallExecutor.addSticker(localFilePath, fileName, resolveCategoryId()).nonNullData[0]
    }

    private fun scaleImageIfNeeded() {
        val resultFilePath = BitmapUtils.scaleImageFileWithMaxSizeLimit(localFilePath, maxImageSize)
        // A different path means a scaled copy was written; it replaces the original so later
        // steps can keep using localFilePath.
        if (resultFilePath != localFilePath) {
            FileUtils.delete(File(localFilePath))
            FileUtils.moveFile(File(resultFilePath), File(localFilePath))
        }
    }

    private fun copyUriToLocalCache(uri: Uri) {
        // detect image type
        val type = detectImageType(uri)
        // Example: a URI with a jpg extension gets a name made of a short UUID followed by .jpg;
        // anything not recognized as JPG, including other formats, is named .png.
        fileName = UUIDUtils.shortUUID() + "." + type.value
        val outFile = Paths.get(StickerValues.localCacheDir, fileName)
        localFilePath = outFile.toString()

        com.vallezo.android.sdk.base.utils.FileUtils.ensureFileExists(localFilePath)

        IOUtils.copyLarge(ResManager.appContext.contentResolver.openInputStream(uri), FileOutputStream(localFilePath))
    }

    private fun detectImageType(uri: Uri): ImageUtils.ImageType {
        return if (FileExtensionUtils.isJPG(UriUtils.getExtensionName(uri)))
            ImageUtils.ImageType.TYPE_JPG
        else
            ImageUtils.ImageType.TYPE_PNG
    }

    private fun moveToSavedFile(sticker: StickerModel): StickerModel {
        savedFilePath = sticker.getSavedFile()
        FileUtils.moveFile(File(localFilePath), File(savedFilePath))
        return sticker
    }

    private fun resolveCategoryId(): String {
        // Falls back to the provider's default category, and is called both for the upload and for
        // the local save.
        return categoryId ?: stickerProvider.loadDefaultCategory().uniqueId
    }

    private fun saveStickerLocally(sticker: StickerModel): StickerModel {
        stickerProvider.addSticker(sticker, resolveCategoryId())
        return sticker
    }
}
