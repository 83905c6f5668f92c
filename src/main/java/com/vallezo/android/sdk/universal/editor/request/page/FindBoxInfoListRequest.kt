/*
 * Stores in boxList the box infos that the box manager selects with the caller's predicate.
 */
package com.vallezo.android.sdk.universal.editor.request.page

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest

class FindBoxInfoListRequest(workBundle: WorkBundle, val predicate: (item: BoxInfo) -> Boolean) : RxBaseAppRequest(workBundle) {

    /**
     * Empty until execute runs.
     */
    var boxList: List<BoxInfo> = emptyList()

    override fun execute(workBundle: WorkBundle) {
        boxList = workBundle.obtainBoxManager().findBoxInfoList(predicate)
    }
}
