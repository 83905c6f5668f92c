/*
 * Maps page ids to their indexes in the virtual page list, in input order, on the core scheduler.
 * getVirtualPageIndex gives a negative value for an id it does not place, and such ids are
 * skipped. For example, ids [a, x] with x unknown produce only a's index.
 */
package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler

import io.reactivex.rxjava3.core.Observable

class GetPageIndexFromIdAction(editorBundle: EditorBundle, val pageIdList: List<String>) : RxBaseAppAction<List<Int>>(editorBundle) {

    override fun create(): Observable<List<Int>> {
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .map {
                collectPageIndexes()
            }
    }

    private fun collectPageIndexes(): List<Int> {
        val indexList = mutableListOf<Int>()
        pageIdList.forEach { id ->
            val pageIndex = editorBundle.workBundle.virtualPolicy.getVirtualPageIndex(id)
            // Index 0 counts as found, so only negative values are skipped.
            if (pageIndex >= 0) {
                indexList.safeAdd(pageIndex)
            }
        }
        return indexList
    }
}
