/*
 * Switches the reader's page-turn mode and rebuilds everything that depends on it. The chain in
 * create first replaces the gesture handlers, then applies the new mode on the editor's core
 * scheduler. That step returns a flag saying whether a reload is needed, and a box-manager reload
 * follows only when it does. Last, on the main UI scheduler, the document's scroll style is
 * updated. The menu item drives both the gesture scroll type and the scroll style.
 */
package com.vallezo.galaxy.booxreader.read.action.page

import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.reader.api.ReaderTextStyle
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.ReloadBoxManagerWithSettingsAction
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.handlerManager
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.gesture.FastUpdateContentViewSizeAction
import com.vallezo.android.sdk.universal.editor.gesture.ScaleGestureHandlerAction
import com.vallezo.galaxy.booxreader.read.data.ReaderMoreSettingMenuItem
import com.vallezo.galaxy.booxreader.read.event.ScrollTypeChangedEvent
import com.vallezo.galaxy.booxreader.read.extension.ReaderPagingModeController
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel
import io.reactivex.rxjava3.core.Observable

class UpdatePageTurnModeAction(val viewModel: ReaderBookViewModel,
                               val menu: ReaderMoreSettingMenuItem,
                               val initPageTurn: Boolean,
                               editorBundle: EditorBundle) : RxBaseAppAction<UpdatePageTurnModeAction>(editorBundle) {

    /**
     * Each stage returns this action, or the Boolean from applyPageTurnMode, so the steps stay
     * strictly ordered. The scroll style is only touched after any reload has emitted.
     */
    override fun create(): Observable<UpdatePageTurnModeAction> {
        return Observable.just(this)
            .map {
                resetGestureHandlers()
            }
            .flatMap {
                applyPageTurnMode()
            }
            .flatMap {
                reloadIfNeeded(it)
            }
            .observeOn(mainUIScheduler)
            .doOnNext {
                updateDocScrollStyle()
            }
    }

    /**
     * The emitted Boolean is whatever changePageTurnMode returns. reloadIfNeeded reads it as
     * "needs reload".
     */
    fun applyPageTurnMode(): Observable<Boolean> {
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .map {
                ReaderPagingModeController.changePageTurnMode(editorBundle, menu.layoutType, menu.isContinuousPage)
            }
    }

    /**
     * The scroll handler gets the type chosen by getScrollType, so resetGestureHandlers must run
     * after menu is set, which is fixed at construction.
     */
    fun createGestureHandlerActions(): List<RxBaseAction<*>> {
        val list = mutableListOf<RxBaseAction<*>>()
        list.add(ReaderScrollGestureHandlerManagerAction(editorBundle, viewModel, getScrollType()))
        list.add(ScaleGestureHandlerAction(editorBundle))
        list.add(FastUpdateContentViewSizeAction(editorBundle))
        return list
    }

    /**
     * UP_AND_DOWN and LEFT_AND_RIGHT both map to SCROLL. Any other menu item also falls back to
     * SCROLL.
     */
    fun getScrollType(): ReaderScrollGestureHandlerManagerAction.ScrollType {
        return when (menu) {
            ReaderMoreSettingMenuItem.UP_AND_DOWN,
            ReaderMoreSettingMenuItem.LEFT_AND_RIGHT -> ReaderScrollGestureHandlerManagerAction.ScrollType.SCROLL
            ReaderMoreSettingMenuItem.OVERLAY -> ReaderScrollGestureHandlerManagerAction.ScrollType.OVERLAY
            ReaderMoreSettingMenuItem.SIMULATION -> ReaderScrollGestureHandlerManagerAction.ScrollType.SIMULATION
            else -> ReaderScrollGestureHandlerManagerAction.ScrollType.SCROLL
        }
    }

    fun reloadIfNeeded(needReload: Boolean): Observable<UpdatePageTurnModeAction> {
        // The reload is skipped during the initial page-turn setup even if one was requested. Its
        // result is mapped back to this so the downstream doOnNext still runs.
        return if (needReload && !initPageTurn) {
            ReloadBoxManagerWithSettingsAction(editorBundle)
                .build()
                .map { this }
        } else {
            Observable.just(this)
        }
    }

    fun resetGestureHandlers() {
        val gestureHandlerList = editorBundle.handlerManager().gestureHandlerActionList
        // Old handlers are disposed before the list is cleared. Clearing alone would drop the
        // references but leave their subscriptions running.
        gestureHandlerList.forEach { it.dispose() }
        gestureHandlerList.clear()
        gestureHandlerList.addAll(createGestureHandlerActions())
        // Every new handler is built and subscribed immediately, so it is active as soon as it is
        // in the list.
        gestureHandlerList.forEach { it.build().subscribeWithDefault() }
    }

    fun updateDocScrollStyle() {
        // Does nothing if the live data has no value or no current doc style. The style object is
        // changed in place.
        viewModel.docThemeStyleModelLiveData.value?.currentDocStyle?.let {
            val scrollStyle = it.readerTextStyle.scrollStyle
            val preType = scrollStyle.type
            when (menu) {
                ReaderMoreSettingMenuItem.UP_AND_DOWN -> {
                    scrollStyle.type = ReaderTextStyle.ScrollType.VERTICAL
                    // Vertical scrolling also forces the vertical margin percent to 0.
                    scrollStyle.verticalMargin.percent = 0
                }
                else -> {
                    scrollStyle.type = ReaderTextStyle.ScrollType.NONE
                }
            }
            // The event fires only on a real change. For example, switching from OVERLAY to
            // SIMULATION keeps NONE and posts nothing.
            if (preType != scrollStyle.type) {
                editorBundle.postEvent(ScrollTypeChangedEvent(scrollStyle.type))
            }
        }
    }

}
