/*
 * Shows text-to-speech playback as a small floating window at the bottom corner, with close,
 * play/pause and book-cover controls backed by a shared TtsViewModel. Both constructors assign the
 * view model before initView, which sets the content, flags and gravity, wires listeners and
 * records the current TTS document. Showing the window registers it with the view model and
 * refreshes theme, play state and cover, while cancelling unregisters it. Cover taps go to a stack
 * of ClickCallbacks, and the close button or a close notification action runs stopTts, which
 * releases the window.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.app.Activity
import android.app.Application
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.hjq.window.EasyWindow
import com.vallezo.android.sdk.base.extension.isRTL
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.reader.data.ThumbnailKind
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.tts.events.TtsNotificationEvent
import com.vallezo.android.sdk.tts.events.UpdateTtsStateEvent
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.common.theme.ThemeViewHolder
import com.vallezo.galaxy.booxreader.databinding.EasyWindowTtsBinding
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.tts.events.DetachMainTtsEvent
import com.vallezo.galaxy.booxreader.tts.view.TtsDialog
import com.vallezo.galaxy.booxreader.tts.viewmodel.TtsViewModel
import java.util.ArrayDeque
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 以悬浮窗形式显示
 *
 */
class TtsWindow : EasyWindow<TtsWindow> {

    private val binding: EasyWindowTtsBinding by lazy {
        EasyWindowTtsBinding.inflate(LayoutInflater.from(context))
    }
    /**
     * Kept oldest to newest so dispatch can walk it backwards. The same callback may be added
     * twice; it is then asked twice, and removeClickCallback drops only one copy.
     */
    private val clickCallbacks = ArrayDeque<ClickCallback>()

    val ttsViewModel: TtsViewModel

    private var recycleCallback: ((EasyWindow<*>) -> Unit)? = null

    /**
     * ttsViewModel must be set before initView, because initView reads its ttsBundle.
     */
    constructor(application: Application, ttsViewModel: TtsViewModel) : super(application) {
        this.ttsViewModel = ttsViewModel
        initView()
    }

    constructor(activity: Activity, ttsViewModel: TtsViewModel) : super(activity) {
        this.ttsViewModel = ttsViewModel
        initView()
    }

    /**
     * The callback keeps its window so a holder can unregister it through remove(). Returning true
     * from onClick stops the cover tap from reaching older callbacks.
     */
    abstract class ClickCallback(val ttsWindow: TtsWindow) {
        fun remove() {
            ttsWindow.removeClickCallback(this)
        }

        abstract fun onClick(ttsViewModel: TtsViewModel): Boolean
    }

    fun addClickCallback(callback: ClickCallback) {
        clickCallbacks.add(callback)
    }

    fun addClickCallback(function: (TtsViewModel) -> Boolean): ClickCallback {
        val res = object : ClickCallback(this) {
            override fun onClick(ttsViewModel: TtsViewModel): Boolean {
                return function(ttsViewModel)
            }
        }
        clickCallbacks.add(res)
        return res
    }

    fun removeClickCallback(callback: ClickCallback) {
        clickCallbacks.remove(callback)
    }

    fun setRecycleCallback(callback: (EasyWindow<*>) -> Unit) {
        recycleCallback = callback
    }

    private fun onCloseClick(v: View) {
        stopTts()
    }

    private fun onPlayClick(v: View) {
        togglePlayback()
        refreshPlayButton()
    }


    private fun onCoverClick(v: View) {
        dispatchClickCallbacks()
    }

    fun clearClickCallback() {
        clickCallbacks.clear()
    }

    fun destroy() {
        ttsViewModel.destroy()
        clickCallbacks.clear()
        releaseWindow()
    }

    fun getHeight(): Int {
        return ResManager.getDimens(R.dimen.tts_window_height)
    }

    /**
     * cancel() hides the window before recycle() releases it. The lifecycle listener from
     * bindListeners reacts to both by unregistering from the view model, then running
     * recycleCallback.
     */
    private fun releaseWindow() {
        cancel()
        recycle()
    }

