/*
 * Base record carrying a numeric id and creation/update timestamps, with static helpers for
 * cleaning strings and turning dates into epoch milliseconds; beforeSave only fills the timestamps
 * and stores nothing.
 */
package com.vallezo.android.sdk.data.common.db

import org.apache.commons.lang3.StringUtils
import java.util.Date

open class BaseModel {
    open var id: Long = OBJECT_ID_INIT_VALUE

    open var createdAt: Date? = null

    open var updatedAt: Date? = null

    fun setCreatedAt(date: Date?): BaseModel {
        this.createdAt = date
        return this
    }

    fun setUpdatedAt(date: Date?): BaseModel {
        this.updatedAt = date
        return this
    }

    /**
     * createdAt is set only when still null, so repeated saves keep the first creation time while
     * updatedAt moves each time.
     */
    fun beforeSave() {
        if (this.createdAt == null) {
            this.createdAt = Date()
        }
        this.updatedAt = Date()
    }

    companion object {
        const val OBJECT_ID_INIT_VALUE = 0L
        /**
         * Null, empty and the text null in any case all become an empty string, so NULL gives an
         * empty string.
         */
        fun ensureNotNull(v: String?): String {
            return if (StringUtils.isEmpty(v) || StringUtils.equalsIgnoreCase(v, "null")) "" else v.orEmpty()
        }

        /**
         * A null date gives 0 instead of throwing.
         */
        fun getDateTime(date: Date?): Long {
            return date?.time ?: 0L
        }
    }
}
