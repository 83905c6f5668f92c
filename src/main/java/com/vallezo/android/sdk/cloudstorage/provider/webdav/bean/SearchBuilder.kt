/*
 * Holds a search call's URL, body and method, defaulting to SEARCH.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.bean

import java.util.Locale

class SearchBuilder {

    var url: String? = null

    var body: Any? = null

    var method: String = "search".uppercase(Locale.ROOT)
}
