/*
 * Picks one of four page-turn gesture handlers and forwards reader gesture events to it. The
 * manager registers itself on the event bus once its observable is subscribed. Each sub handler is
 * built with no bus, so events reach the handlers only through the methods below. Events that
 * start an interaction (single tap, scroll begin, turn-page key) first recompute activeScrollType.
 * The fling, scrolling and stop events that follow go to whichever handler was chosen then. Scale
 * and view-size events go straight to the simulation and both overlay handlers.
 */
package com.vallezo.galaxy.booxreader.read.action.page

import com.vallezo.android.sdk.base.extension.Activity
import com.vallezo.android.sdk.base.extension.safeDivide
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.PagePerScreen
import com.vallezo.android.sdk.reader.data.isTextReflow
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.layoutType
import com.vallezo.android.sdk.universal.editor.action.extension.pagePerScreen
import com.vallezo.android.sdk.universal.editor.events.app.ChangeContentPageScaleEvent
import com.vallezo.android.sdk.universal.editor.events.app.ContentViewSizeChangedEvent
import com.vallezo.android.sdk.universal.editor.events.app.FlingEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScaleBeginEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScrollBeginEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScrollingEvent
import com.vallezo.android.sdk.universal.editor.events.app.StopScrollEvent
import com.vallezo.android.sdk.universal.editor.events.app.TurnPageKeyEvent
import com.vallezo.android.sdk.universal.editor.extension.activity
import com.vallezo.android.sdk.universal.editor.extension.appEventBus
import com.vallezo.android.sdk.universal.editor.extension.currentMinScale
import com.vallezo.android.sdk.universal.editor.extension.getDocLayoutType
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList
import com.vallezo.galaxy.booxreader.read.data.ReadMainMenuType
import com.vallezo.galaxy.booxreader.read.event.SingleTapActionBindingEntryEvent
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReaderScrollGestureHandlerManagerAction(editorBundle: EditorBundle,
                                              val viewModel: ReaderBookViewModel,
                                              val userSelectedScrollType: ScrollType,
                                              val eventBus: EventBus? = editorBundle.appEventBus())

    : RxBaseAppAction<ReaderScrollGestureHandlerManagerAction>(editorBundle) {

    enum class ScrollType {
        SIMULATION,
        OVERLAY,         //page叠加
        SCROLL,          //滚动
        VERTICAL_OVERLAY //纵向叠加
    }

    /**
     * Starts as SIMULATION and is rewritten by updateActiveScrollType; its starting value also
     * supplies the first key of scrollHandlers.
     */
    var activeScrollType = ScrollType.SIMULATION

    // The sub handlers get no event bus; events reach them through this manager
    val readerScrollHandler = ReaderScrollGestureHandlerAction(editorBundle, viewModel, null)
    val simulationScrollHandler = SimulationScrollGestureHandlerAction(editorBundle, viewModel, null)
    val overPageScrollHandler = OverPageScrollGestureHandlerAction(editorBundle, viewModel, null)
    val verticalOverPageScrollHandler = VerticalOverPageScrollGestureHandlerAction(editorBundle, viewModel, null)

    /**
     * Property initializers run in declaration order, so the first key reads activeScrollType
     * while it still holds SIMULATION; a different starting value would leave SIMULATION without a
     * handler.
     */
    val scrollHandlers: Map<ScrollType, RxBaseAppAction<*>> = linkedMapOf(
            activeScrollType to simulationScrollHandler,
            ScrollType.SCROLL to readerScrollHandler,
            ScrollType.OVERLAY to overPageScrollHandler,
            ScrollType.VERTICAL_OVERLAY to verticalOverPageScrollHandler
    )

    override fun create(): Observable<ReaderScrollGestureHandlerManagerAction> {
        // Builds and subscribes every sub handler so each is running before any event is forwarded
        // to it.
        scrollHandlers.forEach {
            it.value.build().subscribeWithDefault()
        }
        return Observable.just(this)
    }

    override fun dispose() {
        super.dispose()
        scrollHandlers.forEach {
            it.value.dispose()
        }
        // Pairs with the register call in onSubscribe.
        eventBus?.unregister(this)
    }

    fun getActiveScroller(): IReaderScroller {
        // The cast expects every mapped handler to be an IReaderScroller; one that is not would
        // throw ClassCastException here.
        return scrollHandlers[activeScrollType] as IReaderScroller
    }

    fun shouldKeepUserScrollType(): Boolean {
        // Reflowed text keeps the user's choice at any zoom.
        if (editorBundle.getDocLayoutType().isTextReflow()) {
            return true
        }
        val minScale = editorBundle.currentMinScale()
        // Keeps the choice if any visible box is at or below the minimum scale, e.g. actualScale
        // 1.0 over minScale 1.0 gives 1.0 and returns true; every box at 1.5 over 1.0, or an empty
        // list, falls through to false.
        editorBundle.visibleBoxList().forEach { boxInfo ->
            val scale = boxInfo.actualScale.safeDivide(minScale)
            if (scale <= 1.0f) {
                return true
            }
        }
        return false
    }

    fun shouldUseVerticalOverlay(): Boolean {
        // Vertical overlay needs landscape single-window mode, two pages per screen, layout type 1
        // and an already chosen SCROLL type.
        if (!Activity.isLandscapeSingleWindowModel(editorBundle.activity())) {
            return false
        }

        if (editorBundle.pagePerScreen != PagePerScreen.DOUBLE.count) {
            return false
        }
        if (editorBundle.layoutType != 1) {
            return false
        }

        // Reads activeScrollType, so the answer only means something after updateActiveScrollType
        // has just assigned it.
        return activeScrollType == ScrollType.SCROLL
    }

    fun updateActiveScrollType() {
        // Example: a user choice of OVERLAY on a zoomed-in fixed-layout page becomes SCROLL, and
        // in landscape double-page layout type 1 that SCROLL is then promoted to VERTICAL_OVERLAY.
        // A user choice of VERTICAL_OVERLAY takes effect only when those same promotion conditions
        // hold.
        activeScrollType = when (userSelectedScrollType) {
            ScrollType.OVERLAY, ScrollType.SIMULATION -> {
                if (shouldKeepUserScrollType()) {
                    userSelectedScrollType
                } else {
                    ScrollType.SCROLL
                }
            }
            ScrollType.SCROLL -> {
                userSelectedScrollType
            }
            ScrollType.VERTICAL_OVERLAY -> {
                ScrollType.SCROLL
            }
        }
        if (shouldUseVerticalOverlay()) {
            activeScrollType = ScrollType.VERTICAL_OVERLAY
        }
        Debug.d(ReaderScrollGestureHandlerManagerAction::class.java, "activeScrollType = $activeScrollType")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionBindingEntryEvent(event: SingleTapActionBindingEntryEvent) {
        updateActiveScrollType()
        getActiveScroller().onActionBindingEntryEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeContentPageScaleEvent(event: ChangeContentPageScaleEvent) {
        // The plain scroll handler is left out; only the three page-turn animations receive scale
        // changes.
        simulationScrollHandler.onChangeContentPageScaleEvent(event)
        overPageScrollHandler.onChangeContentPageScaleEvent(event)
        verticalOverPageScrollHandler.onChangeContentPageScaleEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContentViewSizeChangedEvent(event: ContentViewSizeChangedEvent) {
        // Deactivating first stops these handlers before they take the new size.
        simulationScrollHandler.deactivate()
        overPageScrollHandler.deactivate()
        verticalOverPageScrollHandler.deactivate()

        simulationScrollHandler.onContentViewSizeChangedEvent(event)
        overPageScrollHandler.onContentViewSizeChangedEvent(event)
        verticalOverPageScrollHandler.onContentViewSizeChangedEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFlingEventEvent(event: FlingEvent) {
        getActiveScroller().onFlingEventEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScaleBeginEvent(event: ScaleBeginEvent) {
        simulationScrollHandler.deactivate()
        overPageScrollHandler.deactivate()
        verticalOverPageScrollHandler.deactivate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollBeginEvent(event: ScrollBeginEvent) {
        updateActiveScrollType()
        getActiveScroller().onScrollBeginEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollingEvent(event: ScrollingEvent) {
        // No recompute here, so scrolling continues with the handler picked at scroll begin.
        getActiveScroller().onScrollingEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopScrollEvent(event: StopScrollEvent) {
        getActiveScroller().onStopScrollEvent(event)
    }

    override fun onSubscribe(disposable: Disposable) {
        super.onSubscribe(disposable)
        // Registration happens only here, so a manager that is never subscribed receives no
        // events.
        eventBus?.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTurnPageKeyEvent(event: TurnPageKeyEvent) {
        updateActiveScrollType()
        // Closes any open reader menu before the key turns the page.
        viewModel.toggleReadMainMenu(ReadMainMenuType.NONE)
        getActiveScroller().onTurnPageKeyEvent(event)
    }

}
