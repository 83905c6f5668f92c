/*
 * Saves the expand state of chosen table-of-contents entries on the core scheduler. It takes the
 * models from the tree's children whose uniqueId is in updateExpandStateIdList and writes them in
 * one updateTocEntry call. It emits false without writing when none match. Otherwise it emits the
 * storage result.
 */
package com.vallezo.android.sdk.universal.editor.action.toc

import android.annotation.SuppressLint
import com.blankj.utilcode.util.CollectionUtils
import com.vallezo.android.sdk.base.data.Tree
import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import io.reactivex.rxjava3.core.Observable

class SaveTocEntryExpandStateAction(editorBundle: EditorBundle, private val toc: Tree<VirtualTocModel>, private val updateExpandStateIdList: Set<String>) : RxBaseAppAction<Boolean>(editorBundle) {

    @SuppressLint("SuspiciousIndentation")
    override fun create(): Observable<Boolean> {
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .map { saveTocEntries() }
    }

    private fun saveTocEntries(): Boolean {
        val list = mutableListOf<VirtualTocModel>()
        // Ids in the set that match no entry are ignored. The `!!` requires every mapped child to
        // carry an item.
        toc.mapChildren { it.item!! }.filter { updateExpandStateIdList.contains(it.uniqueId) }.forEach {
            list.add(it)
        }
        if (CollectionUtils.isEmpty(list)) {
            return false
        }
        return editorBundle.workBundle.virtualPolicy.updateTocEntry(list)
    }

}
