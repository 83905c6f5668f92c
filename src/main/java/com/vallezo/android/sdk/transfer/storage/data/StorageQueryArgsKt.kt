/*
 * Builds StorageQueryArgs from a JSON string, falling back to defaultQueryArgs when parsing yields
 * null, then makes dir absolute under the external storage root.
 */
@file:JvmName("StorageQueryArgsKt")

package com.vallezo.android.sdk.transfer.storage.data

import android.os.Environment
import com.vallezo.android.sdk.data.utils.JSONUtils
import java.io.File
import kotlin.text.startsWith

fun parseStorageQueryArgs(args: String?, defaultQueryArgs: StorageQueryArgs = StorageQueryArgs()): StorageQueryArgs {
    var queryArgs = defaultQueryArgs
    queryArgs = JSONUtils.parseObject<StorageQueryArgs>(args, StorageQueryArgs::class.java) ?: queryArgs
    queryArgs.dir = queryArgs.dir ?: Environment.getExternalStorageDirectory().absolutePath
    // A relative dir such as Download becomes the storage root, then a separator, then Download.
    if (!queryArgs.dir!!.startsWith(File.separator)) {
        queryArgs.dir = Environment.getExternalStorageDirectory().absolutePath + File.separator + queryArgs.dir
    }
    return queryArgs
}
