/*
 * Puts an audio recording on a note page as a shape. If the page already has a shape whose
 * resource points at the same local path, that shape is reused and its resource is refreshed.
 * Otherwise a new shape is built at the viewport centre, backed by a resource model that is found
 * by path or created with a generated title. Either way, execute posts an add-shape event,
 * optionally registers undo/redo, and saves the page. audioShape and resourceModel hold the
 * results afterwards, and addToCmdStack must be set before execution to take effect.
 */
package com.vallezo.android.sdk.universal.editor.request.audio

import android.graphics.Matrix
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.document.doc.NoteDocSave
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeFactory
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.utils.NoteAudioUtils
import com.vallezo.android.sdk.note.common.utils.ShapeMatrixUtils
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.note.data.audio.AudioInfoBean
import com.vallezo.android.sdk.replicator.note.data.resource.ShapeResource
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeExtraBean
import com.vallezo.android.sdk.replicator.note.db.loadDocResourceListQuery
import com.vallezo.android.sdk.replicator.note.db.model.ResourceModel
import com.vallezo.android.sdk.replicator.utils.ResourceModels
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.replicator.utils.ResourceModels.fromShapeResource
import com.vallezo.android.sdk.replicator.utils.ResourceModels.createShapeResourceByModel
import com.vallezo.android.sdk.replicator.utils.ResourceModels.containsTitle
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.setResource
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.getResource
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.saveShape
import com.vallezo.android.sdk.note.common.document.doc.NoteDocSave.savePage

class CreateAudioShapeRequest(private val editorBundle: EditorBundle, private val renderContext: RenderContext, private val notePage: NotePage, private val audioInfoBean: AudioInfoBean) : BaseRxNoteRequest(editorBundle.noteBundle()) {

    /**
     * Set by execute to the reused or newly created shape.
     */
    var audioShape: Shape? = null

    /**
     * Set either in execute, from the reused shape's resource, or in createShapeResource as a side
     * effect.
     */
    var resourceModel: ResourceModel? = null

    /**
     * When false, the shape is added without an undo/redo entry.
     */
    var addToCmdStack = true

    override fun execute(noteBundle: NoteBundle) {
        // An existing shape is matched by its resource's local path equal to the bean's audioPath.
        audioShape = notePage.shapeList.firstOrNull { it.getResource()?.localPath == audioInfoBean.audioPath }
        if (audioShape != null) {
            val shapeResource = audioShape!!.getResource()
            if (shapeResource != null) {
                // The duration is recomputed, and the stored title is copied back into the bean so
                // the caller sees the name already on the page.
                shapeResource.audioDuration = resolveAudioDuration(audioInfoBean)
                audioInfoBean.title = shapeResource.title
            }
            resourceModel = shapeResource?.let { it.fromShapeResource() }
            val noteResourceProvider = noteBundle.noteDoc.providerHolder.noteResourceProvider
            noteResourceProvider.saveResourceModel(resourceModel!!)
        } else {
            audioShape = createAudioShape(notePage, renderContext)
            notePage.saveShape(audioShape!!)
        }
        // Both paths reach here, so listeners are told about the shape even when it was reused.
        noteBundle.postAddShapeEvent(audioShape!!)
        if (addToCmdStack) {
            noteBundle.commandManager.addShapesUndoRedoCommand(listOfNotNull(audioShape))
        }
        noteBundle.noteDoc.savePage()
    }

    /**
     * Because size is zero, the down and up points are the same: half the width and half the
     * height of viewportCenterRect. A 1000x600 rect gives (500, 300). That point is then mapped
     * through the inverse render matrix into page coordinates.
     */
    private fun createAudioShape(notePage: NotePage, renderContext: RenderContext): Shape {
        val size = Size(0, 0)
        val visibleRect = renderContext.getRenderMeasure().viewportCenterRect
        val touchPoint = TouchPoint(visibleRect.width() / 2f - size.width / 2f, visibleRect.height() / 2f - size.height / 2f)
        val matrix = Matrix()
        renderContext.matrix.invert(matrix)

        // 23 is the audio shape type
        val shape = ShapeFactory.create(23)
        val matrixTouchPoint = ShapeMatrixUtils.matrixTouchPoint(touchPoint, matrix)
        shape.onDown(matrixTouchPoint, matrixTouchPoint)
        val rightBottomValue = TouchPoint(touchPoint)
        rightBottomValue.x = (touchPoint.x + size.width * scale2)
        rightBottomValue.y = (touchPoint.y + size.height * scale2)
        val rightBottomPoint: TouchPoint = ShapeMatrixUtils.matrixTouchPoint(rightBottomValue, matrix)
        shape.onUp(rightBottomPoint, rightBottomPoint)

        // The id and z-order are assigned before the resource is attached. The rect and time are
        // updated last, after all fields are in place.
        shape.ensureShapeUniqueId()
        ShapeUtils.setShapeZOrder(shape, notePage)
        shape.setResource(createShapeResource(notePage.documentUniqueId, audioInfoBean))

        shape.extraBean = ShapeExtraBean()
        shape.updateShapeRect()
        shape.updateShapeTime()
        return shape
    }

