/*
 * Hosts a text editor inside a frame that the user can drag, resize from eight handles, rotate and
 * switch between horizontal and vertical text. initViews inflates the layout and routes every
 * handle, the move button and the touch container into handleTouch with a TransformType.
 * handleTouch drops multi-pointer or out-of-bounds events, then turns down, move and up into
 * beginTransform, updateTransform and finishTransform, which share lastPoint and the movable and
 * moved flags. startEdit sizes and scales the box at once and posts beginEdit, which positions it
 * and starts the editor. The editor is created lazily by getEditor, which also reattaches its view
 * whenever the container is empty.
 */
package com.vallezo.android.sdk.textbox.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.GestureDetectorCompat

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.base.extension.getLocationOnScreen
import com.vallezo.android.sdk.base.extension.isCancelAction
import com.vallezo.android.sdk.base.extension.isFingerTouch
import com.vallezo.android.sdk.base.extension.isUpAction
import com.vallezo.android.sdk.base.extension.setMargins
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.extension.showForcedInputKeyboard
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.DimenUtils
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.textbox.R
import com.vallezo.android.sdk.textbox.action.TextBoxResizeAction
import com.vallezo.android.sdk.textbox.action.TextBoxTranslateAction
import com.vallezo.android.sdk.textbox.data.EditorState
import com.vallezo.android.sdk.textbox.data.TextBoxInitArgs
import com.vallezo.android.sdk.textbox.data.TextBoxProperties
import com.vallezo.android.sdk.textbox.data.TransformType
import com.vallezo.android.sdk.textbox.databinding.LayoutTextBoxBinding
import com.vallezo.android.sdk.textbox.editor.IEditor
import com.vallezo.android.sdk.textbox.editor.NativeEditor
import com.vallezo.android.sdk.textbox.editor.WebEditor
import com.vallezo.android.sdk.textbox.event.TextInputStateChangeEvent
import com.vallezo.android.sdk.textbox.listener.EditorTransformGestureListener
import com.vallezo.android.sdk.textbox.mode.SemiAdaptiveMode
import com.vallezo.android.sdk.textbox.mode.TextBoxMode
import com.vallezo.android.sdk.textbox.utils.TextBoxUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.max
import kotlin.math.roundToInt

class TextBoxView : FrameLayout {

    companion object {
        val ORIENTATION_VERTICAL_ANGLE = 180f
        /**
         * Selects NativeEditor rather than WebEditor when getEditor creates the editor.
         */
        val USING_NATIVE_EDITOR = true
    }

    /**
     * beginTransform calls onTransformStart for each accepted down. finishTransform calls
     * onTransformFinish for each up or cancel, including ones that fall outside the touch limit
     * rect.
     */
    interface OnTransformListener {
        fun onTransformStart(type: TransformType)
        fun onTransformFinish(type: TransformType)
    }

    /**
     * Raw screen pixels compared with the distance from lastPoint, not scaled by density. For
     * TRANSLATE, a move of 4 px in x and 3 px in y stays below the slop.
     */
    private val touchSlop = 5
    /**
     * Integer codes passed to the editor's setTextOrientation; args.orientation equal to 1 means
     * vertical.
     */
    private var horizontalOrientation = 0
    private val verticalOrientation = 1
    private lateinit var binding : LayoutTextBoxBinding
    private var transformListener : OnTransformListener? = null
    private var editor: IEditor? = null
    /**
     * Raw screen position of the accepted down event, timestamped. exceedsTouchSlop dereferences
     * it with !!, so it must be set by beginTransform before any move is processed;
     * finishTransform clears it.
     */
    private var lastPoint: TouchPoint? = null
    /**
     * Both are reset to 1 in reset and replaced by setScale. They multiply the editor view size in
     * getEditorScaleWidth and getEditorScaleHeight.
     */
    private var editorScaleX = 0f
    private var editorScaleY = 0f
    /**
     * Border margin plus content padding in px, set in initViews. It is added on every side of the
     * editor to size the box and subtracted from the render rect to place it.
     */
    private var padding = 0
    /**
     * Padding minus the handler click padding. setLimitRect uses it to inset the rect it hands to
     * the editor.
     */
    private var nonClickPadding = 0f
    private var editorState: EditorState? = null
    private var eventBusHolder: EventBusHolder? = null
    private val properties = TextBoxProperties()
    /**
     * True once a drag has passed the slop. It stays true until finishTransform, and while it is
     * true beginTransform ignores new downs.
     */
    private val textBoxMoved = AtomicBoolean(false)
    /**
     * True from an accepted down until up or cancel. updateTransform does nothing while it is
     * false.
     */
    private val textBoxMovable = AtomicBoolean(false)
    /**
     * Lazy because createGestureDetector reads binding, which only exists after initViews. The
     * detector is built on the first touch of touchContainer.
     */
    private val transformGesture:GestureDetectorCompat by lazy {
        createGestureDetector()
    }
    /**
     * Built during property initialization, which runs before the constructor body calls
     * initViews, so binding is not yet inflated at that point.
     */
    private val mode : TextBoxMode = SemiAdaptiveMode(this)

