/*
 * Responds to a long press by running three lookups in a fixed order and then picking one
 * reaction. The lookups are a shape hit test, which also finds the virtual page under the touch,
 * then an image hit test and an on-screen text selection at the touch point. Their results go into
 * the mutable fields, which dispatchLongPress reads afterwards. The image and selection steps do
 * nothing unless the shape step found a page, so this order must be kept. The possible reactions
 * are no action, a popup event, a shape drag and drop, an image view event or the start of a text
 * selection.
 */
package com.vallezo.android.sdk.universal.editor.action.selection

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.toPointF
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.reader.api.ReaderImage
import com.vallezo.android.sdk.reader.data.HitTestImageArgs
import com.vallezo.android.sdk.reader.data.SelectOnScreenArgs
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.HitTestImageAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.SelectOnScreenAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.StartExcerptDragAndDropAction
import com.vallezo.android.sdk.universal.editor.action.image.StartImageDragAndDropAction
import com.vallezo.android.sdk.universal.editor.action.shape.HitTestShapeAction
import com.vallezo.android.sdk.universal.editor.bean.PageSelectionInfo
import com.vallezo.android.sdk.universal.editor.events.app.ShowLongPressPopupEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartTextSelectionArgs
import com.vallezo.android.sdk.universal.editor.events.reader.ViewImageEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.getTargetType
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.getTargetShape

