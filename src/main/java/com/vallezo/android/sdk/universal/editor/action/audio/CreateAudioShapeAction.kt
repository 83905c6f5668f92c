/*
 * Creates an audio shape for the given audio file on the global note page and emits it. `create`
 * chains three steps: it loads the current visible box into `virtualBoxInfo`, then switches to the
 * note scheduler and submits a `CreateAudioShapeRequest`, then refreshes the virtual pages that
 * hold the resulting shapes. On each response it also records a `ShapeBean` in the note bundle's
 * `audioShapeBeanList`, so the audio info and resource model stay linked to the shape.
 */
package com.vallezo.android.sdk.universal.editor.action.audio

import android.graphics.Matrix
import android.graphics.Paint
import com.vallezo.android.sdk.base.extension.addIfNotContains
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.media.recorder.AudioRecordManager
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.ShapeBean
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.ShapeConvertUtils
import com.vallezo.android.sdk.replicator.note.data.audio.AudioInfoBean
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.loadCurrentVisibleBox
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.extension.updateVirtualPages
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.request.audio.CreateAudioShapeRequest
import io.reactivex.rxjava3.core.Observable

class CreateAudioShapeAction(editorBundle: EditorBundle, private var audioInfoBean: AudioInfoBean, private var addToCmdStack: Boolean = true) :
    RxBaseAppAction<List<Shape>>(editorBundle) {

    /**
     * Written by `loadVisibleBox` before `createForCurrentBox` reads it; if it is still null at
     * that point, no request is sent and an empty list is emitted.
     */
    var virtualBoxInfo: BoxInfo? = null

    override fun create(): Observable<List<Shape>> {
        return loadVisibleBox()
            .observeOn(editorBundle.noteScheduler())
            .flatMap {
                createForCurrentBox()
            }.flatMap {
                refreshVirtualPages(it)
            }
    }

    private fun addAudioShapeBean(request: CreateAudioShapeRequest) {
        // A response without a shape or a resource model registers no bean, yet the shape list
        // below is still built from the same response.
        val audioShape = request.audioShape ?: return
        val resourceModel = request.resourceModel ?: return
        // Reuse the bean already holding this audio file, else build a new one from the shape
        val shapeBean = editorBundle.noteBundle().audioShapeBeanList.firstOrNull {
            it.audioInfoBean?.audioPath == audioInfoBean.audioPath
        }.getOrElse {
            ShapeBean().apply {
                shape = audioShape
                shapeModel = ShapeConvertUtils.modelFromShape(audioShape)
                layerId = audioShape.layerId
            }
        }
        // Both fields are overwritten even on a reused bean, so the latest `audioInfoBean` and
        // resource model always win.
        shapeBean.audioInfoBean = audioInfoBean
        shapeBean.resourceModel = resourceModel
        // A reused bean is already in the list, so only a freshly built bean is actually added.
        editorBundle.noteBundle().audioShapeBeanList.addIfNotContains(shapeBean)
    }

    private fun submitAudioShapeRequest(boxInfo: BoxInfo, notePage: NotePage): Observable<List<Shape>> {
        val request =
            CreateAudioShapeRequest(
                editorBundle,
                createRenderContext(boxInfo),
                notePage,
                audioInfoBean
            )
        // Passes the constructor flag through, so the request decides whether this creation goes
        // on the command stack.
        request.addToCmdStack = addToCmdStack
        return submitRequestToNote(request)
            .observeOn(editorBundle.noteScheduler())
            .doOnNext {
                addAudioShapeBean(it)
            }.map {
                val shapeList = arrayListOf<Shape>()
                safeAdd(shapeList, it.audioShape)
                shapeList
            }
    }

    private fun createForCurrentBox(): Observable<List<Shape>> {
        // With no box, the empty list flows on and `refreshVirtualPages` gets an empty id set.
        val boxInfo = virtualBoxInfo ?: return Observable.just(emptyList())
        val notePage = editorBundle.workBundle.virtualPolicy.ensureGlobalNotePage()
        return submitAudioShapeRequest(boxInfo, notePage)
    }

    private fun loadVisibleBox(): Observable<CreateAudioShapeAction> {
        // The box is stored as a side effect, and emitting `this` only tells `create` that the box
        // is ready.
        return loadCurrentVisibleBox().doOnNext {
            virtualBoxInfo = it
        }.map {
            this
        }
    }

    private val recorderManager2: AudioRecordManager
        get() = editorBundle.mediaBundle.getRecorderManager()

    /**
     * Uses a fresh `Paint` and an identity `Matrix`; only the viewport scale comes from the box.
     */
    private fun createRenderContext(boxInfo: BoxInfo): RenderContext {
        return RenderContext(
            Paint(),
            Matrix()
        ).also {
            it.setViewPortScale(boxInfo.actualScale)
        }
    }

    private fun refreshVirtualPages(shapeList: List<Shape>): Observable<List<Shape>> {
        // Collecting the ids into a set refreshes each page once; for example, two shapes on page
        // P give the set {P}.
        val virtualPageIds = shapeList.map {
            it.pageUniqueId
        }.toSet()
        // The page update's own result is dropped and the original shapes are re-emitted.
        return updateVirtualPages(virtualPageIds).map { shapeList }
    }
}
