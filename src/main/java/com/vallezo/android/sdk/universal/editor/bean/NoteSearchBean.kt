/*
 * Represents one note search result: a title match, a handwriting match holding the shapes on one
 * page, or a text match holding reader selections. It also maps those matches into page
 * coordinates for highlighting. The companion's from factories build the results. updatePageInfo
 * then fills the three page rects from a VirtualPage, and the mapping methods read those rects, so
 * it must run before any mapping. Text rects are scaled from content size to page size and can be
 * shifted by a margin, while shape rects are only shifted. The companion extensions derive
 * thumbnail paths, cache keys and PageDataModel instances from the same state.
 */
package com.vallezo.android.sdk.universal.editor.bean

import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.copyAndOffset
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.toMapList
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.data.common.path.ThumbnailPaths
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.editor.data.PageDataModel
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage

class NoteSearchBean(val type: Int, val noteModel: SyncNoteModel) {
    /**
     * Set from the VirtualPage's margin-inclusive box; its top-left is subtracted from
     * pageOriginRect's top-left to get the margin offset.
     */
    var pageDisplayRect: RectF = RectF()
    var pageOriginRect: RectF = RectF()
    /**
     * Content-space bounds; its width is the divisor in getPageContentScale.
     */
    var pageContentOriginRectF: RectF = RectF()
    /**
     * Per-shape highlight rects; a shape missing here falls back to its bounding rect in
     * shapeMapToPageRectList but yields null in findFirstHighlightRect.
     */
    var shapesSelectionRects = mutableMapOf<Shape, List<RectF>>()
    var shapes: List<Shape>? = null
    var selections: List<ReaderSelection>? = null
    var pageId: String? = null
    var pageIndex = -1
    var pageUpdatedAt = 0L

    /**
     * Ratio of page width to content width, e.g. 1000 / 500 gives 2; all rects start empty, so
     * updatePageInfo must run first.
     */
    fun getPageContentScale(): Float {
        return pageOriginRect.width() / pageContentOriginRectF.width()
    }

    /**
     * Mutates rectF in place: scales it from content to page size, then optionally shifts it by
     * the margin, e.g. origin left 40 and display left 10 shift it 30 to the right.
     */
    fun contentMapToPageRect(rectF: RectF, applyMargin: Boolean = true) {
        rectF.scaleRect(getPageContentScale())
        if (applyMargin) {
            rectF.offset(pageOriginRect.left - pageDisplayRect.left, pageOriginRect.top - pageDisplayRect.top)
        }
    }

    /**
     * Unions each selection's rectangles into one rect and scales it without the margin offset, so
     * the list has one entry per selection.
     */
    fun contentMapToPageRectList(): List<RectF> {
        val marginRectList = mutableListOf<RectF>()
        selections?.forEach { selection ->
            val contentRect = RectUtils.union(selection.rectangles())
            contentMapToPageRect(contentRect, false)
            marginRectList.add(contentRect)
        }
        return marginRectList
    }

    /**
     * Copies each rect before offsetting so the stored rects stay unchanged; shape rects are
     * shifted by the margin but not scaled.
     */
    fun shapeMapToPageRectList(): List<RectF> {
        val marginRectList = mutableListOf<RectF>()
        if (shapes.isNullOrEmpty()) {
            return marginRectList
        }
        val xMargin = pageOriginRect.left - pageDisplayRect.left
        val yMargin = pageOriginRect.top - pageDisplayRect.top
        val shapesList = shapes ?: return marginRectList
        shapesList.forEach { shape ->
            // Shapes without selection rects fall back to their bounding rect
            val list = shapesSelectionRects[shape].getOrElse { listOf(shape.boundingRect) }
            val copyList = list.map { it.copy() }.onEach { rect -> rect.offset(xMargin, yMargin) }
            marginRectList.safeAddAll(copyList)
        }
        return marginRectList
    }

    /**
     * Text rects come first, then shape rects.
     */
    fun getPageRectList(): List<RectF> {
        val list = mutableListOf<RectF>()
        list.safeAddAll(contentMapToPageRectList())
        list.safeAddAll(shapeMapToPageRectList())
        return list
    }

    fun hasSelections(): Boolean {
        return selections.isNonBlank() || shapes.isNonBlank()
    }

    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_HAND_WRTING = 1
        const val TYPE_TEXT = 2

