/*
 * Accumulates the state of an erase gesture: a state code, the union of erased areas, touch data
 * buffers, shape-type filters and the ChangedShapeBeans each step produces. Beans are added one by
 * one and folded into a single bean by mergeChangedShapeBeans. merge also folds after taking in
 * another context's beans, hit-test types and rect. An AtomicBoolean carries the abort flag, and
 * eraseRect is volatile so its replacement is visible across threads.
 */
package com.vallezo.android.sdk.note.common.data.erase

import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.safelyDetachList
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.note.common.data.option.ChangedShapeBean
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.shape.extension.getSubShapeType
import java.util.concurrent.atomic.AtomicBoolean

class EraseContext {

    /**
     * Defaults to 0; isErasing treats 1 as in progress and isEraseComplete treats 2 as done.
     */
    var eraseState = 0

    @Volatile
    var eraseRect: RectF? = null
        private set

    var eraseAllContains: Boolean = false

    var isSingleTapUp = false

    private val abortFlag: AtomicBoolean = AtomicBoolean(false)
    private val changedShapeBeans: MutableList<ChangedShapeBean> = mutableListOf()

    var onlyEraseShapeTypes: Set<Int> = setOf()
    val hitTestShapeTypes = HashSet<Int>()

    var erasingBufferDataList: List<TouchData> = mutableListOf()
    var erasingDataList: List<TouchData> = mutableListOf()
    var downToUpDataList: List<TouchData> = mutableListOf()

    fun addChangedShapeBean(bean: ChangedShapeBean): Unit {
        this.changedShapeBeans.add(bean)
    }

    /**
     * An empty filter allows every shape. Otherwise a shape passes if its target type or its sub
     * shape type is listed; -1 is passed to getSubShapeType.
     */
    fun canErase(shape: Shape): Boolean {
        if (onlyEraseShapeTypes.isNullOrEmpty()) {
            return true
        }
        return onlyEraseShapeTypes.contains(ShapeTypes.getTargetType(shape))
                || onlyEraseShapeTypes.contains(shape.getSubShapeType(-1))
    }

    fun detachErasingBufferDataList(): List<TouchData> {
        return erasingBufferDataList.safelyDetachList()
    }

    fun getChangedAddShapeList(): List<Shape> {
        return changedShapeBeans.getAddedShapeList()
    }

    fun getChangedPageSet(): MutableSet<String> {
        // Maps a copy of the list; a page named by several beans is kept once.
        return changedShapeBeans.toMutableList().map { it.changedPageSet }.flatten().distinct().toMutableSet()
    }

    fun getChangedRemovedShapes(): List<Shape> {
        return changedShapeBeans.getRemovedShapes()
    }

    fun getChangedShapeBeans(): List<ChangedShapeBean> {
        return changedShapeBeans
    }

    /**
     * Added shapes come first, then removed ones; a shape in both lists appears twice.
     */
    fun getChangedShapeList(): MutableList<Shape> {
        val allChangedShapes = getChangedAddShapeList().toMutableList()
        allChangedShapes.safeAddAll(getChangedRemovedShapes())
        return allChangedShapes
    }

    fun merge(eraseContext: EraseContext) {
        changedShapeBeans.addAll(eraseContext.changedShapeBeans)
        hitTestShapeTypes.addAll(eraseContext.hitTestShapeTypes)
        mergeChangedShapeBeans()
        unionEraseRect(eraseContext.eraseRect)
    }

    /**
     * Afterwards the list holds exactly this merged bean, even if it was empty before.
     */
    fun mergeChangedShapeBeans(): ChangedShapeBean {
        val bean = ChangedShapeBean()
        changedShapeBeans.forEach {
            bean.merge(it)
        }
        changedShapeBeans.clear()
        addChangedShapeBean(bean)
        return bean
    }

    fun resetEraseRect() {
        eraseRect = null
    }

    fun setAbort() {
        abortFlag.set(true)
    }

    fun isAbort(): Boolean {
        return abortFlag.get()
    }

    fun isEraseComplete(): Boolean {
        return eraseState == 2
    }

    fun isErasing(): Boolean {
        return eraseState == 1
    }

    fun isShapeChanged(): Boolean {
        // True if any bean is non-empty; with no beans it is false.
        return getChangedShapeBeans().fold(false) { result, changedShapeBean -> result || !changedShapeBean.isEmpty }
    }

    /**
     * Null is ignored. The first rect is copied so the caller's RectF is never changed; later
     * rects grow the stored one in place.
     */
    fun unionEraseRect(newRect: RectF?) {
        newRect ?: return
        val rect = eraseRect
        if (rect == null) {
            eraseRect = RectF(newRect)
        } else {
            rect.union(newRect)
        }
    }

    companion object {
        fun List<ChangedShapeBean>.getAddedShapeList(): List<Shape> {
            return map { it.addShapeList }.flatten()
        }

        fun List<ChangedShapeBean>.getRemovedShapes(): List<Shape> {
            return map { it.removeShapeList }.flatten()
        }

        /**
         * A null context counts as not aborted.
         */
        fun isEraseAbort(context: EraseContext?): Boolean {
            return context?.isAbort() == true
        }
    }
}
