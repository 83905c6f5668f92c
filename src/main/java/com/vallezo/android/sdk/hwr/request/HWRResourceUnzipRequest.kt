/*
 * Unpacks the resource's zip archive into its unzip folder, then deletes the archive; it returns
 * true whenever it finishes, so failures show up only as thrown exceptions.
 */
package com.vallezo.android.sdk.hwr.request

import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.utils.ZipUtils
import com.vallezo.android.sdk.hwr.data.bean.HWRResource
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import java.io.File

class HWRResourceUnzipRequest(val resource: HWRResource) : HWRBaseRequest<Boolean>(HWRBundle.empty) {

    override fun execute(): Boolean {
        val unzipFolder = File(resource.unzipFile)
        unzipFolder.mkdirs()
        ZipUtils.decompressV2(resource.zipFile!!, resource.unzipFile!!)
        // The archive is removed only after extraction returns without throwing.
        FileUtils.deleteFile(resource.zipFile)
        return true;
    }

}
