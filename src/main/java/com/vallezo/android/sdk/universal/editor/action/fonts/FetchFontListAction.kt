/*
 * Syncs the remote font catalogue into the local font provider, skipping the fetch once the "font"
 * sync flag is set, and then starts thumbnail downloads for each font. create runs the steps on
 * the editor's IO sequence scheduler: fetch the remote list, update versions, clean stale
 * thumbnails against the local list, and store the list. It then splits the list into single
 * FontModel items, cleans each one and starts its downloads. markSynced runs only after
 * takeLastOne, so an error earlier in the chain leaves the flag unset and the next run fetches
 * again.
 */
package com.vallezo.android.sdk.universal.editor.action.fonts

import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.common.data.SyncStateOptions
import com.vallezo.android.sdk.data.glide.GlideExt
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.event.FontThumbnailDownloadedEvent
import com.vallezo.android.sdk.replicator.font.FontList
import com.vallezo.android.sdk.replicator.font.FontResourceList
import com.vallezo.android.sdk.replicator.font.FontServiceExecutor
import com.vallezo.android.sdk.replicator.note.db.model.FontModel
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import java.io.IOException
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt.updateFontVersion
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt.getCachedPreviewFile
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt.getCachedInkTitleThumbnailFile
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt.getCachedInkContentThumbnailFile
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt.cleanOutdatedThumbnail
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt.cleanOutdatedFont

class FetchFontListAction(var editorBundle: EditorBundle) : RxBaseAction<Any>() {

    override fun create(): Observable<Any> {
        // Once the "font" flag is set, the action only emits itself with no network or disk work,
        // so callers get one item either way.
        return if (SyncStateOptions.hasSynced("font")) {
            Observable.just(this)
        } else Observable.just(this)
                .observeOn(editorBundle.ioSequenceScheduler())
                .map { fetchFontList() }
                .map { syncLocalFontList(it) }
                .flatMap(FontListModelsMapper)
                .map(FontModelCleaner)
                .map { downloadThumbnails(it) }
                .takeLastOne()
                .map { markSynced() }
    }

    // Downloads the preview and ink thumbnails of the font that have a url.
    fun downloadThumbnails(fontModel: FontModel): FetchFontListAction {
        // Each of the three URLs becomes a task only when it is non-empty, paired with that font's
        // cache file path; for example, a font with only a preview URL yields one task.
        val tasks = listOfNotNull(
                fontModel.previewUrl.takeIf { it.isNotEmpty() }?.let { DownloadFontTask(it, fontModel.getCachedPreviewFile()) },
                fontModel.inkTitleThumbnail.takeIf { it.isNotEmpty() }?.let { DownloadFontTask(it, fontModel.getCachedInkTitleThumbnailFile()) },
                fontModel.inkContentThumbnail.takeIf { it.isNotEmpty() }?.let { DownloadFontTask(it, fontModel.getCachedInkContentThumbnailFile()) }
        )
        // With nothing to download, no FontThumbnailDownloadedEvent is posted for this font.
        if (tasks.isEmpty()) {
            return this
        }
        Debug.d(javaClass, "downloadFontThumbnail: taskSize=${tasks.size}, taskList:${tasks}")
        // The downloads are subscribed here, apart from the caller's chain, so this method returns
        // at once and the event is posted later from whatever takeLastOne lets through.
        Observable.fromIterable(tasks)
                .flatMap(FontThumbnailSaver)
                .takeLastOne()
                .doOnNext {
                    editorBundle.postEvent(FontThumbnailDownloadedEvent(fontModel))
                }.subscribeWithDefault()
        return this
    }

    @Throws(IOException::class)
    fun fetchFontList(): FontList {
        // A null data field throws a NullPointerException here, which errors the create chain
        // before anything is stored or marked synced.
        val list: FontResourceList = FontServiceExecutor.loadFontList().data!!
        return list.resources
    }

    fun markSynced(): FetchFontListAction {
        SyncStateOptions.markAsSynced("font")
        return this
    }

    fun syncLocalFontList(fontList: FontList): FontList {
        val appFontProvider = KSyncBundle.getAppFontProvider()
        // The local list is read before syncFontList stores the new one, so the outdated-thumbnail
        // check compares against the previous local state.
        val localFontList = appFontProvider.loadList()
        fontList.updateFontVersion()
        fontList.cleanOutdatedThumbnail(localFontList)
        appFontProvider.syncFontList(fontList)
        return fontList
    }

    /**
     * Pairs a remote thumbnail URL with the local file path it is saved to.
     */
    data class DownloadFontTask(val url: String, val file: String)

    /**
     * Turns one FontList into one emission per FontModel, so the later map steps run once per
     * font.
     */
    object FontListModelsMapper : Function<FontList, ObservableSource<out FontModel>> {
        override fun apply(t: FontList): ObservableSource<out FontModel> {
            return Observable.fromIterable(t)
        }
    }

    object FontModelCleaner : Function<FontModel, FontModel> {
        override fun apply(t: FontModel): FontModel {
            return t.cleanOutdatedFont()
        }
    }

    /**
     * Saves one task's URL to its file through GlideExt and passes on the String results.
     */
    object FontThumbnailSaver : Function<DownloadFontTask, ObservableSource<out String>> {
        override fun apply(t: DownloadFontTask): ObservableSource<out String> {
            return GlideExt.saveAsFile(t.url, t.file)
        }
    }

}
