/*
 * Refreshes the virtual pages for the given ids on the core scheduler, then emits the action
 * itself.
 */
package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import io.reactivex.rxjava3.core.Observable

class UpdateVirtualPageAction(
    editorBundle: EditorBundle,
    val pageIds: Collection<String>
) : RxBaseAppAction<UpdateVirtualPageAction>(editorBundle) {

    override fun create(): Observable<UpdateVirtualPageAction> {
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .map { updateVirtualPages() }
    }

    fun updateVirtualPages(): UpdateVirtualPageAction {
        pageIds.forEach {
            // Ids with no matching virtual page are skipped instead of ending the loop.
            val page = editorBundle.workBundle.virtualPolicy.getVirtualPage(it) ?: return@forEach
            editorBundle.workBundle.virtualPolicy.updatePage(page)
        }
        return this
    }
}
