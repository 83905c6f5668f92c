package com.vallezo.android.sdk.replicator.note.db.model

import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

/**
 * A note's sort record, kept by SortProvider in the SORT_MODEL collection.
 */
class SortModel : BaseReplicatorModel()
