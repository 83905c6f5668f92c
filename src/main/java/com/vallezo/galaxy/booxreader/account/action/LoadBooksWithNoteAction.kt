package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.note.common.document.doc.NoteAnnotationProvider
import com.vallezo.android.sdk.reader.db.extenstion.isRecentRead
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.AnnotationBookModel
import com.vallezo.galaxy.booxreader.common.data.AnnotationModel
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import io.reactivex.rxjava3.core.Observable

class LoadBooksWithNoteAction(bundle: DocumentCollectionBundle) : BaseAppAction<List<AnnotationBookModel>>(bundle) {
    override fun create(): Observable<List<AnnotationBookModel>> {
        return Observable.just(this).observeOn(noteObserveOn).map { loadBooksWithNote() }
    }

    private fun loadBooksWithNote(): List<AnnotationBookModel> {
        // Only entries with isRecentRead set are kept. The current list is read first and then the
        // deleted list, which fixes the output order.
        val metadataList = mutableListOf<Metadata>()
        workBundle().getMetadataList().forEach {
            if(it.isRecentRead) {
                metadataList.add(it)
            }
        }
        workBundle().getDeletedMetadataList().forEach {
            if(it.isRecentRead) {
                metadataList.add(it)
            }
        }
        val annotationBookModels = metadataList.mapNotNull { metadata ->
            val annotationList = NoteAnnotationProvider.loadAnnotationsWithOnce(metadata.uniqueId)
            if (annotationList.isEmpty()) {
                //排除没有标注和笔记的书
                return@mapNotNull null
            }
            // For example, 5 annotations with 2 empty notes give highLintCount 2 and noteCount 3.
            val highLightCount = annotationList.count { it.note.isEmpty() }
            //笔记的数量等于标注数量减去高亮的数量
            val noteCount = annotationList.size - highLightCount
            AnnotationBookModel().apply {
                metadataModel = MetadataViewModel(metadata)
                annotationModelList = annotationList.map { AnnotationModel(it) }
                this.noteCount = noteCount
                this.highLintCount = highLightCount
            }
        }

        // Returns a mutable copy of the mapped result.
        return annotationBookModels.toMutableList()
    }
}
