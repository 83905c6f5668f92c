/*
 * Keeps one touch handler per provider name and routes touches and taps to whichever one is
 * active. switchHandler is the single place where the active name changes: it deactivates the old
 * handler, activates the new one and posts the change event. Two names are tracked. activeProvider
 * is what runs now, and userProviderName is the user's last pick, so restoreUserProvider can undo
 * a temporary switch made through activeShapeProvider.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import android.view.MotionEvent
import android.view.View
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.isDoneAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.config.EditorTouchMode
import com.vallezo.android.sdk.universal.editor.events.note.ShapeHandlerChangedEvent
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote
import com.vallezo.android.sdk.universal.editor.extension.postEvent

class ShapeHandlerManager(private val editorBundle: EditorBundle) {
    companion object {
        /**
         * These strings are the keys of handlers and the names carried by
         * ShapeHandlerChangedEvent.
         */
        const val DUMMY_PROVIDER = "dummy"
        const val SHAPE_DRAWING_PROVIDER = "shape_drawing_provider"
        const val LASER_SHAPE_PROVIDER = "laser_shape_drawing_provider"
        const val UNIVERSAL_SHAPE_PROVIDER = "universal_shape_drawing_provider"
        const val TRANSFORM_PROVIDER = "transform_provider"
        const val SELECTION_PROVIDER = "selection_provider"
        const val ERASE_PROVIDER = "erase_provider"
        const val ANNOTATION_SELECTION_PROVIDER = "annotation_selection_provider"
        const val TEXT_SELECTION_PROVIDER = "text_selection_provider"
        const val TEXT_INPUT_PROVIDER = "text_input_provider"
        const val EXCERPT_PROVIDER = "excerpt_provider"
        const val SHAPE_IMAGE_PROVIDER  = "shape_image"
    }

    private val handlers: MutableMap<String, BaseShapeHandler> = mutableMapOf()

    /**
     * While true, every touch event is consumed until a gesture finishes, and then the flag resets
     * itself.
     */
    var stylusOnly = false
    var activeProvider = DUMMY_PROVIDER
        private set
    val activeProviderName: String
        get() = activeProvider
    /**
     * This is null when the active name has no registered handler, for example after destroy
     * empties the map.
     */
    val activeHandler: BaseShapeHandler?
        get() = handlers[activeProvider]
    var userProviderName = DUMMY_PROVIDER

    init {
        registerHandlers()
    }

    fun activeShapeDrawingProvider() {
        activeUserProvider(SHAPE_DRAWING_PROVIDER, true)
    }

    /**
     * The shape type is mapped to a provider first, so an unmatched type selects the dummy
     * provider.
     */
    fun activeShapeDrawingProvider(shapeType: Int) {
        activeUserProvider(providerNameForShapeType(shapeType), true)
    }

    /**
     * A repeated name returns early, so no deactivation, activation or event happens twice. An
     * unregistered name still becomes activeProvider, but no handler is activated.
     */
    fun switchHandler(event: ShapeHandlerChangedEvent) {
        if (activeProvider == event.activeProviderName) {
            return
        }
        activeHandler?.onDeactivate()
        activeProvider = event.activeProviderName
        Debug.d(javaClass, "activeShapeHandler = $activeProvider, userProviderName = $userProviderName")
        activeHandler?.onActivate()
        editorBundle.postEvent(event)
    }

    /**
     * userProviderName is left untouched, so isProviderChanged stays true until
     * restoreUserProvider runs.
     */
    fun activeShapeProvider(providerName: String) {
        Debug.d("activeShapeProvider: $providerName")
        switchHandler(ShapeHandlerChangedEvent(providerName, false))
    }

    fun activeUserProvider(providerName: String, updateToolbar: Boolean) {
        Debug.d("activeProvider: $activeProvider  userProvider: $userProviderName")
        switchHandler(ShapeHandlerChangedEvent(providerName, updateToolbar))
        // Copying activeProvider after the switch also covers the early return, where it already
        // equals providerName.
        userProviderName = activeProvider
    }

    /**
     * The fixed codes are checked first: 40 gives UNIVERSAL_SHAPE_PROVIDER and 1003 gives
     * LASER_SHAPE_PROVIDER. Any other code goes to SHAPE_DRAWING_PROVIDER if ShapeTypes counts it
     * as a pen shape, and to DUMMY_PROVIDER otherwise.
     */
    fun providerNameForShapeType(shapeType: Int): String {
        return when (shapeType) {
            16 -> TEXT_INPUT_PROVIDER
            19 -> SHAPE_IMAGE_PROVIDER
            1003 -> LASER_SHAPE_PROVIDER
            39 -> SHAPE_DRAWING_PROVIDER
            40 -> UNIVERSAL_SHAPE_PROVIDER
            41 -> EXCERPT_PROVIDER
            else -> {
                if (ShapeTypes.isPenShape(shapeType)) {
                    SHAPE_DRAWING_PROVIDER
                } else DUMMY_PROVIDER
            }
        }
    }

    /**
     * All handlers are created eagerly from the constructor, so every one exists before any is
     * activated.
     */
    fun registerHandlers() {
        registerHandler(DUMMY_PROVIDER, DummyHandler(editorBundle))
        registerHandler(SHAPE_DRAWING_PROVIDER, ShapeDrawingHandler(editorBundle))
        registerHandler(UNIVERSAL_SHAPE_PROVIDER, UniversalShapeHandler(editorBundle))
        registerHandler(LASER_SHAPE_PROVIDER, LaserShapeDrawingHandler(editorBundle))
        registerHandler(ERASE_PROVIDER, EraseHandler(editorBundle))
        registerHandler(SELECTION_PROVIDER, SelectionHandler(editorBundle))
        registerHandler(TEXT_SELECTION_PROVIDER, TextSelectionHandler(editorBundle))
        registerHandler(ANNOTATION_SELECTION_PROVIDER, AnnotationSelectionHandler(editorBundle))
        registerHandler(TRANSFORM_PROVIDER, TransformHandler(editorBundle))
        registerHandler(TEXT_INPUT_PROVIDER, TextInputHandler(editorBundle))
        registerHandler(EXCERPT_PROVIDER, ExcerptHandler(editorBundle))
        registerHandler(SHAPE_IMAGE_PROVIDER, ImageHandler(editorBundle))
    }

    /**
     * Each handler is destroyed before the map is emptied; afterwards activeHandler is null and
     * non-stylus touches return false.
     */
    fun destroy() {
        for ((_, handler) in handlers) {
            handler.destroy()
        }
        handlers.clear()
    }

    fun isAnnotationSelection(): Boolean {
        return activeProvider == ANNOTATION_SELECTION_PROVIDER
    }

    fun isEraserHandler(): Boolean {
        return activeProvider == ERASE_PROVIDER
    }

    fun isExcerptHandler(): Boolean {
        return activeProvider == EXCERPT_PROVIDER
    }

    /**
     * Returns false when there is no active handler.
     */
    fun isHandlerProcessing(event: MotionEvent?): Boolean {
        return activeHandler?.isProcessing(event) == true
    }

    fun isProviderChanged(): Boolean {
        return activeProvider != userProviderName
    }

    fun isSelectionHandler(): Boolean {
        return activeProvider == SELECTION_PROVIDER
    }

    fun isShapeDrawingHandler(): Boolean {
        return activeProvider == SHAPE_DRAWING_PROVIDER
    }

    fun isTextExcerptHandler(): Boolean {
        // True only while the excerpt provider is active and the stored text-excerpt option is on.
        return isExcerptHandler() && MMKVNote.isTextExcerpt()
    }

    fun isTextInputHandler(): Boolean {
        return activeProvider == TEXT_INPUT_PROVIDER
    }

    fun isTextSelectionMode(): Boolean {
        return activeProvider == TEXT_SELECTION_PROVIDER || isTextExcerptHandler()
    }

    fun isTransformHandler(): Boolean {
        return activeProvider == TRANSFORM_PROVIDER
    }

    fun isUniversalShapeHandler(): Boolean {
        return activeProvider == UNIVERSAL_SHAPE_PROVIDER
    }

    fun onSingleTapUp(touchPoint: TouchPoint): Boolean {
        return activeHandler?.onSingleTapUp(touchPoint) ?: false
    }

    /**
     * In stylus-only mode the handler's result is ignored and true is returned even with no
     * handler. The finishing event is still passed on, and the flag is off from the next event.
     */
    fun onTouchEvent(view: View, event: MotionEvent): Boolean {
        if (stylusOnly) {
            if (event.isDoneAction()) {
                // turn off stylus only mode once the gesture is done
                stylusOnly = false
            }
            activeHandler?.onTouchEvent(view, event)
            // intercept the events while stylus only mode is on
            return true
        }
        return activeHandler?.onTouchEvent(view, event) ?: false
    }

    /**
     * An existing key is replaced without destroying the handler it held.
     */
    fun registerHandler(key: String, handler: BaseShapeHandler){
        handlers[key] = handler
    }

    /**
     * Switches back to the user's pick without asking for a toolbar update.
     */
    fun restoreUserProvider(){
        activeUserProvider(userProviderName, false)
    }

    fun supportSelectTextByLongPress(): Boolean {
        return true
    }

    /**
     * Passes the mode to every registered handler, whether active or not.
     */
    fun updateTouchMode(touchMode: EditorTouchMode) {
        for ((_, handler) in handlers) {
            handler.updateTouchMode(touchMode)
        }
    }
}
