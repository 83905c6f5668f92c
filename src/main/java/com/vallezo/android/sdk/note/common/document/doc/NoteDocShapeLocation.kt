/*
 * Finds the shape created just after or just before the document's current shape location,
 * searching both the shapes of pages held in memory and the database. Each public query first
 * splits in-memory shapes by the viewport. Shapes on visible pages that overlap the viewport are
 * set aside, while the rest of those shapes, plus every shape of every other loaded page, become
 * memory candidates. The database query excludes all loaded pages, so memory and database cover
 * separate page sets, and the nearer of the two candidates by createdAt wins. All comparisons use
 * document.shapeLocationBean.createdAt, so that bean must be set before these calls.
 */
package com.vallezo.android.sdk.note.common.document.doc

import android.graphics.RectF
import android.util.Log
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.ensureNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.hasShapes
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel
import java.util.Date
import kotlin.time.TimeSource

/**
 * NoteDocument 的 shape 查询业务封装（下一个/上一个 shape 等）。
 */
object NoteDocShapeLocation {

    /**
     * Compile-time switch for logMessage and logShapeState; while it is false, neither writes
     * anything.
     */
    const val DEBUG = false

    /**
     * A shape with no createdAt is given the current time.
     */
    fun Shape.toShapeLocationBean(): ShapeLocationBean {
        return ShapeLocationBean(
            this.shapeUniqueId,
            this.pageUniqueId,
            this.createdAt ?: Date()
        )
    }

    /**
     * The model stores createdAt as epoch milliseconds; a null page id becomes an empty string.
     */
    fun ShapeModel.toShapeLocationBean(): ShapeLocationBean {
        return ShapeLocationBean(
            this.uniqueId,
            this.pageUniqueId ?: "",
            Date(this.createdAt)
        )
    }

    /**
     * Returns two lists: first the shapes on visible pages that overlap the viewport, then all
     * other loaded shapes. The second list is a fresh mutable list that callers sort in place.
     */
    private fun splitShapesByViewport(
        document: NoteDocument,
        viewport: RectF,
        visibleBoxList: List<BoxInfo>
    ): Pair<MutableList<Shape>, MutableList<Shape>> {
      val shapeListInVisibleRect = mutableListOf<Shape>()
      val shapeListOutOfVisibleRect = mutableListOf<Shape>()
      val loadedVisibleUniqueIdSet = mutableSetOf<String>()
      // The viewport is moved to the origin so the per-box matrix alone decides where it lands
      // inside each page; for example, a viewport at (300, 800) sized 1080x1920 becomes (0, 0,
      // 1080, 1920) before mapping.
      val relativeVisibleRect = viewport.copy().apply {
          offsetTo(0f, 0f)
      }
      visibleBoxList.forEachIndexed { _, boxInfo ->
          val noteInfo = boxInfo.noteInfo
          val notePageId = noteInfo?.id.orEmpty()
          // The id is recorded before loading, so even a visible page without shapes is skipped in
          // the pageDataMap loop below; a box with no noteInfo registers the empty id.
          loadedVisibleUniqueIdSet.add(notePageId)
          // Loads the page on demand, so visible pages are loaded before getLoadedPageIdList is
          // later used to exclude loaded pages from the database query.
          val docNotePage = ensurePageLoaded(document, notePageId)
          if (!docNotePage.hasShapes()) {
              return@forEachIndexed
          }
          val visibleShapeBoxMatrix = boxInfo.noteNormalizeMatrix()
          // 将当前可视矩阵应用于视口矩阵，得到当前可视区域内的视口矩阵
          val visibleViewportInCurPage = relativeVisibleRect.copy().apply {
              visibleShapeBoxMatrix.mapRect(this)
          }
          val rect = visibleViewportInCurPage
          // A shape counts as visible if its bounding rectangle lies inside or intersects the
          // mapped viewport, both in the page's own coordinates.
          docNotePage.shapeList.forEach { shape ->
              if (rect.contains(shape.boundingRect) || RectF.intersects(
                      rect,
                      shape.boundingRect
                  )
              ) {
                  shapeListInVisibleRect.add(shape)
              } else {
                  shapeListOutOfVisibleRect.add(shape)
              }
          }
      }
      // Loaded pages that are not visible contribute every shape as an off-screen candidate; pages
      // that are not loaded are left to the database query.
      document.pageDataMap.forEach { (uniqueId, data) ->
          if (loadedVisibleUniqueIdSet.contains(uniqueId)) {
              return@forEach
          }
          if (data.isLoaded) {
              shapeListOutOfVisibleRect.addAll(data.shapeList)
          }
      }
      return Pair(shapeListInVisibleRect, shapeListOutOfVisibleRect)
    }

