/*
 * Handles a route request that adds books to a library. It reads the request body as a map, turns
 * three of its entries into a SelectionHelper, a Library and LibraryQueryArgs, and passes them to
 * the library-level action. Each entry is written back to JSON and parsed again into its typed
 * form, and the reply is the action's last result.
 */
package com.vallezo.android.sdk.transfer.route.library.action

import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.SelectionHelper
import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.android.sdk.transfer.common.base.BaseRouteAction
import com.vallezo.android.sdk.transfer.library.data.LibraryQueryArgs
import io.ktor.application.ApplicationCall
import io.ktor.request.receive
import io.ktor.response.respond

class AddBooksToLibraryAction : BaseRouteAction() {
    override suspend fun respond(call: ApplicationCall) {
        val jsonObject = call.receive<Map<String, Any?>>()
        // The "map" entry must be present and parseable, since the !! throws on a null result.
        val map = JSONUtils.parseObject(JSONUtils.toJson(jsonObject["map"]), object : TypeReference<SelectionHelper<String>>() {})!!
        // The body key comes from the class name, so "Library" becomes "library".
        val uniqueName = Library::class.java.simpleName.lowercase()
        val library = JSONUtils.parseObject(JSONUtils.toJson(jsonObject[uniqueName]), Library::class.java)!!
        // There is no !! here, so args can be null and is passed on as such.
        val args = JSONUtils.parseObject(JSONUtils.toJson(jsonObject["args"]), LibraryQueryArgs::class.java)
        // The library-level action shares this class's simple name, so it is referenced by its full name.
        val addBooksToLibraryAction = com.vallezo.android.sdk.transfer.library.action.AddBooksToLibraryAction(map, library, args)
        call.respond(addBooksToLibraryAction.awaitLast())
    }
}
