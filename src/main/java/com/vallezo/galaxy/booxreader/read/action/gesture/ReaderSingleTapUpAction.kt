/*
 * Handles a single tap by running three checks in a fixed order inside one Rx chain: a shape hit
 * test, then a document link hit test, then the gesture binding for the tap position. Each stage
 * passes a Boolean "consumed" flag to the next. Once a stage sets it to true, the later stages
 * skip their work, so each tap produces only one of the three outcomes.
 */
package com.vallezo.galaxy.booxreader.read.action.gesture

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.link.HitTestDocLinkAction
import com.vallezo.android.sdk.universal.editor.action.shape.HitTestShapeAction
import com.vallezo.android.sdk.universal.editor.events.note.HitTestShapeResultEvent
import com.vallezo.android.sdk.universal.editor.extension.editorView
import com.vallezo.android.sdk.universal.editor.extension.handlerManager
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.galaxy.booxreader.read.data.ActionBindingEntry
import com.vallezo.galaxy.booxreader.read.event.SingleTapActionBindingEntryEvent
import com.vallezo.galaxy.booxreader.read.manager.GestureBindingManager

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

/**
 * 单击手势处理 Action。
 * 职责分发：1) 形状命中测试；2) 文档超链点击判定；3) 派发手势绑定项事件。
 */
class ReaderSingleTapUpAction(
    editorBundle: EditorBundle,
    private val touchPoint: TouchPoint
) : RxBaseAppAction<ReaderSingleTapUpAction>(editorBundle) {

    /**
     * 构建并执行单击判定流水线：形状命中优先，其次链接，最后派发绑定项事件。
     */
    override fun create(): Observable<ReaderSingleTapUpAction> {
        // flatMap lets the two hit-test stages wait on their own async actions. A true from either
        // stage stops map from posting the binding event.
        return Observable.just(this)
            .flatMap { hitTestShapes() }
            .flatMap { checkDocLink(it) }
            .map { dispatchTapBinding(it) }
    }

    /**
     * 发起形状命中测试，并将可处理形状过滤交给 handlerManager。
     */
    private fun hitTestShapes(): Observable<Boolean> {
        val hitTestAction = HitTestShapeAction(editorBundle, touchPoint.copy())
        // The predicate is set before build(), so the hit test only considers shapes the handler
        // manager accepts for single tap.
        hitTestAction.predicate = Predicate { shape -> isSingleTapSupported(hitTestAction, shape) }
        return hitTestAction
            .build()
            .map { handleShapeHit(it) }
    }

    companion object {
        /**
         * 判定某个形状是否支持单击处理。
         */
        private fun isSingleTapSupported(action: HitTestShapeAction, shape: Shape): Boolean {
            // This helper is static and reaches the bundle through the action it is given, not
            // through this instance.
            return action.editorBundle.handlerManager().supportSingleTapClick(shape)
        }
    }

    /**
     * 命中形状后发出命中结果事件。
     */
    private fun handleShapeHit(result: HitTestShapeAction): Boolean {
        val hitTestResult = result.getHitTestResult()
        // A null result means no eligible shape was hit. Returning false then lets the link check
        // run.
        if (hitTestResult != null) {
            editorBundle.postEvent(HitTestShapeResultEvent(hitTestResult))
            return true
        }
        return false
    }

    /**
     * 已消费时直接返回；否则查询文档是否命中链接，命中则标记已消费。
     */
    private fun checkDocLink(consumed: Boolean): Observable<Boolean> {
        // When a shape already took the tap, this skips the link hit test and passes true straight
        // through.
        if (consumed) {
            return Observable.just(true)
        }
        return HitTestDocLinkAction(editorBundle, touchPoint.copy())
            .build()
            .map(DocLinkSuccessMapper)
    }

    /**
     * 若未被形状和链接消费，则派发单击位置对应的手势绑定项事件。
     */
    private fun dispatchTapBinding(consumed: Boolean): ReaderSingleTapUpAction {
        // The binding event is posted only for taps that neither a shape nor a link consumed.
        if (consumed) {
            return this
        }
        editorBundle.postEvent(SingleTapActionBindingEntryEvent(getTapBindingEntry()))
        return this
    }

    private fun getTapBindingEntry(): ActionBindingEntry {
        // With no editor view, NO_ACTION is still posted as the entry rather than nothing.
        val editorView = editorBundle.editorView() ?: return ActionBindingEntry.NO_ACTION
        // The raw tap coordinates pick the entry, so the same point always resolves through the
        // gesture binding manager.
        return GestureBindingManager.getTapEntry(editorView, touchPoint.x, touchPoint.y)
    }

    /**
     * 将链接命中测试结果映射为是否已消费点击事件。
     */
    private object DocLinkSuccessMapper : Function<HitTestDocLinkAction, Boolean> {
        private fun toSuccess(action: HitTestDocLinkAction): Boolean {
            return action.success
        }

        /**
         * A true success from the link action marks the tap consumed, and the binding event is
         * then skipped.
         */
        override fun apply(action: HitTestDocLinkAction): Boolean {
            return toSuccess(action)
        }
    }
}
