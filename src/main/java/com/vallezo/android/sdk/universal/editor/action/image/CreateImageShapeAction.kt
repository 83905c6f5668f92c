/*
 * Inserts the images behind a list of URIs as image shapes on a note box, then shows them and can
 * start a transform on them. create() checks the note layer, resolves the target box, ensures a
 * note page, copies the URIs to files, submits a CreateImageShapeRequest, adds the shapes placed
 * across pages, forces a render and updates the virtual page. The mutable fields carry state
 * between these steps: compositeCommand and shapeList are filled during the chain and read by
 * later steps. The other fields are inputs, read only after create() is subscribed.
 */
package com.vallezo.android.sdk.universal.editor.action.image

import android.graphics.Paint
import android.net.Uri

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.command.CompositeCommand
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.CreateImageShapeBean
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.CreateImageShapeRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNotePageAction
import com.vallezo.android.sdk.universal.editor.action.common.SaveUriToFileAction
import com.vallezo.android.sdk.universal.editor.action.extension.addCrossPageShapes
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.loadCurrentVisibleBox
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.extension.updateVirtualPage
import com.vallezo.android.sdk.universal.editor.events.note.StartTransformEvent
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.viewSize

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteRenderMatrix

class CreateImageShapeAction(editorBundle: EditorBundle, private val uriList: List<Uri>) : RxBaseAppAction<CreateImageShapeAction>(editorBundle) {

    /**
     * Passed unchanged onto the request; it may stay null.
     */
    var insertPoint: TouchPoint? = null
    /**
     * When set before subscribing, loadVirtualBoxInfo keeps it and does not look up the visible
     * box.
     */
    var virtualBoxInfo: BoxInfo? = null

    var addToCmdStack = true
    /**
     * Taken from the finished request in createImageShapes and passed to addCrossPageShapes.
     */
    var compositeCommand: CompositeCommand? = null
    /**
     * First holds the shapes the request created, then the combined list that also has the
     * cross-page shapes.
     */
    var shapeList: List<Shape> = emptyList()
    /**
     * Paired by index with the saved file paths; a path without a matching entry gets a null
     * source.
     */
    var sourceShapeList: List<Shape> = emptyList()
    /**
     * When true, a StartTransformEvent is posted with the final shapeList after rendering.
     */
    var isStartTransform = true

    override fun create(): Observable<CreateImageShapeAction> {
        // If the note layer check fails, the filter drops the item and the chain completes without
        // emitting. If no box is known, updateVirtualPage gets an empty id.
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .filter { isNoteLayerActive() }
            .flatMap { loadVirtualBoxInfo() }
            .flatMap { renderImageShapes() }
            .flatMap { updateVirtualPage(virtualBoxInfo?.id ?: "") }
            .map { this }
    }

    private fun isNoteLayerActive(): Boolean = editorBundle.uiBundle.handlerManager.checkNoteLayer()

    private fun collectShapesAcrossPages(boxInfo: BoxInfo): Observable<List<Shape>> {
        // Starts from the created shapes, so the result is those shapes followed by the keys of
        // the cross-page map.
        val combinedShapes = shapeList.toMutableList()
        return addCrossPageShapes(boxInfo, shapeList, compositeCommand)
            .map { crossPageShapes -> crossPageShapes.keys }
            .doOnNext { crossPageShapes -> combinedShapes.safeAddAll(crossPageShapes) }
            .doOnNext { shapeList = combinedShapes }
            .map { shapeList }
    }

    private fun renderImageShapes(): Observable<CreateImageShapeAction> {
        // Without a box nothing is created and the action is emitted as is.
        val boxInfo = virtualBoxInfo ?: return Observable.just(this)
        val pipeline = ensureNotePage(boxInfo)
            .flatMap { notePage -> createImageShapes(boxInfo, notePage) }
            .filter { shapeList -> shapeList.isNotEmpty() }
            .flatMap { collectShapesAcrossPages(boxInfo) }
            .flatMap { forceRenderNoteToDisplay(boxInfo) }
        return pipeline
            .doOnNextIf({ isStartTransform }, { postTransformEvent(shapeList) })
            .map { this }
    }

    private fun createImageShapes(boxInfo: BoxInfo, notePage: NotePage): Observable<List<Shape>> {
        return saveUrisToFiles()
            .observeOn(editorBundle.noteScheduler())
            .flatMap { filePathList ->
                submitCreateRequest(boxInfo, notePage, filePathList)
            }
            .doOnNext { request -> compositeCommand = request.compositeCommand }
            .map { request -> request.getShapeList() }
            .doOnNext { shapes -> shapeList = shapes }
            .map { shapeList }
    }

    private fun submitCreateRequest(boxInfo: BoxInfo, notePage: NotePage, filePathList: List<String>): Observable<CreateImageShapeRequest> {
        val renderContext = createRenderContext(boxInfo)
        val realSize = editorBundle.viewSize()
        // The page info is sized to the view, but only on the object returned by clone(), which
        // then goes to the render measure.
        val pageInfo = notePage.pageInfo.clone().apply {
            setWidth(realSize.width)
            setHeight(realSize.height)
        }
        renderContext.getRenderMeasure().setPageInfo(pageInfo)
        val request = CreateImageShapeRequest(
            editorBundle.noteBundle(),
            renderContext,
            notePage,
            buildImageShapeBeans(filePathList, sourceShapeList)
        )
        request.addToCmdStack = addToCmdStack
        request.insertPoint = insertPoint
        return submitRequestToNote(request)
            .observeOn(Schedulers.io())
            // the saved image copies are removed once the request has finished
            .doFinally { filePathList.forEach { FileUtils.deleteFile(it) } }
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun ensureNotePage(boxInfo: BoxInfo): Observable<NotePage> {
        return EnsureNotePageAction(editorBundle, boxInfo).build()
    }

    private fun loadVirtualBoxInfo(): Observable<CreateImageShapeAction> {
        // A box supplied by the caller wins over the currently visible one.
        if (virtualBoxInfo != null) {
            return Observable.just(this)
        }
        return loadCurrentVisibleBox()
            .map { it ->
                virtualBoxInfo = it
                this
            }
    }

    private fun createRenderContext(boxInfo: BoxInfo): RenderContext = RenderContext(Paint(), boxInfo.noteRenderMatrix())

    private fun saveUrisToFiles(): Observable<List<String>> {
        val saveUriToFileAction = SaveUriToFileAction(editorBundle).also {
            it.uriList.addAll(uriList)
        }
        return saveUriToFileAction.build().map { it.filePathList }
    }

    private fun postTransformEvent(shapeList: List<Shape>) {
        if (shapeList.isEmpty()) {
            return
        }
        // The shapes are put into a new ArrayList, so later reassignment of the shapeList field
        // does not change the event's list.
        val shapeTransformBean = ShapeTransformBean().setTransformShapes(ArrayList(shapeList))
        editorBundle.postEvent(StartTransformEvent(shapeTransformBean))
    }

    private fun buildImageShapeBeans(
        filePathList: List<String>,
        sourceShapeList: List<Shape>
    ): List<CreateImageShapeBean> {
        val result = ArrayList<CreateImageShapeBean>()
        // For example, three paths and two source shapes give three beans, the third with a null
        // source.
        filePathList.forEachIndexed { index, imagePath ->
            result.add(CreateImageShapeBean(imagePath, sourceShapeList.getOrNull(index)))
        }
        return result
    }

}
