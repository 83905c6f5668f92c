/*
 * Screen and window-mode queries. Huawei detects split and freeform modes from configuration text,
 * while Honor derives the top padding from MultiWindowType.
 */
package com.vallezo.android.sdk.device

import android.app.Activity
import com.vallezo.android.sdk.device.bean.MultiWindowType
import com.vallezo.android.sdk.device.bean.ScreenInfo
import com.vallezo.android.sdk.device.bean.WindowModeType

interface IScreen {

    fun getScreenInfo(): ScreenInfo

    /**
     * 是否刘海屏全面屏
     */
    fun isFullScreen(): Boolean

    /**
     * 是否分屏
     */
    fun isMultiWindowMode(): Boolean

    /**
     * 是否自由窗口模式
     */
    fun isFreedomWindowMode(): Boolean

    /**
     * 转化分屏信息
     */
    fun getMultiWindowType(activity: Activity,windowModeType: WindowModeType):MultiWindowType

    /**
     * Honor's override returns this value in pixels.
     */
    fun getWindowTopPadding(windowModeType: WindowModeType,multiWindowType: MultiWindowType): Int

}
