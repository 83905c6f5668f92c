/*
 * Serves an asset file whose name comes from the constructor or the request URI, with a fixed HTML
 * page as the default. It answers not-found when the name contains a parent-directory segment.
 */
package com.vallezo.android.sdk.transfer.route.root.action

import com.vallezo.android.sdk.transfer.common.base.BaseRouteAction
import com.vallezo.android.sdk.transfer.common.data.AssetFileContent
import com.vallezo.android.sdk.transfer.common.extension.notFoundRespond
import com.vallezo.android.sdk.transfer.common.extension.replaceFirstIfMatch

import io.ktor.application.ApplicationCall
import io.ktor.request.uri
import io.ktor.response.respond

import java.io.File
import java.net.URLDecoder

class LoadAssetFileAction(var fileName:String? = null) : BaseRouteAction() {

    override suspend fun respond(call: ApplicationCall) {
        if (fileName.isNullOrEmpty()){
            fileName = call.request.uri.replaceFirstIfMatch(File.separator,"")
        }
        if (fileName.isNullOrEmpty()){
            fileName = "index_boox_reader.html"
        }
        if (hasParentSegment(fileName!!)) {
            call.notFoundRespond()
            return
        }
        call.respond(AssetFileContent(fileName!!))
    }

    private fun hasParentSegment(name: String): Boolean {
        val decoded = try {
            URLDecoder.decode(name, "UTF-8")
        } catch (e: IllegalArgumentException) {
            name
        }
        // Checks both the raw and the decoded forms, so encoded dots count: "a/%2E%2E/b" decodes
        // to "a/../b" and returns true. "a..b" stays one segment and passes.
        return listOf(name, decoded).any { path -> path.split('/', '\\').any { it == ".." } }
    }

}