    /**
     * Every constructor calls initViews, so binding, listeners, padding and an editor exist right
     * after construction.
     */
    constructor(context: Context) : super(context){
        initViews()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initViews()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initViews()
    }

    private fun getBorderMargin(): Int {
        // The resource holds a dp count as an integer and is converted to px here.
        return DimenUtils.dip2px(context, ResManager.getInteger(R.integer.note_textbox_border_margin_dp))
    }

    private fun getContentPadding(): Int {
        return DimenUtils.dip2px(context, ResManager.getInteger(R.integer.note_textbox_content_padding_dp))
    }

    fun isTextBoxMoved(): Boolean {
        return textBoxMoved.get()
    }

    private fun setTextBoxMoved(textBoxMoved: Boolean) {
        this.textBoxMoved.set(textBoxMoved)
    }

    fun handleGestureTouch(view: View, event: MotionEvent, gestureDetector: GestureDetectorCompat):Boolean{
        // The editor view receives the event first, so taps and selection still reach it while the
        // gesture detector watches for drags.
        getEditorView().dispatchTouchEvent(event)
        val handle = gestureDetector.onTouchEvent(event)
        // A drag started through the gesture listener is finished through handleTouch as a
        // TRANSLATE on up or cancel; otherwise the detector's result is returned.
        if ((isUpAction(event) || isCancelAction(event)) && isTextBoxMovable()) {
            return handleTouch(view, event, TransformType.TRANSLATE)
        }
        return handle
    }

    fun beginTransform(event: MotionEvent, type: TransformType) {
        // A down that arrives while a previous drag is still marked moved is ignored and leaves
        // lastPoint and the flags untouched.
        if (isTextBoxMoved()) {
            return
        }
        updateLastPoint(TouchPoint(event.rawX, event.rawY))
        setTextBoxMoved(false)
        setTextBoxMovable(true)
        transformListener?.onTransformStart(type)
    }
    fun finishTransform(v: View, event: MotionEvent, type: TransformType) {
        // Clearing lastPoint and movable first means later move events stop at updateTransform's
        // movable check.
        lastPoint = null
        setTextBoxMovable(false)
        val move = event.rawX
        val moveY = event.rawY
        // A finish without a prior slop-crossing move, such as a plain tap, is logged as an error,
        // but the listener is still notified.
        if (isTextBoxMoved()) {
            setTextBoxMoved(false)
            Debug.d(TextBoxView::class.java, "$v, x=$move, y=$moveY, transform finish: $event")
        } else {
            Debug.e(TextBoxView::class.java, "$v, x=$move, y=$moveY, illegal finish event: $event")
        }

        transformListener?.onTransformFinish(type)
    }
    fun updateTransform(event: MotionEvent, type: TransformType) {
        if (!isTextBoxMovable()) {
            return
        }

        // The first move past the slop only switches to the moved state and calls onStartMoving;
        // that move's delta is not applied. Example: down at (100,100); a move to (103,102) is
        // ignored, a move to (106,102) marks moved, and the next move is dispatched.
        if (!isTextBoxMoved()) {
            if (!exceedsTouchSlop(type, event)) {
                return
            }
            getEditor().onStartMoving()
            setTextBoxMoved(true)
            return
        }

        dispatchTransform(type, event)
    }
    fun dispatchTransform(type: TransformType, event: MotionEvent) {
        // The action receives its own copy of the event rather than the framework's instance.
        // Every type other than TRANSLATE goes to the resize action with the type attached.
        val transEvent = MotionEvent.obtain(event)
        if (type === TransformType.TRANSLATE) {
            TextBoxTranslateAction(this).setMotionEvent(transEvent).execute()
        } else {
            TextBoxResizeAction(this).setMotionEvent(transEvent).setType(type).execute()
        }
    }

