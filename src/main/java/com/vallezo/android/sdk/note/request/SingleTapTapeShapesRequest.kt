/*
 * Handles a single tap on a page by finding the tape shapes under the tap point and toggling their
 * stroke style. execute resolves the page by unique id. collectHitTapeShapes then fills
 * hitTestTapeShapeList with the tape shapes that are on the current layer and pass a hit test at
 * the document point and radius. toggleHitTapeShapes runs a ToggleTapeShapeStrokeStyleRequest for
 * each hit. The list is not cleared here, so callers can read which shapes were hit after execute.
 */
package com.vallezo.android.sdk.note.request

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.data.shape.SingleTapTapeShapeArgs
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.note.request.tape.ToggleTapeShapeStrokeStyleRequest

class SingleTapTapeShapesRequest(noteBundle: NoteBundle, var args: SingleTapTapeShapeArgs) : BaseRxNoteRequest(noteBundle) {

    var hitTestTapeShapeList = mutableListOf<Shape>()

    override fun execute(noteBundle: NoteBundle) {
        val pageUniqueId = args.pageUniqueId
        val notePage = NoteDocNotePage.getPageByUniqueId(noteBundle.noteDoc, pageUniqueId)
        // An unknown page leaves the list empty and toggles nothing.
        if (notePage == null) {
            return
        }
        collectHitTapeShapes(notePage)

        if (hitTestTapeShapeList.isNonBlank()){
            Debug.d(toSimpleNameString(),"onSingleTap, hit test tapeShape, toggle tape shapes")
            toggleHitTapeShapes()
        }
    }

    fun collectHitTapeShapes(notePage: NotePage){
        val pt = args.pointInDocument
        val hitTapeShapes = NotePageShape.getTapeShapes(notePage).filter {
            ShapeUtils.isShapeOnCurrentLayer(notePage, it) &&
                    it.hitTest(pt.x, pt.y, args.hitTestRadius)
        }.toMutableList()
        hitTestTapeShapeList.safeAddAll(hitTapeShapes)
    }
    fun toggleHitTapeShapes(){
        if (hitTestTapeShapeList.isEmpty()){
            return
        }
        // Each toggle acts on the shape that ShapeTypes.getTargetShape resolves for the hit tape,
        // not necessarily on the tape object itself.
        hitTestTapeShapeList.forEach { tapeShape ->
            ToggleTapeShapeStrokeStyleRequest(noteBundle, ShapeTypes.getTargetShape(tapeShape)).execute()
        }
    }
}
