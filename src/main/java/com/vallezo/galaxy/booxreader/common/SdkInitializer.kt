/*
 * Forwards Boox reader setup to SdkConstant.initBooxReader through one entry point.
 */
package com.vallezo.galaxy.booxreader.common

import com.vallezo.android.sdk.constant.SdkConstant

object SdkInitializer {

    fun initBooxReader() {
        SdkConstant.initBooxReader()
    }
}
