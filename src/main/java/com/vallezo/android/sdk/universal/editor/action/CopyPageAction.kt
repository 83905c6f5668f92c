/*
 * Copies a list of pages one after another, posting a begin event before the first copy and an end
 * event when the stream ends. For each CopyPageArgs, concatMap runs a full chain before the next
 * one starts. The chain prepares a box animation, submits a CopyPageRequest to the core, saves tag
 * models for tag shapes on the copied page, saves document info and then displays the page. The
 * one animatorContext field is shared by the prepare and display steps of every copy in a run.
 */
package com.vallezo.android.sdk.universal.editor.action

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.extension.isTagShape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.displayWithBoxAnimation
import com.vallezo.android.sdk.universal.editor.action.extension.saveDocInfo
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.action.tag.SavePageTagModelAction
import com.vallezo.android.sdk.universal.editor.data.CopyPageArgs
import com.vallezo.android.sdk.universal.editor.data.EditorAnimatorContext
import com.vallezo.android.sdk.universal.editor.events.app.CopyPageBeginEvent
import com.vallezo.android.sdk.universal.editor.events.app.CopyPageEndEvent
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.prepareBoxAnimation
import com.vallezo.android.sdk.universal.editor.request.CopyPageRequest

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.getTagBean
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.getNotePage

class CopyPageAction constructor(
    editorBundle: EditorBundle,
    val copyArgsList: List<CopyPageArgs>
) : RxBaseAppAction<CopyPageAction>(editorBundle) {

    /**
     * Held as a var and passed to both prepareBoxAnimation and displayWithBoxAnimation, so each
     * copy's animation is prepared and shown through the same context object.
     */
    var animatorContext = EditorAnimatorContext()

    override fun create(): Observable<CopyPageAction> {
        // An empty list completes at once without posting the begin or end events, so listeners
        // never see an empty copy.
        if (copyArgsList.isEmpty()) {
            return Observable.just(this)
        }
        // doFinally posts the end event on completion, on error or on disposal, so listeners get
        // it even if a copy in the middle fails.
        return Observable.just(this)
            .doOnNext { editorBundle.postEvent(CopyPageBeginEvent(copyArgsList)) }
            .flatMap { Observable.fromIterable(copyArgsList) }
            .concatMap { copyArgs ->
                editorBundle.prepareBoxAnimation(animatorContext, EditorAnimatorContext.AnimationType.APPEND)
                    .flatMap { submitCopyRequest(copyArgs) }
                    .flatMap { request -> savePageTagModelIfNeeded(request) }
                    .flatMap { saveDocInfo() }
                    .flatMapIf({
                        // Each CopyPageArgs chooses its own display path, so one list can mix
                        // animated and plain copies.
                        copyArgs.doAnimation
                    }, {
                        displayWithBoxAnimation(animatorContext)
                    }, {
                        display()
                    })
            }
            .takeLastOne()
            .map { this }
            .doFinally { editorBundle.postEvent(CopyPageEndEvent(copyArgsList)) }
    }

    /**
     * Emits the submitted request itself rather than the core's result, so the next step can read
     * its copyPage.
     */
    fun submitCopyRequest(copyArgs: CopyPageArgs): Observable<CopyPageRequest> {
        val request = CopyPageRequest(editorBundle.workBundle).apply {
            this.copyArgs = copyArgs.copy()
        }
        return submitRequestToCore(request)
            .map { request }
    }

    // Saves a page tag model for every tag shape on the copied page.
    fun savePageTagModelIfNeeded(request: CopyPageRequest): Observable<CopyPageAction> {
        // A request with no copyPage has no page to scan for tags, so this action is emitted at
        // once.
        val copyPage = request.copyPage ?: return Observable.just(this)
        return createNoteObservable {
            // The page is looked up by the copied box id; a missing page or a null shape list
            // gives an empty list, and then no tag action runs.
            editorBundle.noteBundle().noteDoc.getNotePage(copyPage.box.id)?.shapeList?.filter { shape ->
                shape.isTagShape()
            } ?: listOf()
        }.flatMapIf({ tagList -> tagList.isNotEmpty() }, { tagList: List<Shape> ->
            Observable.fromIterable(tagList)
                .concatMap { tagShape: Shape ->
                    SavePageTagModelAction(editorBundle, tagShape.pageUniqueId,
                        tagShape.getTagBean()).build()
                }.takeLastOne()
        }).map { this }
    }
}
