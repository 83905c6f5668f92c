/*
 * Holds a drive user profile parsed from JSON and converts it into the SDK's AccountInfoBean. It
 * uses the phone number as the account name when there is one, and falls back to the nickname
 * otherwise.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean
import java.io.Serializable
import org.apache.commons.lang3.StringUtils

class AliYunAccount : Serializable {
    /**
     * alternateNames lets fastjson2 fill id from a user_id key as well as id. Because id is
     * lateinit, it must be set before toAccountInfo or toString is called.
     */
    @JSONField(alternateNames = ["user_id"])
    lateinit var id: String
    @JSONField(alternateNames = ["nick_name"])
    var name: String? = null
    var avatar: String? = null
    var phone: String? = null
    var email: String? = null
    var role: String? = null
    var status: String? = null
    var description: String? = null

    @JSONField(alternateNames = ["default_drive_id"])
    var defaultDriveId: String? = null

    /**
     * Example: an empty phone with name Bob gives AccountInfoBean(Bob, Bob, id).
     */
    fun toAccountInfo(): AccountInfoBean {
        var accountName = phone
        if (StringUtils.isEmpty(accountName)) {
            accountName = name
        }
        return AccountInfoBean(accountName, name, id)
    }

    override fun toString(): String {
        return "AliYunAccount{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", role='" + role + '\'' +
                ", status='" + status + '\'' +
                ", description='" + description + '\'' +
                ", default_drive_id='" + defaultDriveId + '\'' +
                '}'
    }}
