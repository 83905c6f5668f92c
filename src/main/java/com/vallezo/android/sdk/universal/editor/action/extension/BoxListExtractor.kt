/*
 * Used with Observable.map to turn a finished list hit-test action into its boxList, so callers
 * receive boxes rather than the action.
 */
package com.vallezo.android.sdk.universal.editor.action.extension

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.universal.editor.action.HitTestVisibleBoxListAction
import io.reactivex.rxjava3.functions.Function

internal object BoxListExtractor : Function<HitTestVisibleBoxListAction, List<BoxInfo>> {
    override fun apply(tAction: HitTestVisibleBoxListAction): List<BoxInfo> = tAction.boxList
}
