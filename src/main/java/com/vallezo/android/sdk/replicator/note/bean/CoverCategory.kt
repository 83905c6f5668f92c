/*
 * Holds a cover category's id, title, numeric type and orientation, which defaults to portrait.
 */
package com.vallezo.android.sdk.replicator.note.bean

import com.vallezo.android.sdk.base.data.Orientation

data class CoverCategory(
    var uniqueId: String = "",
    var title: String = "",
    var type: Int = 0,
    var orientation: Orientation = Orientation.PORTRAIT,
)