    private fun exceedsTouchSlop(type: TransformType, event: MotionEvent): Boolean {
        val moveX = event.rawX - lastPoint!!.getX()
        val moveY = event.rawY - lastPoint!!.getY()
        // Edge handles test only the axis they resize, so RESIZE_T with moveX 20 and moveY 2 stays
        // below the slop. TRANSLATE and the corners start once either axis reaches 5. Any other
        // type passes immediately.
        when (type) {
            TransformType.TRANSLATE -> if (Math.abs(moveX) < touchSlop && Math.abs(moveY) < touchSlop) {
                return false
            }

            TransformType.RESIZE_T, TransformType.RESIZE_B -> if (Math.abs(moveY) < touchSlop) {
                return false
            }

            TransformType.RESIZE_L, TransformType.RESIZE_R -> if (Math.abs(moveX) < touchSlop) {
                return false
            }

            TransformType.RESIZE_TL, TransformType.RESIZE_TR, TransformType.RESIZE_BL, TransformType.RESIZE_BR -> if (Math.abs(
                    moveX
                ) < touchSlop &&
                Math.abs(moveY) < touchSlop
            ) {
                return false
            }

            else -> {}
        }
        return true
    }

    private fun createGestureDetector(): GestureDetectorCompat {
        // The listener receives this view and the touch container it watches.
        val listener = EditorTransformGestureListener(this, binding.touchContainer)
        return GestureDetectorCompat(context, listener)
    }

    private fun remeasureView(view: View, width: Int, height: Int) {
        // Measuring with EXACTLY specs and laying out at the origin makes the new measured size
        // available immediately. requestLayout then asks the parent to lay out again.
        view.invalidate()
        view.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.requestLayout()
    }

    fun applyRenderSize(renderArgs: TextBoxInitArgs?) {
        // Returns without changes when the args or their renderRect are null.
        val renderRect = renderArgs?.renderRect ?: return
        val w = renderRect.width()
        val h = renderRect.height()

        val editorView = getEditorView()
        // The box is the render size plus padding on each side. The editor's layout size is
        // divided by its own scale so that its scaled size equals the render rect. Example: w 200,
        // padding 20 and scaleX 2 give a box width of 240 and an editor width of 100.
        layoutParams.width = (w + getPadding() * 2).roundToInt()
        layoutParams.height = (h + getPadding() * 2).roundToInt()
        val wEdit = (w / editorView.scaleX).roundToInt()
        val hEdit = (h / editorView.scaleY).roundToInt()
        editorView.layoutParams.width = wEdit
        editorView.layoutParams.height = hEdit
        remeasureView(this, layoutParams.width, layoutParams.height)
        Debug.d(TextBoxView::class.java, "editor size, w=$wEdit, h=$hEdit")
    }

    //    rawX, rawY are the position of the finger on the screen.
    private fun filterOutOfLimitEvent(v: View, event: MotionEvent): Boolean {
        // Events with more than one pointer, or outside the touch limit rect in screen
        // coordinates, are filtered. handleTouch still reports them as consumed.
        if (event.getPointerCount() > 1 || !getTouchLimitRect().contains(event.rawX, event.rawY)) {
            Debug.i(TextBoxView::class.java, "limit rect=" + getTouchLimitRect())
            Debug.e(TextBoxView::class.java, "filter event: " + v.toString() + ", " + event.rawX + ", y=" + event.rawY + ", event: " + event)
            return true
        }
        return false
    }

