/*
 * Groups the inputs for opening a document in one mutable data class, with separate passwords for
 * the document and an enclosing archive. Every field has a default, so callers set only what they
 * need, and equality and copy cover all eleven fields.
 */
package com.vallezo.android.sdk.reader.api

import java.nio.charset.StandardCharsets

data class ReaderDocumentOptions(var documentPath: String = "",
                                 var documentPassword: String = "",
                                 var archivePassword: String = "",
                                 var charsetName: String = StandardCharsets.UTF_8.name(),
                                 var codePageFallback: Int = 0,
                                 var language: String = "",
                                 var chineseConvertType: ReaderChineseConvertType = ReaderChineseConvertType.NONE,
                                 var customFormEnabled: Boolean = false,
                                 var scanDocument: Boolean = true,
                                 var documentBuilderVersion: Int = 0,
                                 var extraOptions: String? = null)
