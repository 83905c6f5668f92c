package com.vallezo.android.sdk.replicator.counter.data

/**
 * Record-level progress; the running timer's own state is CounterState.
 */
enum class CounterRecordState {
    IDLE, // 空闲
    IN_PROGRESS, // 进行中
    DONE // 完成
}
