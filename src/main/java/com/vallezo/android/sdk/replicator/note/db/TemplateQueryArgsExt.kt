/*
 * Builds CBQueryArgs objects for template lookups. Each function starts from a new CBQueryArgs,
 * chains field conditions with andWith, and may set ordering, limit and offset. Optional
 * conditions are added inside apply blocks only when the input value is present, so no state is
 * shared between calls.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.bean.TemplateQueryBean
import com.vallezo.android.sdk.replicator.note.db.model.TemplateRecentUseModel

/**
 * Matches records whose revisionId is null or equal to "", and whose source equals 1.
 */
fun loadImportEmptyRevisionIdTemplateQuery() = CBQueryArgs().andWith(
    CouchUtils.nullOrEqualExpression("revisionId", "")
).andWith(
    CouchUtils.equalExpression("source", 1)
)

/**
 * Offset and limit page through the ordered results; for example, offset 20 with limit 10 returns
 * the third page of ten.
 */
fun loadRecentUseTemplatesQuery(offset: Int, limit: Int): CBQueryArgs =
    CBQueryArgs().setVarargOrdering(
        CouchUtils.getOrdering("updatedAt", false)
    ).setLimit(limit).setOffset(offset)

/**
 * All five content fields of the model must match. A record that differs in any one of them is
 * treated as a different entry.
 */
fun loadSameRecentUseTemplateQuery(model: TemplateRecentUseModel) =
    CBQueryArgs().andWith(
        CouchUtils.equalExpression("contentId", model.contentId)
    ).andWith(
        CouchUtils.equalExpression("contentPageId", model.contentPageId)
    ).andWith(
        CouchUtils.equalExpression("contentType", model.contentType)
    ).andWith(
        CouchUtils.equalExpression("contentRelativePath", model.contentRelativePath)
    ).andWith(
        CouchUtils.equalExpression("geoContent", model.geoContent)
    )

/**
 * The limit equals the number of ids, so at most one record per id is returned.
 */
fun loadTemplateByIdListQuery(idList: List<String>) =
    CBQueryArgs()
        .setLimit(idList.getSize())
        .apply {
            // When the list is blank, no uniqueId filter is added and only the limit from getSize
            // applies.
            if (idList.isNonBlank()) {
                andWith(CouchUtils.inExpression("uniqueId", idList))
            }
        }

fun loadTemplateListByCategoryQuery(templateQueryBean: TemplateQueryBean): CBQueryArgs =
    CBQueryArgs()
        .andWith(
            CouchUtils.equalExpression("categoryId", templateQueryBean.categoryId)
        )
        .andWith(
            CouchUtils.nullOrEqualExpression("status", 0)
        )
        .setVarargOrdering(
            CouchUtils.getOrdering("orderIndex", true)
        )
        .apply {
            // Orientation is converted with toInt before comparison, and is skipped when null.
            templateQueryBean.orientation?.let {
                andWith(CouchUtils.equalExpression("orientation", it.toInt()))
            }
            templateQueryBean.sizeFormat?.let {
                andWith(CouchUtils.equalExpression("sizeFormat", it))
            }
            // Both sizeFormat and excludeSizeFormat can be applied in the same query if both are
            // set.
            templateQueryBean.excludeSizeFormat?.let {
                andWith(CouchUtils.notInExpression("sizeFormat", it))
            }
        }
