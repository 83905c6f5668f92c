/*
 * Carries one nullable notebook path string, null until set.
 */
package com.vallezo.android.sdk.cloudstorage.provider.ynote.model

class CreateNoteBookResponse {

    var path: String? = null
}
