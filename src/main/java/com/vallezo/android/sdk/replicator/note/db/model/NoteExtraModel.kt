/*
 * Replicator model holding two integer fields, type and expandStatus, each starting at zero.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class NoteExtraModel : BaseReplicatorModel() {
    var type = 0
    var expandStatus = 0
}
