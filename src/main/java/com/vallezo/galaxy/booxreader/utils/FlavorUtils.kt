/*
 * Reports the build flavor, fixed here to domestic, so isOverseas is always false.
 */
package com.vallezo.galaxy.booxreader.utils

object FlavorUtils {
    const val FLAVOR_DOMESTIC = "domestic" // 国内版
    const val FLAVOR_OVERSEAS = "overseas" // 国际版

    val flavor: String
        get() = FLAVOR_DOMESTIC

    // 是否为国际版
    val isOverseas: Boolean
        get() {
            return false
        }

}
