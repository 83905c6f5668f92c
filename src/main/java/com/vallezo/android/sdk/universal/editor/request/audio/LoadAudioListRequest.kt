/*
 * Collects the document's audio shapes into ShapeBeans and publishes them as
 * noteBundle.audioShapeBeanList, which other audio requests read. Shapes of type 23 are queried
 * ordered by createdAt. A shape is kept only if its resource exists, has a non-empty path, is not
 * flagged removed, and is not listed in the global page's removeResourceIdList. Each bean carries
 * the models, the file's last-modified time, audio info built from the resource, and, when the
 * global page holds the shape, a clone plus its layer.
 */
package com.vallezo.android.sdk.universal.editor.request.audio

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.data.shape.ShapeBean
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.utils.ShapeCopyUtils
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.note.data.audio.AudioInfoBean
import com.vallezo.android.sdk.replicator.note.db.loadShapeListByTypeQuery
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.noteBundle

import java.io.File
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.getShapeById

class LoadAudioListRequest(val editorBundle: EditorBundle) : BaseRxNoteRequest(editorBundle.noteBundle()) {

    val audioShapeBeanList = mutableListOf<ShapeBean>()

    override fun execute(noteBundle: NoteBundle) {
        loadAudioList()
        // Assigned even when loading returned early, so an empty list is published when the
        // document has no audio shapes.
        noteBundle.audioShapeBeanList = audioShapeBeanList
    }

    private fun loadAudioList() {
        val documentUniqueId = noteBundle.noteDoc.documentUniqueId
        val page = editorBundle.workBundle.virtualPolicy.ensureGlobalNotePage()
        // 23 is the audio shape type
        val args = loadShapeListByTypeQuery(documentUniqueId, 23)
                .setVarargOrdering(CouchUtils.getOrdering("createdAt", true))

        val providerHolder = noteBundle.noteDoc.providerHolder
        val shapeModelList = providerHolder.noteShapeProvider.loadShapeList(args)
        if (shapeModelList.isEmpty()) {
            return
        }

        shapeModelList.forEach { shapeModel ->
            val resourceModel = providerHolder.noteResourceProvider.loadResourceModel(shapeModel.resourceId)
            resourceModel?.let {
                // The label return@forEach skips only this shape; the loop goes on with the next
                // model.
                if (FileUtils.isEmpty(resourceModel.path) || it.isRemoved
                        || page.removeResourceIdList.contains(it.uniqueId)) {
                    return@forEach
                }
                Debug.d(this@LoadAudioListRequest::class.java, "resourceModel:" + JSONUtils.toJson(resourceModel))
                val shape = page.getShapeById(shapeModel.uniqueId)
                val shapeBean = ShapeBean()
                        .withShapeModel(shapeModel)
                        .withResourceModel(resourceModel)
                        .withFileLastModified(File(resourceModel.path.toString()).lastModified())
                // The audio info takes its title, path, duration and creation time from the
                // resource model, not from the shape.
                shapeBean.audioInfoBean = AudioInfoBean(resourceModel.title, resourceModel.path, resourceModel.audioDuration, resourceModel.createdAt)
                if (shape != null) {
                    shapeBean.layerId = shape.layerId
                    val shapeClone = ShapeCopyUtils.shapeClone(shape, shape.type)
                    // The clone gets the original's shapeUniqueId back, so the bean still refers
                    // to the shape on the page.
                    shapeClone.shapeUniqueId = shape.shapeUniqueId
                    shapeBean.shape = shapeClone
                }
                audioShapeBeanList.add(shapeBean)
            }
        }
    }
}
