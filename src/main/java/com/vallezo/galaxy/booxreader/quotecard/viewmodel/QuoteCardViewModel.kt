/*
 * Drives a quote-card preview screen. It loads the card parameters and the font list together,
 * then selects the first style of the SIMPLE type. Each style choice waits for its font to be
 * ready before the card is shown. The state LiveData moves from UNINITIALIZED to LOADING or READY,
 * and updatePreviewView returns a view to match, keeping a weak reference to the rendered card
 * that download and share later read. Both list adapters route clicks back into selectStyleType
 * and selectStyle, while currentFontTaskDisposable and pendingStyle track the font task, which
 * clearSubscriptions releases.
 */
package com.vallezo.galaxy.booxreader.quotecard.viewmodel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.databinding.LayoutQuoteCardLoadingBinding
import com.vallezo.galaxy.booxreader.quotecard.action.FetchQuoteCardFontListAction
import com.vallezo.galaxy.booxreader.quotecard.action.LoadQuoteCardParamsAction
import com.vallezo.galaxy.booxreader.quotecard.action.SaveQuoteCardViewToGalleryAction
import com.vallezo.galaxy.booxreader.quotecard.action.ShareQuoteCardAction
import com.vallezo.galaxy.booxreader.quotecard.adapter.QuoteCardStyleListAdapter
import com.vallezo.galaxy.booxreader.quotecard.adapter.QuoteCardSubStyleListAdapter
import com.vallezo.galaxy.booxreader.quotecard.data.QuoteCardFont
import com.vallezo.galaxy.booxreader.quotecard.data.QuoteCardStyle
import com.vallezo.galaxy.booxreader.quotecard.data.QuoteCardStyle.QuoteCardParams
import com.vallezo.galaxy.booxreader.quotecard.data.QuoteCardStyleType

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction

import java.lang.ref.WeakReference

