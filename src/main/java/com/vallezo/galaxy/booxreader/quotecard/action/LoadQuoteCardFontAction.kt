/*
 * Resolves a local file path for a quote-card font and emits it as a DownloadTask. create() first
 * looks, on the bundle's scheduler, for an app font with the same md5 that is already downloaded.
 * resolveDownload() then returns, in this order, that font's path, the quote card's own saved
 * copy, or a live download. A download emits a task for each progress update, with the same target
 * path each time. The disposable field is released in dispose() and reset again in onFinally().
 */
package com.vallezo.galaxy.booxreader.quotecard.action

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.common.download.FileDownloadRequest
import com.vallezo.android.sdk.data.common.download.OnyxDownloadManager
import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.data.common.path.PathManager
import com.vallezo.android.sdk.reader.db.model.QuoteCardStyleFont
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.model.FontModel
import com.vallezo.android.sdk.replicator.note.db.model.FontModelExt
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.quotecard.data.getSavePath
import com.vallezo.galaxy.booxreader.quotecard.data.isDownloaded

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.Optional

import kotlin.jvm.optionals.getOrNull

class LoadQuoteCardFontAction(bundle: DocumentCollectionBundle,
                              private val fontInfo: QuoteCardStyleFont) : BaseAppAction<LoadQuoteCardFontAction.DownloadTask>(bundle) {

    /**
     * Disposed and set to null when the action is disposed, and also reset in onFinally.
     */
    var disposable: Disposable? = null

    override fun create(): Observable<DownloadTask> {
        // Observable.just(this) only starts the chain, so the font list lookup runs on
        // bundle.observeOn rather than on the subscribing thread.
        return Observable.just(this).observeOn(bundle.observeOn)
            .map { findCachedFont() }
            .flatMap { resolveDownload(it) }
    }

    override fun dispose() {
        super.dispose()
        this.disposable?.dispose()
        this.disposable = null
    }

    private fun download(): Observable<DownloadTask> {
        val savePath = fontInfo.getSavePath()
        val url = fontInfo.url
        val md5 = fontInfo.md5
        // The file is fetched into a fresh random cache file, while targetPath carries the final
        // savePath and fileMd5 carries the expected checksum.
        val tempCache = PathManager.getRandomCacheFile()

        val request = FileDownloadRequest(url, tempCache)
        request.tag = tempCache
        request.fileMd5 = md5
        request.targetPath = savePath
        request.forceReDownload = true
        // Progress events and errors switch to the main thread, so the failure toast is shown from
        // the UI thread before the error reaches subscribers.
        return OnyxDownloadManager.createObservable(request).observeOn(
            AndroidSchedulers.mainThread())
            .doOnError {
                Debug.e(javaClass, "Download failed, url: $url", it)
                ToastUtils.show(R.string.download_fail)
            }.map {
                // Each progress update becomes a new DownloadTask with the same savePath, so
                // subscribers can follow progress toward one fixed file.
                DownloadTask(savePath, it.progressInfo)
            }
    }

    // Prefer an already downloaded app font, then the quote card's own copy, else download it
    private fun resolveDownload(cachedFont: Optional<FontModel>): Observable<DownloadTask> {
        // with(FontModelExt) brings that object's getSavePath extension into scope for the
        // FontModel.
        cachedFont.getOrNull()?.let {
            return Observable.just(DownloadTask(with(FontModelExt) { it.getSavePath() }))
        }
        if (fontInfo.isDownloaded()) {
            return Observable.just(DownloadTask(fontInfo.getSavePath()))
        }
        return download()
    }

    private fun findCachedFont(): Optional<FontModel> {
        // Wrapped in Optional because an RxJava map cannot emit null; an empty font list or no
        // match gives Optional.empty.
        return Optional.ofNullable(loadFontList().firstOrNull {
            // Both conditions must hold, so an app font with the right md5 that is not downloaded
            // yet is skipped.
            it.md5 == fontInfo.md5 && with(FontModelExt) { it.isDownloaded() }
        })
    }

    private fun loadFontList(): List<FontModel> {
        return KSyncBundle.getAppFontProvider().loadList()
    }

    override fun onFinally() {
        super.onFinally()
        disposable = null
    }

    data class DownloadTask(val targetPath: String, val progressInfo: ProgressInfo) {
        /**
         * Files that are already local report progress 100 of 100, so callers can treat them the
         * same way as a finished download.
         */
        constructor(targetPath: String) : this(targetPath, ProgressInfo(100, 100))
    }
}
