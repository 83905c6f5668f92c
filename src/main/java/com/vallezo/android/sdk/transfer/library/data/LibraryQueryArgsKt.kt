/*
 * Parses JSON into LibraryQueryArgs and returns the given default, a fresh instance unless one is
 * passed, when parsing yields null.
 */
@file:JvmName("LibraryQueryArgsKt")

package com.vallezo.android.sdk.transfer.library.data

import com.vallezo.android.sdk.data.utils.JSONUtils

fun parseLibraryQueryArgs(args: String?, defaultQueryArgs: LibraryQueryArgs = LibraryQueryArgs()): LibraryQueryArgs {
    return JSONUtils.parseObject(args, LibraryQueryArgs::class.java) ?: defaultQueryArgs
}
