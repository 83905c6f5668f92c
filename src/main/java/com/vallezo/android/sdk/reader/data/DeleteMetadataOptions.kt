/*
 * Flags choosing which stored pieces to delete. Each defaults to false, so leaving one unset keeps
 * that piece.
 */
package com.vallezo.android.sdk.reader.data

data class DeleteMetadataOptions(val deleteDB: Boolean = false,
                                 val deleteFile: Boolean = false,
                                 val deleteCollection: Boolean = false,
                                 val deleteThumbnail: Boolean = false)
