/*
 * Reads the document's table of contents as a tree of VirtualTocModel entries. The read runs on
 * the core scheduler through the work bundle's virtual policy, and the tree is emitted once.
 */
package com.vallezo.android.sdk.universal.editor.action.toc

import com.vallezo.android.sdk.base.data.Tree
import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler

import io.reactivex.rxjava3.core.Observable

class LoadDocTableOfContentAction(editorBundle: EditorBundle) : RxBaseAppAction<Tree<VirtualTocModel>>(editorBundle) {

    override fun create(): Observable<Tree<VirtualTocModel>> {
        return Observable.just(this).observeOn(editorBundle.coreScheduler()).map {
            editorBundle.workBundle.virtualPolicy.readTableOfContent()
        }
    }
}
