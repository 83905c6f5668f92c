package com.vallezo.android.sdk.data.config.cloudnote

import android.os.Environment
import java.io.File

object SupportAppName {
    /**
     * The local folder cloud drive files are kept in: "NetDisk" on the shared storage.
     */
    val NETDISK_PATH: File? = Environment.getExternalStorageDirectory()?.let { File(it, "NetDisk") }
}
