/*
 * Renames an audio clip wherever it appears as a link shape. It walks every virtual page and keeps
 * link shapes whose JSON text parses to an audio-type link, then matches the embedded audio info
 * against the target by audio path. Each matching shape gets the new title in both its nested
 * audio JSON and its link remark. The shape is then re-serialized into its text, resized with a
 * render context built from that page's viewport, saved to its page and announced through
 * postAddShapeEvent.
 */
package com.vallezo.android.sdk.universal.editor.request.audio

import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeLinkUtils
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.note.data.audio.AudioInfoBean
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isLinkShape
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.saveShape

class RenameAudioLinkShapeRequest(val editorBundle: EditorBundle,
                                  val audioInfoBean: AudioInfoBean,
                                  val newName: String) : BaseRxNoteRequest(editorBundle.noteBundle()) {

    override fun execute(noteBundle: NoteBundle) {
        val policy = editorBundle.workBundle.virtualPolicy
        for (virtualPage in policy.getVirtualPageList()) {
            // getNotePage can return null for a virtual page; such pages are skipped rather than
            // ending the rename.
            val page = policy.getNotePage(virtualPage) ?: continue
            val linkShapes = page.shapeList.filter { shape ->
                shape.isLinkShape()
            }
            if (linkShapes.isEmpty()) {
                continue
            }
            // The render context is built once per page that has link shapes, from the page box
            // including margin, and all resizes on that page share it.
            val renderContext = RenderContext.createByViewPort(virtualPage.box.originRectFWithMargin)
            for (shape in linkShapes) {
                // Link shapes store their payload as JSON in text; text that fails to parse, or a
                // link of another type, is skipped.
                val linkBean = JSONUtils.parseObject(shape.text, ShapeLinkBean::class.java)
                if (linkBean == null || !linkBean.isLinkAudioType) {
                    continue
                }
                // The link value is itself JSON of the audio info, so the title is changed on a
                // parsed copy and then written back.
                val audioBean = JSONUtils.parseObject(linkBean.value, AudioInfoBean::class.java)
                if (audioBean == null || audioBean.audioPath != audioInfoBean.audioPath) {
                    continue
                }
                audioBean.title = newName
                // The nested value is re-serialized before the link bean itself; otherwise
                // shape.text would still carry the old title inside value.
                linkBean.setValue(JSONUtils.toJson(audioBean))
                linkBean.setRemark(newName)
                shape.text = JSONUtils.toJson(linkBean)
                // Size is reset after the text changes and before saving, so the saved shape
                // carries the recomputed size.
                ShapeLinkUtils.resetSize(renderContext, shape, linkBean)
                page.saveShape(shape)
                noteBundle.postAddShapeEvent(shape)
            }
        }
    }
}
