/*
 * Turns editor, reader and theme events, all delivered on the main thread, into calls on
 * ReaderBookViewModel. It remembers the box id seen at the last reader view event, so page info
 * reloads when the box changes or pagination completes. After a document opens, the first page
 * info load waits for the next AfterNormalDisplayBoxEvent. Theme events arrive only between init,
 * which registers with ThemeBundle, and destroy, which unregisters.
 */
package com.vallezo.galaxy.booxreader.read.subscriber

import android.app.Activity

import com.vallezo.android.sdk.theme.utils.ThemeBundle
import com.vallezo.android.sdk.theme.utils.ThemeLightDarkChangedEvent
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.api.BaseApiSubscriber
import com.vallezo.android.sdk.universal.editor.events.app.AfterNormalDisplayBoxEvent
import com.vallezo.android.sdk.universal.editor.events.app.DocumentOpenSuccessEvent
import com.vallezo.android.sdk.universal.editor.events.app.SingleClickEvent
import com.vallezo.android.sdk.universal.editor.events.app.VirtualDocViewInfoEvent
import com.vallezo.android.sdk.universal.editor.events.reader.ReaderViewInfoEvent
import com.vallezo.android.sdk.universal.editor.extension.isDocumentOpen
import com.vallezo.android.sdk.universal.editor.extension.virtualDocViewInfo
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel
import com.vallezo.galaxy.booxreader.utils.ReaderBrightnessUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReaderViewModelSubscriber(private val viewModel: ReaderBookViewModel) : BaseApiSubscriber() {

    // 上一次处理时的 currentBoxId，初始值为空字符串
    private var currentBoxId: String = ""

    /**
     * 指示是否需要在下次 AfterNormalDisplayBoxEvent 时加载页面信息。
     */
    private var pendingPageInfoLoad: Boolean = false

    /**
     * Compares the live box id with the one stored at the end of the previous
     * onReaderViewInfoEvent.
     */
    fun isBoxChanged(): Boolean {
        val viewInfo = editorBundle.virtualDocViewInfo()
        val boxIdChanged = viewInfo.currentBoxId != currentBoxId
        return boxIdChanged
    }

    override fun init(editorBundle: EditorBundle) {
        super.init(editorBundle)
        ThemeBundle.register(this)
    }

    override fun destroy() {
        super.destroy()
        ThemeBundle.unRegister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVirtualDocViewInfoEvent(event: VirtualDocViewInfoEvent) {
        // Progress is not saved before a document is open.
        if (!editorBundle.isDocumentOpen()) {
            return
        }
        // Saves only once scrolling stops; the debounced call collapses bursts of such events.
        if (!event.isScrolling) {
            viewModel.saveMetadataProgressDebounce()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReaderViewInfoEvent(event: ReaderViewInfoEvent) {
        // Init events return early and also leave currentBoxId unchanged.
        if (event.isDocumentInit) {
            return
        }
        // Example: if "A" is stored and the view now shows "B", page info reloads; further events
        // while still on "B" reload only if pagination is complete.
        if (event.readerViewInfo.isPaginationComplete || isBoxChanged()) {
            viewModel.loadCurrentPageInfo()
        }
        // Stored after the check, so isBoxChanged above compares against the previous event's box.
        currentBoxId = editorBundle.virtualDocViewInfo().currentBoxId
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSingleClickEvent(event: SingleClickEvent) {
        viewModel.onSingleTapUp(event.touchPoint)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocumentOpenSuccessEvent(event: DocumentOpenSuccessEvent) {
        // 标记等待下一次 AfterNormalDisplayBoxEvent 时加载页面信息
        pendingPageInfoLoad = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAfterNormalDisplayBoxEvent(event: AfterNormalDisplayBoxEvent) {
        // Without a pending open, display events are ignored, so page info loads once per opened
        // document here.
        if (!pendingPageInfoLoad) {
            return
        }
        viewModel.loadCurrentPageInfo()
        // Cleared after loading, so later display events do not reload.
        pendingPageInfoLoad = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeLightDarkChangedEvent(event: ThemeLightDarkChangedEvent) {
        viewModel.changeNightMode(false)
        // Brightness is changed only when the whole chain resolves to an activity that is not
        // finishing.
        val activity: Activity? = viewModel.editorBundle?.uiBundle?.activityHelper?.activity
        activity?.takeIf { !it.isFinishing }?.apply {
            ReaderBrightnessUtils.changedBrightnessByDayNight(this)
        }
    }
}