class QuoteCardViewModel(
    private val documentId: String,
    private val documentPath: String,
    private val content: String
) : BaseViewModel() {

    enum class STATE {
        // Uninitialized state, waiting for initialization
        UNINITIALIZED,
        // Loading state, eg: download font
        LOADING,
        // Prepared state, ready to download or share card preview
        READY,
        // Failed state
        FAILED,
    }

    private var initDisposable: Disposable? = null
    /**
     * Non-null while a font task started by selectStyle is running, and reset to null when that
     * task succeeds or fails, or when a style whose font is already ready is picked.
     */
    var currentFontTaskDisposable: Disposable? = null

    /**
     * Held weakly so this view model does not keep the rendered card alive; download and share
     * return silently once the reference is missing or cleared.
     */
    var previewViewRef: WeakReference<View?>? = null

    val style = MutableLiveData<QuoteCardStyle>()
    /**
     * Emits only when the type of the current style changes, so switching between styles of the
     * same type does not emit again.
     */
    val styleType: LiveData<QuoteCardStyleType> = style.map { it.styleType }.distinctUntilChanged()

    /**
     * Created on first access, which happens at the latest on the first selectStyleType call.
     */
    val quoteCardStyleListAdapter: QuoteCardStyleListAdapter by lazy {
        buildStyleListAdapter()
    }

    val quoteCardSubStyleListAdapter: QuoteCardSubStyleListAdapter by lazy {
        buildSubStyleListAdapter()
    }

    val state = MutableLiveData(STATE.UNINITIALIZED)

    /**
     * Stays empty until init either delivers loaded parameters or falls back to truncated raw
     * content on error.
     */
    var quoteCardParams: QuoteCardParams = QuoteCardParams.empty()

    /**
     * Latest style requested while a font task is running; whichever style is stored here when the
     * task ends is applied instead of the one that started it, so the last tap wins.
     */
    private var pendingStyle: QuoteCardStyle? = null

    fun clearSubscriptions() {
        initDisposable?.dispose()
        initDisposable = null
        currentFontTaskDisposable?.dispose()
        currentFontTaskDisposable = null
        pendingStyle = null
    }

    /**
     * The Elvis return exits before anything is subscribed when no preview view is reachable; the
     * success toast appears only when the save action emits true.
     */
    fun download() {
        if (state.value != STATE.READY) {
            return
        }
        subscribeWithDefault(
            SaveQuoteCardViewToGalleryAction(
                previewViewRef?.get() ?: return
            ).build(),
            onNext = { isSuccess ->
                showDownloadSuccessHint(isSuccess)
            }
        )
    }

    private fun buildStyleListAdapter(): QuoteCardStyleListAdapter {
        return QuoteCardStyleListAdapter().apply {
            submitStyleTypeList(QuoteCardStyleType.entries)
            setHasStableIds(true)
            // Tapping a type selects it and also resets the sub-style list to that type's styles.
            setOnItemClick { _, entity, position ->
                selectStyleType(entity.styleType, position)
            }
        }
    }

    private fun buildSubStyleListAdapter(): QuoteCardSubStyleListAdapter {
        return QuoteCardSubStyleListAdapter().apply {
            setHasStableIds(true)
            setOnItemClick { _, entity, position ->
                selectStyle(entity, position)
            }
        }
    }

    /**
     * Disposes any earlier init so repeated calls do not race. zip waits for both sources and
     * keeps only the parameters, so a card is never chosen before the font list is fetched. If
     * either source fails, the parameters fall back to the raw content with two empty strings, and
     * SIMPLE is still selected.
     */
    fun init() {
        initDisposable?.dispose()
        initDisposable =
            subscribeWithDefault(
                Observable.zip(
                    LoadQuoteCardParamsAction(
                        AppBundle.docCollectionBundle,
                        documentId,
                        documentPath,
                        content
                    ).build(),
                    FetchQuoteCardFontListAction().build(),
                    BiFunction { params: QuoteCardParams, _: FetchQuoteCardFontListAction -> params }
                ),
                onNext = {
                    onParamsLoaded(it)
                },
                onError = {
                    quoteCardParams = QuoteCardParams.truncateContent("", "", content)
                    selectStyleType(QuoteCardStyleType.SIMPLE, 0)
                }
            )
    }

    /**
     * Applies a style right away when its font is ready; otherwise starts or reuses a font task
     * and applies the style when that task ends.
     */
    fun selectStyle(style: QuoteCardStyle, index: Int) {
        quoteCardSubStyleListAdapter.select(index)
        if (style.font.isFontReady()) {
            // font is available, cancel downloading
            currentFontTaskDisposable?.dispose()
            currentFontTaskDisposable = null
            pendingStyle = null
            this.style.value = style
            state.value = STATE.READY
            return
        }

        // Same type as the pending style with a task still alive: only the pending style is
        // swapped and the download is not restarted. For example, tapping two sub-styles of one
        // type during a download keeps one task and then shows the second sub-style.
        if (style.styleType == pendingStyle?.styleType && currentFontTaskDisposable != null) {
            // a download for this style type is already running,
            // the new style will be applied after the font is ready
            pendingStyle = style
            return
        }

        // During the first selection after init the state stays UNINITIALIZED, so the preview area
        // renders nothing rather than the loading layout.
        if (state.value != STATE.UNINITIALIZED) {
            // show loading unless data is still being initialized
            state.value = STATE.LOADING
        }

        pendingStyle = style
        // Disposing the previous task fires its doOnDispose, which resets that style type's
        // progress to 0.
        currentFontTaskDisposable?.dispose()
        this@QuoteCardViewModel.currentFontTaskDisposable = subscribeWithDefault(
            style.font.ensureFontReady()
                .doOnNext {
                    // Execute when new download task is available
                    quoteCardStyleListAdapter.updateProgress(style.styleType, computeDownloadProgress(it))
                }
                .doOnComplete {
                    // Ensure when success, the progress is 100%
                    quoteCardStyleListAdapter.updateProgress(style.styleType, 1.0f)
                }
                .doOnDispose {
                    // Reset the progress to 0%
                    quoteCardStyleListAdapter.updateProgress(style.styleType, 0f)
                },
            onError = {
                this.style.value = pendingStyle ?: style
                state.value = STATE.READY
                currentFontTaskDisposable = null
                pendingStyle = null
            }, onSuccess = {
                this.style.value = pendingStyle ?: style
                state.value = STATE.READY
                currentFontTaskDisposable = null
                pendingStyle = null
            }
        )
    }

    /**
     * styleType.list must be non-empty, since its first entry is selected at index 0.
     */
    fun selectStyleType(styleType: QuoteCardStyleType, index: Int) {
        quoteCardStyleListAdapter.select(index)
        quoteCardSubStyleListAdapter.submitList(styleType.list)
        selectStyle(styleType.list[0], 0)
    }

    fun share() {
        if (state.value != STATE.READY) {
            return
        }
        subscribeWithDefault(
            ShareQuoteCardAction(
                previewViewRef?.get() ?: return
            ).build()
        )
    }

    /**
     * Set on the first READY render even when nothing was truncated, so the truncation toast can
     * appear at most once per view model.
     */
    var hasHintContentTruncated = false

    /**
     * Returns null while uninitialized, or when no style has been set yet; in READY it builds the
     * card from the current style and parameters and records it weakly for download and share.
     */
    fun updatePreviewView(context: Context, parent: ViewGroup): View? {
        return when (state.value) {
            STATE.UNINITIALIZED -> {
                // do not render at this time
                null
            }

            STATE.LOADING -> {
                LayoutQuoteCardLoadingBinding.inflate(
                    LayoutInflater.from(context), parent, false
                ).root
            }

            STATE.READY -> {
                if (!hasHintContentTruncated) {
                    // only show hint once
                    hasHintContentTruncated = true
                    if (quoteCardParams.isTruncated) {
                        // hint quote truncated
                        ToastUtils.show(R.string.quote_card_truncate_hint)
                    }
                }
                style.value?.buildQuoteCardView(context, parent, quoteCardParams).apply {
                    previewViewRef = WeakReference(this)
                }
            }

            else -> {
                null
            }
        }
    }

    private fun showDownloadSuccessHint(isSuccess: Boolean) {
        if (!isSuccess) {
            return
        }
        ToastUtils.show(R.string.quote_card_download_success_hint)
    }

    private fun onParamsLoaded(params: QuoteCardParams) {
        quoteCardParams = params
        selectStyleType(QuoteCardStyleType.SIMPLE, 0)
    }

    /**
     * Combines both font downloads into one fraction, for example en 200 of 400 bytes and zh 100
     * of 600 bytes give 300/1000 = 0.3. Unknown sizes that sum to zero or less give 0, and
     * coerceIn keeps the result within 0 to 1.
     */
    private fun computeDownloadProgress(downloadTask: QuoteCardFont.DownloadTask): Float {
        var totalBytes = downloadTask.enFontDownloadTask.progressInfo.totalBytes +
                downloadTask.zhFontDownloadTask.progressInfo.totalBytes
        if (totalBytes <= 0) {
            // cannot calculate percentage
            return 0f
        }
        val soFarBytes = downloadTask.enFontDownloadTask.progressInfo.soFarBytes +
                downloadTask.zhFontDownloadTask.progressInfo.soFarBytes
        return (soFarBytes.toFloat() / totalBytes.toFloat()).coerceIn(0f, 1f)
    }


    override fun onCleared() {
        super.onCleared()
        // Stops any running init or font task when the view model is destroyed.
        clearSubscriptions()
    }
}
