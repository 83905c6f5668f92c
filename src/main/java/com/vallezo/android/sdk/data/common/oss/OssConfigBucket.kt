/*
 * Holds a bucket name and endpoint pair; create and the two-argument constructor build one
 * directly.
 */
package com.vallezo.android.sdk.data.common.oss

class OssConfigBucket {
    var bucketName: String? = null
    var endPoint: String? = null

    constructor() {}
    constructor(bucketName: String?, endPoint: String?) {
        this.bucketName = bucketName
        this.endPoint = endPoint
    }

    /**
     * Copies field by field, giving OssConfig copies their own bucket object.
     */
    constructor(bucket: OssConfigBucket) {
        bucketName = bucket.bucketName
        endPoint = bucket.endPoint
    }

    companion object {
        @JvmStatic
        fun create(bucketName: String?, endPoint: String?): OssConfigBucket {
            return OssConfigBucket(bucketName, endPoint)
        }
    }
}
