/*
 * Treats both countdown kinds as countdown types; COUNT_UP is the only type excluded.
 */
@file:JvmName("CounterTypeKt")

package com.vallezo.android.sdk.replicator.counter.data

fun CounterType.isCountDownType(): Boolean =
    (this == CounterType.COUNT_DOWN || this == CounterType.COUNT_DOWN_MULTIPLE)
