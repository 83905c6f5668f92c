/*
 * Routes editor touch and link events from the event bus to shape and link actions. A single tap
 * first checks the layer lock and then gives the shape handler manager a chance to consume it. If
 * neither stops it, a hit test filtered by single-tap support runs: a hit goes to
 * dispatchSingleTapUp, which picks an action by the shape's numeric type, and a miss is chained on
 * to the document link hit test. Reference shapes are dispatched again against their target
 * through redirectHitTestToTargetShape. Long presses store one timer key, which touch up, touch
 * cancel, exit and each new long press cancel.
 */
package com.vallezo.android.sdk.universal.editor.api

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.shape.extension.isLineSubShapeType
import com.vallezo.android.sdk.note.common.shape.`object`.AudioShape
import com.vallezo.android.sdk.note.common.shape.`object`.ReferenceShape
import com.vallezo.android.sdk.universal.editor.action.excerpt.HandleHitTestExcerptShapeAction
import com.vallezo.android.sdk.universal.editor.action.extension.gotoPageOrShape
import com.vallezo.android.sdk.universal.editor.action.link.HitTestDocLinkAction
import com.vallezo.android.sdk.universal.editor.action.selection.LongPressAction
import com.vallezo.android.sdk.universal.editor.action.shape.GotoLinkAction
import com.vallezo.android.sdk.universal.editor.action.shape.GotoShapeLinkAction
import com.vallezo.android.sdk.universal.editor.action.shape.HandleHitAnnotationShapeAction
import com.vallezo.android.sdk.universal.editor.action.shape.HandleHitTestAudioLinkShapeAction
import com.vallezo.android.sdk.universal.editor.action.shape.HandleHitTestAudioShapeAction
import com.vallezo.android.sdk.universal.editor.action.shape.HandleHitTestEditTextShapeAction
import com.vallezo.android.sdk.universal.editor.action.shape.HandleHitTestLinkShapeAction
import com.vallezo.android.sdk.universal.editor.action.shape.HandleHitTestShapeAndStartTransformAction
import com.vallezo.android.sdk.universal.editor.action.shape.HandleHitTestTapeShapeAction
import com.vallezo.android.sdk.universal.editor.action.shape.HandleHitTestUniversalShapeAction
import com.vallezo.android.sdk.universal.editor.action.shape.HitTestShapeAction
import com.vallezo.android.sdk.universal.editor.data.HitTestShapeResult
import com.vallezo.android.sdk.universal.editor.events.app.DismissLongPressPopupEvent
import com.vallezo.android.sdk.universal.editor.events.app.ExitLongPressEvent
import com.vallezo.android.sdk.universal.editor.events.app.LongPressEvent
import com.vallezo.android.sdk.universal.editor.events.app.ShowTagShapePopupEvent
import com.vallezo.android.sdk.universal.editor.events.app.SingleTapUpEvent
import com.vallezo.android.sdk.universal.editor.events.app.TouchCancelEvent
import com.vallezo.android.sdk.universal.editor.events.app.TouchUpEvent
import com.vallezo.android.sdk.universal.editor.events.note.CurrentLayerLockedEvent
import com.vallezo.android.sdk.universal.editor.events.note.GotoLinkEvent
import com.vallezo.android.sdk.universal.editor.events.note.GotoShapeLinkEvent
import com.vallezo.android.sdk.universal.editor.events.note.HitTestLinkAudioEvent
import com.vallezo.android.sdk.universal.editor.events.note.HitTestLinkNoteEvent
import com.vallezo.android.sdk.universal.editor.events.note.HitTestShapeResultEvent
import com.vallezo.android.sdk.universal.editor.events.note.SplitScreenOpenShapeLinkEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartAnnotationSelectionArgs
import com.vallezo.android.sdk.universal.editor.extension.findVisibleBoxInfoByNotePageId
import com.vallezo.android.sdk.universal.editor.extension.handlerManager
import com.vallezo.android.sdk.universal.editor.extension.isCurNoteLayerLocked
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.request.page.FindVisibleBoxInfoByNotePageIdRequest

