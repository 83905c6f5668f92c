/*
 * Ends a shape-transform session and records everything it changed as one undo step. create() runs
 * the steps in order: submit the quit request to the note, find the page boxes, move each page's
 * shapes into its box (or the virtual box), add cross-page shapes, optionally redraw on the UI
 * scheduler, then push the combined command. Every step appends its commands to
 * quitCompositeCommand, so the undo entry holds them in execution order. The transform renderer is
 * removed when the stream ends, whether it succeeded or failed.
 */
package com.vallezo.android.sdk.universal.editor.action.selection

import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.base.extension.replace
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.extension.toMapList
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.command.Command
import com.vallezo.android.sdk.note.common.command.CompositeCommand
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.note.common.document.doc.TransformShapeContext
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.request.selection.QuitTransformRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.command.AddUndoRedoCommandAction
import com.vallezo.android.sdk.universal.editor.action.extension.addCrossPageShapes
import com.vallezo.android.sdk.universal.editor.action.extension.findBoxListObservable
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteDirtyRectToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.extension.updateVirtualPage
import com.vallezo.android.sdk.universal.editor.action.shape.AddShapesToOtherPageAction
import com.vallezo.android.sdk.universal.editor.events.note.TransformQuitedEvent
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.renderManager

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.toPageShapeMap
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.filterNormalShapes

