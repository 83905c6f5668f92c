/*
 * One searchable text entry, linked to a page by pageUniqueId, with its position kept in rect and
 * matrixValues. FTSProvider filters these entries by type, pageUniqueId and content, and toString
 * returns only the text.
 */
package com.vallezo.android.sdk.replicator.fts.model

import android.graphics.RectF
import com.vallezo.android.sdk.base.data.MatrixValues
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import java.io.Serializable

class FTSContent : BaseReplicatorModel(), Serializable {
    var groupId: String? = null
    var type: String = ""
    var pageUniqueId: String = ""
    var content: String = ""
    var matrixValues: MatrixValues? = null
    var rect: RectF = RectF()

    override fun toString(): String {
        return content
    }
}
