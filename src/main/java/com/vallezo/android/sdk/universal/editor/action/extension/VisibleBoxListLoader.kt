/*
 * Returns the work bundle's visible boxes unchanged. EditorBundle.loadVisibleBoxList passes it to
 * createCoreObservable to expose them as a stream.
 */
package com.vallezo.android.sdk.universal.editor.action.extension

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList

internal object VisibleBoxListLoader : (WorkBundle) -> List<BoxInfo> {
    override fun invoke(workBundle: WorkBundle): List<BoxInfo> =
            workBundle.visibleBoxList()
}
