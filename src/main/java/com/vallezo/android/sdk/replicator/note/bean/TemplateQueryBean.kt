/*
 * Query criteria for templates: a required category id plus an optional orientation, size format,
 * and size formats to exclude.
 */
package com.vallezo.android.sdk.replicator.note.bean

data class TemplateQueryBean(val categoryId: String,
                             var orientation: Int? = null,
                             var sizeFormat: String? = null,
                             var excludeSizeFormat: List<String>? = null)
