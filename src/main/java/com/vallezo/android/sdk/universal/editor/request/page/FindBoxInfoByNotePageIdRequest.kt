/*
 * Looks up the box info of the note page with the given id through the box manager.
 */
package com.vallezo.android.sdk.universal.editor.request.page

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest

class FindBoxInfoByNotePageIdRequest(workBundle: WorkBundle, val notePageId: String): RxBaseAppRequest(workBundle) {

    /**
     * Stays null until execute runs, or after it if the box manager finds no match.
     */
    var virtualPageBoxInfo: BoxInfo? = null

    override fun execute(workBundle: WorkBundle) {
        virtualPageBoxInfo = workBundle.obtainBoxManager().findBoxInfoByPageId(notePageId)
    }
}
