/*
 * Collects one batch of shape changes: added shapes, removed shapes, tag id lists per shape, a
 * list of changed layer numbers and an all-layers flag. The setters return the bean for chaining.
 * The add methods append to the current lists, while setAddShapeList, setRemoveShapeList and
 * setShapeTagMap store the caller's collection itself, so later adds and merges change that
 * collection too. changedPageSet and changedShapeList build new collections from the add and
 * remove lists each time they are read.
 */
package com.vallezo.android.sdk.note.common.data.option

import com.vallezo.android.sdk.base.extension.addIfNotContains
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.note.common.shape.Shape

class ChangedShapeBean {
    var isApplyAllLayer: Boolean = false

    var addShapeList: MutableList<Shape> = ArrayList<Shape>()
        private set

    var removeShapeList: MutableList<Shape> = ArrayList<Shape>()
        private set

    var shapeTagMap: MutableMap<Shape, MutableList<String>> = HashMap<Shape, MutableList<String>>()
        private set

    /**
     * Left out of merge and isEmpty, so layer changes never carry over from another bean.
     */
    private val changedLayerList: ArrayList<Int> = ArrayList<Int>()

    fun setApplyAllLayer(applyAllLayer: Boolean): ChangedShapeBean {
        this.isApplyAllLayer = applyAllLayer
        return this
    }

    fun addRemoveShapeList(list: List<Shape>): ChangedShapeBean {
        this.removeShapeList.safeAddAll(list)
        return this
    }

    fun addShapeList(list: List<Shape>): ChangedShapeBean {
        this.addShapeList.addIfNotContains(list)
        return this
    }

    fun addShapeTag(shape: Shape, tagIds: MutableList<String>) {
        // Replaces any earlier tag list for this shape and keeps the given list by reference.
        shapeTagMap[shape] = tagIds
    }

    /**
     * Returns the internal list, not a copy, so a caller holding it sees the in-place refill done
     * by setChangedLayerList.
     */
    fun getChangedLayerList(): List<Int> = changedLayerList

    val changedPageSet: MutableSet<String>
        get() {
            // The LinkedHashSet keeps each page once, with pages of removed shapes first. For
            // example, a removal on page A plus additions on B and A gives [A, B].
            val changedPageSet = LinkedHashSet<String>()
            changedPageSet.safeAddAll(removeShapeList.map { it.pageUniqueId }.toSet())
            changedPageSet.safeAddAll(addShapeList.map { it.pageUniqueId }.toSet())
            return changedPageSet
        }

    /**
     * Added shapes followed by removed shapes.
     */
    val changedShapeList: MutableList<Shape>
        get() {
            // Copying first keeps the appended removed shapes out of addShapeList.
            val shapeList = addShapeList.toMutableList()
            shapeList.addAll(removeShapeList)
            return shapeList
        }

    fun hasRemovedShapeList(): Boolean = removeShapeList.isNonBlank()

    /**
     * Tags and layers are ignored here, so a bean that holds only tag changes still counts as
     * empty.
     */
    val isEmpty: Boolean
        get() = addShapeList.isEmpty() && removeShapeList.isEmpty()

    fun merge(otherBean: ChangedShapeBean?) {
        if (otherBean == null) {
            return
        }
        // Duplicates are not filtered here. putAll lets the other bean's tag list win for a shape
        // both beans hold. The other bean's flag and layers are not copied.
        addShapeList.addAll(otherBean.addShapeList)
        removeShapeList.addAll(otherBean.removeShapeList)
        shapeTagMap.putAll(otherBean.shapeTagMap)
    }

    fun setAddShapeList(addShapeList: MutableList<Shape>): ChangedShapeBean {
        this.addShapeList = addShapeList
        return this
    }

    fun setChangedLayerList(list: List<Int>): ChangedShapeBean {
        this.changedLayerList.clear()
        this.changedLayerList.addAll(list)
        return this
    }

    fun setRemoveShapeList(list: MutableList<Shape>): ChangedShapeBean {
        this.removeShapeList = list
        return this
    }

    fun setShapeTagMap(map: MutableMap<Shape, MutableList<String>>): ChangedShapeBean {
        this.shapeTagMap = map
        return this
    }

    fun updateTagShapeList(): MutableList<Shape>? {
        // Returns null rather than an empty list when there are no tags. The shapes come back in
        // the map's key order.
        if (shapeTagMap.isEmpty()) {
            return null
        }
        val updateShapeList = ArrayList<Shape>()
        updateShapeList.addAll(shapeTagMap.keys)
        return updateShapeList
    }
}
