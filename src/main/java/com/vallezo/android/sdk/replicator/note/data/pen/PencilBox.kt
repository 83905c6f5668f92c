/*
 * A serializable, named set of pen entries that tracks a selected id. Callers can look up an entry
 * by id or step to the next one, wrapping at the end. getQuickPens and setQuickPens read and write
 * the same penList, marked for JSON serialization but not deserialization.
 */
package com.vallezo.android.sdk.replicator.note.data.pen

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.data.utils.UUIDUtils
import java.io.Serializable
import org.apache.commons.lang3.StringUtils

class PencilBox : Serializable {
    var name: String = ""
    var id: String = ""
    var selectedId: String? = null

    var penList: List<PenArgs> = ArrayList()

    /**
     * Generates an id only when it is empty, so repeated calls return the same value.
     */
    fun ensureUniqueId(): String {
        if (id.isEmpty()) {
            id = UUIDUtils.shortUUID()
        }
        return id
    }

    /**
     * With three entries and selectId on index 2, index 0 is returned. A single entry is returned
     * whatever selectId is, while an unmatched id in a longer list yields null.
     */
    fun getNextPenArgs(selectId: String): PenArgs? {
        if (penList.isEmpty()) {
            return null
        }
        if (penList.size == 1) {
            return penList[0]
        }
        val currentPenArgs = penList.firstOrNull { it.id == selectId }
        if (currentPenArgs != null) {
            val index = penList.indexOf(currentPenArgs)
            if (index < penList.size - 1) {
                return penList[index + 1]
            } else {
                return penList[0]
            }
        }
        return null
    }

    fun getPenArgsById(selectId: String?): PenArgs? {
        if (selectId == null) {
            return null
        }
        return penList.firstOrNull { it.id == selectId }
    }

    @Deprecated("Don't remove, this is to maintain compatibility", ReplaceWith("this.penList"))
    @JSONField(deserialize = false, serialize = true)
    fun getQuickPens(): List<PenArgs> {
        return this.penList
    }

    @Deprecated("Don't remove, this is to maintain compatibility", ReplaceWith("this.penList"))
    @JSONField(deserialize = false, serialize = true)
    fun setQuickPens(list: List<PenArgs>) {
        this.penList = list
    }

    /**
     * StringUtils.equals accepts null, so a null penId matches only an entry whose id is also
     * null; getPenArgsById instead returns null at once.
     */
    fun loadPenArgsById(penId: String?): PenArgs? {
        penList.forEach {
            if (StringUtils.equals(it.id, penId)) {
                return it
            }
        }
        return null
    }
}
