/*
 * Holds the inputs for an image import: the note name, the image URIs, an optional parent id and
 * the tags.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import android.net.Uri

data class ImportImageArgs(
        val noteName: String,
        val uriList: List<Uri>,
        val parentId : String? = null,
        var tagList: List<String>)
