/*
 * Carries the progress of one document import batch as an immutable value: the action that started
 * it, the running task and the full task list, plus progress info and position.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.data.common.download.data.ProgressInfo

data class ImportDocumentsProgressEvent(val action: RxBaseAction<*>,
                                        val currentTaskInfo: ImportTaskInfo,
                                        val totalState: ImportDocumentState = ImportDocumentState.IMPORTING,
                                        val taskInfoList: List<ImportTaskInfo>,
                                        val progressInfo: ProgressInfo,
                                        val currentIndex: Int,
                                        val totalImportCount : Int)
