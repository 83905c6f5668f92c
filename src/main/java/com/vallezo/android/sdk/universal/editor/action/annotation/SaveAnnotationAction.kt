/*
 * Turns the current text selection into an annotation shape and stores it on the note page.
 * create() first builds the shape on the note observable and records it in shapeList, and only
 * then calls saveShapes, which reads that list; the action itself is emitted at the end. The
 * annotation bean takes its rectangles, quote and positions from the reader selection, and its
 * style, color and note from the bean given to the constructor. Selections that span several page
 * boxes take a slower path that saves the page and redraws everything.
 */
package com.vallezo.android.sdk.universal.editor.action.annotation

import android.graphics.Matrix
import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageSave
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeFactory
import com.vallezo.android.sdk.note.common.shape.extension.setAnnotationInfoBean
import com.vallezo.android.sdk.note.common.shape.extension.setEndPositionString
import com.vallezo.android.sdk.note.common.shape.extension.setStartPositionString
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.replicator.note.data.annotation.AnnotationInfoBean
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeCreateArgs
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.addShapeAndForceRenderNote
import com.vallezo.android.sdk.universal.editor.action.extension.addShapes
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.safeClearAllNoteSliceCache
import com.vallezo.android.sdk.universal.editor.events.note.TextSelectionInfo
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.toAnnotationWritingMode
import com.vallezo.android.sdk.universal.editor.extension.virtualDocViewInfo
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.document.page.NotePageSave.savePage
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.getNotePage
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix

class SaveAnnotationAction(editorBundle: EditorBundle, val info: TextSelectionInfo, val annotationInfo: AnnotationInfoBean) : RxBaseAppAction<SaveAnnotationAction>(editorBundle) {

    /**
     * Filled by createAnnotationShapeObservable and read by saveShapes, so calling saveShapes
     * before that step passes an empty list.
     */
    var shapeList: MutableList<Shape> = mutableListOf()

    override fun create(): Observable<SaveAnnotationAction> {
        return createAnnotationShapeObservable().flatMap {
            saveShapes()
        }.map { this }
    }

    fun saveShapes(): Observable<*> {
        val virtualPageBoxInfo = info.virtualPageBoxInfo
        // A list size of 0 or 1 takes the else branch. Only selections over two or more page boxes
        // save the page explicitly, clear every cached note slice and redisplay; a single page
        // adds the shapes and force-renders them in one call.
        return if (info.allPageBoxIdList.size > 1) {
            // 添加图形后切换到note调度器保存页面
            addShapes(virtualPageBoxInfo, shapeList).observeOn(editorBundle.noteScheduler()).doOnNext {
                val noteDoc = editorBundle.noteBundle().noteDoc
                // A missing note id falls back to an empty string. If no page matches, nothing is
                // saved, but the chain still goes on to clear the cache and display.
                noteDoc.getNotePage(virtualPageBoxInfo.noteInfo?.id ?: "")?.also {
                    it.savePage()
                }
            }.flatMap {
                safeClearAllNoteSliceCache()
            }.flatMap {
                display()
            }
        } else {
            addShapeAndForceRenderNote(virtualPageBoxInfo, shapeList)
        }
    }

    /**
     * Builds a new bean instead of editing the constructor's one. Each selection rectangle is
     * mapped through normalizeMatrix, the same space the shape's touch points are later built
     * from.
     */
    fun createAnnotationInfo(readerSelection: ReaderSelection, normalizeMatrix: Matrix): AnnotationInfoBean {
        return AnnotationInfoBean().apply {
            // 用normalizeMatrix转换选区矩形
            rectFList = readerSelection.rectangles().map {
                it.copy().apply {
                    normalizeMatrix.mapRect(this)
                }
            }.toMutableList()
            quote = readerSelection.text()
            // Uses an empty label when no page view is currently visible.
            pageLabel = editorBundle.virtualDocViewInfo().currentVisiblePageViewInfo()?.pageLabel ?: ""
            startPosition = readerSelection.selectionRange().startPosition.asString()
            endPosition = readerSelection.selectionRange().endPosition.asString()

            style = annotationInfo.style
            color = annotationInfo.color
            note = annotationInfo.note
            writingMode = readerSelection.toAnnotationWritingMode()
            pageUniqueId = info.virtualPageBoxInfo.id
        }
    }

    fun createAnnotationShapeObservable(): Observable<SaveAnnotationAction> {
        return createNoteObservable {
            val virtualPageBoxInfo = info.virtualPageBoxInfo
            val readerSelection = info.selection
            val normalizeMatrix = virtualPageBoxInfo.noteNormalizeMatrix()

            // This local bean shadows the annotationInfo property for the rest of the block, so
            // the color and positions used below come from the newly built bean.
            val annotationInfo = createAnnotationInfo(readerSelection, normalizeMatrix)

            val touchPoints = annotationInfo.rectFList.toTouchPointList()
            ShapeFactory.create(9).apply {
                shapeCreateArgs = ShapeCreateArgs().also {
                    it.displayScale = virtualPageBoxInfo.actualScale
                }

                addPoints(touchPoints)
                ensureShapeUniqueId()
                updateShapeRect()
                strokeColor = annotationInfo.color
                setAnnotationInfoBean(annotationInfo)
                setStartPositionString(annotationInfo.startPosition)
                setEndPositionString(annotationInfo.endPosition)
                // Bounds are recomputed a second time, after the color and annotation data have
                // been attached.
                updateShapeRect()
            }
        }.map {
            // The shape emitted by the block is kept for saveShapes, and the action itself is
            // passed downstream.
            shapeList.add(it)
            this
        }
    }

    /**
     * Each rectangle gives two points, its top-left and bottom-right corners, so n rectangles give
     * 2n points in order. For example, (10, 20, 110, 40) gives (10, 20) and then (110, 40).
     */
    fun List<RectF>.toTouchPointList(): TouchPointList {
        val points = TouchPointList()
        this.forEach {
            points.add(TouchPoint(it.left, it.top))
            points.add(TouchPoint(it.right, it.bottom))
        }
        return points
    }
}
