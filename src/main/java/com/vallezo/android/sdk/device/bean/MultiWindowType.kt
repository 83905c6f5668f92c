/*
 * Lists split-screen layouts. Each constant carries a mutable location code that the four
 * predicates compare against the ScreenConst location codes.
 */
package com.vallezo.android.sdk.device.bean

import com.vallezo.android.sdk.device.bean.ScreenConst.MULTI_WINDOW_LOCATION_BOTTOM
import com.vallezo.android.sdk.device.bean.ScreenConst.MULTI_WINDOW_LOCATION_LEFT
import com.vallezo.android.sdk.device.bean.ScreenConst.MULTI_WINDOW_LOCATION_NONE
import com.vallezo.android.sdk.device.bean.ScreenConst.MULTI_WINDOW_LOCATION_RIGHT
import com.vallezo.android.sdk.device.bean.ScreenConst.MULTI_WINDOW_LOCATION_TOP

/**
 * location defaults to MULTI_WINDOW_LOCATION_NONE (-1), so all four predicates return false until
 * a caller assigns a code. Since it sits on an enum constant, one assignment is seen by every
 * reference to that constant.
 */
enum class MultiWindowType(var location : Int = MULTI_WINDOW_LOCATION_NONE) {
    MULTI_WINDOW_NONE,
    MULTI_WINDOW_UN_KNOW,
    MULTI_WINDOW_H_1_2,
    MULTI_WINDOW_H_1_3,
    MULTI_WINDOW_H_2_3,
    MULTI_WINDOW_V_1_2,
    MULTI_WINDOW_V_1_3,
    MULTI_WINDOW_V_2_3;

    fun isWindowAtTheLeft() = location == MULTI_WINDOW_LOCATION_LEFT

    fun isWindowAtTheRight() = location == MULTI_WINDOW_LOCATION_RIGHT

    fun isWindowAtTheTop() = location == MULTI_WINDOW_LOCATION_TOP

    fun isWindowAtTheBottom() = location == MULTI_WINDOW_LOCATION_BOTTOM
}
