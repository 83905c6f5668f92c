/*
 * Holds two nullable resource strings, url and src, both null until set.
 */
package com.vallezo.android.sdk.cloudstorage.provider.ynote.model

class YNoteResource {
    var url: String? = null
    var src: String? = null
}
