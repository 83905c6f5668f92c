/*
 * Brand names that EstimateCreator compares with Build.BRAND, ignoring case.
 */
package com.vallezo.android.sdk.prediction

enum class DeviceType(var deviceName: String) {
    HUAWEI("huawei"),
    XIAOMI("xiaomi"),
    OPPO("oppo"),
    VIVO("vivo"),
    COMMON("common"),
    HONOR("honor"),
}
