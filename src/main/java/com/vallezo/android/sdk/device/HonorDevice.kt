/*
 * Honor overrides of the base device. Dynamic refresh is allowed only up to 61, the palm factor is
 * fixed at 2.0, and the top padding depends on where the split window sits.
 */
package com.vallezo.android.sdk.device

import com.blankj.utilcode.util.SizeUtils
import com.vallezo.android.sdk.device.bean.MultiWindowType
import com.vallezo.android.sdk.device.bean.WindowModeType

class HonorDevice : CommonBaseDevice() {
    companion object {
        const val HONOR_MAX_DYNAMIC_SUPPORT_REFRESH_VALUE = 61F

        const val HONOR_PALM_SIZE_FACTOR = 2.0F;
    }

    override fun isDynamicRefreshSupport(refresh: Float): Boolean {
        // The limit is inclusive: 61 gives true, while 90 gives false.
        return refresh <= HONOR_MAX_DYNAMIC_SUPPORT_REFRESH_VALUE;
    }

    /**
     * Only multiWindowType matters here. The result is 20 dp when the window is at the top and 4
     * dp otherwise, returned in pixels.
     */
    override fun getWindowTopPadding(windowModeType: WindowModeType, multiWindowType: MultiWindowType): Int = when {
        multiWindowType.isWindowAtTheTop() -> SizeUtils.dp2px(20f)
        else -> SizeUtils.dp2px(4f)
    }

    override fun getPalmSizeFactor(): Float {
        return HONOR_PALM_SIZE_FACTOR;
    }

}
