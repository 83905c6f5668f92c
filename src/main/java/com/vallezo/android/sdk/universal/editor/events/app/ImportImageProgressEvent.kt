/*
 * A mutable progress snapshot for an image import, holding its state, progress value, current
 * position and total count.
 */
package com.vallezo.android.sdk.universal.editor.events.app

data class ImportImageProgressEvent(var importImageState: ImportImageState,
                                    var progress: Int,
                                    var currentIndex: Int,
                                    var totalImportCount: Int,
                                    var importSuccessSize: Int = 0)
