/*
 * Renames an audio clip's stored resource. It finds the audio shape bean with a matching audio
 * path and may first ask CheckAudioDuplicatedNameRequest whether the new name is taken. It then
 * writes the title to the resource model and rebinds the shape on the global page to a resource
 * built from that model. The caller's audioInfoBean is updated in place with the model's path and
 * title. A refused duplicate leaves everything unchanged and is reported through isDuplicatedName,
 * while a missing bean or resource model ends execute silently.
 */
package com.vallezo.android.sdk.universal.editor.request.audio

import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.data.shape.ShapeBean
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.note.data.audio.AudioInfoBean
import com.vallezo.android.sdk.replicator.note.db.model.ResourceModel
import com.vallezo.android.sdk.replicator.provider.NoteProviderHolder
import com.vallezo.android.sdk.replicator.utils.ResourceModels
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.replicator.utils.ResourceModels.createShapeResourceByModel
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.setResource
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.getShapeById

class RenameAudioNameRequest(val editorBundle: EditorBundle,
                             val audioInfoBean: AudioInfoBean,
                             val newName: String,
                             val checkDuplicated: Boolean = true) : BaseRxNoteRequest(editorBundle.noteBundle()) {

    /**
     * Set only when the duplicate check finds a clash; every other exit, including a clip that is
     * not found, leaves it false.
     */
    private var duplicatedName = false

    override fun execute(noteBundle: NoteBundle) {
        val dataProvider = noteBundle.noteDoc.providerHolder
        val audioItemList = noteBundle.audioShapeBeanList
        val updateItem = audioItemList.firstOrNull {
            it.audioInfoBean?.audioPath == audioInfoBean.audioPath
        } ?: return
        val page = editorBundle.workBundle.virtualPolicy.ensureGlobalNotePage()
        val resourceModel = updateItem.resourceModel ?: return
        // With checkDuplicated false, the name is written even if another clip already uses it.
        if (checkDuplicated && checkDuplicatedName(newName)) {
            duplicatedName = true
            return
        }
        if (!updateResourceModelTitle(dataProvider, resourceModel)) {
            return
        }
        // Path and title are copied back from the saved model, so the caller's bean matches what
        // was persisted.
        audioInfoBean.audioPath = resourceModel.path
        audioInfoBean.title = resourceModel.title
        updateShapeResource(page, updateItem, resourceModel)
    }

    private fun checkDuplicatedName(title: String): Boolean{
        // The check runs synchronously inside this request, and its result is read from the nested
        // request once execute returns.
        val request = CheckAudioDuplicatedNameRequest(editorBundle, audioInfoBean, title)
        request.execute()
        return request.isDuplicatedName
    }

    /**
     * Mutates the model held by the bean in place, so the bean's resourceModel carries the new
     * title and cleared revisionId even before the provider save.
     */
    private fun updateResourceModelTitle(dataProvider: NoteProviderHolder, resourceModel: ResourceModel): Boolean {
        resourceModel.title = newName
        resourceModel.revisionId = null
        dataProvider.noteResourceProvider.saveResourceModel(resourceModel)
        return true
    }

    private fun updateShapeResource(notePage: NotePage, shapeBean: ShapeBean, resourceModel: ResourceModel) {
        // If the bean's shape id is not on the page, the resource record is already renamed, but
        // the shape keeps its old resource and the bean keeps its old shape.
        val shape = notePage.getShapeById(shapeBean.shapeModel?.uniqueId.safelyGetStr()) ?: return
        // The !! throws if createShapeResourceByModel yields null for this model.
        shape.setResource(resourceModel.createShapeResourceByModel()!!)
        shapeBean.shape = shape
    }

    /**
     * Reflects only the most recent execute; before any run it is false.
     */
    fun isDuplicatedName(): Boolean {
        return duplicatedName
    }
}