    fun beginEdit(subject: PublishSubject<Boolean>, args: TextBoxInitArgs) {
        // Runs from the block that startEdit posts. renderRect must be non-null, and the view is
        // offset by the padding so the editor content starts at the rect's top-left corner.
        setEditorState(EditorState.PREPARE)
        resetEditorBorder(args.isDarkTheme)
        val rect = args.renderRect!!
        resetPosition(rect.left - getPadding(), rect.top - getPadding())
        setOrientation(args.orientation == verticalOrientation, args.rotation)
        setLimitRect(args.limitRect)
        binding.setIsAdaptiveMode(mode.type.isAdaptive())
        // Receives the subject that startEdit returned, so it can report the result to the caller.
        getEditor().startEdit(subject, args)
        if (args.showEditorDirectly) {
            showEditorView()
        }
    }

    fun adjustTranslateOffsetValue(
        textBoxOldX: Float,
        textBoxOldY: Float,
        richWidth: Int,
        richHeight: Int,
        offsetXY: PointF
    ): PointF {
        // Returns the offset unchanged unless the limit flag is on and a limitRect exists.
        // Otherwise it clamps the offset for a box whose size is the editor content size plus
        // padding on both sides.
        if (!isLimitTranslateRect()) {
            return offsetXY
        }
        val limitRect = this.properties.limitRect!!
        val width = richWidth + getPadding() * 2
        val height = richHeight + getPadding() * 2
        return RectUtils.limitOffsetInLimitRect(
            limitRect,
            textBoxOldX,
            textBoxOldY,
            width,
            height,
            offsetXY
        )
    }

    fun changeOrientation(isVertical: Boolean) {
        // Does nothing when the editor lacks multi-orientation support or the orientation is
        // unchanged.
        if (!getEditor().supportMultiTextOrientation() || properties.isVertical == isVertical) {
            return
        }
        // The rotation is read before anything changes and reapplied by the posted setOrientation.
        val rotateAngle = getEditorRotate()
        properties.isVertical = isVertical
        val editorView = getEditorView()
        // A minimum size already set on the editor view is passed to the mode as newAdded.
        val newAdded = editorView.minimumWidth > 0 || editorView.minimumHeight > 0
        val w = getEditorScaleWidthInt()
        val h = getEditorScaleHeightInt()
        resetMinimumSize(newAdded, w, h)
        resetSize(w, h)
        // Posted so that orientation and rotation are applied after the relayout that resetSize
        // requested.
        post {
            setOrientation(isVertical, rotateAngle)
        }
    }

    fun clear() {
        // The touch limit rect is cleared even when no editor exists. After this call, the next
        // getEditor creates a fresh editor.
        clearTouchLimitRect()
        if (null == editor) {
            return
        }
        setEditorState(EditorState.IDLE)
        getEditor().destroy()
        editor = null
    }

    fun clearTouchLimitRect() {
        // The next getTouchLimitRect call recomputes the rect from the parent's current screen
        // bounds.
        properties.touchLimitRect = null
    }

    fun ensureCreateEditor() {
        getEditor()
    }

    fun enterEditLayout() {
        // Making the touch container non-clickable while editing is undone by exitEditLayout.
        binding.touchContainer.isClickable = false
    }

    fun enterEditingMode() {
        enterEditLayout()
        // In read-only state, editing is enabled through the editor instead of forcing the
        // keyboard.
        if (isReadOnly()) {
            getEditor().enableEdit(true, false)
        } else {
            showForcedInputKeyboard(getEditorView())
        }
    }

    fun exitEditLayout() {
        binding.touchContainer.isClickable = true
    }


    fun finishEdit() {
        clearTouchLimitRect()
        setEditorState(EditorState.IDLE)
        if (editor != null) {
            editor!!.finishEdit()
        }
        exitEditLayout()
        // The editor instance is kept but its view is removed, so the next getEditor reattaches
        // it.
        binding.editorContainer.removeAllViews()
    }

