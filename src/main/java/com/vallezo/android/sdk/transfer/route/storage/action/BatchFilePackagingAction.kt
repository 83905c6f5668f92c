/*
 * Packages the selected files through the common-layer packaging action and replies with the
 * output file's absolute path as text. The anonymous subclass forwards newFile to mapToFile, so
 * subclasses decide how each name becomes a File. On failure the recorded output is deleted
 * quietly before answering not-found or rethrowing.
 */
package com.vallezo.android.sdk.transfer.route.storage.action

import android.annotation.SuppressLint

import com.vallezo.android.sdk.data.utils.SelectionHelper
import com.vallezo.android.sdk.transfer.common.base.BaseRouteAction
import com.vallezo.android.sdk.transfer.common.extension.notFoundRespond

import io.ktor.application.ApplicationCall
import io.ktor.request.receive
import io.ktor.response.respondText

import java.io.File
import java.io.FileNotFoundException

import org.apache.commons.io.FileUtils

open class BatchFilePackagingAction : BaseRouteAction() {
    /**
     * This is set only after awaitLast returns, so it stays unassigned by this call if packaging
     * fails. deleteQuietly accepts null.
     */
    var outputFile:File? = null

    /**
     * By default the name becomes a File as given, so a relative name resolves against the working
     * directory.
     */
    open suspend fun mapToFile(name:String): File {
        return File(name)
    }

    @SuppressLint("CheckResult")
    override suspend fun respond(call: ApplicationCall) {
        val args = call.receive<SelectionHelper<String>>()
        try {
            object : com.vallezo.android.sdk.transfer.common.action.BatchFilePackagingAction(args) {
                override suspend fun newFile(name:String): File {
                    return mapToFile(name)
                }
            }.awaitLast().let { outputPath ->
                outputFile = File(outputPath)
                // Responds with the path of the packaged file
                call.respondText {
                    outputFile!!.absolutePath
                }
            }
        } catch (fileNotFoundException: FileNotFoundException) {
            FileUtils.deleteQuietly(outputFile)
            call.notFoundRespond()
        } catch (e: Exception) {
            FileUtils.deleteQuietly(outputFile)
            throw e
        }
    }

}