        /**
         * Builds one title result per note, with no page, shapes or selections set.
         */
        fun from(noteList: List<SyncNoteModel>): MutableList<NoteSearchBean> {
            return noteList
                .map { noteModel ->
                    NoteSearchBean(
                        TYPE_TITLE,
                        noteModel
                    )
                }
                .toMutableList()
        }

        /**
         * Builds a single text result holding all the given selections.
         */
        fun from(noteModel: SyncNoteModel, list: List<ReaderSelection>): NoteSearchBean {
            return NoteSearchBean(TYPE_TEXT, noteModel).apply {
                this.selections = list.copy()
            }
        }

        /**
         * Groups shapes by pageUniqueId and builds one handwriting result per group, with pageId
         * set to that group's key.
         */
        fun from(noteModel: SyncNoteModel, list: List<Shape>): MutableList<NoteSearchBean> {
            return list.toMapList({ it.pageUniqueId }, { it })
                .map { (pageUniqueId, shapes) ->
                    NoteSearchBean(TYPE_HAND_WRTING, noteModel)
                        .apply {
                            this.pageId = pageUniqueId
                            this.shapes = shapes
                        }
                }.toMutableList()
        }

        /**
         * Prefers the first rectangle of the first text selection, scaled and shifted by the
         * margin; otherwise uses the first shape's first selection rect, shifted but not scaled;
         * returns null when neither exists.
         */
        fun NoteSearchBean.findFirstHighlightRect(): RectF? {
            var marginRectF: RectF? = null
            val xMargin = pageOriginRect.left - pageDisplayRect.left
            val yMargin = pageOriginRect.top - pageDisplayRect.top
            var findInTextCase: Boolean
            val textRectF = selections?.firstOrNull()?.rectangles()?.firstOrNull()?.copy()?.also {
                contentMapToPageRect(it)
            }
            findInTextCase = textRectF != null
            if (findInTextCase) {
                return textRectF
            } else {
                val firstShape = shapes?.firstOrNull() ?: return null
                val rectList = shapesSelectionRects[firstShape]
                if (rectList == null || rectList.isEmpty()) {
                    return null
                }
                marginRectF = rectList.first().copyAndOffset(xMargin, yMargin)
            }
            return marginRectF
        }

        /**
         * A null pageId is passed as an empty string.
         */
        fun NoteSearchBean.getPageThumbPath(): String {
            return ThumbnailPaths.appPageThumbnailPath(noteModel.uniqueId, pageId.orEmpty()).toAbsolutePath().toString()
        }

        /**
         * Concatenates note id, page id, page geometry, every selection and shape rect, the update
         * time and extraCacheKey, so a change to any of them yields a different key.
         */
        fun NoteSearchBean.toObjectCacheKey(extraCacheKey: String = ""): String {
            val uniqueId = noteModel.uniqueId
            // An empty pageId falls back to pageIndex, while a null one stays null and is appended
            // as the text null.
            val pageId = this.pageId?.ifEmpty { pageIndex.toString() }
            val pageRect = pageContentOriginRectF.toShortString() + pageDisplayRect.toShortString()
            val selectionRectList = selections.ensureList().map { it.rectangles().toString() }
            val shapeRectList = shapes.ensureList().map {
                val baseShape = it
                val rectText = baseShape.boundingRect.toShortString()
                val selectionRectText = shapesSelectionRects[baseShape].ensureList().toString()
                return@map rectText + selectionRectText
            }
            val updateTime = pageUpdatedAt.toString()
            val text = uniqueId + pageId + pageRect + selectionRectList + shapeRectList + updateTime + extraCacheKey
            return text
        }

        fun NoteSearchBean.toPageDataModel(): PageDataModel {
            // Passes this bean as the last argument and also uses the update time as the extra
            // cache key.
            return PageDataModel(null, pageIndex, pageId ?: "", pageDisplayRect, this).apply {
                this.updatedAt = pageUpdatedAt
                this.extraCacheKey = pageUpdatedAt.toString()
            }
        }

        fun List<NoteSearchBean>.toPageIdSet(): Set<String> {
            // Null page ids collapse to an empty string, and the set merges duplicate ids.
            return map { it.pageId ?: "" }.toSet()
        }

        /**
         * Fills the page geometry and update time that the mapping and cache-key methods read.
         */
        fun NoteSearchBean.updatePageInfo(virtualPage: VirtualPage) {
            pageDisplayRect = virtualPage.box.originRectFWithMargin
            pageOriginRect = virtualPage.box.originRectF
            pageContentOriginRectF = virtualPage.config.contentOriginRectF
            pageUpdatedAt = virtualPage.updatedAt
        }
    }
}
