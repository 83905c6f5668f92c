/*
 * Registers the storage HTTP endpoints on a Ktor Routing for listing, downloading, uploading,
 * packaging, deleting, renaming, moving and copying files and directories. Most handlers build an
 * action object and hand it the call context through respond, which then produces the reply. The
 * rename and create-directory handlers instead read a JSON map body themselves, wait for the
 * action's awaitLast result and reply through expectationRespond. The batch-download handler
 * deletes the file it serves afterwards.
 */
package com.vallezo.android.sdk.transfer.route.storage

import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.transfer.common.extension.expectationRespond
import com.vallezo.android.sdk.transfer.common.extension.forbiddenRespond
import com.vallezo.android.sdk.transfer.common.extension.notFoundRespond
import com.vallezo.android.sdk.transfer.media.data.MediaCategoryData
import com.vallezo.android.sdk.transfer.route.api
import com.vallezo.android.sdk.transfer.route.storage.action.BatchDeleteFileAction
import com.vallezo.android.sdk.transfer.route.storage.action.BatchFilePackagingAction
import com.vallezo.android.sdk.transfer.route.storage.action.CheckFileDuplicationAction
import com.vallezo.android.sdk.transfer.route.storage.action.CopyDirectoryAction
import com.vallezo.android.sdk.transfer.route.storage.action.CopyFilesAction
import com.vallezo.android.sdk.transfer.route.storage.action.DeleteDirectoryAction
import com.vallezo.android.sdk.transfer.route.storage.action.DeleteFileAction
import com.vallezo.android.sdk.transfer.route.storage.action.FileDownloadAction
import com.vallezo.android.sdk.transfer.route.storage.action.MoveDirectoryAction
import com.vallezo.android.sdk.transfer.route.storage.action.MoveFilesAction
import com.vallezo.android.sdk.transfer.route.storage.action.StorageDirectoryTreeQueryAction
import com.vallezo.android.sdk.transfer.route.storage.action.StorageQueryAction
import com.vallezo.android.sdk.transfer.route.storage.action.UploadFileAction
import com.vallezo.android.sdk.transfer.storage.action.CreateDirectoryAction
import com.vallezo.android.sdk.transfer.storage.action.RenameFileAction
import com.vallezo.android.sdk.transfer.storage.action.StorageSDCardQueryAction
import io.ktor.features.NotFoundException
import io.ktor.request.receive
import io.ktor.response.respond
import io.ktor.routing.Routing
import io.ktor.routing.delete
import io.ktor.routing.get
import io.ktor.routing.post

/**
 * These paths are public top-level values, unlike the inline paths below, so code outside this
 * function can refer to the same routes.
 */
val API_STORAGE_UPLOAD = api("storage/upload")
val API_STORAGE_DOWNLOAD = api("storage/download")
val API_STORAGE_BAT_DOWNLOAD = api("storage/batDownload")
val API_STORAGE_FILE = api("storage/file")

fun Routing.storageRoute() {
    get(api("storage")) {
        StorageQueryAction().respond(context)
    }

    get(api("storage/sdcard")) {
        // The explicit List<MediaCategoryData> type argument fixes the type handed to the
        // serializer for the awaitLast result.
        context.respond<List<MediaCategoryData>>(StorageSDCardQueryAction().awaitLast())
    }

    get(api("storage/thumbnail")) {
        // The required "args" query parameter is asserted with !!, so a request without it throws
        // a NullPointerException instead of a clean error reply. This route passes false where the
        // other download routes use the action's default.
        FileDownloadAction(context.parameters["args"]!!, false).respond(context)
    }

    get(API_STORAGE_FILE) {
        FileDownloadAction(context.parameters["args"]!!).respond(context)
    }

    get(API_STORAGE_DOWNLOAD) {
        // Handled exactly like the storage/file route above.
        FileDownloadAction(context.parameters["args"]!!).respond(context)
    }

    // the packaged file is removed once it has been sent
    get(API_STORAGE_BAT_DOWNLOAD) {
        // The same "args" value is both the file served and the file deleted afterwards.
        val path = context.parameters["args"]!!
        try {
            FileDownloadAction(path).respond(context)
        } finally {
            // Because this runs in finally, the file is deleted even when sending fails or throws.
            FileUtils.deleteFile(path)
        }
    }

    post(api("storage/batPackaging")) {
        BatchFilePackagingAction().respond(context)
    }

    post(API_STORAGE_UPLOAD) {
        UploadFileAction().respond(context)
    }

    delete(api("storage/delete")) {
        DeleteFileAction().respond(context)
    }

    post(api("storage/batDelete")){
        BatchDeleteFileAction().respond(context)
    }

    post(api("storage/rename")) {
        val request = context.receive<Map<*, *>>()
        // Accepts the target under either "file" or "path", with "file" taking precedence. If both
        // are absent, the String cast below throws.
        val file = request["file"] ?: request["path"]
        try {
            // Only NotFoundException (not found) and UnsupportedOperationException (forbidden) are
            // mapped to replies. Cast failures and any other exceptions propagate to Ktor.
            context.expectationRespond(
                RenameFileAction(file as String, request["name"] as String).awaitLast()
            )
        } catch (e: NotFoundException) {
            context.notFoundRespond()
        } catch (e: UnsupportedOperationException) {
            context.forbiddenRespond()
        }
    }

    post(api("storage/file/move")) {
        MoveFilesAction().respond(context)
    }

    post(api("storage/file/copy")) {
        CopyFilesAction().respond(context)
    }

    post(api("storage/directory")) {
        val request = context.receive<Map<*, *>>()
        // Both "parent" and "name" must be strings in the body, and no exception is caught here.
        context.expectationRespond(
            CreateDirectoryAction(request["parent"] as String, request["name"] as String)
                .awaitLast()
        )
    }


    post(api("storage/directory/move")) {
        MoveDirectoryAction().respond(context)
    }

    post(api("storage/directory/copy")) {
        CopyDirectoryAction().respond(context)
    }

    post(api("storage/directory/delete")) {
        DeleteDirectoryAction().respond(context)
    }

    get(api("storage/directory/tree")){
        StorageDirectoryTreeQueryAction().respond(context)
    }

    post(api("storage/check/duplicate")) {
        CheckFileDuplicationAction().respond(context)
    }
}