    fun getEditor(): IEditor {
        // A new editor starts with an emptied container so that only its view is attached.
        if (editor == null) {
            editor = if (USING_NATIVE_EDITOR) NativeEditor(this) else WebEditor(this)
            binding.editorContainer.removeAllViews()
        }
        // An empty container means the editor view must be attached. The view is first detached
        // from any previous parent, because Android forbids adding a view that already has a
        // parent. Padding and margins are applied to both containers each time.
        if (binding.editorContainer.getChildCount() == 0) {
            val editorView = editor!!.getEditorView()
            if (null != editorView) {
                val parent = editorView.parent as ViewGroup?
                if (null != parent) {
                    parent.removeView(editorView)
                }
                val padding = getContentPadding()
                binding.editorContainer.setPadding(padding, padding, padding, padding)
                setMargins(binding.editorContainer, getBorderMargin())
                val touchPadding = getContentPadding()
                binding.touchContainer.setPadding(touchPadding, touchPadding, touchPadding, touchPadding)
                setMargins(binding.touchContainer, getBorderMargin())
                binding.editorContainer.addView(editorView)
            }
        }
        return editor!!
    }
    fun getEditorContentHeight(): Float {
        return mode.editorContentHeight
    }

    fun getEditorContentWidth(): Float {
        return mode.editorContentWidth
    }

    fun getEditorCursorBottom(): Int {
        // Screen y of the editor view plus the padding, the cursor bottom and the selection handle
        // height. Example: 300 + 10 + 50 + 40 = 400. With no cursor, or a cursor bottom of 0 or
        // less, this view's bottom edge in its parent is added instead.
        val editorView: View = getEditorView()
        var y: Int = getLocationOnScreen(editorView).get(1)
        val cursor: RectF? = getEditor().getCursorPosition(getContext())
        if (null == cursor) {
            y += bottom
        } else if (cursor.bottom <= 0) {
            y += bottom
        } else {
            y += editorView.getPaddingTop() + cursor.bottom.toInt()
            y += ResManager.getDimens(R.dimen.android_selection_handle_height)
        }
        return y
    }
    fun getEditorMinHeight(): Float {
        // Never smaller than the move handle icon plus the selection handle icon, so the handles
        // fit.
        return max(
            getEditor().getEditorMinHeight(),
            ResManager.getDimension(R.dimen.move_selection_handler_icon_height)
                    + ResManager.getDimension(R.dimen.textbox_selection_handler_icon_size)
        )
    }
    fun getEditorMinWidth(): Float {
        // Never narrower than the editor's own minimum or the minimum from TextBoxUtils.
        return max(getEditor().getEditorMinWidth(), TextBoxUtils.getEditorMinWidth())
    }
    fun getEditorRect(): RectF {
        // Rotates the view's top-left position in its parent by minus its rotation around the box
        // center, then moves inward by the padding. The result is the editor's unrotated rect at
        // its scaled size.
        val editorRect: RectF = TextBoxUtils.getTextBoxRect(this)
        val targetRect = TextBoxUtils.getLocationInParent(this)
        val originPosition = TextBoxUtils.rotatePoint(
            TouchPoint(targetRect[0].toFloat(), targetRect[1].toFloat()),
            -this.rotation,
            editorRect.centerX(),
            editorRect.centerY()
        )
        val left = originPosition.x + getPadding()
        val top = originPosition.y + getPadding()
        return RectF(left, top, left + getEditorScaleWidth(), top + getEditorScaleHeight())
    }
    fun getEditorRotate(): Float {
        return getEditor().getRotate()
    }
    fun getEditorScaleHeight(): Float {
        // Layout height times the stored scale. Example: 100 × 1.5 = 150.
        return getEditorViewHeight() * getEditorScaleY()
    }

    fun getEditorScaleHeightInt(): Int {
        return getEditorScaleHeight().roundToInt()
    }
    fun getEditorScaleWidth(): Float {
        return getEditorViewWidth() * getEditorScaleX()
    }
    fun getEditorScaleWidthInt(): Int {
        return getEditorScaleWidth().roundToInt()
    }

