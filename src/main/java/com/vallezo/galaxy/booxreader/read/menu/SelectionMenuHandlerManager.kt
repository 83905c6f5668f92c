/*
 * Sends selection-menu clicks and text or annotation selection updates to one handler chosen by a
 * string key. Shape, text and annotation handlers are registered at construction, and the shape
 * handler is active by default. The manager also holds the menu view, editor bundle, fragment
 * manager and offsets, which handlers reach through the manager passed to their constructors. The
 * lateinit fields must be assigned before any handler reads them.
 */
package com.vallezo.galaxy.booxreader.read.menu

import android.view.View
import androidx.fragment.app.FragmentManager
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.events.note.AnnotationSelectionInfo
import com.vallezo.android.sdk.universal.editor.events.note.TextSelectionInfo
import com.vallezo.galaxy.booxreader.read.data.SelectionMenuType

class SelectionMenuHandlerManager {

    companion object {
        const val SHAPE_SELECTION = "shape_selection"
        const val TEXT_SELECTION = "text_selection"
        const val ANNOTATION_SELECTION = "annotation_selection"
    }

    internal var menuView: PagedSelectionMenu? = null
    internal lateinit var editorBundle: EditorBundle
    internal lateinit var fragmentManager: FragmentManager
    internal var offsetX: Int = 0
    internal var offsetY: Int = 0

    private val handlers: MutableMap<String, BaseSelectionMenuHandler> =
        mutableMapOf()

    /**
     * If no handler is stored under this key, for example after release or for an unregistered
     * name, every dispatch below does nothing.
     */
    private var activeProviderName = SHAPE_SELECTION

    init {
        registerDefaultHandlers()
    }

    private fun registerDefaultHandlers() {
        registerHandler(SHAPE_SELECTION, SelectionMenuHandler(this))
        registerHandler(TEXT_SELECTION, TextSelectionMenuHandler(this))
        registerHandler(ANNOTATION_SELECTION, AnnotationSelectionMenuHandler(this))
    }

    fun activeProvider(providerName: String) {
        activeProviderName = providerName
    }

    val activeHandler: BaseSelectionMenuHandler?
        get() = handlers[activeProviderName]

    fun onMenuClick(menu: SelectionMenuType, itemView: View) {
        activeHandler?.onMenuClick(menu, itemView)
    }

    fun registerHandler(key: String, handler: BaseSelectionMenuHandler) {
        // Registering an existing key replaces its handler.
        handlers[key] = handler
    }

    fun release() {
        menuView = null
        // Default handlers are not registered again, so nothing is dispatched until handlers are
        // registered anew.
        handlers.clear()
    }

    /**
     * Throws a NullPointerException if the menu view was never set or was cleared by release.
     */
    fun requireMenuView(): PagedSelectionMenu = menuView!!

    fun updateAnnotationSelection(info: AnnotationSelectionInfo) {
        activeHandler?.updateAnnotationSelection(info)
    }
    fun updateTextSelection(info: TextSelectionInfo) {
        activeHandler?.updateTextSelection(info)
    }

}
