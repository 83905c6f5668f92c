package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.base.extension.safeAddAll

/**
 * Pairs any follow-up object with a permission set that drops duplicates and keeps insertion
 * order.
 */
class RequestPermissionEvent(val nextEvent: Any) {

    val permissionList = LinkedHashSet<String>()

    /**
     * Returns the same instance, so calls can be chained onto the constructor.
     */
    fun setPermissions(vararg permissions: String): RequestPermissionEvent {
        permissionList.safeAddAll(listOf(*permissions))
        return this
    }
}
