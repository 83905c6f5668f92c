/*
 * Base class for handlers that react to selection-menu taps. It passes the editor bundle, fragment
 * manager, offsets and menu view through from the shared manager. These are read through getters
 * on each access, so they always reflect the manager's current values. Subclasses must implement
 * onMenuClick, and both selection updates do nothing unless overridden.
 */
package com.vallezo.galaxy.booxreader.read.menu

import android.view.View
import androidx.fragment.app.FragmentManager
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.events.note.AnnotationSelectionInfo
import com.vallezo.android.sdk.universal.editor.events.note.TextSelectionInfo
import com.vallezo.galaxy.booxreader.read.data.SelectionMenuType

abstract class BaseSelectionMenuHandler(val manager: SelectionMenuHandlerManager) {

    internal val editorBundle: EditorBundle get() = manager.editorBundle

    internal val fragmentManager: FragmentManager get() = manager.fragmentManager

    internal val offsetX: Int get() = manager.offsetX
    internal val offsetY: Int get() = manager.offsetY

    fun requireMenuView(): PagedSelectionMenu {
        return manager.requireMenuView()
    }

    abstract fun onMenuClick(menu: SelectionMenuType, itemView: View)

    /**
     * Subclasses override this to keep the selection that later clicks act on.
     */
    open fun updateAnnotationSelection(info: AnnotationSelectionInfo) {}

    open fun updateTextSelection(info: TextSelectionInfo) {}

}
