/*
 * Holds the settings used when embedding shapes into a page region and hands them back through
 * plain getters, with setters that mostly return the same instance so they can be chained.
 */
package com.vallezo.android.sdk.note.common.pdf

import android.graphics.Matrix
import android.graphics.Rect

import com.vallezo.android.sdk.base.extension.testSafety
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.replicator.note.data.background.BkGroundBean

import io.reactivex.rxjava3.functions.Predicate

class EmbedShapeArgs {
    private var backgroundBean: BkGroundBean? = null
    private var shapeFilter: Predicate<Shape>? = null
    private var writeOnlyVisible: Boolean = false
    private var renderMatrix: Matrix? = null
    /**
     * Defaults to an empty Rect; setEmbedRect stores the caller's instance itself, so later edits
     * to that Rect show through getEmbedRect.
     */
    private var embedRect: Rect = Rect()
    /**
     * Stays -1 until setPageIndex is called.
     */
    private var pageIndex: Int = -1

    fun getBkGroundBean(): BkGroundBean? {
        return backgroundBean
    }

    fun getShapeFilter(): Predicate<Shape>? {
        return shapeFilter
    }

    fun isWriteOnlyVisible(): Boolean {
        return writeOnlyVisible
    }
    
    fun getRenderMatrix(): Matrix? {
        return renderMatrix
    }

    fun getEmbedRect(): Rect {
        return embedRect
    }

    fun getPageIndex(): Int {
        return pageIndex
    }
    
    fun setBkGroundBean(bkGroundBean: BkGroundBean?): EmbedShapeArgs {
        this.backgroundBean = bkGroundBean
        return this
    }

    fun setEmbedRect(embedRect: Rect): EmbedShapeArgs {
        this.embedRect = embedRect
        return this
    }

    /**
     * Unlike the other setters this returns Unit, so it cannot sit inside a chain.
     */
    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    fun setRenderMatrix(renderMatrix: Matrix?): EmbedShapeArgs {
        this.renderMatrix = renderMatrix
        return this
    }

    fun setShapeFilter(shapeFilter: Predicate<Shape>): EmbedShapeArgs {
        this.shapeFilter = shapeFilter
        return this
    }

    fun setWriteOnlyVisible(writeOnlyVisible: Boolean): EmbedShapeArgs {
        this.writeOnlyVisible = writeOnlyVisible
        return this
    }

    /**
     * Returns true when no filter is set; otherwise it returns the inverse of filter.testSafety,
     * so a shape the filter accepts yields false.
     */
    fun testShapeFilter(shape: Shape): Boolean {
        val filter = getShapeFilter() ?: return true
        return !filter.testSafety(shape)
    }
}
