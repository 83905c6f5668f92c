/*
 * Abstract base for replicated reader records, each tagged with a fixed modeType that its subclass
 * passes in. A record counts as valid when it has a non-empty uniqueId, and subclasses may
 * redefine that by overriding hasValidId.
 */
package com.vallezo.android.sdk.reader.db.model

import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

abstract class ReaderBaseData(val modeType: Int) : BaseReplicatorModel() {

    var idString = ""

    object Status {
        const val ENABLED = 0
        const val REMOVED = 1
    }

    companion object {

        const val INVALID_POSITION_INT = -1

        const val INVALID_POSITION_STR = ""

        const val DELIMITER = ","

        /**
         * Returns false for null, and otherwise defers to the record's hasValidId, which a
         * subclass may override.
         */
        fun isValid(data: ReaderBaseData?): Boolean {
            return data != null && data.hasValidId()
        }

    }

    object PositionVersion {
        const val POSITION_VERSION_31 = 3
        const val POSITION_VERSION_32 = 4
        const val POSITION_VERSION = POSITION_VERSION_32
    }

    object PositionType {
        const val V1 = 0
        const val V2 = 1
        const val NEW_TRIAL_BOOK = 2
        const val NEW_WHOLE_BOOK = 3
        /**
         * Evaluates to 4, one past NEW_WHOLE_BOOK.
         */
        const val V3 = NEW_WHOLE_BOOK + 1
    }

    open fun hasValidId(): Boolean {
        return uniqueId.isNotEmpty()
    }
}
