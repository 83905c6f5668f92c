/*
 * Role entry with id, name and role, read from JSON with fastjson2.
 */
package com.vallezo.android.sdk.data.account.bean

import com.alibaba.fastjson2.annotation.JSONField

class UserRoleItem {
    var uniqueId: String = ""
    var name: String = ""

    /**
     * Also accepts a powerRole key when parsing and fills role from it.
     */
    @JSONField(alternateNames = arrayOf("powerRole"))
    var role: String = ""
}
