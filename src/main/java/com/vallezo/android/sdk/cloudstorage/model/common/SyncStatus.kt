/*
 * Item sync states with numeric ids, and predicates for single states.
 */
package com.vallezo.android.sdk.cloudstorage.model.common

enum class SyncStatus(val id: Int) {
    NEW_FROM_LOCAL(0),
    NEW_FROM_CLOUD(1),
    UPLOAD(2),
    UPLOAD_CONFLICT(3),
    NEW_VERSION_FROM_CLOUD(4),
    UNKNOWN(99);

    fun isNewFromCloud(): Boolean {
        return this == NEW_FROM_CLOUD
    }

    fun isNewFromLocal(): Boolean {
        return this == NEW_FROM_LOCAL
    }

    val isNewFromLocal: Boolean
        /**
         * The JvmName keeps this getter from clashing on the JVM with the isNewFromLocal()
         * function, which has the same name and signature.
         */
        @JvmName("isNewFromLocalValue") get() = isNewFromLocal()

    /**
     * Both a fresh local item and a changed one count as upload work.
     */
    fun isUploadSync(): Boolean {
        return this == UPLOAD || this == NEW_FROM_LOCAL
    }

    fun isUploadConflict(): Boolean {
        return this == UPLOAD_CONFLICT
    }

    fun isNewVersionFromCloud():Boolean {
        return this == NEW_VERSION_FROM_CLOUD
    }
}
