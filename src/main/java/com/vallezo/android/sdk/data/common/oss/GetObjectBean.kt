/*
 * Names an OSS object to fetch and an optional byte range.
 */
package com.vallezo.android.sdk.data.common.oss

import com.alibaba.sdk.android.oss.model.Range

data class GetObjectBean(var ossFileObjectKey: String? = null,
                         var range: Range? = null)
