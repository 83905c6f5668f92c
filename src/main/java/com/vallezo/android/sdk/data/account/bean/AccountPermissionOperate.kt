/*
 * Read and write flags for one permission entry, both false by default.
 */
package com.vallezo.android.sdk.data.account.bean

class AccountPermissionOperate {
    var read = false
    var write = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AccountPermissionOperate

        if (read != other.read) return false
        if (write != other.write) return false

        return true
    }

    /**
     * Combines the flags as 31 * read.hashCode() + write.hashCode(), matching equals; read=true,
     * write=false gives 31 * 1231 + 1237 = 39398.
     */
    override fun hashCode(): Int {
        var result = read.hashCode()
        result = 31 * result + write.hashCode()
        return result
    }
}
