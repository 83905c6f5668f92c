/*
 * Contract for detecting a notch and letting content extend into it, by Activity or by Window. The
 * rect lookup answers through a callback with a flag and a NotchType, where false means
 * unsupported or absent.
 */
package com.vallezo.android.sdk.device

import android.app.Activity
import android.content.Context
import android.view.Window
import com.vallezo.android.sdk.device.bean.NotchType

interface INotch {
    /**
     * 判断当前设备是否有刘海区域
     */
    fun hasNotch(appContext: Context): Boolean

    /**
     *  设置让应用内容区域延伸到刘海区域
     */
    fun setDisplayInNotch(activity: Activity)

    /**
     *  设置让应用内容区域延伸到刘海区域
     */
    fun setDisplayInNotch(window: Window)

    /**
     *  获取每个刘海区域的rect，包括位置属性
     *  如果返回失败，不支持或者没有
     */
    fun getNotchRect(activity: Activity, callback : (Boolean, NotchType?) ->Unit)
}
