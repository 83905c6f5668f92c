/*
 * Palm-rejection default and size factors; Honor and Huawei return 2.0.
 */
package com.vallezo.android.sdk.device

interface IPalmSize {
    fun getDefaultPalmRejectEnable(): Boolean

    fun getPalmSizeFactor(): Float

    fun getBigPalmSizeFactor(): Float
}
