/*
 * Turns a pen stroke into a long-press text selection or a pressure-triggered switch to the
 * eraser. The touch callbacks record every point of the stroke in touchPoints and feed it to
 * penGesture. create() waits for a recorded down, then handles each PenStatusBean that penGesture
 * emits. On a long press it tries text selection, then eraser activation. Both run against the
 * last recorded point and the stored down.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import android.graphics.Rect

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.geometry.extension.toPointF
import com.vallezo.android.sdk.reader.data.SelectOnScreenArgs
import com.vallezo.android.sdk.rxgesture.pen.PenStatusBean
import com.vallezo.android.sdk.rxgesture.pen.RxPenGesture
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.SelectOnScreenAction
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteDirtyScreenRectToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.hitTestVisibleBoxObservable
import com.vallezo.android.sdk.universal.editor.action.selection.StartTextSelectionAction
import com.vallezo.android.sdk.universal.editor.bean.PageSelectionInfo
import com.vallezo.android.sdk.universal.editor.data.EraserPropertyOption
import com.vallezo.android.sdk.universal.editor.events.note.PreparePressureErasingEvent
import com.vallezo.android.sdk.universal.editor.events.note.RestoreUserProviderEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartDrawingShapeEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartErasingArgs
import com.vallezo.android.sdk.universal.editor.events.note.StartTextSelectionArgs
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.shapeHandlerManager
import com.vallezo.android.sdk.universal.editor.extension.uiDrawingArgs
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote
import com.vallezo.android.sdk.universal.editor.feature.touch.TouchModeFeatureManager
import com.vallezo.android.sdk.universal.editor.gesture.ScribbleTouchReader

import io.reactivex.rxjava3.core.Observable

import kotlin.Lazy

class PressureDetectHandlerAction(editorBundle: EditorBundle, touchReader: ScribbleTouchReader, val args: Args) :
    BaseShapeHandlerAction<PressureDetectHandlerAction>(editorBundle, touchReader) {

    companion object {
        /**
         * Lowered by the user's eraser pressure setting: with a setting of 0.1, a last point needs
         * pressure of at least 0.75 to start erasing.
         */
        const val ERASER_PRESSURE_THRESHOLD = 0.85f
        /**
         * Default cap on the last point's pressure for text selection, so only a light long press
         * selects text.
         */
        const val DEFAULT_TEXT_SELECTION_PRESSURE = 0.2f
    }

    var penGesture = RxPenGesture()
    var touchPoints = TouchPointList()
    /**
     * Read once, on first use by this instance, so later changes to the option do not affect this
     * action.
     */
    private val eraserPressure: Lazy<Float> = lazy {
        EraserPropertyOption.pressurePercentage
    }
    /**
     * Latest status from penGesture; the eraser steps check it again because the pen may lift
     * before they run.
     */
    var penStatus = PenStatusBean()

    override fun create(): Observable<PressureDetectHandlerAction> {
        return subscribeTouchData()
            .filter { down != null }
            .flatMap { penGesture.observableHolder.observable }
            .flatMap { handleLongPress(it) }
            .map { this }
    }

    /**
     * Stores every status, even one that is not a long press, so later isUp() checks see the
     * latest pen state. A long press always goes through selectOnScreen first, then
     * maybeStartEraser, in that order.
     */
    private fun handleLongPress(penStatusBean: PenStatusBean): Observable<PressureDetectHandlerAction> {
        penStatus = penStatusBean
        val down = this.down ?: return Observable.just(this)
        if (!penStatusBean.isLongPress()) {
            return Observable.just(this)
        }
        // An empty stroke yields nothing. Because this point exists, forceRenderDirtyRect can
        // safely call first() later on.
        val lastPoint = touchPoints.points.lastOrNull() ?: return Observable.just(this)
        return selectOnScreen(lastPoint)
            .map { maybeStartEraser(down, lastPoint) }
            .map { this }
    }

    private fun selectOnScreen(lastPoint: TouchPoint): Observable<PressureDetectHandlerAction> {
        // With the default cap of 0.2, a point pressed at 0.15 tries selection and one at 0.5
        // skips it. The check uses strict greater-than, so a cap of 0 still allows a pressure of
        // exactly 0.
        if (lastPoint.pressure > args.textSelectionPressureMax || !isStylusTextSelectionEnabled()) {
            return Observable.just(this)
        }
        val down = this.down ?: return Observable.just(this)
        val boxInfo = down.boxInfo ?: return Observable.just(this)
        val touchPoint = down.touchPoint.toPointF()
        // The down point is passed as both ends, so the selection is found at the single pressed
        // spot.
        val selectArgs = SelectOnScreenArgs("", boxInfo, touchPoint, touchPoint, true, true)
        return SelectOnScreenAction(editorBundle, selectArgs)
            .build()
            .flatMap<RxBaseAppAction<*>> {
                val selectionInfo = it.getPageSelectionInfo()
                if (selectionInfo.selection == null) {
                    Observable.just(this)
                } else {
                    startTextSelection(boxInfo, down, it, selectionInfo)
                }
            }
            .map { this }
    }

    private fun startTextSelection(boxInfo: BoxInfo, down: TouchData, it: SelectOnScreenAction, selection: PageSelectionInfo): Observable<StartTextSelectionAction> {
        val selectionArgs = StartTextSelectionArgs(
            boxInfo,
            down.touchPoint,
            it.contentPath,
            selection,
            true)
        // The display step is completed before the selection action is built and started.
        return display()
            .flatMap {
                StartTextSelectionAction(editorBundle, selectionArgs).build()
            }
    }

    private fun isStylusTextSelectionEnabled(): Boolean {
        // The stored stylus option is consulted only in touch modes that support editing. Every
        // other mode allows selection.
        return if (TouchModeFeatureManager.isCurTouchModeSupportEdit()) MMKVNote.getEnableStylusSelectTextOption().get() else true
    }

    private fun maybeStartEraser(down: TouchData, lastPoint: TouchPoint) {
        if (!args.detectEraser) {
            return
        }
        if (penStatus.isUp()) {
            Debug.d(toSimpleNameString(), "pen up, do not startEraser")
            return
        }
        // Stops when the pressure switch is off or the pressure is below the adjusted threshold.
        if (!isPressureSwitchEnabled() || lastPoint.pressure < ERASER_PRESSURE_THRESHOLD - getEraserPressure()) {
            return
        }
        // Started and subscribed on its own, so the erasing work does not hold up the stream
        // returned from create().
        startPressureErasing(down).subscribeWithDefault()
    }

    private fun startPressureErasing(down: TouchData): Observable<PressureDetectHandlerAction> {
        // The prepare event is posted before the dirty region is re-rendered and the eraser
        // handler is activated.
        editorBundle.postEvent(PreparePressureErasingEvent())
        return forceRenderDirtyRect()
            .doOnNext {
                activateEraser(down)
            }
            .map { this }
    }

    private fun isPressureSwitchEnabled(): Boolean {
        return EraserPropertyOption.pressureSwitchOption.get()
    }

    private fun forceRenderDirtyRect(): Observable<*> {
        // Hit-testing uses the stroke's first point, while the rendered area covers all recorded
        // points.
        val point = touchPoints.points.first()
        val uiArgs = editorBundle.uiDrawingArgs()
        val dirtyRect = touchPoints.boundingRect
        // Grown by the eraser width on each axis, so the edges of the stroke are covered by the
        // re-render.
        dirtyRect.expand(uiArgs.eraserWidth, uiArgs.eraserWidth)
        return this.hitTestVisibleBoxObservable(point)
            .flatMap { forceRenderNoteDirtyScreenRectToDisplay(it, dirtyRect) }
    }

    private fun getEraserPressure() = eraserPressure.value

    private fun activateEraser(touchData: TouchData) {
        // Checked again because rendering is asynchronous, and the pen may have lifted since
        // maybeStartEraser ran.
        if (penStatus.isUp()) {
            Debug.d(toSimpleNameString(), "pen up, do not activeEraser")
            return
        }
        val shapeHandlerManager = editorBundle.shapeHandlerManager()
        shapeHandlerManager.activeShapeProvider("erase_provider")
        // The quit event from Args is passed to the eraser, so each preset controls what happens
        // when erasing ends.
        shapeHandlerManager.activeHandler?.startErasing(
            StartErasingArgs(touchData, args.quitEvent)
        )
    }

    override fun onTouchDown(touchData: TouchData) {
        // Each new down starts a fresh stroke, so points from an earlier stroke never reach the
        // threshold checks.
        touchPoints.clear()
        touchPoints.add(touchData.touchPoint)
        val visibleRect = touchData.ensureBoxInfo().visibleRect
        val limitRect = Rect()
        // roundOut turns the float visible rect into an integer Rect that fully contains it. The
        // gesture is limited to that area.
        visibleRect.roundOut(limitRect)
        penGesture.limitRect = limitRect
        penGesture.onTouchEvent(touchData)
    }

    override fun onTouchMove(touchData: TouchData) {
        // Ignored until a down is recorded, so move and up events never add points to an unstarted
        // stroke.
        down ?: return
        touchPoints.add(touchData.touchPoint)
        penGesture.onTouchEvent(touchData)
    }

    override fun onTouchUp(touchData: TouchData) {
        down ?: return
        touchPoints.add(touchData.touchPoint)
        penGesture.onTouchEvent(touchData)
    }

    data class Args(
        val textSelectionPressureMax: Float = DEFAULT_TEXT_SELECTION_PRESSURE,
        var detectEraser: Boolean = true,
        var quitEvent: Any = StartDrawingShapeEvent()) {
        companion object {

            /**
             * A cap of 0 allows text selection only at zero pressure. The quit event restores the
             * user's provider.
             */
            fun restoreUserProviderDrawingArgs(): Args {
                return Args(textSelectionPressureMax = 0f, quitEvent = RestoreUserProviderEvent())
            }

            /**
             * A cap of 1 lets a long press at any pressure up to 1 try text selection.
             */
            fun shapeDrawingArgs(): Args {
                return Args(quitEvent = StartDrawingShapeEvent(), textSelectionPressureMax = 1f)
            }

            fun selectionArgs(): Args {
                // Same as shapeDrawingArgs, but eraser detection is off, so a long press can only
                // select text.
                return Args(quitEvent = StartDrawingShapeEvent(), textSelectionPressureMax = 1f, detectEraser = false)
            }
        }
    }
}
