/*
 * Loads the current virtual page list from the work bundle's virtual policy and converts it into a
 * list of VirtualPageModel, which the action emits as its single result.
 */
package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.replicator.note.db.model.VirtualPageModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage.Companion.toVirtualPageModelList

class LoadVirtualPageModelListAction(editorBundle: EditorBundle) : RxBaseAppAction<List<VirtualPageModel>>(editorBundle) {

    /**
     * The lookup runs inside map after observeOn, so it happens on the core scheduler rather than
     * on the subscribing thread. The emitted action instance is ignored.
     */
    override fun create(): Observable<List<VirtualPageModel>> {
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler()).map {
                loadVirtualPageModels()
            }
    }

    /**
     * Can also be called directly to get the list synchronously on the caller's thread, without
     * the scheduler switch.
     */
    fun loadVirtualPageModels(): List<VirtualPageModel> {
        return editorBundle.workBundle.virtualPolicy.getVirtualPageList().toVirtualPageModelList()
    }
}
