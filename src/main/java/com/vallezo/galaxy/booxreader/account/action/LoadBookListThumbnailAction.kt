/*
 * Attaches thumbnail paths to a list of book Metadata, reading them from the thumbnail provider on
 * the database scheduler.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.model.Thumbnail
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable

class LoadBookListThumbnailAction(bundle: DocumentCollectionBundle,
                                  val dataList: List<Metadata>): BaseAppAction<List<Metadata>>(bundle) {

    override fun create(): Observable<List<Metadata>> {
        val source = Observable.just(this).observeOn(dbObserveOn).map {
            attachThumbnails()
        }
        return source
    }

    private fun attachThumbnails(): List<Metadata> {
        // Mutates each Metadata in place. It maps the thumbnail kind name to the image path, and
        // putAll overwrites any cover already stored under the same kind. If two thumbnails share
        // a kind, associate keeps the later one.
        dataList.forEach {
            val thumbnails: List<Thumbnail> = dbBundle().thumbnailProvider.getThumbnail(it.associationId)
            it.bookCovers.putAll(thumbnails.associate { thumbnail ->
                thumbnail.thumbnailKind.name to thumbnail.imageDataPath
            })
        }
        // Returns a new list that holds the same, now updated, Metadata objects.
        return dataList.toMutableList()
    }
}
