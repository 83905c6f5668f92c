/*
 * Base for stored models: it holds creation and update times in epoch milliseconds, user and
 * database ids, and a unique id. Its helpers fill a value only when it is empty or unset, and most
 * return this for chaining. beforeSave sets createdAt once and updatedAt on every call.
 */
package com.vallezo.android.sdk.data.couchbase.base

import com.vallezo.android.sdk.data.utils.UUIDUtils
import org.apache.commons.lang3.StringUtils
import java.util.Date

open class BaseReplicatorModel {
        var createdAt: Long = 0
        var updatedAt: Long = 0
        var user: String? = null
        var dbId: String? = null
        var uniqueId: String = ""
        open fun ensureUniqueIdExist(): BaseReplicatorModel {
                if (StringUtils.isEmpty(uniqueId)) {
                        uniqueId = UUIDUtils.shortUUID()
                }
                return this
        }

        object SyncStatus {
                const val ENABLED = 0
                const val DISABLED = 1
        }

        open fun beforeSave() {
                ensureCreatedAt()
                this.updatedAt = Date().time
        }

        fun ensureDbId(id: String?): BaseReplicatorModel {
                if (StringUtils.isEmpty(this.dbId)) {
                        this.dbId = id
                }
                return this
        }

        fun forceUpdatedAt() {
                updatedAt = Date().time
        }

        fun ensureCreatedAt() {
                // A createdAt of 0 (the default) or less counts as unset, so an existing creation
                // time is never overwritten here.
                if (createdAt <= 0) {
                        createdAt = Date().time
                }
        }

        fun ensureUpdatedAt() {
                if (updatedAt <= 0) {
                        updatedAt = Date().time
                }
        }

        /**
         * Unlike ensureCreatedAt, this resets createdAt as well, and both fields get the same
         * instant.
         */
        fun forceUpdateTime() {
                createdAt = Date().time
                updatedAt = createdAt
        }
}
