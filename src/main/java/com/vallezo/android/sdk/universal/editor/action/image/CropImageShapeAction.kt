/*
 * Replaces an image shape with a new image shape built from an already cropped bitmap, as one
 * undoable edit. The pipeline in create runs in order on the editor's IO sequence scheduler: write
 * the bitmap to a temporary PNG, delete the shapes that reference the source shape, build the new
 * image shape from that file, then push one undo/redo command. The fields shapesToDelete and
 * compositeCommand are filled by the earlier steps and read only by addUndoRedoCommand. This is
 * why that step must stay last in the chain.
 */
package com.vallezo.android.sdk.universal.editor.action.image

import android.graphics.Bitmap
import android.net.Uri

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.base.extension.save
import com.vallezo.android.sdk.base.extension.size
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.command.CompositeCommand
import com.vallezo.android.sdk.note.common.command.UndoRedoCommand
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.extension.clonePersistOptions
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.command.AddUndoRedoCommandAction
import com.vallezo.android.sdk.universal.editor.action.extension.findVisibleBoxInfoByNotePageId
import com.vallezo.android.sdk.universal.editor.action.extension.loadCurrentVisibleBox
import com.vallezo.android.sdk.universal.editor.action.shape.DeleteShapesAction
import com.vallezo.android.sdk.universal.editor.action.shape.GetReferenceShapeAction
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler

import io.reactivex.rxjava3.core.Observable

import java.io.File
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.getTransformingMatrix
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.mapToScreenRectF

/**
 * create ImageShape reference crop image bitmap of source shape.
 */
class CropImageShapeAction(editorBundle: EditorBundle, val shape: Shape, val croppedBitmap: Bitmap) :
    RxBaseAppAction<Shape>(editorBundle) {

    /**
     * Set from the image creation action once it emits. It stays null if that step never runs, and
     * then addUndoRedoCommand starts an empty composite.
     */
    private var compositeCommand: CompositeCommand? = null
    /**
     * Filled by deleteReferencedShapes so the undo command can restore exactly the shapes that
     * were removed.
     */
    private var shapesToDelete: List<Shape> = emptyList()


    /**
     * Each step receives the previous step's output (this, then File, then File, then Shape), so a
     * failure in any step ends the stream with an error and skips the undo command.
     */
    override fun create(): Observable<Shape> {
        return Observable.just(this)
            .observeOn(editorBundle.ioSequenceScheduler())
            .map { saveCroppedBitmapToFile() }
            .flatMap { deleteReferencedShapes(it) }
            .flatMap { createCroppedShape(it) }
            .flatMap { addUndoRedoCommand(it) }
    }

    private fun addUndoRedoCommand(newShape: Shape): Observable<Shape> {
        // The removal and the addition go into one command so that a single undo brings back the
        // deleted shapes and drops the new image together.
        val undoRedoCmd = UndoRedoCommand().removeShapes(shapesToDelete)
                .addShapes(listOf(newShape))
        val compositeCmd = compositeCommand.getOrElse{CompositeCommand()}
        compositeCmd.addCommand(undoRedoCmd)
        // The composite is pushed through its own action, and the stream then maps back to the new
        // shape for the caller.
        return AddUndoRedoCommandAction(editorBundle, compositeCmd).build().map {
            newShape
        }
    }

    /**
     * The new shape is placed at the top-left of the source shape's on-screen bounds. It takes its
     * creation time and persist options from the source.
     */
    private fun createCroppedShape(file: File): Observable<Shape> {
        // The rect is updated and the transforming matrix is applied before boundingRect is read
        // in the flatMap below, so the mapped rect reflects that matrix.
        return loadVisibleBoxInfo().doOnNext {
            shape.updateShapeRect()
            shape.postConcat(shape.getTransformingMatrix())
        }.flatMap {
            val rect = shape.boundingRect.mapToScreenRectF(it)
            val action = CreateImageShapeAction(editorBundle, listOf(Uri.fromFile(file))).apply {
                virtualBoxInfo = it
                // The creation action does not push its own command. Its composite is captured
                // here and merged into the single command pushed by addUndoRedoCommand.
                addToCmdStack = false
                sourceShapeList = listOf(shape)
                insertPoint = TouchPoint(rect.left, rect.top)
            }
            action.build().doOnNext {
                compositeCommand = action.compositeCommand
            }
        }.observeOn(editorBundle.ioSequenceScheduler())
                .doOnNext {
                    // The temporary PNG is removed only after the image shape action has emitted.
                    FileUtils.deleteFile(file)
                }
                .map { it.shapeList.first() }
                .doOnNext {
                    it.createdAt = shape.createdAt
                    it.persistOptions = shape.clonePersistOptions()
                }
    }

    /**
     * Looks up the shapes that reference the source shape, records them, deletes them, and then
     * passes the PNG file through unchanged to the next step.
     */
    private fun deleteReferencedShapes(file: File): Observable<File> {
        return GetReferenceShapeAction(editorBundle, listOf(shape)).build()
                .map { it.mergeShapeList(true) }
                .doOnNext {
                    shapesToDelete = it
                }.flatMap {
                    DeleteShapesAction(editorBundle, it).build()
                }.map { file }
    }

    private fun saveCroppedBitmapToFile(): File {
        val benchmark = Benchmark()
        // The name is a short UUID with a png extension in the app cache dir, so repeated crops do
        // not overwrite each other.
        val file = File(appContext.cacheDir, FileUtils.combine(UUIDUtils.shortUUID(), "png").safelyGetStr())
        croppedBitmap.save(file.absolutePath)
        benchmark.report("ImageCrop generate cropped bitmap file:" + croppedBitmap.size)
        return file
    }

    /**
     * Prefers the virtual box info stored for the shape's page. It falls back to the currently
     * visible box when the page has none.
     */
    private fun loadVisibleBoxInfo(): Observable<BoxInfo> {
        return findVisibleBoxInfoByNotePageId(shape.pageUniqueId, true)
                .flatMap {
                    it.virtualPageBoxInfo?.let { boxInfo ->
                        Observable.just(boxInfo)
                    } ?: loadCurrentVisibleBox()
                }
    }
}