    /**
     * Builds a query for shapes with status 0, createdAt strictly greater than the given time in
     * milliseconds, on pages not loaded in memory. With sorting on, ascending createdAt plus limit
     * 1 yields the earliest such shape; with sorting off, any single match is returned, which is
     * enough for an existence check.
     */
    private fun buildNextShapeQueryArgs(
        document: NoteDocument,
        currentCreateAt: Date,
        sortCreateAt: Boolean = true
    ): CBQueryArgs {
        val inclusiveQueryExpression = CBQueryArgs()
            .andWith(CouchUtils.equalExpression("status", 0))
            .andWith(
                CouchUtils.greaterThanExpression(
                    "createdAt",
                    currentCreateAt.time
                )
            ).andWith(CouchUtils.notInExpression(
                "pageUniqueId",
                getLoadedPageIdList(document)
            ))
        if (sortCreateAt) {
            inclusiveQueryExpression.ordering =
                arrayOf(CouchUtils.getOrdering("createdAt", true))
        }
        inclusiveQueryExpression.limit = 1
        return inclusiveQueryExpression
    }

    /**
     * Mirrors the next-shape query: createdAt must be strictly less and the order is descending,
     * so with sorting the single row is the latest shape before the given time.
     */
    private fun buildPrevShapeQueryArgs(
        document: NoteDocument,
        currentCreateAt: Date,
        sortCreateAt: Boolean = true
    ): CBQueryArgs {
        val inclusiveQueryExpression = CBQueryArgs()
            .andWith(CouchUtils.equalExpression("status", 0))
            .andWith(
                CouchUtils.lessThanExpression(
                    "createdAt",
                    currentCreateAt.time
                )
            ).andWith(CouchUtils.notInExpression(
                "pageUniqueId",
                getLoadedPageIdList(document)
            ))
        if (sortCreateAt) {
            inclusiveQueryExpression.ordering =
                arrayOf(CouchUtils.getOrdering("createdAt", false))
        }
        inclusiveQueryExpression.limit = 1
        return inclusiveQueryExpression
    }

    /**
     * Wraps ensureNotePage with a timing log; the returned page is what the caller splits by
     * viewport.
     */
    private fun ensurePageLoaded(document: NoteDocument, notePageId: String): NotePage {
      val originT = TimeSource.Monotonic.markNow()
      val docNotePage = document.ensureNotePage(notePageId)
        logMessage( "ensureNotePage, " + originT.elapsedNow())
      return docNotePage
    }

    /**
     * Returns the keys of pageDataMap whose data is loaded; these pages are searched in memory and
     * so excluded from database queries.
     */
    private fun getLoadedPageIdList(document: NoteDocument): List<String> {
        return document.pageDataMap.entries
          .asSequence()
          .filter { it.value.isLoaded }
          .map { it.key }
          .toList()
    }

    /**
     * Runs the next-shape query against the current location's createdAt and takes the first row,
     * or null when nothing matches.
     */
    private fun loadNextShapeFromDb(
        document: NoteDocument,
        sortCreateAt: Boolean = true
    ): ShapeModel? {
        val originT = TimeSource.Monotonic.markNow()
        val cbQueryArgs = buildNextShapeQueryArgs(document, document.shapeLocationBean.createdAt, sortCreateAt)
        val shapeModel = document.providerHolder.noteShapeProvider.loadShapeList(cbQueryArgs).firstOrNull()
        logMessage( "loadNextShapeFromDb, sortCreateAt = ${sortCreateAt}, shapeModel = ${shapeModel?.uniqueId}, time = ${originT.elapsedNow()}")
        return shapeModel
    }

    /**
     * Answers whether a later shape exists without choosing one. The memory check runs first, and
     * the short-circuit || means the database is queried only when memory finds nothing.
     */
    fun NoteDocument.hasNextShape(
        visibleBoxList: List<BoxInfo>,
        viewport: RectF
    ): Boolean {
        // When the bean disables next-shape queries, no splitting or database work is done at all.
        val isEnabledQueryNextShapeFlag = this.shapeLocationBean.isEnabledQueryNextShape
        if (!isEnabledQueryNextShapeFlag) {
            logMessage( "no next shape, fast return")
            return false
        }
        val originT = TimeSource.Monotonic.markNow()
      // Only off-screen shapes count, so a later shape already overlapping the viewport does not
      // make this return true.
      val (_, shapeListOutOfVisibleRect) = splitShapesByViewport(this, viewport, visibleBoxList)

        fun hasNextShapeInMemory(shapeList: List<Shape>): Boolean {
            val havingShapeInFuture = shapeList.any {
                val createdAt = it.createdAt
                var ret = false
                if (createdAt != null) {
                    // Shapes with a null createdAt never count as later.
                    ret = createdAt > this@hasNextShape.shapeLocationBean.createdAt
                }
                ret
            }
            return havingShapeInFuture
        }
        fun hasNextShapeInDb(): Boolean {
            // Sorting is skipped because only the presence of a row matters.
            val nextShape = loadNextShapeFromDb(this@hasNextShape, sortCreateAt = false)
            return nextShape != null
        }
        val ret = hasNextShapeInMemory(shapeListOutOfVisibleRect) || hasNextShapeInDb()
        logMessage( "hasNextShape = ${ret}, ${originT.elapsedNow()}")
        return ret
    }

