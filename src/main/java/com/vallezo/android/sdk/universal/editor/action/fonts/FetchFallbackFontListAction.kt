/*
 * Loads the fallback font list from the font service on the editor's IO sequence scheduler and
 * stores it through the fallback font provider. It then takes each font in turn, cleaning outdated
 * font data and starting thumbnail downloads. The "fallback_font" synced flag gates the whole
 * chain: it is checked first and set only after the per-font stream ends.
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
import com.vallezo.android.sdk.replicator.font.FontServiceExecutor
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
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt.cleanOutdatedFont

/**
 *  Fetch fallback font list, save fonts to db and download thumbnails.
 *  Skipped once the fallback fonts have been marked as synced.
 */
class FetchFallbackFontListAction(var editorBundle: EditorBundle) : RxBaseAction<Any>() {

    override fun create(): Observable<Any> {
        // Once synced, the action is emitted at once with no network or database work, and no
        // scheduler is applied.
        if (SyncStateOptions.hasSynced("fallback_font")) {
            return Observable.just(this)
        }
        // flatMap splits the single FontList into one emission per font, so the two maps after it
        // run once for each font.
        val action = Observable.just(this)
                .observeOn(editorBundle.ioSequenceScheduler())
                .map { fetchFontList() }
                .map { syncFallbackFonts(it) }
                .flatMap { Observable.fromIterable(it) }
                .map { it.cleanOutdatedFont() }
                .map { downloadFontThumbnails(it) }
        // Only the final per-font emission reaches the mark, so the flag is written once per run
        // rather than once per font.
        return action.takeLastOne().map { markFallbackFontsSynced() }
    }

    /**
     * The !! throws inside the map when the response has no data, which turns the chain into an
     * error.
     */
    fun fetchFontList(): FontList {
        return FontServiceExecutor
                .loadFallbackFontList().data!!
                .resources
    }

    fun markFallbackFontsSynced(): FetchFallbackFontListAction {
        SyncStateOptions.markAsSynced("fallback_font")
        return this
    }

    /**
     * The cached list is loaded before syncFontList, so cleanOutdatedThumbnail receives the stored
     * fonts as they were before this sync.
     */
    fun syncFallbackFonts(fontList: FontList): FontList {
        val appFallbackFontProvider = KSyncBundle.getAppFallbackFontProvider()
        val cacheList = appFallbackFontProvider.loadList()
        fontList.updateFontVersion()
        fontList.cleanOutdatedThumbnail(cacheList)
        appFallbackFontProvider.syncFontList(fontList)
        return fontList
    }

    data class DownloadFontTask(val url: String, val file: String)

    /**
     * A font whose three thumbnail URLs are all empty gets no tasks and returns before logging.
     */
    fun downloadFontThumbnails(c: FontModel): FetchFallbackFontListAction {
        val taskList = mutableListOf<DownloadFontTask>()
        (c.previewUrl.takeIf { it.isNotEmpty() })?.let {
            taskList.add(DownloadFontTask(it, c.getCachedPreviewFile()))
        }
        (c.inkTitleThumbnail.takeIf { it.isNotEmpty() })?.let {
            taskList.add(DownloadFontTask(it, c.getCachedInkTitleThumbnailFile()))
        }
        (c.inkContentThumbnail.takeIf { it.isNotEmpty() })?.let {
            taskList.add(DownloadFontTask(it, c.getCachedInkContentThumbnailFile()))
        }
        if (taskList.isEmpty()) {
            return this
        }
        Debug.d(FetchFallbackFontListAction::class.java, "downloadFontThumbnail: taskSize=" + taskList.size + ", taskList:" + taskList.toString())
        /**
         * This separate subscription is not awaited, so the per-font chain moves on while files
         * download; the event is posted once, after the last save emits.
         */
        Observable.fromIterable(taskList)
                .flatMap { GlideExt.saveAsFile(it.url, it.file) }
                .takeLastOne()
                .doOnNext { editorBundle.postEvent(FontThumbnailDownloadedEvent(c)) }
                .subscribeWithDefault()
        return this
    }
}
