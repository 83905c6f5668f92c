/*
 * Holds SDK name strings; initBooxReader replaces both values for any reads made after it runs.
 */
package com.vallezo.android.sdk.constant

object SdkConstant {

    var UMENG_SDK_NAME = "galaxy_note_umeng_android"
    var WECHAT_SDK_NAME = "galaxy_note_wechat_android"

    fun initBooxReader() {
        UMENG_SDK_NAME = "boox_reader_umeng_android"
        WECHAT_SDK_NAME = "boox_reader_wechat_android"
    }
}
