/*
 * Builds an anonymous UploadFileAction subclass whose hooks write to two local variables, then
 * calls respond(call) on it. One hook stores the "parent" form field in parentPath, and the other
 * stores the upload sender in content.
 */
package com.vallezo.android.sdk.transfer.route.library.action

import com.vallezo.android.sdk.transfer.common.base.BaseRouteAction
import com.vallezo.android.sdk.transfer.common.extension.forbiddenRespond
import com.vallezo.android.sdk.transfer.common.extension.getPartFormItem
import com.vallezo.android.sdk.transfer.route.storage.action.UploadFileAction
import io.ktor.application.ApplicationCall
import io.ktor.http.content.PartData
import java.io.File

class UploadBookFileAction : BaseRouteAction() {
    override suspend fun respond(call: ApplicationCall) {
        var parentPath: String? = null
        var content: String? = null
        // Calling respond(call) on this object dispatches to the override below, which answers
        // through forbiddenRespond.
        object : UploadFileAction() {
            /**
             * This override is empty, so nothing is sent through it.
             */
            override suspend fun respond(call: ApplicationCall, filePath: String) {
            }

            override suspend fun respond(call: ApplicationCall) {
                call.forbiddenRespond()
            }

            /**
             * The parent path is read from the multipart list by its "parent" field name.
             */
            override suspend fun onReceivePartDataList(partList: List<PartData>) {
                parentPath = getPartFormItem(partList, "parent")
            }

            override fun onUploadSuccess(file: File, sender: String?) {
                content = sender
            }
        }.respond(call)
    }
}