    /**
     * Works like hasNextShape but looks for a shape created strictly before the current location,
     * again checking memory first and the database only on a miss.
     */
    fun NoteDocument.hasPrevShape(
        visibleBoxList: List<BoxInfo>,
        viewport: RectF
    ): Boolean {
        val originT = TimeSource.Monotonic.markNow()
      val (_, shapeListOutOfVisibleRect) = splitShapesByViewport(this, viewport, visibleBoxList)

        fun hasPrevShapeInMemory(shapeList: List<Shape>): Boolean {
            val havingShapeInPast = shapeList.any {
                val createdAt = it.createdAt
                var ret = false
                if (createdAt != null) {
                    ret = createdAt < this@hasPrevShape.shapeLocationBean.createdAt
                }
                ret
            }
            return havingShapeInPast
        }
        fun hasPrevShapeInDb(): Boolean {
            val prevShape = loadPrevShapeFromDb(this@hasPrevShape, sortCreateAt = false)
            return prevShape != null
        }
        val ret = hasPrevShapeInMemory(shapeListOutOfVisibleRect) || hasPrevShapeInDb()
        logMessage( "hasPrevShape = ${ret}, ${originT.elapsedNow()}")
        return ret
    }

    /**
     * Picks the earliest off-screen shape created strictly after the current location. Returns
     * null if there is none or if the bean disables next-shape queries.
     */
    fun NoteDocument.nextShapeLocationBean(
        visibleBoxList: List<BoxInfo>,
        viewport: RectF
    ): ShapeLocationBean? {
        val isEnabledQueryNextShapeFlag = this.shapeLocationBean.isEnabledQueryNextShape
        if (!isEnabledQueryNextShapeFlag) {
            logMessage( "no next shape, fast return null")
            return null
        }
      val (shapeListInVisibleRect, shapeListOutOfVisibleRect) = splitShapesByViewport(this, viewport, visibleBoxList)

        val shapeInMemory = run {
            // 按createdAt从小到大排序
            if (shapeListOutOfVisibleRect.size > 1) {
                // sortBy sorts in place and puts null createdAt values first; the predicate below
                // rejects those, so firstOrNull returns the earliest later shape.
                shapeListOutOfVisibleRect.sortBy { it.createdAt }
            }

            val shapeInFuture = shapeListOutOfVisibleRect.firstOrNull {
                val createdAt = it.createdAt
                var ret = false
                if (createdAt != null) {
                    ret = createdAt > this@nextShapeLocationBean.shapeLocationBean.createdAt
                }
                ret
            }
            shapeInFuture
        }

        // The database is always queried, even when memory already has a candidate, since an
        // unloaded page may hold an earlier one.
        val shapeInDb = loadNextShapeFromDb(this)

        logShapeState(shapeInMemory, shapeListInVisibleRect, shapeListOutOfVisibleRect, this.shapeLocationBean.createdAt, shapeInDb)

        val ret: ShapeLocationBean? = if (shapeInMemory == null && shapeInDb == null) {
            null
        } else if (shapeInMemory != null && shapeInDb == null) {
            shapeInMemory.toShapeLocationBean()
        } else if (shapeInMemory != null && shapeInDb != null) {
            // The strictly earlier candidate wins, and a tie goes to the database shape. For
            // example, with current 1000, memory 1500 and database 1200, the database shape is
            // chosen; memory 1200 against database 1200 also gives the database shape.
            if ((shapeInMemory?.createdAt?.time ?: 0) < shapeInDb.createdAt) {
                shapeInMemory.toShapeLocationBean()
            } else {
                shapeInDb.toShapeLocationBean()
            }
        } else if (shapeInMemory == null && shapeInDb != null) {
            shapeInDb.toShapeLocationBean()
        } else {
            null
        }

        return ret
    }