import io.reactivex.rxjava3.functions.Function

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isReferenceShape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.getTargetType
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.getTargetShape
import io.reactivex.rxjava3.functions.Predicate

/**
 * Each public handler subscribes on the main thread, and every method uses the editorBundle that
 * BaseApiSubscriber supplies.
 */
class NoteHitTestApiSubscriber : BaseApiSubscriber() {

    /**
     * Key of the long-press timer reported by LongPressAction; it is -1 until the first long press
     * and is overwritten by each later one, so cancelling only reaches the latest timer.
     */
    var startDragExcerptTimerKey = -1

    /**
     * Asks the handler manager of the action's own bundle whether the shape accepts single-tap
     * clicks; serves as the hit-test filter, so shapes that fail it are not returned as hits.
     */
    private fun isSingleTapClickSupported(action: HitTestShapeAction, shape:Shape): Boolean {
        return action.editorBundle.handlerManager().supportSingleTapClick(shape)
    }

    /**
     * Posts CurrentLayerLockedEvent only in touch-edit mode; otherwise a tap on a locked layer is
     * dropped with no notice.
     */
    private fun notifyCurrentLayerLocked(event: SingleTapUpEvent) {
        if (editorBundle.handlerManager().isSupportTouchEdit()) {
            editorBundle.postEvent(CurrentLayerLockedEvent())
        }
    }

    private fun showTagShapePopup(boxInfo: BoxInfo, shape: Shape) {
        editorBundle.postEvent(ShowTagShapePopupEvent(boxInfo, shape))
    }

    /**
     * Swaps the hit shape for the one from getTargetShape and dispatches again. If that target is
     * non-tappable, for example type 15 with line subtype 36, the transform starts on the original
     * shape and no second dispatch happens. The result object is changed in place, so the caller's
     * result now holds the target.
     */
    private fun redirectHitTestToTargetShape(result: HitTestShapeResult?) {
        result ?: return
        val shape = result.hitTestShape ?: return
        val touchPoint = result.touchPoint
        val targetShape = shape.getTargetShape()
        if (isNonTappableShape(targetShape)) {
            return startShapeTransform(touchPoint, shape)
        }
        result.hitTestShape = targetShape
        dispatchSingleTapUp(result)
    }

    /**
     * Needs a result with both a shape and a virtual page box; if either is missing, the tap ends
     * silently. Untouchable shapes also stop here, before the type switch.
     */
    private fun dispatchSingleTapUp(result: HitTestShapeResult?) {
        result ?: return
        val shape = result.hitTestShape ?: return
        val hitTestBoxInfo = result.hitTestVirtualPage ?: return
        val touchPoint = result.touchPoint
        if (!isShapeTouchable(shape)) {
            return
        }
        // dispatch by shape type id
        when (shape.type) {
            9 -> startAnnotationSelection(hitTestBoxInfo, touchPoint, shape)
            19, 35, 42, 45 -> startShapeTransform(touchPoint, shape)
            2000 -> {
                val targetShape = (shape as? ReferenceShape)?.targetShape
                // A target that is itself a reference is not followed, so a reference to a
                // reference does nothing on tap.
                if (targetShape != null && !targetShape.isReferenceShape()) {
                    redirectHitTestToTargetShape(result)
                }
            }
            16 -> handleEditTextShapeHit(touchPoint, shape)
            41, 44 -> {
                // Looks up the visible box of the shape's own page; when the lookup has no virtual
                // page box, the mapper falls back to the page that was hit.
                editorBundle.findVisibleBoxInfoByNotePageId(shape.pageUniqueId, true)
                    .map(VirtualPageBoxInfoMapper(hitTestBoxInfo))
                    .doOnNext { boxInfo ->
                        handleExcerptShapeHit(boxInfo, shape)
                    }
                    .subscribe()
            }
            33 -> HandleHitTestLinkShapeAction(editorBundle, shape, touchPoint).execute()
            // Type 15 reacts only when its line subtype is 36; other subtypes do nothing and do
            // not reach the else branch.
            15 -> if (shape.isLineSubShapeType(36)) {
                startShapeTransform(touchPoint, shape)
            }
            39 -> HandleHitTestTapeShapeAction(editorBundle, shape, touchPoint).execute()
            40 -> handleUniversalShapeHit(touchPoint, shape)
            else -> {
                // Any other type is logged and the shape itself is posted as an event, so a
                // subscriber for that shape class, such as onAudioShapeHitTest for AudioShape, can
                // take it.
                val shapeName = shape.toSimpleNameString()
                Debug.d(NoteHitTestApiSubscriber::class.java, "onShapeSingleTapUp: $shapeName")
                editorBundle.postEvent(shape)
            }
        }
    }

