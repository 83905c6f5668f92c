/*
 * Creates a folder marker object at the full cloud prefix of folderPath plus a trailing separator.
 * It throws FileExistsException if that key already exists. Otherwise it creates the key and
 * returns the key's head metadata, tagged with its cloud path.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onxy.request

import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.provider.onxy.OnyxCloudUtils
import com.vallezo.android.sdk.data.common.oss.GetObjectBean
import com.vallezo.android.sdk.data.common.oss.RxOSSManager
import onyx.org.apache.commons.io.FileExistsException
import java.io.File

class OnyxCreateFolderRequest(val ossManager: RxOSSManager,
                              val folderPath: String) : RxBaseRequest<ObjectMetadata>() {

    override fun execute(): ObjectMetadata {
        // The trailing File.separator is what makes the key a folder marker. On Android "notes"
        // becomes the cloud prefix followed by "notes/".
        val key = OnyxCloudUtils.getCompleteCloudPrefix(folderPath) + File.separator
        Debug.d(javaClass, "create folder key:$key")

        return when {
            // Existence is checked before creating, so an existing folder is reported as an error
            // rather than overwritten.
            ossManager.doesObjectExist(key) -> {
                throw FileExistsException()
            }
            else -> {
                ossManager.createFolder(key)
                OnyxCloudUtils.setCloudPath(ossManager.syncHeadObject(GetObjectBean(key)).metadata, key)
            }
        }
    }

}
