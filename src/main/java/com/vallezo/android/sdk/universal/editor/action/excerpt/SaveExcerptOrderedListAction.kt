/*
 * Renumbers the orderIndex of the given excerpts through OrderListUtils.reorderIndexChecked, then
 * submits the beans it returns to UpdateExcerptAction. updatedExcerpts is a set shared by reorder
 * and create, so each bean is queued once.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.OrderListUtils
import com.vallezo.android.sdk.replicator.note.data.excerpt.ExcerptInfoBean
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction

import io.reactivex.rxjava3.core.Observable

class SaveExcerptOrderedListAction(editorBundle: EditorBundle,
                                   private val excerptInfoBeans: List<ExcerptInfoBean>)
    : RxBaseAppAction<SaveExcerptOrderedListAction>(editorBundle) {

    private val updatedExcerpts = mutableSetOf<ExcerptInfoBean>()

    override fun create(): Observable<SaveExcerptOrderedListAction> {
        return Observable.just(excerptInfoBeans)
            .map {
                reorder()
            }.flatMap {
                // The mapped value is ignored. The update reads updatedExcerpts, which reorder
                // filled in the step before.
                UpdateExcerptAction(editorBundle, updatedExcerpts.toList()).build()
            }.map {
                this
            }
    }

    /**
     * The two lambdas let the utility read and set each bean's orderIndex. It works on a copy of
     * the list, so excerptInfoBeans keeps its order while the beans themselves change.
     */
    fun reorder(): MutableSet<ExcerptInfoBean> {
        val list = OrderListUtils.reorderIndexChecked(
            excerptInfoBeans.toMutableList(), { item ->
                item.orderIndex
            }, { item, orderIndex ->
                item.orderIndex = orderIndex
            })
        // Each reorder call adds to the same set and does not clear it first.
        updatedExcerpts.addAll(list)
        Debug.d(SaveExcerptOrderedListAction::class.java, "reorder: update list size = ${updatedExcerpts.size}")
        return updatedExcerpts
    }
}
