/*
 * Registers the note endpoints on a Ktor Routing, each under a path built by api(...), and every
 * handler answers with a fixed reply without reading note data. The replies are an empty object,
 * an empty string, a failure ResultCode sent through the expectation, internal-error or not-found
 * responders, or a bare 500 status.
 */
package com.vallezo.android.sdk.transfer.route.note

import com.vallezo.android.sdk.data.common.data.ResultCode
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.SelectionHelper
import com.vallezo.android.sdk.transfer.common.extension.expectationRespond
import com.vallezo.android.sdk.transfer.common.extension.internalErrorRespond
import com.vallezo.android.sdk.transfer.common.extension.notFoundRespond
import com.vallezo.android.sdk.transfer.common.extension.receiveStringSelectionHelper
import com.vallezo.android.sdk.transfer.route.api
import io.ktor.application.call
import io.ktor.http.HttpStatusCode
import io.ktor.response.respond
import io.ktor.routing.Routing
import io.ktor.routing.delete
import io.ktor.routing.get
import io.ktor.routing.head
import io.ktor.routing.post

/**
 * The same path value is shared by the GET and HEAD handlers below, so both always resolve to one
 * URL.
 */
val API_NOTE_DOWNLOAD = api("note/download")

val API_NOTE_BACKUP_DOWNLOAD = api("note/backup/download")

/**
 * This is an extension on Routing, so it has to be called from inside a routing block.
 */
fun Routing.noteRoute() {
    // 获取文件列表
    get(api("note")) {
        call.respond(Any())
    }

    // 下载文件
    get(API_NOTE_DOWNLOAD) {
        call.respond("")
    }

    // 下载文件
    head(API_NOTE_DOWNLOAD) {
        call.respond("")
    }

    // 重命名
    post(api("note/rename")) {
        call.expectationRespond(ResultCode.createFailed())
    }

    // 批量打包
    post(api("note/batPackaging")) {
        call.notFoundRespond()
    }

    // 批量备份
    post(api("note/backup")) {
        try {
            // The body is parsed before responding, so a malformed selection throws here and is
            // answered by the catch below.
            val helper: SelectionHelper<String> = call.receiveStringSelectionHelper()
            call.internalErrorRespond(ResultCode.createFailed())
        } catch (e: Exception) {
            // The exception message can be null, and it is passed to createFailed as it is.
            call.internalErrorRespond(ResultCode.createFailed(e.message))
        }
    }

    // 下载备份文件
    get(API_NOTE_BACKUP_DOWNLOAD) {
        // Only the status is sent, with no body.
        call.respond(HttpStatusCode.InternalServerError)
    }

    // 下载备份文件
    head(API_NOTE_BACKUP_DOWNLOAD) {
        call.respond(HttpStatusCode.InternalServerError)
    }

    // 还原
    post(api("note/restore")) {
        // toJson may return null, and the elvis turns that into an empty string body.
        call.respond(JSONUtils.toJson(ResultCode.createFailed()) ?: "")
    }

    // 删除
    delete(api("note/delete")) {
        call.expectationRespond(ResultCode.createFailed())
    }

    // 批量删除
    post(api("note/batDelete")) {
        call.expectationRespond(ResultCode.createFailed())
    }

    // 移动文件
    post(api("note/move")) {
        call.expectationRespond(ResultCode.createFailed())
    }

    // 新建文件
    post(api("note/create")) {
        call.expectationRespond(ResultCode.createFailed())
    }

    // 移动文件夹
    post(api("note/folder/move")) {
        call.expectationRespond(ResultCode.createFailed())
    }

    // 获取文件夹树
    get(api("note/folder/tree")) {
        call.respond(Any())
    }

}
