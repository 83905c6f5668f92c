/*
 * Carries the result of a path split: an erased flag, the split and removed segment lists of touch
 * points, and Path objects listed as not hit-tested. Setters return this, so a result can be built
 * in one chained expression.
 */
package com.vallezo.android.sdk.note.common.data.split

import android.graphics.Path
import com.vallezo.android.sdk.base.data.TouchPointList

class SplitPathResult {

    /**
     * JvmName renames the generated accessors so they do not collide with the explicit Java-style
     * getters and setters below.
     */
    @get:JvmName("pathErasedProperty") @set:JvmName("setPathErasedProperty") var pathErased: Boolean = false
    /**
     * The lists start empty rather than null, so callers can iterate without null checks.
     */
    @get:JvmName("splitSegmentListProperty") @set:JvmName("setSplitSegmentListProperty") var splitSegmentList: List<TouchPointList> = ArrayList()
    @get:JvmName("removeSegmentListProperty") @set:JvmName("setRemoveSegmentListProperty") var removeSegmentList: List<TouchPointList> = ArrayList()
    @get:JvmName("notHitTestPathsProperty") @set:JvmName("setNotHitTestPathsProperty") var notHitTestPaths: List<Path> = ArrayList()

    fun getNotHitTestPaths(): List<Path> {
        return notHitTestPaths
    }

    fun getRemoveSegmentList(): List<TouchPointList> {
        return removeSegmentList
    }

    fun getSplitSegmentList(): List<TouchPointList> {
        return splitSegmentList
    }

    fun isPathErased(): Boolean {
        return pathErased
    }

    fun setNotHitTestPaths(notHitTestPaths: List<Path>): SplitPathResult {
        this.notHitTestPaths = notHitTestPaths
        return this
    }

    fun setPathErased(pathErased: Boolean): SplitPathResult {
        this.pathErased = pathErased
        return this
    }

    fun setRemoveSegmentList(removeSegmentList: List<TouchPointList>): SplitPathResult {
        this.removeSegmentList = removeSegmentList
        return this
    }

    fun setSplitSegmentList(splitSegmentList: List<TouchPointList>): SplitPathResult {
        this.splitSegmentList = splitSegmentList
        return this
    }
}
