/*
 * Declares the resource checks a recognizer backend answers before recognition, each returning
 * whether the needed resources are available.
 */
package com.vallezo.android.sdk.hwr.service.resource

import com.vallezo.android.sdk.hwr.data.bean.HWRInput

interface IHWRResourceChecker {
    fun checkExtendResource(input: HWRInput): Boolean
    fun checkDefaultResource(): Boolean
    fun checkTextResource(input: HWRInput): Boolean
    fun checkShapeResource(input: HWRInput): Boolean
    fun checkGestureResource(input: HWRInput): Boolean
    fun checkResource(input: HWRInput): Boolean
}
