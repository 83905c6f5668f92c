/*
 * Renders one note page into its app page-thumbnail file and emits whatever
 * ExportPageToImageFileAction emits. create first resolves the page id to an index. It then
 * exports that index at AppConfig.DEFAULT_PAGE_THUMBNAIL_SIZE into the directory and file name
 * split from the thumbnail path. orientation is copied from the export action each time it emits.
 */
package com.vallezo.android.sdk.universal.editor.action.thumbnail

import com.vallezo.android.sdk.base.data.Orientation
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.path.ThumbnailPaths
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.export.ExportPageToImageFileAction
import com.vallezo.android.sdk.universal.editor.action.page.GetPageIndexFromIdAction
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.data.ExportPageToImageFileArgs
import com.vallezo.android.sdk.universal.editor.extension.docId

import io.reactivex.rxjava3.core.Observable

import onyx.org.apache.commons.io.FilenameUtils

class SavePageThumbnailAction(editorBundle: EditorBundle, private val pageId: String) : RxBaseAppAction<String>(editorBundle) {

    /**
     * Stays PORTRAIT until the export observable emits, so read it only after that.
     */
    var orientation = Orientation.PORTRAIT

    override fun create(): Observable<String> {
        return pageIndexOf(pageId)
                .flatMap { exportPageThumbnail(pageId, it) }
    }

    private fun exportPageThumbnail(pageId: String, pageIndex: Int): Observable<String> {
        // The full thumbnail path is split into parent directory and file name because the export
        // args take them as separate values.
        val path = ThumbnailPaths.appPageThumbnailPath(editorBundle.docId(), pageId).toAbsolutePath().toString()
        val parent = FileUtils.getParent(path)
        val fileName = FilenameUtils.getName(path)
        val action = ExportPageToImageFileAction(editorBundle, ExportPageToImageFileArgs(
                pageIndex, parent, fileName,
                exportSize = AppConfig.DEFAULT_PAGE_THUMBNAIL_SIZE
        ))
        return action.build().doOnNext {
            orientation = action.orientation
        }
    }

    private fun pageIndexOf(id: String): Observable<Int> {
        // An id that resolves to no index falls back to 0, so an unknown page id exports page
        // index 0 instead of failing.
        return GetPageIndexFromIdAction(editorBundle, listOf(id)).build().map { it.firstOrNull() ?: 0 }
    }
}
