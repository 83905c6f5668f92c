/*
 * Holds the inputs for one OSS append-object call: metadata, object key, the bytes to append, the
 * offset to append at, and a progress callback.
 */
package com.vallezo.android.sdk.data.common.oss

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.AppendObjectRequest
import com.alibaba.sdk.android.oss.model.ObjectMetadata

data class AppendObjectBean(var metadata: ObjectMetadata? = null,
                            var ossFileObjectKey: String? = null,
                            var uploadData: ByteArray? = null,
                            var position: Long = 0L,
                            var progressCallback: OSSProgressCallback<AppendObjectRequest>? = null) {

    /**
     * Overridden because generated data-class equality compares a ByteArray by reference. Here two
     * beans with distinct arrays holding the same bytes, such as [1, 2] and [1, 2], are equal, and
     * a null array matches only another null array.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AppendObjectBean
        if (metadata != other.metadata) return false
        if (ossFileObjectKey != other.ossFileObjectKey) return false
        if (uploadData != null) {
            if (other.uploadData == null) return false
            if (!uploadData!!.contentEquals(other.uploadData!!)) return false
        } else if (other.uploadData != null) return false
        if (position != other.position) return false
        if (progressCallback != other.progressCallback) return false
        return true
    }

    override fun hashCode(): Int {
        var result = metadata?.hashCode() ?: 0
        result = 31 * result + (ossFileObjectKey?.hashCode() ?: 0)
        // contentHashCode keeps hashing consistent with equals, so equal byte contents give the
        // same hash.
        result = 31 * result + (uploadData?.contentHashCode() ?: 0)
        result = 31 * result + position.hashCode()
        result = 31 * result + (progressCallback?.hashCode() ?: 0)
        return result
    }
}
