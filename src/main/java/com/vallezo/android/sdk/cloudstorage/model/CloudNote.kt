/*
 * Holds one note's title, guid, resource files, extra text and owning notebook.
 */
package com.vallezo.android.sdk.cloudstorage.model

class CloudNote(
    var title: String? = null,
    var guid: String? = null,
    var resource: CloudResource? = null,
    var extra: String? = null,
    var noteBook: CloudNoteBook? = null
)
