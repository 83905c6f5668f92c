/*
 * Registers two GET routes under the api prefix. One answers with media counts for a list of
 * categories, and the other with a media list. Both read their query from the "args" URL parameter
 * and reply with JSON text.
 */
package com.vallezo.android.sdk.transfer.route.media

import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.cloudstorage.model.common.MediaCategory
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.transfer.media.action.MediaCountQueryAction
import com.vallezo.android.sdk.transfer.media.action.MediaQueryAction
import com.vallezo.android.sdk.transfer.media.data.parseMediaQueryArgs
import com.vallezo.android.sdk.transfer.route.api
import io.ktor.response.respondText
import io.ktor.routing.Routing
import io.ktor.routing.get

fun Routing.mediaRoute() {
    get(api("media")) {
        // The "args" parameter is parsed as a JSON list of MediaCategory values.
        val args = JSONUtils.parseObject(context.parameters["args"], object : TypeReference<List<MediaCategory>>() {})
        context.respondText { MediaCountQueryAction(args).awaitLastJSON() }
    }
    get(api("media/list")) {
        // Parsing the raw "args" string is left to parseMediaQueryArgs.
        context.respondText { MediaQueryAction(parseMediaQueryArgs(context.parameters["args"])).awaitLastJSON() }
    }
}