    fun getEditorScaleX(): Float {
        return editorScaleX
    }
    fun getEditorScaleY(): Float {
        return editorScaleY
    }
    fun getEditorState(): EditorState? {
        return editorState
    }
    fun getEditorView(): View {
        return getEditor().getEditorView()
    }
    fun getEditorViewHeight(): Float {
        return getEditor().getEditorViewHeight()
    }
    fun getEditorViewWidth(): Float {
        return getEditor().getEditorViewWidth()
    }
    fun getLastPoint(): TouchPoint? {
        return lastPoint
    }

    fun getLimitRect(): RectF? {
        return properties.limitRect
    }

    fun getMode(): TextBoxMode {
        return mode
    }

    fun getNonClickPadding(): Float {
        return nonClickPadding
    }

    fun getPadding(): Int {
        return padding
    }
    //    Defaults to the parent's bounds on screen.
    fun getTouchLimitRect(): RectF {
        // The parent must be a View that has been laid out. The result is cached in properties
        // until clearTouchLimitRect or clear.
        if (null == properties.touchLimitRect) {
            val parent: View = this.getParent() as View
            val locations = getLocationOnScreen(parent)
            properties.touchLimitRect = RectF(
                locations[0].toFloat(), locations[1].toFloat(),
                (locations[0] + parent.width).toFloat(),
                (locations[1] + parent.height).toFloat()
            )
        }
        return properties.touchLimitRect!!
    }

    fun getViewBinding() : LayoutTextBoxBinding{
        return this.binding
    }

