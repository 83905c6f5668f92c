/*
 * Checks whether renaming an audio recording to newName would clash with another live resource of
 * the same document. It reads noteBundle.audioShapeBeanList, so that list must already be filled
 * by LoadAudioListRequest. The result stays false if the audio or its resource model cannot be
 * found.
 */
package com.vallezo.android.sdk.universal.editor.request.audio

import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.note.data.audio.AudioInfoBean
import com.vallezo.android.sdk.replicator.note.db.docDuplicatedNameResourceListQuery
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.noteBundle

class CheckAudioDuplicatedNameRequest(private val editorBundle: EditorBundle, private val audioInfoBean: AudioInfoBean, private val newName: String) : BaseRxNoteRequest(editorBundle.noteBundle()) {

    var isDuplicatedName = false
        private set

    override fun execute(noteBundle: NoteBundle) {
        val providerHolder = noteBundle.noteDoc.providerHolder
        val shapeBean = noteBundle.audioShapeBeanList.firstOrNull { it.audioInfoBean?.audioPath == audioInfoBean.audioPath } ?: return
        val resourceModel = shapeBean.resourceModel ?: return

        // Resources listed in the global page's removeResourceIdList are left out of the match, so
        // their titles can be reused.
        val page = editorBundle.workBundle.virtualPolicy.ensureGlobalNotePage()
        val args = docDuplicatedNameResourceListQuery(noteBundle.noteDoc.documentUniqueId, newName)
        val list = providerHolder.noteResourceProvider.loadResourceList(args)
                .asSequence()
                .filter { !page.removeResourceIdList.contains(it.uniqueId) }
        // The renamed resource itself is excluded. Keeping a recording's current name finds only
        // its own record and leaves the flag false.
        isDuplicatedName = list.any { it.uniqueId != resourceModel.uniqueId }
    }
}
