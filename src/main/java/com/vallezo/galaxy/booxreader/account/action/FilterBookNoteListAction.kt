/*
 * Builds a filtered, optionally sorted list of one book's annotations on the observeOn scheduler;
 * callers read filterAnnotationList after the returned observable emits.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.galaxy.booxreader.account.viewmodel.AnnotationFilterViewModel
import com.vallezo.galaxy.booxreader.account.viewmodel.AnnotationSortFilterViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.AnnotationBookModel
import com.vallezo.galaxy.booxreader.common.data.AnnotationModel
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable

internal class FilterBookNoteListAction(
    bundle: DocumentCollectionBundle,
    private val filterModels: List<AnnotationFilterViewModel>,
    private val annotationBook: AnnotationBookModel
) : BaseAppAction<FilterBookNoteListAction>(bundle) {

    /**
     * Filled by applyFilters and exposed read-only through filterAnnotationList.
     */
    private val filteredAnnotations = mutableListOf<AnnotationModel>()

    override fun create(): Observable<FilterBookNoteListAction> {
        return Observable.just(this)
            .observeOn(observeOn)
            .doOnNext {
                applyFilters()
            }
            .map { this }
    }

    val filterAnnotationList: List<AnnotationModel> get() = filteredAnnotations

    private fun applyFilters() {
        annotationBook.annotationModelList.forEach { annotation ->
            if (filterModels.all { it.filter(annotation) }) {
                filteredAnnotations.add(annotation)
            }
        }
        // The last filter, if it is a sort filter, decides the order of the result
        filterModels.lastOrNull()?.let {
            // A sort filter anywhere but last still filters annotations but does not order them;
            // with [S, A], for example, the book's original order stays.
            if (it is AnnotationSortFilterViewModel) {
                filteredAnnotations.sortWith(it.comparator())
            }
        }
    }

}
