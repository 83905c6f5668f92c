package com.vallezo.android.sdk.cloudstorage.provider.webdav.bean

/**
 * Holds an exception name and message. Both stay null unless set.
 */
class WebDavErrorBody {

    var exception: String? = null
    var message: String? = null
}
