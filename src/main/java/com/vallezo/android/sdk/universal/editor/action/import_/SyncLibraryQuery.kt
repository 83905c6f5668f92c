package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel

/**
 * Narrows a note query to the library (folder) model with this unique id.
 */
fun CBQueryArgs.querySyncLibraryByUniqueId(uniqueId: String): CBQueryArgs = this
    .andWith(CouchUtils.equalExpression("uniqueId", uniqueId))
    .andWith(CouchUtils.equalExpression("type", SyncNoteModel.TYPE_LIBRARY))
