package com.vallezo.android.sdk.replicator.counter.data

/**
 * Declaration order sets the ordinals, so reordering changes stored ordinal values.
 */
enum class CounterState {
    STATE_IDLE, // 空闲
    STATE_RUNNING, // 正在计时
    STATE_PAUSE // 暂停
}
