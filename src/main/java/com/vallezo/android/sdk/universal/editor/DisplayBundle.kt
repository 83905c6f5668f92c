/*
 * Holds the display-side state of one editor: the attached view, the virtual-document and reader
 * view info, and the render and request managers. Assigning the view forwards it, with the owning
 * editor's event bus, to the render manager. Closing a document resets only the two view-info
 * objects, while destroy releases the view and the render manager.
 */
package com.vallezo.android.sdk.universal.editor

import android.graphics.Point
import android.view.View
import com.vallezo.android.sdk.base.extension.ViewLocator
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.scheduler.RequestManager
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.data.ReaderViewInfo
import com.vallezo.android.sdk.universal.editor.data.VirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.display.RenderManager
import com.vallezo.android.sdk.universal.editor.extension.appEventBus

/**
 * @property activityOffset Point
 */
class DisplayBundle(val editorBundle: EditorBundle) {

    var view: View? = null
        set(v) {
            field = v
            renderManager.updateEditorView(v, editorBundle.appEventBus())
        }

    var virtualDocViewInfo: VirtualDocViewInfo = VirtualDocViewInfo()
    var readerViewInfo: ReaderViewInfo = ReaderViewInfo()
    var renderManager: RenderManager = RenderManager()
    var requestManager: RequestManager = RequestManager()


    fun destroy() {
        // Clearing the view through the setter tells the render manager the view is gone before it
        // is destroyed.
        view = null
        renderManager.destroy()
    }

    val activityOffset: Point
        get() {
            // Recomputed on each read; with no view attached the result is Point(), i.e. (0, 0).
            return view?.let {
                ViewLocator.locationInActivity(it).let { rect->
                    Point(rect.x, rect.y)
                }
            }?: run {
                Point()
            }
        }

    fun onDocumentClosed() {
        Debug.d(toSimpleNameString(), "onDocumentClosed")
        // Fresh instances replace the old ones instead of being cleared in place.
        this.virtualDocViewInfo = VirtualDocViewInfo()
        this.readerViewInfo = ReaderViewInfo()
    }

}
