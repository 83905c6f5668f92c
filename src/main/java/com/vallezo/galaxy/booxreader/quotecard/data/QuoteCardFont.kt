/*
 * Holds the quote-card fonts for each style. Each of the four singleton styles keeps an English
 * and a Chinese font descriptor plus the local paths of the two font files. initFontInfo supplies
 * the descriptors. ensureFontReady downloads both through LoadQuoteCardFontAction and records each
 * path once its download reports complete, and typeface joins the two files with the Chinese one
 * as fallback. Because typeface is lazy, it is fixed on first access. Reading it before both files
 * are valid pins the default typeface for the life of the singleton.
 */
package com.vallezo.galaxy.booxreader.quotecard.data

import android.graphics.Typeface
import android.graphics.fonts.Font
import android.graphics.fonts.FontFamily
import android.os.Build
import com.vallezo.android.sdk.base.extension.isNotEmpty
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.db.model.QuoteCardStyleFont
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.quotecard.action.LoadQuoteCardFontAction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import java.io.File
import java.io.IOException

sealed class QuoteCardFont {
    /**
     * Pairs the English and Chinese download states that ensureFontReady emits together.
     */
    data class DownloadTask(
        val enFontDownloadTask: LoadQuoteCardFontAction.DownloadTask,
        val zhFontDownloadTask: LoadQuoteCardFontAction.DownloadTask
    )

    private var enFontInfo: QuoteCardStyleFont? = null
    private var zhFontInfo: QuoteCardStyleFont? = null
    var enFontPath: String? = null
    var zhFontPath: String? = null

    val typeface: Typeface by lazy {
        if (!isFontReady()) {
            return@lazy Typeface.DEFAULT
        }
        val enPath = enFontPath!!
        val zhPath = zhFontPath!!
        // Typeface.CustomFallbackBuilder needs API 29, so older devices get the default typeface
        // even when both files are valid.
        return@lazy if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            buildTypeface(enPath, zhPath)
        } else {
            Typeface.DEFAULT
        }
    }

    // English font as primary family, Chinese font as custom fallback
    private fun buildTypeface(enPath: String, zhPath: String): Typeface {
        return try {
            val enFont = FontFamily.Builder(Font.Builder(File(enPath)).build()).build()
            val zhFont = FontFamily.Builder(Font.Builder(File(zhPath)).build()).build()
            Typeface.CustomFallbackBuilder(enFont)
                .addCustomFallback(zhFont)
                .build()
        } catch (e: IOException) {
            Debug.w(TAG, "error build en=$enPath zh=$zhPath", e)
            Typeface.DEFAULT
        }
    }

    private fun isFontFileValid(path: String): Boolean {
        val file = File(path)
        // A directory, an unreadable file or a 100-byte file all fail this check.
        return file.isFile && file.canRead() && file.length() >= MIN_FONT_FILE_SIZE
    }

    fun ensureFontReady(): Observable<DownloadTask> {
        // With both files already valid, the current paths are emitted once and nothing is
        // downloaded.
        if (isFontReady()) {
            return Observable.just(
                DownloadTask(
                    LoadQuoteCardFontAction.DownloadTask(enFontPath ?: ""),
                    LoadQuoteCardFontAction.DownloadTask(zhFontPath ?: "")
                )
            )
        }
        val enInfo = enFontInfo
        val zhInfo = zhFontInfo
        // Without both descriptors nothing can be downloaded, so the current paths, which may be
        // empty, are emitted once instead.
        if (enInfo == null || zhInfo == null) {
            return Observable.just(
                DownloadTask(
                    LoadQuoteCardFontAction.DownloadTask(enFontPath ?: ""),
                    LoadQuoteCardFontAction.DownloadTask(zhFontPath ?: "")
                )
            )
        }
        // combineLatest first emits only after both downloads have emitted at least once, then on
        // every later update from either one. Paths are set here as a side effect of completion,
        // so isFontReady turns true only after both downloads are complete and both files pass the
        // size check.
        return Observable.combineLatest(
            LoadQuoteCardFontAction(AppBundle.docCollectionBundle, enInfo).build(),
            LoadQuoteCardFontAction(AppBundle.docCollectionBundle, zhInfo).build(),
            BiFunction { enDownloadTask: LoadQuoteCardFontAction.DownloadTask, zhDownloadTask: LoadQuoteCardFontAction.DownloadTask ->
                if (enDownloadTask.progressInfo.isComplete) {
                    enFontPath = enDownloadTask.targetPath
                }
                if (zhDownloadTask.progressInfo.isComplete) {
                    zhFontPath = zhDownloadTask.targetPath
                }
                DownloadTask(
                    enFontDownloadTask = enDownloadTask,
                    zhFontDownloadTask = zhDownloadTask,
                )
            }
        )
    }

    fun initFontInfo(enFontInfo: QuoteCardStyleFont?, zhFontInfo: QuoteCardStyleFont?) {
        this.enFontInfo = enFontInfo
        this.zhFontInfo = zhFontInfo
    }

    /**
     * Both paths must be non-empty and point to readable files of at least MIN_FONT_FILE_SIZE
     * bytes. This is rechecked on every call, so a deleted file makes it false again.
     */
    fun isFontReady() = (enFontPath ?: "").isNotEmpty() &&
            (zhFontPath ?: "").isNotEmpty() &&
            isFontFileValid(enFontPath ?: "") &&
            isFontFileValid(zhFontPath ?: "")

    object Simple : QuoteCardFont()

    object Nature : QuoteCardFont()

    object Photo : QuoteCardFont()

    object Vintage : QuoteCardFont()

    companion object {
        private const val TAG = "QuoteCardFont"

        /** 最小有效字体文件大小，小于此值认为文件不完整 */
        private const val MIN_FONT_FILE_SIZE = 256L
    }
}
