/*
 * Declares the callbacks a reader scroller receives for single-tap action bindings, fling, scroll
 * begin, scrolling, scroll stop and page-turn keys; scale changes and deactivation have empty
 * default bodies, so implementers override them only when they need them.
 */
package com.vallezo.galaxy.booxreader.read.action.page

import com.vallezo.android.sdk.universal.editor.events.app.ChangeContentPageScaleEvent
import com.vallezo.android.sdk.universal.editor.events.app.FlingEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScrollBeginEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScrollingEvent
import com.vallezo.android.sdk.universal.editor.events.app.StopScrollEvent
import com.vallezo.android.sdk.universal.editor.events.app.TurnPageKeyEvent
import com.vallezo.galaxy.booxreader.read.event.SingleTapActionBindingEntryEvent

interface IReaderScroller {
    fun onActionBindingEntryEvent(event: SingleTapActionBindingEntryEvent)
    fun onFlingEventEvent(event: FlingEvent)
    fun onScrollBeginEvent(event: ScrollBeginEvent)
    fun onScrollingEvent(event: ScrollingEvent)
    fun onStopScrollEvent(event: StopScrollEvent)
    fun onTurnPageKeyEvent(event: TurnPageKeyEvent)
    /**
     * The default ignores the event, so a scroller that does not react to content scale changes
     * needs no body here.
     */
    fun onChangeContentPageScaleEvent(event: ChangeContentPageScaleEvent) {}
    fun deactivate() {}
}
