/*
 * Holds the outcome of cutting a path by an erase path: the point runs that survive, the runs that
 * were removed, and whether nothing survived. Both lists start empty rather than null, and setters
 * return the instance for chaining.
 */
package com.vallezo.android.sdk.genericshape.erase

import com.vallezo.android.sdk.base.data.TouchPointList

class SplitPathResult {
    var splitSegmentList: List<TouchPointList> = ArrayList()
        private set
    var isPathErased = false
        private set
    var removeSegmentList: List<TouchPointList> = ArrayList()
        private set

    fun setPathErased(pathErased: Boolean): SplitPathResult {
        isPathErased = pathErased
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
