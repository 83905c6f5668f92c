/*
 * Keeps a list of pencil boxes and the id of the selected box. Each box has its own pen list and
 * selected pen id. The whole set is read and written through one lazily created JSON option.
 * Companion functions find a box by an explicit id, or by the selected id when none is given, and
 * change it inside getAndPut blocks that receive the stored manager. If no box matches the id, an
 * empty box is created and appended, so even read paths can grow boxList.
 */
package com.vallezo.android.sdk.universal.editor.helper

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.extension.isNotEmpty
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.removeIf
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.data.utils.JSONObjectOption
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.replicator.note.data.pen.PenArgs
import com.vallezo.android.sdk.replicator.note.data.pen.PencilBox
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote

class PencilBoxManager {

    /**
     * Pencil boxes in insertion order; lookups return the first box whose id matches.
     */
    var boxList: ArrayList<PencilBox> = arrayListOf()
    /**
     * Id of the selected box. An empty string means no box is selected yet.
     */
    var selectedId: String = ""

    /**
     * Creates a short UUID only while selectedId is empty, so repeated calls return the same id.
     * No box has that id until getSelectedPencilBox creates one.
     */
    fun ensureSelectedId(): String {
        if (selectedId.isEmpty()) {
            selectedId = UUIDUtils.shortUUID()
        }
        return selectedId
    }

    /**
     * Kept out of JSON in both directions. Reading it can still set selectedId and append a new
     * empty box.
     */
    @get:JSONField(serialize = false, deserialize = false)
    val curSelectedPencilBox: PencilBox
        get() = getSelectedPencilBox(ensureSelectedId())

    @JSONField(serialize = false, deserialize = false)
    fun getSelectedPencilBox(id: String): PencilBox {
        // Boxes are matched on ensureUniqueId(). With no match, a new box carrying the requested
        // id is appended, so the result is always a member of boxList.
        return boxList.firstOrNull { it.ensureUniqueId() == id }
                ?: PencilBox()
                        .apply {
                            this.id = id
                            boxList.add(this)
                        }
    }

    /**
     * Removes every box with this id. If the selected box was removed, selection moves to the
     * first remaining box, or to "" when none are left, which ensureSelectedId later replaces with
     * a fresh id.
     */
    fun deletePenBox(boxId: String): Boolean {
        val ret = boxList.removeIf { it.id == boxId }
        if (ret && selectedId == boxId) {
            selectedId = boxList.firstOrNull()?.id ?: ""
        }
        return ret
    }

