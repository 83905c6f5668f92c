package com.vallezo.android.sdk.replicator.counter.data

/**
 * A new countdown variant must also be added to isCountDownType.
 */
enum class CounterType {
    COUNT_DOWN, // 倒计时
    COUNT_DOWN_MULTIPLE, // 倒计时多次
    COUNT_UP, // 正计时
}
