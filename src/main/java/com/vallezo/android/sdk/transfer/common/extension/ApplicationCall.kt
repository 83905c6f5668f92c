/*
 * Ktor call helpers. The respond helpers send HTTP 200 when a ResultCode is successful and a fixed
 * error status otherwise, with the ResultCode as the body. The other helpers read or log path
 * parameters and pull named form fields out of multipart requests.
 */
package com.vallezo.android.sdk.transfer.common.extension

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.common.data.ResultCode
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.SelectionHelper

import io.ktor.application.ApplicationCall
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.MultiPartData
import io.ktor.http.content.PartData
import io.ktor.http.content.forEachPart
import io.ktor.request.receive
import io.ktor.response.respond

suspend fun ApplicationCall.conflictRespond(result: ResultCode) {
    // The same status mapping is used in expectationRespond and internalErrorRespond, and only the
    // failure status differs. For example, a failed result here yields 409 while the ResultCode is
    // still sent as the body.
    val httpStatusCode = if (result.isSuccessful) HttpStatusCode.OK else HttpStatusCode.Conflict
    this.response.status(httpStatusCode)
    this.respond(result)
}

suspend fun ApplicationCall.expectationRespond(result: ResultCode) {
    val httpStatusCode = if (result.isSuccessful) HttpStatusCode.OK else HttpStatusCode.ExpectationFailed
    this.response.status(httpStatusCode)
    this.respond(result)
}

suspend fun ApplicationCall.forbiddenRespond() {
    this.respond(HttpStatusCode.Forbidden)
}

fun ApplicationCall.getParentTagParameter(): String? {
    return this.parameters["parent"]
}

/**
 * Scans the list in order and returns the first form field whose name matches. File parts and
 * later duplicates are skipped, and it returns null when nothing matches.
 */
fun getPartFormItem(list: List<PartData>, name: String): String? {
    list.forEach { part ->
        if (part is PartData.FormItem && part.name == name) {
            return@getPartFormItem part.value
        }
    }
    return null
}

suspend fun ApplicationCall.internalErrorRespond(result: ResultCode) {
    val httpStatusCode = if (result.isSuccessful) HttpStatusCode.OK else HttpStatusCode.InternalServerError
    this.response.status(httpStatusCode)
    this.respond(result)
}

fun ApplicationCall.logParameters() {
    this.parameters.forEach { name, values ->
        Debug.d(this.javaClass, "key:$name,values:${JSONUtils.toJson(values)}")
    }
}

suspend fun ApplicationCall.notFoundRespond() {
    this.respond(HttpStatusCode.NotFound)
}

/**
 * Consumes the request body as multipart. Only form fields that have a name are kept, and a
 * repeated name keeps its last value.
 */
suspend fun ApplicationCall.parseFormItems(): MutableMap<String, Any> {
    val mutableMap = mutableMapOf<String, Any>()
    val multiPartData = this.receive<MultiPartData>()
    multiPartData.forEachPart { partData ->
        if (partData is PartData.FormItem) {
            partData.name?.let { name -> mutableMap[name] = partData.value }
        }
    }
    return mutableMap
}

suspend fun MultiPartData.readAllPartsSafety(): List<PartData> {
    val result = mutableListOf<PartData>()
    try {
        while (true) {
            // readPart returns null at the end of the stream, and the break then ends the loop.
            result.add(readPart() ?: break)
        }
    } catch (cause: Exception) {
        // release every part read so far before rethrowing
        result.forEach { it.dispose() }
        throw cause
    }
    return result
}

suspend fun ApplicationCall.receiveStringSelectionHelper(): SelectionHelper<String> {
    // The type argument of receive is inferred from the return type, so the body is deserialized
    // as SelectionHelper<String>.
    return receive()
}