    /**
     * Cancels by the stored key, so only the most recent long-press timer is reached.
     */
    private fun cancelLongPressTimer() {
        RxTimerUtil.cancel(startDragExcerptTimerKey)
    }

    /**
     * In touch-edit mode every shape is touchable. Otherwise the check uses getTargetType, so a
     * reference whose target has type 16, 19, 35 or 40 is refused just like those types; for
     * example, a type 40 shape returns false and the tap ends.
     */
    private fun isShapeTouchable(shape: Shape): Boolean {
        val supportTouchEdit = editorBundle.handlerManager().isSupportTouchEdit()
        if (supportTouchEdit) {
            return true
        }
        val type = shape.getTargetType()
        return !(type == 16
                || type == 19
                || type == 35
                || type == 40)
    }

    private fun startAnnotationSelection(boxInfo: BoxInfo, touchPoint: TouchPoint, shape: Shape) {
        val args = StartAnnotationSelectionArgs(boxInfo, touchPoint, shape)
        HandleHitAnnotationShapeAction(editorBundle, args).execute()
    }

    private fun handleEditTextShapeHit(touchPoint: TouchPoint, shape: Shape) {
        HandleHitTestEditTextShapeAction(editorBundle, shape, touchPoint).execute()
    }

    private fun handleExcerptShapeHit(boxInfo: BoxInfo, shape: Shape) {
        HandleHitTestExcerptShapeAction(editorBundle, boxInfo, shape).execute()
    }

    private fun startShapeTransform(touchPoint: TouchPoint?, shape: Shape) {
        HandleHitTestShapeAndStartTransformAction(editorBundle, shape, touchPoint).execute()
    }

    private fun handleUniversalShapeHit(touchPoint: TouchPoint, shape: Shape) {
        HandleHitTestUniversalShapeAction(editorBundle, shape, touchPoint).execute()
    }

    /**
     * Matches the types that dispatchSingleTapUp sends to a transform or to the link action rather
     * than to a tap handler: 19, 33, 35, 42, 45, and 15 only with line subtype 36. A reference
     * whose target matches is transformed instead of dispatched again.
     */
    private fun isNonTappableShape(shape: Shape): Boolean {
        val type = shape.type
        return if (type == 15) {
            shape.isLineSubShapeType(36)
        } else {
            type == 19
                    || type == 33
                    || type == 35
                    || type == 42
                    || type == 45
        }
    }

