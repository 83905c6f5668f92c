/*
 * Maps page indexes to the box ids of the virtual pages at those indexes, in input order, on the
 * core scheduler. An index where getVirtualPage returns null adds no id, so the result can be
 * shorter than pageIndexList and its positions may not line up with it.
 */
package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler

import io.reactivex.rxjava3.core.Observable

class GetPageIdFromIndexAction(editorBundle: EditorBundle, val pageIndexList: List<Int>) : RxBaseAppAction<List<String>>(editorBundle) {

    override fun create(): Observable<List<String>> {
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .map {
                collectPageIds()
            }
    }

    private fun collectPageIds(): List<String> {
        val pageIds = mutableListOf<String>()
        pageIndexList.forEach { index ->
            val virtualPage = editorBundle.workBundle.virtualPolicy.getVirtualPage(index) ?: return@forEach
            pageIds.safeAdd(virtualPage.box.id)
        }
        return pageIds
    }
}