class LongPressAction(
    editorBundle: EditorBundle,
    val touchPoint: TouchPoint
) :
    RxBaseAppAction<LongPressAction>(editorBundle) {
    /**
     * Filled in by performHitTestShape; while it is null every later step returns this action
     * unchanged.
     */
    var hitTestVirtualPage: BoxInfo? = null
    var hitTestShape: Shape? = null
    var hitTestImage: ReaderImage? = null
    var textSelection: PageSelectionInfo? = null
    /**
     * Filled in by selectOnScreen together with textSelection, and passed on when a text selection
     * starts.
     */
    var textSelectionContentPath = ""
    var startDragExcerptTimerKey = -1


    /**
     * Each flatMap waits for the step before it, so dispatchLongPress only sees the fields once
     * all three lookups have stored their results.
     */
    override fun create(): Observable<LongPressAction> {
        return performHitTestShape()
            .flatMap { performHitTestImage() }
            .flatMap { selectOnScreen() }
            .flatMap { it.dispatchLongPress() }
            .map { this }
    }

    private fun showLongPressPopup(): Observable<LongPressAction> {
        editorBundle.postEvent(ShowLongPressPopupEvent(touchPoint))
        return Observable.just(this)
    }

    /**
     * Checks run in priority order, so a drag-target shape wins over an image and an image wins
     * over text. For example, a hit shape that is not a target type, with no image and no
     * selection, skips the popup branch because a shape exists, and then reaches the final branch,
     * which does nothing.
     */
    private fun dispatchLongPress(): Observable<LongPressAction> {
        logHitTestState()
        return if (!hasHitTestVirtualPage()) {
            Observable.just(this)
        } else if (!hasHitTestShape() && !hasTextSelection() && !hasHitTestImage()) {
            showLongPressPopup()
        } else if (isShapeTargetType()) {
            dispatchShapeAction()
        } else if (hasHitTestImage()) {
            onImageLongPress()
        } else if (hasTextSelection()) {
            startTextSelection()
        } else {
            Observable.just(this)
        }
    }

    private fun hasHitTestVirtualPage(): Boolean {
        return hitTestVirtualPage != null
    }

    private fun hasHitTestShape(): Boolean {
        return hitTestShape != null
    }

    private fun hasHitTestImage(): Boolean {
        return hitTestImage != null
    }

    private fun hasTextSelection(): Boolean {
        // Counts as a selection only when both the selection info and its inner selection are
        // non-null.
        return textSelection?.selection != null
    }

    private fun logHitTestState() {
        Debug.d(this.toSimpleNameString(), "hitTestBoxInfo = " + hitTestVirtualPage?.id)
        Debug.d(this.toSimpleNameString(), "hitTestShape = " + hitTestShape?.toSimpleNameString())
    }

    // Target types that start an image or excerpt drag and drop
    private fun isShapeTargetType(): Boolean {
        // Reads the target type of the hit shape. dispatchShapeAction switches instead on the type
        // of getTargetShape(), so a shape that passes here can still end in no action.
        val shape = hitTestShape ?: return false
        return when (shape.getTargetType()) {
            19, 35, 44, 41, 42 ->
                true
            else ->
                false
        }
    }

    private fun dispatchShapeAction(): Observable<LongPressAction> {
        if (!hasHitTestVirtualPage()) {
            return Observable.just(this)
        }
        // If there is no hit shape or no resolved target shape, the action returns unchanged and
        // no drag starts.
        val targetShape = (hitTestShape ?: return Observable.just(this)).getTargetShape() ?: return Observable.just(this)
        return when (targetShape.type) {
            19, 35, 42 ->
                startImageDragAndDrop(targetShape)
            44, 41 ->
                startExcerptDragAndDrop(targetShape)
            else ->
                Observable.just(this)
        }
    }

    private fun onImageLongPress(): Observable<LongPressAction> {
        return Observable.just(this)
            .doOnNextIf({ hitTestImage != null }) { editorBundle.postEvent(ViewImageEvent(hitTestImage!!)) }
    }

    private fun startImageDragAndDrop(shape: Shape): Observable<LongPressAction> {
        return StartImageDragAndDropAction(editorBundle, shape)
            .build().map { this }
    }

    private fun startExcerptDragAndDrop(shape: Shape): Observable<LongPressAction> {
        // The delay before the excerpt drag starts is read from an integer resource.
        return StartExcerptDragAndDropAction(editorBundle, shape,
            ResManager.getLong(R.integer.excerpt_shape_long_press_start_drag_duration))
            .build().map { this }
    }

    private fun performHitTestImage(): Observable<LongPressAction> {
        val boxInfo = hitTestVirtualPage ?: return Observable.just(this)
        val args = HitTestImageArgs("", boxInfo, touchPoint.toPointF())
        return HitTestImageAction(editorBundle, args).build()
            .doOnNext { action -> hitTestImage = action.hitTestImage }
            .map { this }
    }

    /**
     * Stores both results from the shape hit test for every item emitted, which replaces any
     * values from earlier items.
     */
    private fun performHitTestShape(): Observable<LongPressAction> {
        return HitTestShapeAction(editorBundle, touchPoint)
            .build()
            .map { action ->
                hitTestVirtualPage = action.hitTestVirtualPage
                hitTestShape = action.hitTestShape
                this
            }
    }

    private fun startTextSelection(): Observable<LongPressAction> {
        // These guards return early when the page or the selection is missing, so the non-null
        // assertions below cannot fail on those fields.
        hitTestVirtualPage ?: return Observable.just(this)
        textSelection?.selection ?: return Observable.just(this)
        if (textSelection == null) {
            return Observable.just(this)
        }

        val args = StartTextSelectionArgs(hitTestVirtualPage!!, touchPoint, textSelectionContentPath, textSelection!!, true)
        return StartTextSelectionAction(editorBundle, args)
            .build()
            .map{ this }
    }

    private fun selectOnScreen(): Observable<LongPressAction> {
        hitTestVirtualPage ?: return Observable.just(this)
        // The same touch point is passed as both start and end, so the selection is made at a
        // single point.
        val args = SelectOnScreenArgs("", hitTestVirtualPage!!, touchPoint.toPointF(), touchPoint.toPointF(), true, true)
        return SelectOnScreenAction(editorBundle, args)
            .build()
            .map { action ->
                textSelection = action.getPageSelectionInfo()
                textSelectionContentPath = action.contentPath
                this
            }
    }
}
