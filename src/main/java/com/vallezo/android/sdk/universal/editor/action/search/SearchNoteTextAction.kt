/*
 * Searches a note's text for a keyword and turns every hit into page-grouped search results with
 * highlight rectangles. `create` first fetches the virtual page list and stores it in
 * `virtualPages`, which every later stage reads, so nothing else may run before that emission.
 * Shapes come from loaded pages in memory, and from the database when some pages are not loaded.
 * They are then wrapped into `NoteSearchBean`s, given per-shape selection rects and sorted by page
 * index. Finally thumbnails are loaded page by page, and each page's beans are pushed to
 * `observer` as they are ready.
 */
package com.vallezo.android.sdk.universal.editor.action.search

import android.graphics.Matrix
import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.allIndexesOf
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.getScaleX
import com.vallezo.android.sdk.base.extension.getScaleY
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.extension.toMap
import com.vallezo.android.sdk.base.extension.toMapList
import com.vallezo.android.sdk.base.extension.transform
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.geometry.extension.concatTransform
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.shape.`object`.ReferenceShape
import com.vallezo.android.sdk.note.common.utils.ShapeConvertUtils
import com.vallezo.android.sdk.replicator.note.db.loadShapeListQuery
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.replicator.provider.NoteProviderHolder
import com.vallezo.android.sdk.textbox.action.NativeTextRunAction
import com.vallezo.android.sdk.textbox.richtext.RichTextRun
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createCoreObservable
import com.vallezo.android.sdk.universal.editor.bean.NoteSearchBean
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import com.vallezo.android.sdk.universal.editor.bean.NoteSearchBean.Companion.updatePageInfo
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isTextShape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.getTargetShape

