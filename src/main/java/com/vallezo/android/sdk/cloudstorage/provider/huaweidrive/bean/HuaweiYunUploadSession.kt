/*
 * Upload session: slice size, mutable location, and the Location header key name.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean

data class HuaweiYunUploadSession(
        val sliceSize: Long,
        var location:String? = null,
){
    companion object{
        const val HEADER_KEY_UPLOAD_URL = "Location"
    }
}