class QuitTransformAction(editorBundle: EditorBundle,
                          val renderContext: RenderContext,
                          val virtualBoxInfo: BoxInfo,
                          private val shapeTransformBean: ShapeTransformBean) : RxBaseAppAction<QuitTransformAction>(editorBundle) {
    /**
     * Built from the virtual box and the transformed shapes; its boxList is read both by the page
     * move and by the cross-page grouping.
     */
    private val transformShapeContext = TransformShapeContext(virtualBoxInfo, shapeTransformBean.transformShapes)
    /**
     * When false, the commands are still collected but no undo/redo entry is pushed; set it before
     * building the action.
     */
    var addToCmdStack = true

    /**
     * Collects, in order: the quit request's command, the page-move command, cross-page commands,
     * and finally shapeTransformBean.lastCompositeCommand.
     */
    val quitCompositeCommand = CompositeCommand()
    fun addCommand(command : Command?){
        this.quitCompositeCommand.addCommand(command)
    }
    /**
     * Set only after the shape steps succeed and holds the moved shapes plus any cross-page
     * shapes.
     */
    lateinit var transformShapeList : List<Shape>
    override fun create(): Observable<QuitTransformAction> {
        return Observable.just(this)
                .flatMap { submitQuitRequest() }
                .flatMap {findBoxList() }
                .flatMap {transformShapes(it)  }
                .flatMap { createCrossPageShapes(it) }
                .doOnNext { transformShapeList = it }
                .observeOn(mainUIScheduler)
                .flatMapIf({ shouldUpdateDisplayAfterQuit() },
                        { forceRenderNoteDirtyRectToDisplay(it, false) })
                .onErrorReturnItemWithLog(this)
                .flatMapIf({ addToCmdStack }, { addUndoRedoCommand() })
                .map { this }
                .doFinally {
                    // Passes the same update-display flag used for the redraw step.
                    editorBundle.renderManager().removeRenderer("render_key_transform", shouldUpdateDisplayAfterQuit())
                }
    }

    private fun createCrossPageShapes(list : List<Shape>) : Observable<List<Shape>> {
        val resultList = list.toMutableList()
        val normalShapes = list.filterNormalShapes()
        // group the normal shapes by the page box they belong to
        return Observable.just(transformShapeContext.boxList.toMapList {
            boxInfo ->
            normalShapes.filter { boxInfo.id == it.pageUniqueId }
        }).flatMap { addCrossPageShapesToBoxes(resultList, it) }
    }

    /**
     * Boxes are handled one at a time with concatMap, and each box's new shapes are appended to
     * the shared result list; takeLastOne keeps one emission so the caller gets the list once.
     */
    private fun addCrossPageShapesToBoxes(list: MutableList<Shape>, map : Map<BoxInfo, List<List<Shape>>>): Observable<List<Shape>>{
        if(map.isNullOrEmpty()){
            return Observable.just(list)
        }
        return Observable.fromIterable(map.entries)
                .concatMap {
                    // The inner shape lists from the grouping are flattened, so each clone covers
                    // every normal shape that belongs to that box.
                    val context = transformShapeContext.clone(it.key, it.value.flatten())
                    addCrossPageShapes(context, quitCompositeCommand).doOnNext {
                        list.safeAddAll(it.keys)
                    }
                }.takeLastOne().map { list }
    }


    private fun findBoxList(): Observable<List<BoxInfo>> {
        return findBoxListObservable(transformShapeContext)
    }

    private fun shouldUpdateDisplayAfterQuit() : Boolean {
        return shapeTransformBean.isUpdateDisplayAfterQuit
    }

    private fun submitQuitRequest() : Observable<QuitTransformRequest> {
        val request = QuitTransformRequest(editorBundle.noteBundle(), renderContext, shapeTransformBean)
        // The virtual page id is updated only when the request produced at least one command.
        return submitRequestToNote(request).flatMapIf({ it.compositeCommand?.hasCommand() == true },{ updateVirtualPageId() })
                .map { request }
                .doOnNext { addCommand(it.compositeCommand)
                }
                .doOnNext { editorBundle.postEvent(TransformQuitedEvent()) }
    }

    private fun addUndoRedoCommand() : Observable<QuitTransformAction> {
        // The command from the transform session is appended last, after this quit's own commands;
        // if nothing was collected, no undo entry is added.
        quitCompositeCommand.addCommand(shapeTransformBean.lastCompositeCommand)
        if (!quitCompositeCommand.hasCommand()) {
            return Observable.just(this)
        }
        return AddUndoRedoCommandAction(editorBundle, quitCompositeCommand).build().map { this }
    }

    /**
     * Takes a copy of the transformed shapes, groups the normal shapes by page id and moves each
     * group into its page box. The returned list has the moved shapes put back in place. If no
     * normal shapes exist, the copy is returned unchanged and no command is added.
     */
    private fun transformShapes(boxList : List<BoxInfo>) : Observable<List<Shape>> {
        val normalShapes = shapeTransformBean.transformShapes.toMutableList()
        val normalShapes2 = normalShapes.filterNormalShapes()
        val pageShapeMap = normalShapes2.toPageShapeMap()
        if (pageShapeMap.isNullOrEmpty()) {
            return Observable.just(normalShapes)
        }
        // Collects only the page-move commands, so they are added as one group and only when at
        // least one exists.
        val compositeCommand = CompositeCommand(ArrayList())
        return Observable.fromIterable(pageShapeMap.entries)
                .concatMap { item ->
                    val uniqueId = item.key
                    val currentList = item.value
                    // shapes whose page box is not found go to the virtual box
                    val boxInfo = boxList.firstOrNull { it.id == uniqueId }.getOrElse { virtualBoxInfo }
                    val context = TransformShapeContext(boxInfo, currentList, transformShapeContext.boxList)
                    // The false argument is passed as shown; each group's undo command is kept
                    // separately in compositeCommand.
                    val action = AddShapesToOtherPageAction(editorBundle, context, false)
                    action.build().doOnNext {
                        compositeCommand.addCommand(action.undoRedoCommand)
                    }.doOnNext {
                        // Swaps the emitted shapes into normalShapes.
                        normalShapes.replace(it)
                    }
                }.takeLastOne()
                .doOnNextIf({ compositeCommand.hasCommand() },{
                    addCommand(compositeCommand)
                })
                .map { normalShapes }
    }

    private fun updateVirtualPageId() : Observable<QuitTransformAction> {
        val id = virtualBoxInfo.noteInfo?.id.orEmpty()
        // Without a note id there is no virtual page to update, so the step is skipped.
        if (id.isEmpty()) {
            return Observable.just(this)
        }
        return updateVirtualPage(id).map { this }
    }
}
