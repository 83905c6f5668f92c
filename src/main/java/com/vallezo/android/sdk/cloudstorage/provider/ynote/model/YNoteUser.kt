/*
 * Holds two nullable user strings, user and id, both null until set.
 */
package com.vallezo.android.sdk.cloudstorage.provider.ynote.model

class YNoteUser {

    var user: String? = null
    var id: String? = null

}
