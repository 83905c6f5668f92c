/*
 * A typed list of FontModel entries, used as the resources field of FontResourceList. Each
 * override passes straight to ArrayList, so removal, search and membership checks behave exactly
 * as they do in ArrayList.
 */
package com.vallezo.android.sdk.replicator.font

import com.vallezo.android.sdk.replicator.note.db.model.FontModel

class FontList : ArrayList<FontModel>() {
    override fun remove(element: FontModel): Boolean {
        return super.remove(element)
    }

    override fun lastIndexOf(element: FontModel): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): FontModel {
        return super.removeAt(index)
    }

    override fun indexOf(element: FontModel): Int {
        return super.indexOf(element)
    }

    override fun contains(element: FontModel): Boolean {
        return super.contains(element)
    }
}
