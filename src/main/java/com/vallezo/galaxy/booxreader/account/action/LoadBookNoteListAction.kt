package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.note.common.document.doc.NoteAnnotationProvider
import com.vallezo.galaxy.booxreader.account.viewmodel.AnnotationFilterViewModel
import com.vallezo.galaxy.booxreader.account.viewmodel.AnnotationSortFilterViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.AnnotationBookModel
import com.vallezo.galaxy.booxreader.common.data.AnnotationModel
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import io.reactivex.rxjava3.core.Observable

class LoadBookNoteListAction(
    bundle: DocumentCollectionBundle,
    private val filterModelList: List<AnnotationFilterViewModel>,
    private val bookId: String,
) : BaseAppAction<LoadBookNoteListAction>(bundle) {

    val annotationBookModel: AnnotationBookModel = AnnotationBookModel()
    /**
     * Starts empty for each new action and is appended to only by filterAnnotations; nothing here
     * clears it.
     */
    val filterAnnotationList: MutableList<AnnotationModel> = mutableListOf()

    override fun create(): Observable<LoadBookNoteListAction> {
        return Observable.just(this).observeOn(noteObserveOn)
            .doOnNext {
                loadAnnotations()
            }
            .doOnNext {
                loadReadingDuration()
            }
            .observeOn(observeOn)
            .doOnNext {
                loadMetadata()
            }
            .doOnNext {
                filterAnnotations()
            }
            .map { this }
    }

    private fun filterAnnotations() {
        annotationBookModel.annotationModelList.forEach { annotationModel ->
            if (filterModelList.all { filter -> filter.filter(annotationModel) }) {
                filterAnnotationList.add(annotationModel)
            }
        }
        // Sorting applies only when the last filter is a sort filter. For example, filters [tag,
        // sort] sort the kept items, while [sort, tag] leave them in load order.
        val lastFilter = filterModelList.lastOrNull()
        if (lastFilter is AnnotationSortFilterViewModel) {
            filterAnnotationList.sortWith(lastFilter.comparator())
        }

    }

    private fun loadMetadata() {
        // If no metadata has a matching uniqueId, the method returns early and metadataModel keeps
        // its default.
        val metadata = workBundle().findExistMetadata { metadata ->
            metadata.uniqueId == bookId
        } ?: return
        annotationBookModel.metadataModel = MetadataViewModel(metadata)
    }

    private fun loadAnnotations() {
        val annotationList = NoteAnnotationProvider.loadAnnotationsWithOnce(bookId)
        // Entries with an empty note count as highlights and the rest as notes. For example, 10
        // entries with 4 empty notes give 4 highlights and 6 notes.
        val highLightCount = annotationList.count { it.note.isEmpty() }
        annotationBookModel.annotationModelList = annotationList.map { AnnotationModel(it) }
        annotationBookModel.highLintCount = highLightCount
        annotationBookModel.noteCount = annotationList.size - highLightCount
    }

    private fun loadReadingDuration() {
        annotationBookModel.readingDuration = dbBundle().onyxStatisticsProvider.loadReadingTimeByDocId(bookId)
    }
}
