/*
 * Maps a hit-test action to its box, or a default BoxInfo if none, since RxJava streams cannot
 * carry null.
 */
package com.vallezo.android.sdk.universal.editor.action.extension

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.universal.editor.action.HitTestVisibleBoxAction
import io.reactivex.rxjava3.functions.Function

internal object BoxInfoExtractor : Function<HitTestVisibleBoxAction, BoxInfo> {
    override fun apply(tAction: HitTestVisibleBoxAction): BoxInfo = tAction.boxInfo ?: BoxInfo()
}
