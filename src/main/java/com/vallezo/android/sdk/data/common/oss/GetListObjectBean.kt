/*
 * Carries paging and filter options for listing OSS objects and copies them onto a
 * ListObjectsRequest.
 */
package com.vallezo.android.sdk.data.common.oss

import com.alibaba.sdk.android.oss.model.ListObjectsRequest

data class GetListObjectBean(var prefix: String? = null,
                             var marker: String? = null,
                             var maxKeys: Int? = null,
                             var delimiter: String? = null,
                             var encodingType: String? = null,
                             var retryTimes: Int = 2) {
    /**
     * Assigns all five options, nulls included, overwriting what the request held; retryTimes is
     * not copied.
     */
    fun updateListObjectsRequest(request: ListObjectsRequest) {
        request.marker = marker
        request.prefix = prefix
        request.delimiter = delimiter
        request.encodingType = encodingType
        request.maxKeys = maxKeys
    }
}
