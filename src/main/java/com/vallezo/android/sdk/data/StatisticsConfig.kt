package com.vallezo.android.sdk.data

import java.io.Serializable

/**
 * 友盟统计配置文件
 */
class StatisticsConfig : Serializable {
    // 机型/读写版型号/区域规则
    var statisticsType: String = ""
    // 是否打开统计
    var enableReport: Boolean = true
}
