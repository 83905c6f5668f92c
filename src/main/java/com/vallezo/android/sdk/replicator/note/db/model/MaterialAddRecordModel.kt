/*
 * Replicated record of a library resource's type and version, defaulting to empty strings and
 * zero.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class MaterialAddRecordModel(val libraryId: String = "", val resourceType: String = "", val version: Int = 0) : BaseReplicatorModel() {
}
