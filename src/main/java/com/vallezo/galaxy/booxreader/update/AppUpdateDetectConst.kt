/*
 * Names the update-detection sources, one for Google and one for Huawei.
 */
package com.vallezo.galaxy.booxreader.update

object AppUpdateDetectConst {
    const val APP_UPDATE_DETECT_GOOGLE = "GOOGLE"
    const val APP_UPDATE_DETECT_HUAWEI = "HUAWEI"
}
