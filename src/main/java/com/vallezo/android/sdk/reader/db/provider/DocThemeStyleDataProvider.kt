/*
 * Looks up theme style records in the DOC_THEME_STYLE_DATA collection by their docThemeStyleType
 * field, through the base provider's query-to-model path.
 */
package com.vallezo.android.sdk.reader.db.provider

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.reader.data.DocLayoutType
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleData
import com.vallezo.android.sdk.reader.db.model.DocThemeStyleUtils

class DocThemeStyleDataProvider(couchHolder: CouchHolder) : BaseModelProvider<DocThemeStyleData>(couchHolder,
        DocThemeStyleData::class.java, "DOC_THEME_STYLE_DATA") {

    /**
     * Returns only the first matching record, or null when none matches or the query fails.
     */
    fun findDocThemeStyleDataByType(type: String): DocThemeStyleData? {
        return loadModel(CBQueryArgs().andWith(CouchUtils.equalExpression("docThemeStyleType", type)))
    }

    /**
     * "Common" here means every record whose type is not PRIVATE.
     */
    fun loadAllCommonStyleData(): MutableList<DocThemeStyleData> {
        return loadModelList(CBQueryArgs().andWith(CouchUtils.notEqualExpression("docThemeStyleType", "PRIVATE")))
    }

    fun loadAllDisplayDocThemeStyleData(docLayoutType: DocLayoutType = DocLayoutType.TEXT_REFLOW): MutableList<DocThemeStyleData> {
        // DocThemeStyleUtils supplies the type names shown for the layout, defaulting to
        // TEXT_REFLOW; they become an IN condition on docThemeStyleType.
        return loadModelList(CBQueryArgs().andWith(CouchUtils.inExpression("docThemeStyleType", DocThemeStyleUtils.displayDocThemeStyleTypeName(docLayoutType))))
    }
}
