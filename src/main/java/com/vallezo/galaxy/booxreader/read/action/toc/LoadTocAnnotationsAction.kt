/*
 * Loads every annotation of the open note document on the note scheduler and emits them as one
 * list.
 */
package com.vallezo.galaxy.booxreader.read.action.toc

import com.vallezo.android.sdk.note.common.document.doc.loadAnnotationList
import com.vallezo.android.sdk.replicator.note.data.annotation.AnnotationInfoBean
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import io.reactivex.rxjava3.core.Observable

class LoadTocAnnotationsAction(editorBundle: EditorBundle) : RxBaseAppAction<List<AnnotationInfoBean>>(editorBundle) {

    override fun create(): Observable<List<AnnotationInfoBean>> {
        // The action itself is emitted only to carry the chain onto the note scheduler before any
        // loading happens.
        return Observable.just(this)
            .observeOn(editorBundle.noteScheduler())
            .map { loadAnnotations() }
    }

    private fun loadAnnotations() : List<AnnotationInfoBean> {
        // Reads through the note bundle's document, so it depends on the note side being set up
        // for this editor.
        return editorBundle.noteBundle().noteDoc.loadAnnotationList()
    }
}