    /**
     * Handles an AudioShape posted on the bus, such as one sent from the else branch of
     * dispatchSingleTapUp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioShapeHitTest(shape: AudioShape) {
        HandleHitTestAudioShapeAction(editorBundle, shape).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitLongPressEvent(event: ExitLongPressEvent) {
        // Cancels the pending long-press timer by key before the popup is dismissed with a null
        // argument.
        cancelLongPressTimer()
        editorBundle.postEvent(DismissLongPressPopupEvent(null))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGotoLinkEvent(event: GotoLinkEvent) {
        GotoLinkAction(editorBundle, event.linkBean).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGotoShapeLinkEvent(event: GotoShapeLinkEvent) {
        // Unlike the other link handlers, this action is built and subscribed rather than
        // executed.
        GotoShapeLinkAction(editorBundle, event.linkBean).build().subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHitTestLinkAudioEvent(event: HitTestLinkAudioEvent) {
        HandleHitTestAudioLinkShapeAction(editorBundle, event.linkBean).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHitTestLinkNoteEvent(event: HitTestLinkNoteEvent) {
        // A link with no doc bean or no document id is ignored.
        val docBean = event.linkBean.docBean ?: return
        val documentId = docBean.documentId ?: return
        // A link to another document opens in split screen. A link into this document navigates
        // only when it is a page link, and any other link in the same document does nothing.
        if (documentId != editorBundle.noteBundle().noteDoc.documentUniqueId) {
            //notify open to split
            editorBundle.postEvent(SplitScreenOpenShapeLinkEvent(event.linkBean))
        } else if (event.linkBean.isLinkPageType) {
            editorBundle.gotoPageOrShape(event.linkBean)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLongPressEvent(event: LongPressEvent) {
        // The previous timer is cancelled first, because the key field is overwritten once the new
        // action emits.
        cancelLongPressTimer()
        LongPressAction(editorBundle, event.touchPoint).build()
            .doOnNext { action ->
                startDragExcerptTimerKey = action.startDragExcerptTimerKey
            }
            .subscribeWithDefault()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShapeSingleTapUpEvent(event: HitTestShapeResultEvent) {
        dispatchSingleTapUp(event.result)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSingleTapUpEvent(event: SingleTapUpEvent) {
        if (editorBundle.isCurNoteLayerLocked()) {
            //current layer is locked
            this@NoteHitTestApiSubscriber.notifyCurrentLayerLocked(event)
            return
        }
        // The shape handler manager gets the first chance; if it consumes the tap, no hit test
        // runs.
        val gotSingleTapUp = editorBundle.uiBundle.handlerManager.shapeHandlerManager
            .onSingleTapUp(event.touchPoint)
        if (gotSingleTapUp) {
            return
        }
        val action = HitTestShapeAction(editorBundle, event.touchPoint)
        // The filter calls back into this subscriber with the action, so each candidate shape is
        // checked against the action's bundle.
        action.predicate = Predicate { shape -> this@NoteHitTestApiSubscriber.isSingleTapClickSupported(action, shape) }
        // Each emitted result is dispatched first. Then, through flatMapIf with the condition that
        // no shape was hit, the document link hit test is chained on for the same touch point.
        action.build()
            .doOnNext { hitTestShapeResultAction ->
                dispatchSingleTapUp(hitTestShapeResultAction.getHitTestResult())
            }
            .flatMapIf({ hitTestShapeResultAction ->
                hitTestShapeResultAction.hitTestShape == null
            }, HitTestDocLinkAction(editorBundle, event.touchPoint).build()
            )
            .subscribeWithDefault()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTouchCancelEvent(event: TouchCancelEvent) {
        // A cancelled touch cancels the long-press timer by key, the same as onTouchUpEvent.
        cancelLongPressTimer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTouchUpEvent(event: TouchUpEvent) {
        cancelLongPressTimer()
    }

    /**
     * Maps the page lookup request to a box: the request's virtualPageBoxInfo when present, else
     * the virtual page the hit test found, so the mapped value is never null.
     */
    private class VirtualPageBoxInfoMapper(private val hitTestVirtualPage: BoxInfo) : Function<FindVisibleBoxInfoByNotePageIdRequest, BoxInfo> {

        override fun apply(t: FindVisibleBoxInfoByNotePageIdRequest): BoxInfo {
            return mapToVirtualPageBoxInfo(t)
        }

        private fun mapToVirtualPageBoxInfo(request: FindVisibleBoxInfoByNotePageIdRequest): BoxInfo {
            return request.virtualPageBoxInfo ?: hitTestVirtualPage
        }
    }
}
