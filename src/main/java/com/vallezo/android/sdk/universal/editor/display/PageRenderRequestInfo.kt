/*
 * Bundles one page's content and note render arguments with the content request and note action
 * that run them. The request and action are set after construction, and a null one counts as not
 * aborted and adds no slices. Finished slices come only from parts that weren't aborted, while the
 * requested slices come from the arguments.
 */
package com.vallezo.android.sdk.universal.editor.display

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.SliceInfo
import com.vallezo.android.sdk.note.common.data.render.NoteRenderArgs
import com.vallezo.android.sdk.reader.data.ReaderRenderArgs
import com.vallezo.android.sdk.reader.request.RenderContentRequest
import com.vallezo.android.sdk.universal.editor.action.page.RenderNotePageAction

data class PageRenderRequestInfo(
    var virtualPageBoxInfo: BoxInfo,
    var contentRenderArgs: ReaderRenderArgs,
    var noteRenderArgs: NoteRenderArgs
){

    var contentRequest: RenderContentRequest? = null
    var noteAction: RenderNotePageAction? = null

    fun isAbort(): Boolean {
        // `?:` binds tighter than `||`, so each null side counts as false on its own.
        return contentRequest?.isAbort ?: false  || noteAction?.isAbort ?: false
    }

    fun getOutputSliceList(): List<SliceInfo> {
        val sliceList = mutableListOf<SliceInfo>()
        contentRequest?.run {
            if (!isAbort) {
                // Content slices come before note slices.
                sliceList.addAll(outputSliceList)
            }
        }
        noteAction?.run {
            if (!isAbort) {
                sliceList.addAll(successList)
            }
        }
        return sliceList
    }

    fun getRenderingSliceList(): List<SliceInfo> {
        val sliceList = mutableListOf<SliceInfo>()
        // Lists every requested slice, whether or not it has been rendered.
        sliceList.addAll(contentRenderArgs.sliceInfoList)
        sliceList.addAll(noteRenderArgs.noteSliceList())
        return sliceList
    }
}
