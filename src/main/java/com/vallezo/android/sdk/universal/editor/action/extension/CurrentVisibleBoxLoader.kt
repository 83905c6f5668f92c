/*
 * Returns the visible box whose id equals the box manager's currentBoxId, or a default BoxInfo
 * when none matches. Used by EditorBundle.loadCurrentVisibleBox.
 */
package com.vallezo.android.sdk.universal.editor.action.extension

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList

internal object CurrentVisibleBoxLoader : (WorkBundle) -> BoxInfo {
    override fun invoke(workBundle: WorkBundle): BoxInfo =
            workBundle.visibleBoxList().find { it.id == workBundle.obtainBoxManager().currentBoxId }
                    ?: BoxInfo()
}
