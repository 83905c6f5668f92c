/*
 * Holds mutable options for writing one page to an image file: the page index, the output
 * directory and file name, two render flags, and the export size.
 */
package com.vallezo.android.sdk.universal.editor.data

import com.vallezo.android.sdk.base.data.Size

data class ExportPageToImageFileArgs(var pageIndex : Int? = null,
                                     var outputDir: String? = null,
                                     var outputFileName: String? = null,
                                     var renderTemplate: Boolean = true,
                                     var renderExcerptIndicator: Boolean = true,
                                     var exportSize : Size = Size.empty)
