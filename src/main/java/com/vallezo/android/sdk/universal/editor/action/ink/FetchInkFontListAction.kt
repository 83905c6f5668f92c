/*
 * Fetches the ink font list from the cloud once per sync key, mirrors it into the local font
 * store, then caches three thumbnails per font. create has two paths. If the "ink_beautify" key is
 * already marked synced, it emits the action once. Otherwise it runs fetchFontList,
 * updateLocalFontList, the empty-list filter, per-font flattening and cleaning, and
 * saveFontThumbnails in that order, switching between the cloud, data and editor io schedulers.
 * The sync mark is written only when that chain completes, so a failed fetch leaves the key
 * unmarked and the next create fetches again.
 */
package com.vallezo.android.sdk.universal.editor.action.ink

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.common.data.SyncStateOptions
import com.vallezo.android.sdk.data.glide.GlideExt
import com.vallezo.android.sdk.data.utils.RetrofitExt
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.event.FontThumbnailDownloadedEvent
import com.vallezo.android.sdk.replicator.font.FontList
import com.vallezo.android.sdk.replicator.font.FontService
import com.vallezo.android.sdk.replicator.note.db.model.FontModel
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt.updateFontVersion
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt.getCachedPreviewFile
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt.getCachedInkTitleThumbnailFile
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt.getCachedInkContentThumbnailFile
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt.cleanOutdatedThumbnail

class FetchInkFontListAction(var editorBundle: EditorBundle) : RxBaseAction<Any>() {

    override fun create(): Observable<Any> {
        return if (SyncStateOptions.hasSynced(SyncStateOptions.getComposedKey("ink_beautify"))) {
            Observable.just(this)
        } else {
            // If the fetched list is empty, the filter drops it and the chain still completes, so
            // the key is marked synced and nothing is emitted; otherwise one item is emitted per
            // font.
            Observable.just(Unit)
                .observeOn(ClusterManager.getCloudObserveOn())
                .map { fetchFontList() }
                .observeOn(AccountDataBundle.getDataObserveOn())
                .map { updateLocalFontList(it) }
                .filter(NonEmptyFontListPredicate)
                .observeOn(editorBundle.ioSequenceScheduler())
                .flatMap(FontModelFlattener)
                .map(OutdatedFontCleaner)
                .observeOn(ClusterManager.getCloudObserveOn())
                .map { saveFontThumbnails(it) }
                .doOnComplete { markInkFontListSynced() }
                .map { this }
        }
    }

    fun fetchFontList(): FontList {
        val call = ServiceFactory.getOnyxApiV2Service(FontService::class.java)
            .loadInkFontList()
        // Runs the request synchronously on the calling thread, which create places on the cloud
        // scheduler, and returns only the resources payload.
        return RetrofitExt.executeAndGetData(call).resources
    }

    fun updateLocalFontList(fontList: FontList): FontList {
        val userInkFontProvider = KSyncBundle.getUserInkFontProvider()
        // The stored list is read before syncInkFontList, so cleanOutdatedThumbnail compares the
        // fetched fonts with what was stored before this sync.
        val localFontList = userInkFontProvider.loadAllInkFontList()
        fontList.updateFontVersion()
        fontList.cleanOutdatedThumbnail(localFontList)
        userInkFontProvider.syncInkFontList(fontList)
        return fontList
    }

    fun saveFontThumbnails(font: FontModel): FetchInkFontListAction {
        // These three downloads are subscribed here and not joined to the outer chain, so create
        // moves on and may complete before the files are written; an event is posted for each
        // saved file, up to three per font.
        Observable.merge(
            GlideExt.saveAsFile(font.previewUrl, font.getCachedPreviewFile()),
            GlideExt.saveAsFile(font.inkTitleThumbnail, font.getCachedInkTitleThumbnailFile()),
            GlideExt.saveAsFile(font.inkContentThumbnail, font.getCachedInkContentThumbnailFile()),
        ).doOnNext { editorBundle.postEvent(FontThumbnailDownloadedEvent(font)) }
            .subscribe()
        return this
    }

    fun markInkFontListSynced(): FetchInkFontListAction {
        SyncStateOptions.markAsSynced(SyncStateOptions.getComposedKey("ink_beautify"))
        return this
    }
}