    fun handleTouch(v: View, event: MotionEvent, type: TransformType): Boolean {
        // When handling is disabled, events that isFingerTouch accepts are returned unconsumed;
        // other events continue.
        if (isFingerTouch(event) && !properties.enableHandleTouchEvent) {
            return false
        }
        if (filterOutOfLimitEvent(v, event)) {
            // An up or cancel outside the limit rect still runs finishTransform, so lastPoint and
            // the flags are reset.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                Debug.i(TextBoxView::class.java, "processFinishEvent, out limit rect.")
                finishTransform(v, event, type)
            }
            return true
        }
        // Only the plain action value is matched, so pointer-down and pointer-up actions do
        // nothing here, but they are still consumed.
        when (event.getAction()) {
            MotionEvent.ACTION_DOWN ->
                beginTransform(event, type)

            MotionEvent.ACTION_MOVE ->
                updateTransform(event, type)

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> finishTransform(v, event, type)
        }
        return true
    }

    fun isEditing(): Boolean {
        // The !! relies on reset having set the state in initViews. isReadOnly uses a safe call
        // and treats a null state as false.
        return editorState!!.isEditing()
    }
    fun isIdleState(): Boolean {
        return editorState!!.isIdleState()
    }
    fun isLimitTranslateRect(): Boolean {
        // Translation is limited only when the flag is set and a limitRect exists.
        return properties.isLimitTranslateRect && properties.limitRect != null
    }
    fun isOperable(): Boolean {
        return isReadOnly() || isEditing()
    }
    fun isPrepared(): Boolean {
        return editorState!!.isPrepared()
    }
    fun isReadOnly(): Boolean {
        return editorState?.isReadOnly() ?: false
    }
    fun isRendering(): Boolean {
        return editorState!!.isRendering()
    }
    fun isTextBoxMovable(): Boolean {
        return textBoxMovable.get()
    }

    fun isVertical(): Boolean {
        return properties.isVertical
    }
    @SuppressLint("ClickableViewAccessibility")
    fun initViews() {
        // Inflates the layout directly into this view.
        binding = LayoutTextBoxBinding.inflate(LayoutInflater.from(context), this, true)
        binding.btnMove.setOnTouchListener(OnTouchListener { v, event ->
            handleTouch(v, event, TransformType.TRANSLATE)
        })
        binding.touchContainer.setOnTouchListener { v, event ->
            handleGestureTouch(v, event, transformGesture)
        }
        binding.selectionLeftHandle.setOnTouchListener { v, event -> handleTouch(v, event, TransformType.RESIZE_L) }
        binding.selectionRightHandle.setOnTouchListener { v, event -> handleTouch(v, event, TransformType.RESIZE_R) }
        binding.selectionTopHandle.setOnTouchListener { v, event -> handleTouch(v, event, TransformType.RESIZE_T) }
        binding.selectionBottomHandle.setOnTouchListener { v, event -> handleTouch(v, event, TransformType.RESIZE_B) }
        binding.leftTopHandle.setOnTouchListener { v, event -> handleTouch(v, event, TransformType.RESIZE_TL) }
        binding.rightTopHandle.setOnTouchListener { v, event -> handleTouch(v, event, TransformType.RESIZE_TR) }
        binding.leftBottomHandle.setOnTouchListener { v, event -> handleTouch(v, event, TransformType.RESIZE_BL) }
        binding.rightBottomHandle.setOnTouchListener { v, event -> handleTouch(v, event, TransformType.RESIZE_BR) }

        // Padding must be set before reset, because the code that runs after it depends on
        // getPadding.
        padding = getBorderMargin() + getContentPadding()
        nonClickPadding = getPadding() - ResManager.getDimension(R.dimen.selection_handler_click_padding)
        reset()
    }

    fun reset() {
        // Restores a scale of 1, the IDLE state and a rotation of 0, then ensures that an editor
        // exists and is attached.
        editorScaleX = 1F
        editorScaleY = 1F
        setEditorState(EditorState.IDLE)
        setEditorRotate(0F)
        ensureCreateEditor()
    }

    fun resetEditorBorder(isDarkTheme: Boolean) {
        // A dark theme uses a white border and caret; otherwise the primary border and a black
        // caret.
        binding.editorContainer.setBackgroundResource(if (isDarkTheme) R.drawable.textbox_square_border_white else R.drawable.textbox_square_border_primary)
        getEditor().setCaretColor(if (isDarkTheme) Color.WHITE else Color.BLACK)
    }

    fun resetMinimumSize(newAdded: Boolean, width: Int, height: Int) {
        mode.resetMinimumSize(newAdded, width, height)
    }

    fun resetPosition(x: Float, y: Float) {
        setX(x)
        setY(y)
    }

    fun resetSize(width: Int, height: Int) {
        // The width and height are the scaled editor size. The box adds padding, then the whole
        // view is remeasured at once.
        updateWidth(width)
        updateHeight(height)
        remeasureView(this, layoutParams.width, layoutParams.height)
    }

    fun setEditorRotate(rotate: Float) {
        // The pivot is this view's center at its current size, set before the editor applies the
        // rotation.
        setPivotX(width / 2.0f)
        setPivotY(height / 2.0f)
        getEditor().setRotate(rotate)
    }

    fun setEditorState(editorState: EditorState) {
        // Posts a TextInputStateChangeEvent on every call, including repeats of the same state,
        // but only when a holder is set.
        this.editorState = editorState
        if (null != eventBusHolder) {
            eventBusHolder!!.post(TextInputStateChangeEvent(editorState))
        }
    }
    fun setEnableHandleTouchEvent(enableHandleTouchEvent: Boolean) {
        properties.enableHandleTouchEvent = enableHandleTouchEvent
    }
    fun setEventBusHolder(holder: EventBusHolder?) {
        this.eventBusHolder = holder
        // The editor receives the same holder.
        getEditor().setEventBusHolder(holder)
    }

    fun setLimitRect(limitRect: RectF) {
        // The editor receives the rect inset by nonClickPadding on each side; with an inset of 14,
        // (0,0,500,800) becomes (14,14,486,786). The stored limitRect is instead expanded by the
        // click padding plus half the handle icon, then shifted by the touch limit rect's origin
        // into screen coordinates.
        val fixLeftRight = RectF(limitRect)
        val inEditorRect: RectF = RectF(
            fixLeftRight.left + getNonClickPadding(),
            fixLeftRight.top + getNonClickPadding(),
            fixLeftRight.right - getNonClickPadding(),
            fixLeftRight.bottom - getNonClickPadding()
        )
        getEditor().setLimitRect(RectF(inEditorRect))

        expand(
            fixLeftRight,
            ResManager.getDimens(R.dimen.selection_handler_click_padding) +
                    ResManager.getDimens(R.dimen.textbox_selection_handler_icon_size) / 2f
        )
        RectUtils.translate(fixLeftRight, getTouchLimitRect().left, getTouchLimitRect().top)
        properties.limitRect = fixLeftRight
    }

    fun setLimitTranslateRect(limitTranslateRect: Boolean) {
        properties.isLimitTranslateRect = limitTranslateRect
    }

    fun setOrientation(isVertical: Boolean, rotateAngle: Float) {
        properties.isVertical = isVertical
        // Order: text orientation, then rotation, then the mode is notified.
        getEditor().setTextOrientation(if (isVertical) verticalOrientation else horizontalOrientation)
        setEditorRotate(rotateAngle)
        mode.onOrientationChanged(isVertical)
    }
    fun setScale(scaleX: Float, scaleY: Float) {
        // The stored values feed getEditorScaleWidth and getEditorScaleHeight; the editor receives
        // the same values.
        this.editorScaleX = scaleX
        this.editorScaleY = scaleY
        getEditor().setScale(scaleX, scaleY)
    }

    fun setTextBoxMovable(movable: Boolean) {
        this.textBoxMovable.set(movable)
    }

    fun setTransformListener(transformListener: OnTransformListener?){
        this.transformListener = transformListener
    }

    fun showEditorView() {
        // The view becomes visible in every case. The edit layout and the editor view are shown
        // only while editing.
        setViewVisibleOrGone(this, true)
        if (!isEditing()) {
            return
        }
        enterEditLayout()
        if (null != editor) {
            editor!!.showEditorView()
        }
    }

    fun startEdit(args: TextBoxInitArgs): Observable<Boolean> {
        val scaleX = args.scaleX
        val scaleY = args.scaleY
        Debug.d(TextBoxView::class.java, "editor scale: $scaleX, $scaleY")

        // Sizing and scaling happen synchronously, while beginEdit is posted. Because of the
        // delay, the caller can subscribe to the PublishSubject before anything is emitted, since
        // a PublishSubject does not replay items to late subscribers.
        val w = Math.round(args.renderRect!!.width())
        val h = Math.round(args.renderRect!!.height())
        properties.isVertical = args.orientation == verticalOrientation
        // Empty or null content is passed to resetMinimumSize as newAdded.
        val showKeyboard = args.content.isNullOrEmpty()
        resetMinimumSize(showKeyboard, w, h)
        setScale(args.scaleX, args.scaleY)
        applyRenderSize(args)
        val subject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()
        post({
            // beginEdit runs only if the state is prepared when the posted block executes;
            // otherwise the subject is passed to done with false.
            if (isPrepared()) {
                beginEdit(subject, args)
            } else {
                done(subject, false)
            }
        })
        return subject
    }

    fun updateHeight(height: Int) {
        val view: View = getEditorView()
        // The editor layout height is the height divided by the view's scale, and the box adds
        // padding. Example: height 150, scale 1.5 and padding 20 give an editor of 100 and a box
        // of 190. Nothing is remeasured here.
        view.getLayoutParams().height = (height / view.getScaleY()).roundToInt()
        layoutParams.height = height + getPadding() * 2
    }

    fun updateLastPoint(lastPoint: TouchPoint) {
        // Stamps the given point with the wall-clock time in ms and keeps that same instance.
        lastPoint.setTimestamp(System.currentTimeMillis())
        this.lastPoint = lastPoint
    }

    fun updatePosition(dx: Float, dy: Float) {
        // Moves relative to the current position, unlike resetPosition, which sets absolute x and
        // y.
        setX(getX() + dx)
        setY(getY() + dy)
    }

    fun updateWidth(width: Int) {
        val view: View = getEditorView()
        // The editor width is the width divided by the view's scale X, and the box adds padding on
        // both sides. Nothing is remeasured here.
        view.getLayoutParams().width = (width / view.getScaleX()).roundToInt()
        layoutParams.width = width + getPadding() * 2
    }

}
