/*
 * Resolves a sticker's image to a local file path string. If the sticker is already saved, its
 * saved file path is emitted at once; otherwise the image URL is downloaded.
 */
package com.vallezo.android.sdk.replicator.sticker.action

import com.vallezo.android.sdk.data.glide.GlideExt
import com.vallezo.android.sdk.replicator.sticker.model.StickerModel
import com.vallezo.android.sdk.replicator.sticker.model.getSavedFile
import com.vallezo.android.sdk.replicator.sticker.model.isSaved

import io.reactivex.rxjava3.core.Observable

class LoadStickerImageAction(val sticker: StickerModel) : StickerBaseAction<String>() {
    override fun create(): Observable<String> {
        return createObservable().flatMap { resolveStickerImage() }
    }

    private fun resolveStickerImage(): Observable<String> {
        if (sticker.isSaved()) {
            val observable = Observable.just(sticker.getSavedFile())
            return observable
        }
        return downloadStickerImage()
    }

    /**
     * Downloads into the same path that getSavedFile returns, which is the path emitted for
     * stickers that are already saved.
     */
    private fun downloadStickerImage(): Observable<String> {
        val savedFile = sticker.getSavedFile()
        return GlideExt.saveAsFile(sticker.imageUrl, savedFile)
    }
}
