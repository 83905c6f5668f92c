/*
 * Registers the library HTTP endpoints on a Ktor Routing. Most handlers build an action from query
 * parameters or the received body, wait for its final result with awaitLast, and send that result
 * back through call.respond or expectationRespond. The upload and add-books handlers pass the
 * whole call to their action's respond instead.
 */
package com.vallezo.android.sdk.transfer.route.library

import com.vallezo.android.sdk.transfer.common.extension.expectationRespond
import com.vallezo.android.sdk.transfer.library.action.CreateLibraryAction
import com.vallezo.android.sdk.transfer.library.action.DeleteLibraryAction
import com.vallezo.android.sdk.transfer.library.action.LibraryQueryAction
import com.vallezo.android.sdk.transfer.library.action.LoadLibraryTreeAction
import com.vallezo.android.sdk.transfer.library.action.MoveLibraryAction
import com.vallezo.android.sdk.transfer.library.action.RenameLibraryAction
import com.vallezo.android.sdk.transfer.library.data.parseLibraryQueryArgs
import com.vallezo.android.sdk.transfer.route.api
import com.vallezo.android.sdk.transfer.route.library.action.AddBooksToLibraryAction
import com.vallezo.android.sdk.transfer.route.library.action.UploadBookFileAction

import io.ktor.application.call
import io.ktor.request.receive
import io.ktor.response.respond
import io.ktor.routing.Routing
import io.ktor.routing.get
import io.ktor.routing.post

val API_LIBRARY_UPLOAD: String = api("library/upload")

fun Routing.libraryRoute() {
    get(api("library")) {
        // When the "args" query parameter is absent, null goes straight into
        // parseLibraryQueryArgs.
        call.respond(LibraryQueryAction(parseLibraryQueryArgs(call.parameters["args"])).awaitLast())
    }
    post(api("library")) {
        val data = call.receive<Map<String, String>>()
        // If the body has no "name" key, this cast throws because the lookup gives null. "parent"
        // may be null.
        val name = data["name"] as String
        val parent = data["parent"]
        val result = CreateLibraryAction(name, parent).awaitLast()
        call.expectationRespond(result)
    }
    post(API_LIBRARY_UPLOAD) {
        UploadBookFileAction().respond(call)
    }
    get(api("library/tree")) {
        call.respond(LoadLibraryTreeAction().awaitLast())
    }
    post(api("library/rename")) {
        val result = RenameLibraryAction(call.receive()).awaitLast()
        call.expectationRespond(result)
    }
    post(api("library/delete")) {
        call.respond(DeleteLibraryAction(call.receive()).awaitLast())
    }
    post(api("library/move")) {
        AddBooksToLibraryAction().respond(call)
    }
    post(api("library/shelf/move")) {
        // Generics are erased at runtime, so this cast does not check that keys and values are
        // strings.
        @Suppress("UNCHECKED_CAST")
        call.respond(MoveLibraryAction(call.receive<Map<*, *>>() as Map<String, String>).awaitLast())
    }
}
