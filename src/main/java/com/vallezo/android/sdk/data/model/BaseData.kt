/*
 * Base for stored records. It holds ids and timestamps, stamps the timestamps before saving and
 * treats an id above -1 as valid.
 */
package com.vallezo.android.sdk.data.model

import com.vallezo.android.sdk.data.utils.UUIDUtils
import java.util.Date

abstract class BaseData constructor(var id: Long = -1,
                                    var guid: String? = null,
                                    var idString: String? = null,
                                    var objectId: String? = null,
                                    var createdAt: Date? = null,
                                    var updatedAt: Date? = null) {
    companion object {
        const val INVALID_VERSION = -1
        const val INVALID_ID = -1
        const val OBJECT_ID = "_id"
        const val KEY_UPDATE_AT = "updatedAt"
        const val DELIMITER = ","

        fun generateUniqueId(): String {
            return UUIDUtils.shortUUID()
        }

        /**
         * Returns false for null and otherwise uses hasValidId.
         */
        fun isValid(data: BaseData?): Boolean {
            return data != null && data.hasValidId()
        }
    }

    /**
     * Call before each save. createdAt is set only when it is still null, while updatedAt is set
     * on every call, and both take the same Date.
     */
    fun beforeSave() {
        val time = Date()
        if (createdAt == null) {
            createdAt = time
        }
        updatedAt = time
    }

    fun hasValidId(): Boolean {
        // The default id of -1 is invalid, while 0 and above are valid.
        return id > INVALID_ID
    }

}