    fun getMetadata(): Metadata? {
        return ttsViewModel.metadata
    }

    override fun show() {
        super.show()
    }

    fun showIfPlayingOrPaused() {
        if (ttsViewModel.isPlayingOrPaused()) {
            show()
        }
    }

    fun showTtsDialogController(manager: FragmentManager, gotoPlayingPage: Boolean = false): TtsDialog {
        val dialog = TtsDialog(ttsViewModel)
        dialog.gotoPlayingPage = gotoPlayingPage
        dialog.showNow(manager)
        return dialog
    }

    /**
     * The window and view model are torn down first, then playback stops. A DetachMainTtsEvent is
     * posted only when a ttsBundle exists, and the document recorded in initView is reset.
     */
    fun stopTts() {
        destroy()
        ttsViewModel.stopTts()
        ttsViewModel.ttsBundle?.let {
            AppBundle.postEvent(DetachMainTtsEvent(it, true))
        }
        ReaderConfigManager.setLastTtsDocument("")
    }

    private fun isPlaying(): Boolean {
        return ttsViewModel.isPlaying()
    }

    // 从最后添加的回调开始分发，直到某个回调处理了点击
    private fun dispatchClickCallbacks() {
        // With A, B and C added in that order, C is asked first; if C returns false B is asked,
        // and if B returns true A is never called. With no callbacks, the tap does nothing.
        val descendingIterator = clickCallbacks.descendingIterator()
        while (descendingIterator.hasNext()) {
            val eventResponse = descendingIterator.next().onClick(ttsViewModel)
            if (eventResponse) {
                break
            }
        }
    }

    private fun togglePlayback() {
        ttsViewModel.toggleTts()
    }

    /**
     * Highest priority on the main thread, so this runs before lower-priority subscribers; any
     * other action is ignored.
     */
    @Subscribe(priority = Int.MAX_VALUE, threadMode = ThreadMode.MAIN)
    fun onTtsNotificationEvent(event: TtsNotificationEvent) {
        if (event.action == "com.vallezo.android.sdk.tts.action.TTS_CLOSE_ACTION") {
            stopTts()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTtsStateEvent(event: UpdateTtsStateEvent) {
        refreshPlayButton()
    }

    private fun loadBookCover() {
        val metadata = getMetadata() ?: return
        val metadataViewModel = MetadataViewModel(metadata)
        metadataViewModel.loadIntoImageView(binding.ivBookCover, thumbnailKind = ThumbnailKind.Small)
    }

    private fun refreshPlayButton() {
        binding.ivPlay.isSelected = isPlaying()
    }

    private fun initView() {
        setContentView(binding.root)
        ThemeViewHolder.addView(binding.root)
        // The window never takes input focus from the screen beneath it.
        addWindowFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        if (context.isRTL()) {
            setGravity(Gravity.BOTTOM or Gravity.END)
            binding.ivShadow.rotation = 180f
        } else {
            setGravity(Gravity.BOTTOM or Gravity.START)
        }

        bindListeners()

        // Stores the bundle's document id, or an empty string without a bundle, the same value
        // stopTts writes.
        ReaderConfigManager.setLastTtsDocument(ttsViewModel.ttsBundle?.documentId() ?: "")
    }

    private fun bindListeners() {
        setOnWindowLifecycle(object : OnWindowLifecycle {
            // Runs on every show, so theme, play state and cover are refreshed each time the
            // window reappears.
            override fun onWindowShow(easyWindow: EasyWindow<*>?) {
                ttsViewModel.register(this@TtsWindow)
                ThemeUtils.refreshView(binding.root)
                refreshPlayButton()
                loadBookCover()
            }

            override fun onWindowCancel(easyWindow: EasyWindow<*>?) {
                ttsViewModel.unregister(this@TtsWindow)
            }

            override fun onWindowRecycle(easyWindow: EasyWindow<*>) {
                recycleCallback?.invoke(easyWindow)
            }
        })

        binding.ivClose.click { onCloseClick(it) }
        binding.ivPlay.click { onPlayClick(it) }
        binding.ivBookCover.click { onCoverClick(it) }
    }
}
