/*
 * One permission entry: a module, a sub-module and its read/write flags.
 */
package com.vallezo.android.sdk.data.account.bean

class AccountPermissionItem {
    var module = ""
    var subModule = ""
    var permission = AccountPermissionOperate()
    /**
     * Equal when module, subModule and both flags match; hashCode uses the same fields, so do not
     * change an item while it is a set or map key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AccountPermissionItem

        if (module != other.module) return false
        if (subModule != other.subModule) return false
        if (permission != other.permission) return false

        return true
    }

    override fun hashCode(): Int {
        var result = module.hashCode()
        result = 31 * result + subModule.hashCode()
        result = 31 * result + permission.hashCode()
        return result
    }
}
