/*
 * Describes whether a device may run, its display type, its restriction level and an optional
 * policy that can turn off animations or cap usage. The companion keeps the accepted type and
 * restriction strings plus three sample JSON responses whose fields line up with the constructor
 * parameters.
 */
package com.vallezo.android.sdk.data.common.data

/**
 * Omitted fields default to an LCD device with no limit and no policy, but isAllowed has no
 * default and must always be passed.
 */
data class CheckDeviceResultInfo(
    val isAllowed: Boolean,
    val deviceType: String = DEVICE_TYPE_LCD,
    val restriction: String = RESTRICTION_NO_LIMIT,
    val policy: Policy? = null
) {
    companion object {
        const val DEVICE_TYPE_LCD = "LCD"
        const val DEVICE_TYPE_ONYX_EINK = "ONYX_EINK"
        const val DEVICE_TYPE_GENERIC_EINK = "GENERIC_EINK"

        const val RESTRICTION_NO_LIMIT = "NO_LIMIT"
        const val RESTRICTION_DISABLE_ANIMATION = "DISABLE_ANIMATION"
        const val RESTRICTION_STRICT_LIMIT = "STRICT_LIMIT"
        const val RESTRICTION_DISABLE_BLOCKED = "BLOCKED"

        // LCD屏幕
        const val LCD_DEVICE_RESPONSE_JSON = """
        {
          "deviceType": "LCD",
          "restriction": "NO_LIMIT",
          "isAllowed": true,
          "policy": {}
        }
    """

        // Eink屏幕，禁用动画
        const val ONYX_EINK_DEVICE_RESPONSE_JSON = """
        {
          "deviceType": "ONYX_EINK",
          "restriction": "DISABLE_ANIMATION",
          "isAllowed": true,
          "policy": {
            "disableAnimations": true
          }
        }
    """

        // 通用Eink屏幕，限制使用
        const val GENERIC_EINK_DEVICE_RESPONSE_JSON = """
        {
          "deviceType": "GENERIC_EINK",
          "restriction": "STRICT_LIMIT",
          "isAllowed": true,
          "policy": {
            "disableAnimations": false,
            "limitUsage": {
              "maxDailyMinutes": 60,
              "maxTotalOpens": 3
            }
          }
        }
    """
    }

    /**
     * With the defaults, animations stay on and no usage cap applies.
     */
    data class Policy(
        val disableAnimations: Boolean = false,
        val limitUsage: LimitUsage? = null
    ) {

        /**
         * Constructor defaults are 60 daily minutes and 500 total opens; the generic sample JSON
         * keeps 60 minutes but lowers opens to 3.
         */
        data class LimitUsage(
            val maxDailyMinutes: Int = 60,
            val maxTotalOpens: Int = 500
        )
    }
}
