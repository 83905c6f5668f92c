/*
 * Describes one page for list or search views: its index, id and display rectangle, plus the
 * matching NoteSearchBean for search results. The companion builds models from search beans or
 * virtual pages and merges search hits that belong to the same page. It also loads a page bitmap
 * through Glide, passing the model itself as the load source. toObjectCacheKey joins the page id
 * or index, the rectangle and extraCacheKey; the factories fill extraCacheKey from the search bean
 * or from the page's updatedAt.
 */
package com.vallezo.android.sdk.universal.editor.data

import android.graphics.Bitmap
import android.graphics.RectF
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.vallezo.android.sdk.base.extension.save
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.path.ThumbnailPaths
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.replicator.note.db.model.VirtualPageModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.bean.NoteSearchBean
import com.vallezo.android.sdk.universal.editor.extension.docId

class PageDataModel(
    val editorBundle: EditorBundle?,
    val pageIndex: Int,
    var pageId: String = "",
    var pageDisplayRectF: RectF = RectF(),
    var noteSearchBean: NoteSearchBean? = null
) {
    companion object {
        /**
         * This is the default for loadPageBitmap's saveFile, so thumbnails are written to disk
         * only when a caller passes true.
         */
        const val SAVE_THUMBNAIL_FILE = false

        fun fromNoteSearchBean(editorBundle: EditorBundle, noteSearchBean: NoteSearchBean): PageDataModel {
            return PageDataModel(
                editorBundle,
                noteSearchBean.pageIndex,
                noteSearchBean.pageId ?: "",
                noteSearchBean.pageDisplayRect.copy(),
                noteSearchBean = noteSearchBean
            ).apply {
                // Because extraCacheKey comes from the search bean, the object cache key differs
                // per search result and not only per page.
                extraCacheKey = with(NoteSearchBean) { noteSearchBean.toObjectCacheKey() }
            }
        }

        fun fromNoteSearchBeanList(
            editorBundle: EditorBundle,
            noteSearchBeanList: List<NoteSearchBean>
        ): List<PageDataModel> {
            return noteSearchBeanList.map {
                fromNoteSearchBean(editorBundle, it)
            }
        }

        fun fromVirtualPage(
            editorBundle: EditorBundle,
            index: Int,
            virtualPage: VirtualPageModel
        ): PageDataModel {
            return PageDataModel(
                editorBundle,
                index,
                virtualPage.uniqueId,
                virtualPage.pageSizeWithMargin.copy()
            ).apply {
                updatedAt = virtualPage.updatedAt
                // Using updatedAt as extraCacheKey makes the cache key change whenever the page's
                // update time changes.
                extraCacheKey = updatedAt.toString()
            }
        }

        fun fromVirtualPageList(
            editorBundle: EditorBundle,
            virtualPageList: List<VirtualPageModel>
        ): List<PageDataModel> {
            // The list position becomes pageIndex, so indices follow the order of virtualPageList
            // starting at 0.
            return virtualPageList.mapIndexed { index, virtualPage ->
                fromVirtualPage(
                    editorBundle,
                    index,
                    virtualPage
                )
            }
        }

        /**
         * When getDocId is null, "" is passed as the document id.
         */
        fun PageDataModel.getPageThumbPath():String = ThumbnailPaths.appPageThumbnailPath(getDocId()?:"",pageId).toAbsolutePath().toString()

        /**
         * submit().get() blocks the calling thread until Glide finishes, and a failed load
         * surfaces as an exception from get().
         */
        fun PageDataModel.loadPageBitmap(saveFile:Boolean=SAVE_THUMBNAIL_FILE): Bitmap {
            return Glide.with(ResManager.getAppContext())
                .asBitmap()
                .load(this)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves failure handling to Glide, so the error still
                        // reaches the future.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The bitmap is written only when saving was requested, it came from a
                        // local source on its first delivery, and a document id exists for
                        // building the thumbnail path.
                        if (saveFile && dataSource == DataSource.LOCAL && isFirstResource && getDocId()!=null){
                            getPageThumbPath().let {
                                resource?.save(it)
                            }
                        }
                        // Returning false lets Glide deliver the bitmap to the future as usual.
                        return false
                    }
                })
                .submit()
                .get()
        }

        // Appends the search results of [data] to this page's search results.
        fun PageDataModel.merge(data: PageDataModel) {
            // If this page has no results yet, it simply takes the other bean by reference.
            // Otherwise data must carry a bean, or the !! below throws.
            val originNoteSearchBean = noteSearchBean
            if (originNoteSearchBean == null) {
                noteSearchBean = data.noteSearchBean
                return
            }
            val noteSearchBean = data.noteSearchBean!!

            // Selection rects under the same key are overwritten by those from data.
            originNoteSearchBean.shapesSelectionRects.putAll(noteSearchBean.shapesSelectionRects)
            // The new list holds this page's shapes first, then data's. A null list adds nothing,
            // so the result is never null; selections below follow the same rule.
            originNoteSearchBean.shapes = mutableListOf<Shape>().also { list ->
                originNoteSearchBean.shapes?.let { list.addAll(it) }
                noteSearchBean.shapes?.let { list.addAll(it) }
            }
            originNoteSearchBean.selections = mutableListOf<ReaderSelection>().also { list ->
                originNoteSearchBean.selections?.let { list.addAll(it) }
                noteSearchBean.selections?.let { list.addAll(it) }
            }
        }
    }

    var extraCacheKey = ""
    var updatedAt: Long = 0

    /**
     * Prefers the editor bundle's id and falls back to the search bean's note id. It is null when
     * neither is available.
     */
    fun getDocId(): String? = editorBundle?.docId() ?: noteSearchBean?.noteModel?.uniqueId

    fun toObjectCacheKey(): String {
        // An empty pageId falls back to the index. For example, pageIndex 3, rect (0,0,100,200)
        // and extraCacheKey "42" give "3[0.0,0.0][100.0,200.0]42".
        val pageId = if (pageId.isEmpty()) pageIndex.toString() else pageId
        return pageId + pageDisplayRectF.toShortString() + extraCacheKey
    }
}
