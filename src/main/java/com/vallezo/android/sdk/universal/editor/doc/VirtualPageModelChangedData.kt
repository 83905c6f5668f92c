/*
 * Groups the virtual page models that one change adds, updates and removes.
 */
package com.vallezo.android.sdk.universal.editor.doc

import com.vallezo.android.sdk.replicator.note.db.model.VirtualPageModel

data class VirtualPageModelChangedData(
    val newList: List<VirtualPageModel>,
    val updateList: List<VirtualPageModel>,
    val removedList: List<VirtualPageModel>,
) {
    /**
     * Concatenates the lists as updated, then removed, then new. A model found in more than one
     * list appears more than once.
     */
    fun getAllList(): List<VirtualPageModel> {
        return updateList.toMutableList().also {
            it.addAll(removedList)
            it.addAll(newList)
        }
    }

    fun getDebugString(): String {
        return "virtualPageModel, update count = ${updateList.size}, remove count = ${removedList.size}, new count = ${newList.size}"
    }
}