    companion object {
        /**
         * Lazy, so MMKVNote is asked for the option once, on first use.
         */
        private val penBoxOption = lazy { MMKVNote.getPencilBoxOption() }

        fun getPenBoxOption(): JSONObjectOption<PencilBoxManager> {
            return penBoxOption.value
        }

        fun getPencilBox(): PencilBoxManager {
            return getPenBoxOption().get()
        }

        val pencilBoxList: List<PencilBox> get() = getPencilBox().boxList

        /**
         * A null or empty boxId falls back to the selected id. For example, with selectedId "" and
         * boxId null, a new id is generated and an empty box is created for it.
         */
        fun resolvePenBox(boxSet: PencilBoxManager, boxId: String? = null): PencilBox {
            var resolvedId = boxId
            if (resolvedId.isNullOrEmpty()) {
                resolvedId = boxSet.ensureSelectedId()
            }
            return boxSet.getSelectedPencilBox(resolvedId)
        }
        /**
         * Retrieve the pen box with the given id, or the selected one when the id is empty
         */
        fun getPenBox(boxId: String? = null): PencilBox {
            return resolvePenBox(getPenBoxOption().get(), boxId)
        }

        fun getPenBoxCount(): Int {
            return pencilBoxList.getSize()
        }

        /**
         * An empty stored list is filled from defaultList. The box's selectedId becomes the id of
         * the pen matching selectId, or null when nothing matches, so a call without selectId
         * clears the box's pen selection. The list is written back even when unchanged.
         */
        fun getPenList(boxId: String? = null, defaultList: (() -> List<PenArgs>)? = null, selectId: String? = null): List<PenArgs> {
            val boxSet = getPenBoxOption().get()
            val penBox: PencilBox = resolvePenBox(boxSet, boxId)
            val oldList: MutableList<PenArgs> = penBox.penList.ensureList().toMutableList()
            val isNeedReset = oldList.isEmpty()
            if (isNeedReset) {
                oldList.safeAddAll(defaultList?.invoke())
            }
            val selectPen = oldList.firstOrNull { it.id == selectId }
            getPenBoxOption().getAndPut {
                penBox.selectedId = selectPen?.id
                penBox.penList = oldList
            }
            return oldList
        }

        fun getPenCount(boxId: String? = null): Int {
            return getPenBox(boxId).penList.getSize()
        }

        /**
         * Replaces the box's whole pen list with a copy of penItems.
         */
        fun setPencilBox(penItems: List<PenArgs>, boxId: String? = null) {
            getPenBoxOption().getAndPut { manager ->
                val penBox: PencilBox = resolvePenBox(manager!!, boxId)
                penBox.penList = penItems.toMutableList()
            }
        }

        /**
         * Empties boxList but leaves selectedId as it was.
         */
        fun clearPenBox() {
            getPenBoxOption().getAndPut { manager -> manager?.boxList?.clear() }
        }

        /**
         * Appends without checking for an existing id and makes the new box the selected one.
         */
        fun addPencilBox(penBox: PencilBox) {
            getPenBoxOption().getAndPut { manager ->
                manager?.boxList?.add(penBox)
                manager?.selectedId = penBox.ensureUniqueId()
            }
        }

        /**
         * Replaces only a pen with the same id. When no pen matches, the list is rewritten
         * unchanged and nothing is appended.
         */
        fun updatePencilBox(penItem: PenArgs, boxId: String? = null) {
            getPenBoxOption().getAndPut { manager ->
                val penBox: PencilBox = resolvePenBox(manager!!, boxId)
                val mutableList: MutableList<PenArgs> = penBox.penList.ensureList().toMutableList()
                val index = mutableList.indexOfFirst { it.id == penItem.id }
                if (index >= 0) {
                    mutableList[index] = penItem
                }
                penBox.penList = mutableList.ensureList()
            }

        }

        /**
         * Pens are removed by id. If the box's selected pen was among them, that selection is
         * reset to "".
         */
        fun deletePenArgs(penItems: List<PenArgs>, boxId: String? = null) {
            getPenBoxOption().getAndPut { manager ->
                val ids = penItems.map { it.id.toString() }
                val penBox: PencilBox = resolvePenBox(manager!!, boxId)
                val mutableList: MutableList<PenArgs> = penBox.penList.ensureList().toMutableList()
                mutableList.removeIf(false) { ids.contains(it.id) }
                penBox.penList = mutableList.ensureList()
                if (ids.contains(penBox.selectedId)) {
                    penBox.selectedId = ""
                }
            }
        }

        /**
         * If the selected box is deleted, selection moves to the first remaining box's id, passed
         * through safelyGetStr.
         */
        fun deletePencilBox(boxIdList: List<String>) {
            if (boxIdList.isNullOrEmpty()) {
                return
            }
            getPenBoxOption().getAndPut { manager ->
                if (manager == null) {
                    return@getAndPut
                }
                manager.boxList.removeIf { boxIdList.contains(it.id) }
                if (boxIdList.contains(manager.selectedId)) {
                    manager.selectedId = manager.boxList.firstOrNull()?.id.safelyGetStr()
                }
            }
        }

        /**
         * Does not check that a box with this id exists. A later lookup creates an empty one.
         */
        fun updateSelectedBoxId(boxId: String) {
            getPenBoxOption().getAndPut { manager ->
                manager?.selectedId = boxId
            }
        }

        fun hasPenBox(): Boolean {
            return getPenBoxCount() > 0
        }

        /**
         * getPenBox() may create the selected box. This checks that box's selected pen id.
         */
        fun hasSelectedPen(): Boolean {
            return hasPenBox() && getPenBox().selectedId.isNotEmpty()
        }

        /**
         * Appends to the existing pens without removing duplicate ids.
         */
        fun addPencilBox(penItems: List<PenArgs>, boxId: String? = null) {
            getPenBoxOption().getAndPut { manager ->
                val penBox: PencilBox = resolvePenBox(manager!!, boxId)
                val mutableList = penBox.penList.ensureList().toMutableList()
                mutableList.addAll(penItems)
                penBox.penList = mutableList.ensureList()
            }
        }

        /**
         * A null id is stored as-is and clears the box's pen selection.
         */
        fun updateSelectedId(id: String?, boxId: String? = null) {
            getPenBoxOption().getAndPut { manager ->
                val penBox: PencilBox = resolvePenBox(manager!!, boxId)
                penBox.selectedId = id
            }
        }
    }
}
