/*
 * Fills in missing audio durations for a list of shape beans by probing each audio file, and
 * writes any duration it finds back to the stored resource. execute runs one shape at a time, so a
 * failure on one file does not stop the rest.
 */
package com.vallezo.android.sdk.universal.editor.request.audio

import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.data.shape.ShapeBean
import com.vallezo.android.sdk.note.common.utils.NoteAudioUtils
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.provider.NoteProviderHolder
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.noteBundle

/**
 * 检查并校正音频的时长
 */
class CheckAndCorrectAudioDurationRequest(
    val editorBundle: EditorBundle,
    private val shapeBeanList: List<ShapeBean>
) : BaseRxNoteRequest(editorBundle.noteBundle()) {

    override fun execute(noteBundle: NoteBundle) {
        val providerHolder = noteBundle.noteDoc.providerHolder
        shapeBeanList.forEach { shapeBean ->
            updateAudioDuration(providerHolder, shapeBean)
        }
    }

    /**
     * Skips shapes with no resource model or with a duration already above zero, so only
     * uncorrected entries touch the file. A result of zero or less is not written. When a duration
     * is found, it updates both the resource model and the bean's audio info before saving the
     * model. Exceptions are swallowed, so the shape keeps its old value.
     */
    private fun updateAudioDuration(providerHolder: NoteProviderHolder, shapeBean: ShapeBean) {
        val resourceModel = shapeBean.resourceModel ?: return
        if (resourceModel.audioDuration > 0) { // 已经校正过了
            return
        }

        try {
            val audioDuration = NoteAudioUtils.getAudioDuration(resourceModel.path ?: "")
            if (audioDuration > 0) {
                resourceModel.audioDuration = audioDuration
                shapeBean.audioInfoBean?.duration = audioDuration
                providerHolder.noteResourceProvider.saveResourceModel(resourceModel)
            }
        } catch (e: Exception) {
            // nothing to do
        }
    }
}
