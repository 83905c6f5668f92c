/*
 * One per-file conversion result holding a filename and a ticket, both nullable.
 */
package com.vallezo.android.sdk.data.serverconvert.convertor.bean

data class DocConvertResponseBean(var filename: String? = null,
                                  var ticket: String? = null,)
