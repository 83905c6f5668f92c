/*
 * Lists every object under a cloud path, with a separator appended to the path to form the listing
 * prefix. removeCurrentObject is then given the raw listing and path, and its result is returned.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onxy.request

import com.alibaba.sdk.android.oss.model.OSSObjectSummary
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudUtils
import com.vallezo.android.sdk.data.common.oss.GetListObjectBean
import com.vallezo.android.sdk.data.common.oss.RxOSSManager

open class OnyxFetchAllFileListRequest(private val ossManager: RxOSSManager) : RxBaseRequest<MutableList<OSSObjectSummary>>() {
    var path: String? = null
    override fun execute(): MutableList<OSSObjectSummary> {
        return OnyxCloudUtils.removeCurrentObject(ossManager.syncGetObjectList(createGetListBean()), path)
    }

    /**
     * Open so subclasses can supply a different listing request while reusing execute.
     */
    open fun createGetListBean(): GetListObjectBean {
        return OnyxCloudUtils.getBaseListObjectBean(OnyxCloudUtils.appendFileSeparator(path))
    }
}
