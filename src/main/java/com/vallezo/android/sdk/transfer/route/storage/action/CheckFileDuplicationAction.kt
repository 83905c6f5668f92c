/*
 * Reports which selected files already exist on disk. The request body is a selection that maps
 * keys to chosen file names. A key that parses as a MediaCategory sends each file to a media
 * directory chosen from that file's own extension. Any other key is used directly as a directory
 * path. Each name found at directory plus separator plus name is collected, and the list is sent
 * back wrapped in a result object.
 */
package com.vallezo.android.sdk.transfer.route.storage.action

import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.model.common.MediaCategory
import com.vallezo.android.sdk.data.utils.SelectionHelper
import com.vallezo.android.sdk.transfer.common.base.BaseRouteAction
import com.vallezo.android.sdk.transfer.common.data.ChildData
import com.vallezo.android.sdk.transfer.common.data.ResultListData
import com.vallezo.android.sdk.transfer.common.extension.getMediaTypeFromExtension
import io.ktor.application.ApplicationCall
import io.ktor.request.receive
import io.ktor.response.respond
import org.apache.commons.io.FilenameUtils
import java.io.File

class CheckFileDuplicationAction : BaseRouteAction() {

    override suspend fun respond(call: ApplicationCall) {
        val helper = call.receive<SelectionHelper<String>>()
        val existFilesList = mutableListOf<String>()
        helper.getSelectedItemMap { it }.let { selectionMap ->
            selectionMap.forEach { (path, files) ->
                files.selectedList.forEach { fileName ->
                    // Media categories resolve to their media directory, other keys are directories themselves
                    val mediaCategory = MediaCategory.safeValueOf(path)
                    if (mediaCategory != null) {
                        val extension = FilenameUtils.getExtension(fileName)
                        // The category key only picks this branch; the directory follows each
                        // file's extension, so two files under the same key can be checked in
                        // different directories.
                        val mediaType = getMediaTypeFromExtension(extension).name
                        mapToMediaDirectory(mediaType)
                    } else {
                        path
                    }.also { directory ->
                        if (FileUtils.fileExist(directory + File.separator + fileName)) {
                            // A name is added once for every key under which it exists, so the
                            // same name selected under two keys can appear twice in the result.
                            existFilesList.add(fileName)
                        }
                    }
                }
            }
        }
        val result: ResultListData<String> = ResultListData(ChildData(existFilesList))
        // Done once the list is final; data is nullable, so the call is skipped when it is absent.
        result.data?.updateCount()
        call.respond(result)
    }
}
