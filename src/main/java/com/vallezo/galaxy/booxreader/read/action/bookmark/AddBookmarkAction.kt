/*
 * Builds a bookmark record for the page now on screen and passes it to UpdateBookmarkAction,
 * mapping each emission of that inner action back to this action. The title comes from the visible
 * page's label. The page id depends on the layout: text-reflow documents use the visible box's
 * content id, and other layouts use the box id itself. Missing view data yields empty strings
 * instead of an error.
 */
package com.vallezo.galaxy.booxreader.read.action.bookmark

import com.vallezo.android.sdk.reader.data.isTextReflow
import com.vallezo.android.sdk.replicator.note.db.model.VirtualBookmarkModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.bookmark.UpdateBookmarkAction
import com.vallezo.android.sdk.universal.editor.data.VirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.extension.getDocLayoutType

import io.reactivex.rxjava3.core.Observable

/**
 * @description: Add a bookmark to the book.
 */
class AddBookmarkAction(editorBundle: EditorBundle, private val viewInfo: VirtualDocViewInfo) :
    RxBaseAppAction<AddBookmarkAction>(editorBundle) {

    override fun create(): Observable<AddBookmarkAction> {
        return Observable.just(this)
            .map {
                buildBookmarkModel()
            }.flatMap {
                UpdateBookmarkAction(editorBundle, it).build()
            }.map {
                this
            }
    }

    private fun buildBookmarkModel(): VirtualBookmarkModel {
        return VirtualBookmarkModel().apply {
            title = viewInfo.currentVisiblePageViewInfo()?.pageLabel.orEmpty()
            // For text-reflow layouts the id is read from the box's contentInfo. A missing box,
            // contentInfo or id leaves an empty string in either branch.
            pageUniqueId = if (editorBundle.getDocLayoutType().isTextReflow()) {
                viewInfo.currentVisibleBoxInfo()?.contentInfo?.id.orEmpty()
            } else {
                viewInfo.currentVisibleBoxInfo()?.id.orEmpty()
            }
        }
    }
}
