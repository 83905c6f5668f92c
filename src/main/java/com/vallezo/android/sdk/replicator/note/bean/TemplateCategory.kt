/*
 * A data class for a template category: id, title, integer type and orientation, which default to
 * empty strings, 0 and portrait.
 */
package com.vallezo.android.sdk.replicator.note.bean

import com.vallezo.android.sdk.base.data.Orientation

data class TemplateCategory(var uniqueId: String = "",
                            var title: String = "",
                            var type: Int = 0,
                            var orientation: Orientation = Orientation.PORTRAIT
                            )
