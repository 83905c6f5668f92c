/*
 * Builds the CBQueryArgs filters that CoverProvider passes to its cover reads. Each function
 * returns a fresh object chained with andWith, so callers can add further conditions.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.bean.TemplateQueryBean

fun loadCoverByIdQuery(coverId: String): CBQueryArgs {
    return CBQueryArgs()
            .andWith(CouchUtils.equalExpression("uniqueId", coverId))
}

fun loadCustomListByCategoryQuery(category: String): CBQueryArgs {
    return CBQueryArgs()
            .andWith(CouchUtils.equalExpression("categoryId", category))
}

fun loadImportEmptyRevisionIdCoverQuery(): CBQueryArgs {
    return CBQueryArgs()
            .andWith(CouchUtils.nullOrEqualExpression("revisionId", ""))
            .andWith(CouchUtils.equalExpression("source", 1))
}

fun loadListByCategoryQuery(templateQueryBean: TemplateQueryBean): CBQueryArgs {
    // Status null or 0 is accepted, and each optional bean field adds a condition only when it is
    // non-null. For example, with orientation set and both size fields null, the query holds the
    // categoryId, status and orientation conditions, and orientation is compared as an Int.
    val cbQueryArgs = CBQueryArgs()
            .andWith(CouchUtils.equalExpression("categoryId", templateQueryBean.categoryId))
            .andWith(CouchUtils.nullOrEqualExpression("status", 0))
            .setVarargOrdering(CouchUtils.getOrdering("orderIndex", true))

    templateQueryBean.orientation?.let {
        cbQueryArgs.andWith(CouchUtils.equalExpression("orientation", it.toInt()))
    }
    templateQueryBean.sizeFormat?.let {
        cbQueryArgs.andWith(CouchUtils.equalExpression("sizeFormat", it))
    }
    templateQueryBean.excludeSizeFormat?.let {
        cbQueryArgs.andWith(CouchUtils.notInExpression("sizeFormat", it))
    }

    return cbQueryArgs
}
