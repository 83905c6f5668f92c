/*
 * Holds the argument keys and request-type values used to pass data between screens, such as a
 * book, a navigation action or where a request started.
 */
package com.vallezo.galaxy.booxreader.common.data

object ArgsConstant {
    const val REQUEST_TYPE_BOOKSHELF = 0
    const val REQUEST_TYPE_READING_PAGE = 1

    const val START_FROM_FULLSCREEN_INTENT = "FULLSCREEN_INTENT"

    const val ARG_REQUEST_TYPE = "arg_request_type"
    const val ARG_BOOK = "arg_book"
    const val ARG_BOOK_ID = "book_id"
    const val ARG_NAV_ACTION_ID = "arg_nav_action_id"
    const val ARG_GRAPH_ID = "arg_graph_id"

    const val ARG_START_FROM = "arg_start_from"

}
