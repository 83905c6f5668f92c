/*
 * Shows a full-screen picker of installed text-processing apps, kept only if they are dictionary
 * or translation apps, and either saves the pick as the reader's default or launches it on a given
 * text. Each onResume reloads the list on an IO thread, finds the saved default by package name,
 * and then fills the adapter and sizes the layout on the main thread. The confirm button's path
 * depends on whether setProcessText was called before showing. The checkbox decides whether the
 * choice is stored or the stored default is cleared.
 */
package com.vallezo.galaxy.booxreader.read.view.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallezo.android.sdk.base.extension.copyToClipboard
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.extension.setLayoutHeight
import com.vallezo.android.sdk.base.extension.visible
import com.vallezo.android.sdk.base.utils.MarketUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.TextProcessorHelper
import com.vallezo.android.sdk.base.utils.TextProcessorHelper.TextProcessorInfo
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.FullScreenDialogFragment
import com.vallezo.galaxy.booxreader.databinding.DialogTextProcessorBinding
import com.vallezo.galaxy.booxreader.read.data.ReaderTextProcessorInfo
import com.vallezo.galaxy.booxreader.read.data.toReaderTextProcessorInfo
import com.vallezo.galaxy.booxreader.read.data.toTextProcessorInfo
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.read.view.adapter.TextProcessorAdapter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class TextProcessorDialog : FullScreenDialogFragment() {

    companion object {

        /**
         * Used only when the list overflows the screen: with more than two entries, the list is
         * still given at least two rows of height.
         */
        const val MAX_VISIBLE_TEXT_PROCESSOR_COUNT = 2
    }


    /**
     * Holds the load started in loadProcessors. dismissWithAnimation disposes it so that doOnNext
     * does not touch views after the dialog starts closing.
     */
    private var disposable: Disposable? = null
    /**
     * When null, confirming only saves the default. Otherwise the text is handed to the chosen
     * app.
     */
    private var processText: String? = null
    private var successCallback: (() -> Unit)? = null
    private var failedCallback: (() -> Unit)? = null
    /**
     * Inflated lazily from context, so the first access has to come after the fragment is
     * attached, as in setContentView.
     */
    private val binding by lazy {
        DialogTextProcessorBinding.inflate(LayoutInflater.from(context))
    }

    private val textProcessorHelper by lazy {
        TextProcessorHelper(requireContext())
    }

    private val adapter by lazy { TextProcessorAdapter() }

    override fun setContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View = binding.root

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Dismiss the dialog on configuration change
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the list and the default selection are rebuilt after
        // returning from another app.
        loadProcessors()
    }

    private fun loadProcessors() {
        var selectedIndex = 0
        var selectedProcessor: TextProcessorInfo? = null
        // just(0) only triggers the chain. Because observeOn comes first, the map runs on the IO
        // thread and writes the captured locals, which doOnNext reads on the main thread. For
        // example, if the saved package is the third entry, index 2 is selected and the checkbox
        // is checked. If it matches nothing, indexOfFirst gives -1, row 0 stays selected and the
        // checkbox is unchecked.
        disposable = Observable.just(0)
            .observeOn(Schedulers.io())
            .map {
                return@map loadAvailableProcessors().also { processors ->
                    val defaultProcessor = ReaderConfigManager.getTextProcessor()
                    val index = defaultProcessor?.let { info ->
                        processors.indexOfFirst { it.packageName == info.packageName }
                    }

                    if (index != null && index >= 0) {
                        selectedProcessor = processors[index]
                        selectedIndex = index
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { processors ->
                hideLoading()
                // On an empty list, confirm stays disabled and the adapter is never filled, so
                // adapter.selectedItem stays unset.
                binding.tvConfirm.isEnabled = processors.isNotEmpty()
                binding.checkbox.isChecked = selectedProcessor != null
                updateLayoutHeight(processors.size)
                if (processors.isNotEmpty()) {
                    adapter.submitList(processors.toReaderTextProcessorInfo())
                    adapter.setSelected(selectedIndex)
                }
            }
            .subscribe()
    }

    private fun hideLoading() {
        binding.layoutLoading.root.gone()
    }

    /**
     * Sets the height of the list and, when the content would overflow, clamps the scroll view and
     * container to screenMaxHeight. The value layoutHeight is the scroll content without the list,
     * plus the scroll view's top offset. These sizes are read from the current layout, so the
     * result depends on views already being measured.
     */
    private fun updateLayoutHeight(dataSize: Int) {
        val screenRatio = if (ResManager.isLandscapeWindows(context)) {
            ResManager.getFloat(com.vallezo.android.sdk.ui.R.dimen.dialog_size_ratio)
        } else {
            ResManager.getFloat(com.vallezo.android.sdk.ui.R.dimen.dialog_size_ratio_2)
        }

        // The screen height is scaled by a landscape or portrait ratio taken from dimension
        // resources.
        val screenMaxHeight = (ResManager.getScreenHeight(context) * screenRatio).toInt()
        val recyclerHeight = binding.recyclerProcessInfo.height
        val layoutHeight = binding.scrollLayout.measuredHeight - recyclerHeight + binding.scrollView.top

        if (dataSize <= 0) { // empty
            binding.recyclerProcessInfo.gone()
            binding.layoutController.gone()
            binding.layoutEmpty.visible()
            // change height to screenMaxHeight
            if (layoutHeight + recyclerHeight - binding.layoutController.measuredHeight > screenMaxHeight) {
                binding.scrollView.setLayoutHeight(screenMaxHeight - binding.scrollView.top)
                binding.layoutContainer.setLayoutHeight(screenMaxHeight)
            }
            binding.layoutContainer.maxScreenRatioY = screenRatio
            return
        }

        val singleItemHeight = ResManager.getDimens(R.dimen.item_processor_height)
        if (dataSize <= 1) {
            binding.recyclerProcessInfo.setLayoutHeight(singleItemHeight)
            if (layoutHeight + singleItemHeight > screenMaxHeight) {
                binding.scrollView.setLayoutHeight(screenMaxHeight - binding.scrollView.top)
                binding.layoutContainer.setLayoutHeight(screenMaxHeight)
            }
            binding.layoutContainer.maxScreenRatioY = screenRatio
        } else {
            // Take items of 60px, screenMaxHeight 1000 and layoutHeight 800 with 5 entries. The
            // list would need 300, and 800+300 exceeds 1000, so it becomes max(120, 200) = 200.
            // With exactly 2 entries the list keeps its 2×item height, and only the outer views
            // are clamped.
            var expectedHeight = singleItemHeight * dataSize
            if (layoutHeight + expectedHeight > screenMaxHeight) {
                if (dataSize > MAX_VISIBLE_TEXT_PROCESSOR_COUNT) {
                    expectedHeight =
                        (singleItemHeight * 2).coerceAtLeast(screenMaxHeight - layoutHeight)
                }
                binding.scrollView.setLayoutHeight(screenMaxHeight - binding.scrollView.top)
                binding.layoutContainer.setLayoutHeight(screenMaxHeight)
            }
            binding.recyclerProcessInfo.setLayoutHeight(expectedHeight)
            // Every branch sets maxScreenRatioY to the same ratio used for screenMaxHeight.
            binding.layoutContainer.maxScreenRatioY = screenRatio
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecommendText()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.imageClose.click { dismissWithAnimation() }
        binding.layoutCheck.click { binding.checkbox.isChecked = binding.checkbox.isChecked.not() }

        binding.tvConfirm.click {
            applySelectedProcessor()
        }
    }

    /**
     * Also attaches the adapter to the list. The underline and clickable span are applied only
     * when the link phrase is found inside the recommendation string. Otherwise both text views
     * keep their layout text.
     */
    private fun setupRecommendText() {
        binding.recyclerProcessInfo.run {
            this.layoutManager = LinearLayoutManager(this@TextProcessorDialog.context)
            adapter = this@TextProcessorDialog.adapter
        }

        val text = ResManager.getStringSafely(R.string.text_processor_recommend)
        val clickText = ResManager.getStringSafely(R.string.text_processor_recommend_click)
        val startIndex = text.indexOf(clickText)
        val endIndex = startIndex + clickText.length
        if (startIndex >= 0) {
            val spannableString =
                SpannableString(ResManager.getStringSafely(R.string.text_processor_recommend)).apply {
                    setSpan(UnderlineSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            val colorResId = ThemeUtils.getColorById(R.color.theme_reader_color_primary)
            binding.tvTextProcessorRecommend.apply {
                setLinkTextColor(colorResId)
                // Without LinkMovementMethod, the ClickableSpan would never receive taps.
                movementMethod = LinkMovementMethod.getInstance()
                setText(spannableString)
            }

            // Both recommendation views share one SpannableString instance.
            binding.tvTextProcessorRecommend2.apply {
                setLinkTextColor(colorResId)
                movementMethod = LinkMovementMethod.getInstance()
                setText(spannableString)
            }
        }
    }

    /**
     * Like the two callback setters, this returns the dialog for chaining and must be called
     * before confirm is tapped.
     */
    fun setProcessText(text: String): TextProcessorDialog {
        processText = text
        return this
    }

    fun setSuccessCallback(successCallback: () -> Unit): TextProcessorDialog {
        this.successCallback = successCallback
        return this
    }

    fun setFailedCallback(failedCallback: () -> Unit): TextProcessorDialog {
        this.failedCallback = failedCallback
        return this
    }

    /**
     * Nothing happens when there is no selection or the conversion yields null. Inside the inner
     * run, this is the TextProcessorInfo.
     */
    private fun applySelectedProcessor() {
        adapter.selectedItem?.run {
            toTextProcessorInfo()?.run {
                if (processText == null) {
                    saveTextProcessor(adapter.selectedItem)
                    successCallback?.invoke()
                    dismissWithAnimation()
                    return
                }

                // An app that declares no intent types gets the text through the clipboard, with a
                // toast, and the launch below is still attempted.
                if (supportedIntentTypes.isEmpty()) {
                    processText?.apply { this.copyToClipboard() }
                    ToastUtils.show(R.string.option_copy_success)
                }
                // On failure only failedCallback fires. The dialog stays open and nothing is
                // saved.
                if (textProcessorHelper.launchTextProcessor(this, processText!!)) {
                    saveTextProcessor(adapter.selectedItem)
                    successCallback?.invoke()
                    dismissWithAnimation()
                } else {
                    failedCallback?.invoke()
                }
            }
        }
    }

    /**
     * The container slides down by its own height over 250 ms and then dismisses. If the fragment
     * is no longer added, no dismiss is issued.
     */
    private fun dismissWithAnimation() {
        disposable?.dispose()
        disposable = null
        if (isAdded) {
            binding.layoutContainer.animate()
                .translationY(binding.layoutContainer.height.toFloat())
                .setDuration(250)
                .withEndAction { dismiss() }
                .start()
        }
    }

    private fun loadAvailableProcessors(): List<TextProcessorInfo> {
        return textProcessorHelper.allTextProcessors.filter { it.isDictionaryApp || it.isTranslateApp }
    }

    /**
     * Created during construction, before setupRecommendText attaches it in onViewCreated.
     */
    private val clickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            openMarketHome()
        }
    }

    /**
     *  Open market home page based on available channels
     */
    private fun openMarketHome() {
        // The configured channel is preferred if its app is installed. Otherwise the first
        // installed entry of SUPPORTED_NOTE_CHANNELS is used. If none is installed, the configured
        // channel is opened anyway.
        val marketChannel = MarketUtils.getMarketChannel()
        if (MarketUtils.isChannelInstalled(*arrayOf(marketChannel))) {
            MarketUtils.openMarketHomeByChannel(marketChannel)
            return
        }
        val installedChannel = MarketUtils.SUPPORTED_NOTE_CHANNELS.firstOrNull {
            MarketUtils.isChannelInstalled(*arrayOf(it))
        }
        if (installedChannel != null) {
            MarketUtils.openMarketHomeByChannel(installedChannel)
        } else {
            MarketUtils.openMarketHomeByChannel(marketChannel)
        }
    }

    private fun saveTextProcessor(processorInfo: ReaderTextProcessorInfo?) {
        // An unchecked box clears any stored default rather than keeping the previous one.
        if (binding.checkbox.isChecked) {
            ReaderConfigManager.setTextProcessor(processorInfo)
        } else {
            ReaderConfigManager.setTextProcessor(null)
        }

    }


}
