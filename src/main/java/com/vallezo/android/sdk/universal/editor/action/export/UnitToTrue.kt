/*
 * Maps a completed Unit result to true to signal success.
 */
package com.vallezo.android.sdk.universal.editor.action.export

import io.reactivex.rxjava3.functions.Function

object UnitToTrue : Function<Unit, Boolean> {
    override fun apply(t: Unit): Boolean {
        return true
    }
}