    /**
     * Picks the latest off-screen shape created strictly before the current location. With
     * findIfHitCache true, a memory hit skips the database, so a later candidate on an unloaded
     * page is not considered.
     */
    fun NoteDocument.prevShapeLocationBean(
        visibleBoxList: List<BoxInfo>,
        viewport: RectF,
        findIfHitCache: Boolean = false
    ): ShapeLocationBean? {
      val (shapeListInVisibleRect, shapeListOutOfVisibleRect) = splitShapesByViewport(this, viewport, visibleBoxList)

        val shapeInMemory = run {
            // 按createdAt从小到大排序
            if (shapeListOutOfVisibleRect.size > 1) {
                shapeListOutOfVisibleRect.sortBy { it.createdAt }
            }
            // After the ascending sort, findLast returns the latest shape still before the current
            // createdAt; null createdAt values fail the predicate.
            val shape = shapeListOutOfVisibleRect.findLast {
                val createdAt = it.createdAt
                var ret = false
                if (createdAt != null) {
                    ret = createdAt < this@prevShapeLocationBean.shapeLocationBean.createdAt
                }
                ret
            }
            shape
        }

        val shapeInDb = if (findIfHitCache && shapeInMemory != null) {
          logMessage( "hit cache in memory success, do not query from db")
            null
        } else {
            loadPrevShapeFromDb(this)
        }

        logShapeState(shapeInMemory, shapeListInVisibleRect, shapeListOutOfVisibleRect, this.shapeLocationBean.createdAt, shapeInDb)

        val ret = if (shapeInMemory == null && shapeInDb == null) {
            null
        } else if (shapeInMemory != null && shapeInDb == null) {
            shapeInMemory.toShapeLocationBean()
        } else if (shapeInMemory != null && shapeInDb != null) {
            // The strictly later candidate wins, and ties go to the database shape. For example,
            // with current 1000, memory 800 and database 600, the memory shape is chosen; memory
            // 600 against database 600 gives the database shape.
            if ((shapeInMemory?.createdAt?.time ?: 0) > shapeInDb.createdAt) {
                shapeInMemory.toShapeLocationBean()
            } else {
                shapeInDb.toShapeLocationBean()
            }
        } else if (shapeInMemory == null && shapeInDb != null) {
            shapeInDb.toShapeLocationBean()
        } else {
            null
        }

        return ret
    }

    /**
     * Runs the previous-shape query against the current location's createdAt and returns its first
     * row, or null.
     */
    private fun loadPrevShapeFromDb(
        document: NoteDocument,
        sortCreateAt: Boolean = true
    ): ShapeModel? {
        val originT = TimeSource.Monotonic.markNow()
        val cbQueryArgs = buildPrevShapeQueryArgs(document, document.shapeLocationBean.createdAt, sortCreateAt)
        val shapeModel = document.providerHolder.noteShapeProvider.loadShapeList(cbQueryArgs).firstOrNull()
        logMessage( "loadPrevShapeFromDb, sortCreateAt = ${sortCreateAt}, shapeModel = ${shapeModel?.uniqueId}, time = ${originT.elapsedNow()}")
        return shapeModel
    }

    /**
     * Logs the candidates and, for each listed shape, whether it lies after the current createdAt;
     * the in-viewport list is used only here. Returns at once while DEBUG is false.
     */
    private fun logShapeState(
        shapeInMemory: Shape?,
        shapeListInVisibleRect: List<Shape>,
        shapeListOutOfVisibleRect: List<Shape>,
        currentCreateAt: Date,
        shapeInDb: ShapeModel?
    ) {
        if (!DEBUG) return
        logMessage( "loc createdAt: ${currentCreateAt}")
        logMessage( "shapeInMemory: ${shapeInMemory}, ${shapeInMemory?.createdAt}, ${shapeInMemory?.createdAt?.time ?: 0} > ${currentCreateAt.time}, is true one: ${(shapeInMemory?.createdAt?.time ?: 0) > currentCreateAt.time}")
        logMessage( "shapeListInVisibleRect total: ${
          shapeListInVisibleRect.map {
              Pair(
                  it.shapeUniqueId,
                  it.createdAt?.time ?: 0 > currentCreateAt.time
              )
          }
        }")
        logMessage( "shapeListOutOfVisibleRect total: ${
          shapeListOutOfVisibleRect.map {
              Pair(
                  it.shapeUniqueId,
                  it.createdAt?.time ?: 0 > currentCreateAt.time
              )
          }
        }")
        logMessage( "shapeInDb: ${shapeInDb}, is true one: ${(shapeInDb?.createdAt ?: 0) > currentCreateAt.time}")
    }

    /**
     * All logging goes through here under one tag and is gated by DEBUG.
     */
    private fun logMessage(msg: String) {
        if (DEBUG) Log.i("NoteDocument", msg)
    }
}
