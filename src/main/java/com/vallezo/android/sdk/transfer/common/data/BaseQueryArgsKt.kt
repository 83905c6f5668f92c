/*
 * Parses a JSON string into BaseQueryArgs and returns the given defaults when the parser yields
 * null.
 */
@file:JvmName("BaseQueryArgsKt")

package com.vallezo.android.sdk.transfer.common.data

import com.vallezo.android.sdk.data.utils.JSONUtils

fun String?.parseBaseQueryArgs(defaultQueryArgs: BaseQueryArgs = BaseQueryArgs()): BaseQueryArgs {
    return JSONUtils.parseObject(this, BaseQueryArgs::class.java) ?: defaultQueryArgs;
}
