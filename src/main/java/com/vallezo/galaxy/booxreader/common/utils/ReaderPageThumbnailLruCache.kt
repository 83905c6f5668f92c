/*
 * Caches page thumbnails keyed by overview page models, in a cache named page_thumbnail with a
 * limit of 1024L * 1024 * 1024. read and write move bitmaps to and from cache files, and decode
 * builds a fresh thumbnail through LoadReaderPageModelThumbnailAction when the base cache needs
 * one. getOrCreate wraps the base lookup so each emitted bitmap gets dark mode before it reaches
 * subscribers.
 */
package com.vallezo.galaxy.booxreader.common.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.vallezo.android.sdk.base.extension.save
import com.vallezo.android.sdk.data.utils.ObjectLruCache
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.galaxy.booxreader.common.action.thumbnail.LoadReaderPageModelThumbnailAction
import com.vallezo.galaxy.booxreader.read.data.ReaderOverviewPageModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

import java.io.File

object ReaderPageThumbnailLruCache : ObjectLruCache<ReaderOverviewPageModel, Bitmap>("page_thumbnail", 1024L * 1024 * 1024) {
    override fun read(file: File): Bitmap {
        return BitmapFactory.decodeFile(file.absolutePath)
    }

    override fun write(resource: Bitmap, file: File): Boolean {
        return resource.save(file.absolutePath)
    }

    override fun decode(model: ReaderOverviewPageModel): Observable<Bitmap> {
        return model.editorBundle.let { LoadReaderPageModelThumbnailAction(it, model).build() }
    }

    override fun getOrCreate(key: String, model: ReaderOverviewPageModel): Observable<Bitmap> {
        // The dark-mode mapping runs on the reader's scheduler because it uses the reader's
        // navigator. Results then switch to the Android main thread, so subscribers always receive
        // them there.
        return super.getOrCreate(key, model)
            .observeOn(model.editorBundle.readerScheduler())
            .map(BitmapDarkModeMapper(model))
            .observeOn(AndroidSchedulers.mainThread())
    }
}