class SearchNoteTextAction(
        editorBundle: EditorBundle,
        private val noteModel: SyncNoteModel,
        private val keyword: String,
        private val observer: Observer<List<NoteSearchBean>>,
) : RxBaseAppAction<List<NoteSearchBean>>(editorBundle) {

    /**
     * Empty until the first emission of `create`. It is read by `collectSearchableShapes`,
     * `toNoteSearchBeans` and `loadPageThumbnail`, so those only see real pages when they run
     * after `doOnNext`.
     */
    private var virtualPages: List<VirtualPage> = emptyList()
    /**
     * Rendered text runs keyed by shape unique id, so a shape seen in several beans is rendered
     * once. Entries are never removed, and width fixes made while computing rects stay in the
     * cached runs.
     */
    private var richTextRunCache: HashMap<String, RichTextRun> = HashMap()

    override fun create(): Observable<List<NoteSearchBean>> {
        // `doOnNext` stores the pages before the stream switches to the note scheduler, so the
        // later `map` stages read a filled list.
        return editorBundle.createCoreObservable { it.virtualPolicy.getVirtualPageList() }
                .doOnNext { virtualPages = it }
                .observeOn(editorBundle.noteScheduler())
                .map { collectSearchableShapes() }
                .map { toNoteSearchBeans(it) }
                .map { it.sortedBy { bean -> bean.pageIndex } }
                .flatMap { loadPageThumbnail(it) }
                .map { it }
    }

    /**
     * Uses only the scale factors of `shapeMatrix`, pivoted at the shape bounds' top-left, so
     * translation is not applied. With scale 2 and pivot (10,20), the point (12,22) maps to
     * (14,24).
     */
    fun getScaledTextRect(textBoundRect: RectF, shapeBoundRect: RectF, shapeMatrix: Matrix?): RectF {
        val matrix = Matrix().apply {
            postScale(shapeMatrix.getScaleX(), shapeMatrix.getScaleY(), shapeBoundRect.left, shapeBoundRect.top)
        }
        return textBoundRect.concatTransform(matrix)
    }

    /**
     * Merges runs of consecutive rects that share the same top into one union, which gives one
     * rect per visual line. For example, (0,0,5,10),(5,0,10,10),(0,12,5,22) becomes
     * (0,0,10,10),(0,12,5,22). `union` mutates the rects of the input list in place.
     */
    fun mergeKeywordRect(rectList: List<RectF>): List<RectF> {
        if (rectList.size <= 1) {
            return rectList
        }
        val resultList = mutableListOf<RectF>()
        var lastRect = rectList.first()
        rectList.forEach {
            if (it.top == lastRect.top) {
                lastRect.union(it)
            } else {
                resultList.add(lastRect)
                lastRect = it
            }
        }
        // `RectF` equality compares coordinates, so a final rect equal to one already added is not
        // appended again.
        if (!resultList.contains(lastRect)) {
            resultList.add(lastRect)
        }
        return resultList
    }

    /**
     * The match is case-insensitive on the target shape's text, and null text is treated as empty.
     */
    private fun containsKeyword(shape: Shape): Boolean {
        return shape.getTargetShape().text.orEmpty().contains(keyword, true)
    }

    /**
     * For each text shape in the bean, this finds every keyword hit in its rendered run. Hits
     * wholly outside the page display rect are dropped. The visible hits are stored as scaled,
     * line-merged rects under `shapesSelectionRects`, keyed by the shape.
     */
    private fun configTextShapeSelectionRects(searchBean: NoteSearchBean) {
        searchBean.shapes?.filter { shape ->
            shape.getTargetShape().isTextShape()
        }?.forEach { shape ->
            val targetShape = shape.getTargetShape()
            val textBoundRect = shape.boundingRect
            // A cached run is preferred, and a freshly rendered run is only cached when it is
            // non-null.
            val runValue: RichTextRun? = richTextRunCache[targetShape.shapeUniqueId]
                    ?: NativeTextRunAction(targetShape).renderContent().getRichTextRunValue()
            runValue?.let { richTextRunCache[targetShape.shapeUniqueId] = it }
            // The item texts are joined, and the string indexes found below are then used directly
            // as item indexes.
            val text = runValue?.items?.map { it.text }?.reduce { acc, string -> acc + string }
            var filterPageContainsKeyword = false
            val selectionRectList = mutableListOf<RectF>()
            text?.allIndexesOf(keyword, true)?.forEach { index ->
                val runCharList = mutableListOf<RichTextRun.TextRunChar>()
                // Collects up to `keyword.length` run items from the hit onward; indexes past the
                // end are skipped.
                for (i in 0 until keyword.length) {
                    runValue?.items?.getOrNull(index + i)?.let { runCharList.add(it) }
                }
                // Characters with negative width take the width of the first positive-width
                // character in the hit, or 0 if there is none. For example, widths -1, 8, -1
                // become 8, 8, 8.
                runCharList.firstOrNull { it.width > 0 }?.transform { it.width }.getOrElse { 0f }.apply {
                    runCharList.filter { it.width < 0 }.forEach { it.width = this }
                }
                // Character positions are relative to the text run, so they are shifted to the
                // shape's bounding top-left.
                val selectionRects = runCharList.map {
                    RectF(it.x, it.y, it.x + it.width, it.y + it.height).apply {
                        offset(textBoundRect.left, textBoundRect.top)
                    }
                }

                // keyword hits lying outside the page display rect are not shown
                if (selectionRects.none { RectF.intersects(it, searchBean.pageDisplayRect) }) {
                    // Records that at least one hit was hidden by the page display rect.
                    filterPageContainsKeyword = true
                } else {
                    selectionRectList.addAll(mergeKeywordRect(selectionRects))
                }
            }
            // A shape is removed only when some hit was hidden and none was visible. A shape with
            // no hits at all stays, without rects.
            if (filterPageContainsKeyword && selectionRectList.isEmpty()) {
                searchBean.shapes =
                        (searchBean.shapes?.toMutableList() ?: mutableListOf()).apply { removeIf { it.shapeUniqueId == shape.shapeUniqueId } }
            } else {
                selectionRectList.takeIf { it.isNotEmpty() }?.map { getScaledTextRect(it, textBoundRect, targetShape.shapeMatrix) }?.let { searchBean.shapesSelectionRects[shape] = it }
            }
        }
    }

    /**
     * Runs the page groups in sequence with `concatMap`. Groups whose page is in `virtualPages`
     * load a thumbnail and notify `observer` on each emission of that load. Unknown pages pass
     * through without notifying.
     */
    private fun loadPageThumbnail(list: List<NoteSearchBean>): Observable<List<NoteSearchBean>> {
        if (list.isNullOrEmpty()) {
            return Observable.just(list)
        }
        // The last step replaces whatever the groups emitted with the original list.
        return Observable.fromIterable(list.toMapList({ it.pageId }, { it }).entries)
                .concatMap {
                    virtualPages.firstOrNull { p -> p.config.pageId == it.key }?.let { page ->
                        SearchDocTextAction.loadPageThumbnail(editorBundle, page, it.value).doOnNext { _ ->
                            observer.onNext(it.value)
                        }
                    } ?: Observable.just(it.value)
                }
                .takeLastOne().map { list }
    }

    /**
     * Loads from the db the reference shapes that point to the collected text shapes.
     */
    private fun loadTextReferenceShapeFromProvider(shapeList: LinkedHashSet<Shape>) {
        // Reference shapes are matched against the ids of every text shape in the set, including
        // those just loaded from the database.
        val noteDoc = editorBundle.noteBundle().noteDoc
        val providerHolder = noteDoc.providerHolder
        val textShapes = shapeList.filter { it.isTextShape() }.map { it.shapeUniqueId }
        // status 0, shape type 2000, not yet collected, referencing one of the text shapes
        val query = loadShapeListQuery(noteModel.uniqueId)
                .andWith(CouchUtils.equalExpression("status", 0))
                .andWith(CouchUtils.equalExpression("shapeType", 2000))
                .andWith(CouchUtils.notInExpression("uniqueId", shapeList.map { it.shapeUniqueId }))
                .andWith(CouchUtils.inExpression("shapeConnectionBean.shapeReferenceBean.shapeId", textShapes))
        val list = providerHolder.noteShapeProvider.loadShapeList(query)
        // Built before `addAll`, so references can only be linked to shapes that were already
        // collected.
        val shapeMap = shapeList.toMap { it.shapeUniqueId }
        shapeList.addAll(list.map {
            val shape = toShape(providerHolder, it)
            // Each reference is linked to the collected text shape whose id it stores; blank ids
            // leave it unlinked.
            if (shape is ReferenceShape) {
                it.shapeConnectionBean?.shapeReferenceBean?.shapeId?.takeIf { id -> id.isNotBlank() }?.let { shapeUniqueId ->
                    shape.targetShape = shapeMap[shapeUniqueId]
                }
            }
            shape
        })
    }

    /**
     * Queries the database for live shapes of type 16 whose `text` matches the keyword
     * case-insensitively. Shapes already in the set are excluded.
     */
    private fun loadMatchingShapesFromDb(shapeList: LinkedHashSet<Shape>) {
        val noteDoc = editorBundle.noteBundle().noteDoc
        val providerHolder = noteDoc.providerHolder
        val query = loadShapeListQuery(noteModel.uniqueId)
                .andWith(CouchUtils.equalExpression("status", 0))
                .andWith(CouchUtils.equalExpression("shapeType", 16))
                .andWith(CouchUtils.notInExpression("uniqueId", shapeList.map { it.shapeUniqueId }))
                .andWith(CouchUtils.orLikeExpression(keyword, listOf("text"), ignoreCase = true))
        // Times the query and conversion, and logs the number of shapes found.
        val benchmark = Benchmark()
        val list = providerHolder.noteShapeProvider.loadShapeList(query).map {
            toShape(providerHolder, it)
        }
        shapeList.addAll(list)
        benchmark.reportDebug("search $keyword ShapeList from db:${list.size}")
    }

    /**
     * Converts a database model into a `Shape` and sets `originRect` to its bounds mapped through
     * the inverse of `shapeMatrix`, which is the rect before that transform.
     */
    private fun toShape(providerHolder: NoteProviderHolder, shapeModel: ShapeModel): Shape {
        val shape = ShapeConvertUtils.shapeFromModel(providerHolder, shapeModel)
        // convert origin rect to origin state
        val rect = shape.boundingRect.copy()
        // `mapRect` writes its result into `rect`.
        shape.shapeMatrix.invertMatrix().mapRect(rect)
        shape.originRect = rect
        return shape
    }

    /**
     * Searches the text shapes of loaded pages in memory, and falls back to the database only when
     * some virtual pages are not loaded. The `LinkedHashSet` drops duplicate shapes and keeps
     * insertion order.
     */
    private fun collectSearchableShapes(): List<Shape> {
        // split virtual pages by whether their note page is already loaded
        val loadedNotePages = editorBundle.noteBundle().noteDoc.loadedNotePages
        val loadedPageIdSet = loadedNotePages.map { it.pageUniqueId }

        // Keys the pages by whether their id is among the loaded note pages.
        val mapList = virtualPages.toMapList({ virtualPage ->
            loadedPageIdSet.contains(virtualPage.config.pageId)
        }) { it }
        val shapeList = LinkedHashSet<Shape>()
        mapList[true]?.forEach {
            // Immediately filter for desired shapes, then concatenate the result
            val shapes = editorBundle.workBundle.virtualPolicy.getNotePage(it)?.shapeList
                    ?.filter { shape ->
                        shape.getTargetShape().isTextShape()
                    }
                    ?.filter { shape ->
                        containsKeyword(shape)
                    }
            shapes?.let { shapeList.addAll(it) }
        }

        // When every page is loaded, this returns early, skipping both database loads and the
        // empty-bounds filter.
        if (mapList[false].isNullOrEmpty()) {
            return shapeList.toList()
        }
        // Matching text shapes must be loaded first, because the reference query uses the text
        // shape ids in the set.
        loadMatchingShapesFromDb(shapeList)
        loadTextReferenceShapeFromProvider(shapeList)
        // Shapes with empty bounds are dropped from the database-assisted result.
        return shapeList.filter { !it.boundingRect.isEmpty }
    }

    /**
     * Builds beans from the shapes and gives each one its page index, page info and selection
     * rects. Beans whose page id is not in `virtualPages` skip that setup but still reach the
     * final filter.
     */
    private fun toNoteSearchBeans(shapes: List<Shape>): List<NoteSearchBean> {
        if (shapes.isNullOrEmpty()) {
            return emptyList()
        }
        val map = LinkedHashMap<String, Int>()
        return NoteSearchBean.from(noteModel, shapes).onEach {
            val pageId = it.pageId.orEmpty()
            val page = virtualPages.firstOrNull { p -> p.config.pageId == pageId } ?: return@onEach
            // Each page's index is computed once and reused by later beans of that page.
            it.pageIndex = map.computeIfAbsent(pageId) { virtualPages.indexOf(page) }
            it.updatePageInfo(page)
            configTextShapeSelectionRects(it)
        }.filter { it.shapes.isNonBlank() }
    }

}
