/*
 * Parses JSON text into MediaQueryArgs, falling back to the given default when parsing returns
 * null.
 */
@file:JvmName("MediaQueryArgsKt")

package com.vallezo.android.sdk.transfer.media.data

import com.vallezo.android.sdk.data.utils.JSONUtils

fun parseMediaQueryArgs(args: String?, defaultQueryArgs: MediaQueryArgs = MediaQueryArgs()): MediaQueryArgs {
    return JSONUtils.parseObject(args, MediaQueryArgs::class.java) ?: defaultQueryArgs
}
