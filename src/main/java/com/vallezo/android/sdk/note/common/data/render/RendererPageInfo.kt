/*
 * Describes one rendered layer of a page (page id, matrix values, render mode and layer id) for
 * use as a cache key. The setters return this for chaining. equals compares all four fields, with
 * the matrix compared by content, and hashCode matches it.
 */
package com.vallezo.android.sdk.note.common.data.render

import com.vallezo.android.sdk.base.extension.safelyEquals
import org.apache.commons.lang3.StringUtils

class RendererPageInfo {
    private var _pageUniqueId: String? = null
    private var _matrix: FloatArray? = null
    private var _renderMode: String? = null //fill or not
    private var _layerId = 0

    val pageUniqueId: String?
        get() = _pageUniqueId

    val matrix: FloatArray?
        get() = _matrix

    val renderMode: String?
        get() = _renderMode

    val layerId: Int
        get() = _layerId

    fun setPageUniqueId(pageUniqueId: String?): RendererPageInfo {
        _pageUniqueId = pageUniqueId
        return this
    }

    fun setMatrix(matrix: FloatArray): RendererPageInfo {
        // The array is kept without copying. Changing it later changes equals and hashCode for a
        // key already stored in a hash structure.
        _matrix = matrix
        return this
    }

    fun setRenderMode(renderMode: String?): RendererPageInfo {
        _renderMode = renderMode
        return this
    }

    fun setLayerId(layerId: Int): RendererPageInfo {
        _layerId = layerId
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (other !is RendererPageInfo) {
            return false
        }
        // Null ids, modes and matrices equal only null, and matrix arrays are compared element by
        // element.
        return StringUtils.equals(other.pageUniqueId, pageUniqueId)
                && (other.matrix contentEquals matrix)
                && other.layerId == layerId && StringUtils.equals(other.renderMode, renderMode)
    }

    override fun hashCode(): Int {
        // Combines the same four fields with multiplier 31, and contentHashCode makes equal arrays
        // hash alike.
        var result = pageUniqueId?.hashCode() ?: 0
        result = 31 * result + (matrix?.contentHashCode() ?: 0)
        result = 31 * result + (renderMode?.hashCode() ?: 0)
        result = 31 * result + layerId
        return result
    }
}
