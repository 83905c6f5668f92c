/*
 * Loads the note's excerpts that match a keyword. For multi-page documents, it converts their page
 * indices to virtual ones and places unordered excerpts among the ordered ones by page. If any
 * emitted excerpt still has a negative orderIndex, SaveExcerptOrderedListAction runs as a side
 * effect before the list goes downstream.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.base.extension.contains
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.note.common.document.doc.loadExcerptList
import com.vallezo.android.sdk.replicator.note.data.excerpt.ExcerptInfoBean
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable
import com.vallezo.android.sdk.universal.editor.extension.getUiFeature

import io.reactivex.rxjava3.core.Observable

class LoadExcerptListAction(editorBundle: EditorBundle,
                            val keyword: String) : RxBaseAppAction<List<ExcerptInfoBean>>(editorBundle) {

    override fun create(): Observable<List<ExcerptInfoBean>> {
        return createNoteObservable { bundle ->
            val loadExcerpts = bundle.noteDoc.loadExcerptList(keyword)
            arrangeByVirtualPage(editorBundle, loadExcerpts)
        }
            .doOnNextIf({
                editorBundle.getUiFeature().supportMultiPage() && it.contains { it.orderIndex < 0f }
            }) {
                SaveExcerptOrderedListAction(editorBundle, it).execute()
            }
    }

    private fun arrangeByVirtualPage(editorBundle: EditorBundle, data: List<ExcerptInfoBean>): List<ExcerptInfoBean> {
        if (!editorBundle.getUiFeature().supportMultiPage()) {
            return data
        }
        // Keeps excerpts that have an orderIndex, plus those with neither an orderIndex nor a
        // pageIndex; the excerpts left out are the unordered ones placed below.
        val orderedList = data
            .filter { it.orderIndex >= 0 || (it.orderIndex < 0 && it.pageIndex < 0) }
            .toMutableList()
        val policy = editorBundle.workBundle.virtualPolicy
        return when (orderedList.size == data.size) {
            true -> {
                data.forEach {
                    it.pageIndex = policy.getVirtualPageIndex(it.pageUniqueId)
                }
                data
            }
            false -> {
                // Selected by the stored pageIndex, before the loop below replaces every pageIndex
                // with the virtual one that placement compares.
                val unorderedList = data
                    .filter { it.orderIndex < 0 && it.pageIndex >= 0 }
                data.forEach {
                    it.pageIndex = policy.getVirtualPageIndex(it.pageUniqueId)
                }
                // Each excerpt goes after the last entry whose pageIndex is not greater, or at the
                // front if there is none, and later inserts see earlier ones. For example, with
                // pages 0, 2 and 5 and an excerpt on page 3, the scan passes 5, stops at 2 (index
                // 1) and inserts at index 2.
                unorderedList.forEach { excerpt ->
                    (orderedList.size - 1 downTo 0)
                        .firstOrNull { index -> orderedList[index].pageIndex <= excerpt.pageIndex }
                        .let { orderedList.add(if (it == null) 0 else it + 1, excerpt) }
                }
                orderedList.forEach { excerpt -> excerpt.resetOrderIndex() }
                orderedList
            }
        }
    }
}
