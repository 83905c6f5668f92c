/*
 * Removes audio clips from the open note. For each requested clip it finds the audio shape bean
 * with the same audio path and drops it from the note bundle's audio list. It then deletes the
 * clip's local file and resource record, removes its shape from the global note page and saves
 * that page. Matching relies only on audioPath equality.
 */
package com.vallezo.android.sdk.universal.editor.request.audio

import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.data.shape.ShapeBean
import com.vallezo.android.sdk.note.common.document.page.NotePageSave
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.note.data.audio.AudioInfoBean
import com.vallezo.android.sdk.replicator.provider.NoteProviderHolder
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.removeShapeById
import com.vallezo.android.sdk.note.common.document.page.NotePageSave.savePage

class RemoveAudioRequest(val editorBundle: EditorBundle,
                         val audioList: List<AudioInfoBean>) : BaseRxNoteRequest(editorBundle.noteBundle()) {

    override fun execute(noteBundle: NoteBundle) {
        val dataProvider = noteBundle.noteDoc.providerHolder
        val audioItemList = noteBundle.audioShapeBeanList
        // The global page is fetched once before the loop, so every removed shape is looked up on
        // that same page.
        val page = editorBundle.workBundle.virtualPolicy.ensureGlobalNotePage()
        for (audioInfoBean in audioList) {
            val removeItem = audioItemList.firstOrNull {
                it.audioInfoBean?.audioPath == audioInfoBean.audioPath
            } ?: return
            audioItemList.remove(removeItem)
            deleteAudioResource(dataProvider, removeItem)

            // The page is saved only when removeShapeById returns a shape, so an id that is not on
            // the page causes no write.
            removeItem.shapeModel?.uniqueId.safelyGetStr().let { shapeId ->
                page.removeShapeById(shapeId)?.let { shape ->
                    page.savePage()
                }
            }
        }
    }

    /**
     * Deletes the file at the bean's local resource path and the provider's resource entry for the
     * bean's resource id; it does not touch the page or the audio list.
     */
    private fun deleteAudioResource(dataProvider: NoteProviderHolder, audioShapeBean: ShapeBean) {
        FileUtils.deleteFile(audioShapeBean.getResourceLocalPath())
        dataProvider.noteResourceProvider.removeResource(audioShapeBean.getResourceId())
    }
}
