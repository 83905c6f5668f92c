/*
 * Maps each storage backend to the platform string sent in conversion requests.
 */
package com.vallezo.android.sdk.data.serverconvert.convertor

enum class ConvertType(val platform: String) {
    OSS("oss"),
    COS("cos")
}
