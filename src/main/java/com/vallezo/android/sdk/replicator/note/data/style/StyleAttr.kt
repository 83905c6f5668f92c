/*
 * Holds a drawing colour, black by default, and copies itself field by field through Object.clone.
 */
package com.vallezo.android.sdk.replicator.note.data.style

import android.graphics.Color

class StyleAttr : Cloneable {
    var color: Int = Color.BLACK

    public override fun clone(): StyleAttr {
        return super.clone() as StyleAttr
    }
}