    /**
     * Keeps a non-empty title from the bean. Otherwise it generates one and stores it in the bean,
     * so later reads use the same name.
     */
    private fun ensureTitle(): String {
        val title = audioInfoBean.title
        if (title.isNullOrEmpty()) {
            val generateTitle = generateTitle()
            audioInfoBean.title = generateTitle
            return generateTitle
        }
        return title
    }

    /**
     * Counts up from 1 until prefix plus index matches no title among the document's resources. If
     * the titles prefix1 and prefix2 exist, it returns prefix3. Resources in the page's
     * removeResourceIdList are ignored, so their numbers can be taken again.
     */
    private fun generateTitle(): String {
        val noteDoc = editorBundle.noteBundle().noteDoc
        val noteResourceProvider = noteDoc.providerHolder.noteResourceProvider
        val documentId = noteBundle.noteDoc.documentUniqueId

        val args = loadDocResourceListQuery(documentId)
        val list = noteResourceProvider.loadResourceList(args)
                .filter { !notePage.removeResourceIdList.contains(it.uniqueId) }
        val prefix = ResManager.getString(R.string.record_title_prefix)
        var index = 1
        if (list.isNonBlank()) {
            while (list.containsTitle(prefix + index)) {
                index++
            }
        }

        return prefix + index
    }

    /**
     * Returns 0 without reading the file when the bean's duration is zero or below. Otherwise it
     * probes the file, and on an exception it falls back to the bean's duration.
     */
    private fun resolveAudioDuration(audioInfoBean: AudioInfoBean): Long {
        if (audioInfoBean.duration <= 0) { // decide if has parsed audio duration length
            return 0L
        }

        try {
            return NoteAudioUtils.getAudioDuration(audioInfoBean.audioPath ?: "")
        } catch (e: Exception) {
            e.printStackTrace()

            // when can not parsing audio duration length, use record value
            val parsedLength = audioInfoBean.duration
            val recordLength = audioInfoBean.duration
            Debug.i(this@CreateAudioShapeRequest::class.java, "parsing audio duration: $parsedLength, record duration: $recordLength")
            return if (parsedLength > 0) parsedLength else audioInfoBean.duration
        }
    }

    /**
     * The render measure's current scale. It is multiplied by the zero size in createAudioShape,
     * so it does not move the end point.
     */
    private val scale2: Float
        get() = renderContext.getRenderMeasure().scale

    /**
     * If the file exists, a model already registered for that path is reused. Otherwise a new
     * model is built with type 2, the bean's creation time, an ensured title and a resolved
     * duration, and it is saved before being turned into the shape resource.
     */
    private fun createShapeResource(documentId: String, audioInfoBean: AudioInfoBean): ShapeResource {
        val localPath = audioInfoBean.audioPath.safelyGetStr()
        val providerHolder = noteBundle.noteDoc.providerHolder
        if (FileUtils.fileExist(localPath)) {
            resourceModel = providerHolder.noteResourceProvider.loadFromPath(documentId, localPath)
        }
        if (resourceModel == null) {
            val model = ResourceModel()
            model.setLocalPath(localPath)
                    .setType(2)
                    .setDocumentId(documentId)
                    .setTitle(ensureTitle())
                    .setAudioDuration(resolveAudioDuration(audioInfoBean)).createdAt = audioInfoBean.creationTime
            resourceModel = model
            providerHolder.noteResourceProvider.saveResourceModel(model)
        }
        return resourceModel.createShapeResourceByModel()!!
    }
}
