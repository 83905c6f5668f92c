/*
 * Describes one linked cloud-provider account: its identity, provider name, drive and credential
 * data, enabled features, and mutable auto-backup settings. Ordering sorts by provider name and
 * then by account id. Equality matches account id and uniqueId. The provider enum is derived from
 * the stored name and is not serialized.
 */
package com.vallezo.android.sdk.cloudstorage.model

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.cloudstorage.model.common.ProviderFeature
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.data.utils.JSONUtils
import org.apache.commons.lang3.StringUtils
import java.util.Objects

data class ProviderAccountModel(
        var accountId: String = "",
        var providerName: String = Provider.UNKNOWN.title,
        var accountInfoBean: AccountInfoBean? = null,
        var driveId: String? = null,
        var accountCredentialJson: String? = null,
        var enableFeatures: Set<ProviderFeature> = setOf()
) : BaseReplicatorModel(), Comparable<ProviderAccountModel> {

    /**
     * The backup settings are declared in the body rather than the constructor, so copy() resets
     * them to false, 0 and true instead of carrying them over.
     */
    var autoBackup: Boolean = false

    /**
     * Epoch milliseconds written by updateLastBackupTime; it stays 0 until that is called.
     */
    var lastBackupTime: Long = 0

    var backupWifiOnly: Boolean = true

    /**
     * Orders by providerName first, then by accountId: with equal provider names, accountId "a1"
     * sorts before "a2".
     */
    override fun compareTo(other: ProviderAccountModel): Int {
        val providerTypeDiff = providerName.compareTo(other.providerName)
        if (providerTypeDiff != 0) {
            return providerTypeDiff
        }
        return accountId.compareTo(other.accountId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as ProviderAccountModel
        // StringUtils.equals treats two null uniqueId values as equal; providerName is not
        // compared.
        return StringUtils.equals(accountId, that.accountId) && StringUtils.equals(uniqueId, that.uniqueId)
    }

    override fun hashCode(): Int {
        // Hashes accountId together with providerName.
        return Objects.hash(accountId, providerName)
    }

    override fun toString(): String {
        return "ProviderAccountModel(accountId=$accountId, providerName=$providerName, accountInfoBean=$accountInfoBean, driveId=$driveId, accountCredentialJson=$accountCredentialJson, enableFeatures=$enableFeatures)"
    }

    /**
     * Unlike toString, this includes uniqueId and renders accountInfoBean and enableFeatures
     * through JSONUtils.
     */
    val debugInfo: String
        get() {
            return "ProviderAccountModel{" +
                    "uniqueId ='" + uniqueId + '\'' +
                    ", accountId='" + accountId + '\'' +
                    ", providerName='" + providerName + '\'' +
                    ", driveId='" + driveId + '\'' +
                    ", accountInfoBean='" + JSONUtils.toJson(accountInfoBean) + '\'' +
                    ", accountCredentialJson='" + accountCredentialJson + '\'' +
                    ", enableFeatures='" + JSONUtils.toJson(enableFeatures) + '\'' +
                    '}'
        }

    /**
     * Excluded from fastjson in both directions; it is looked up from providerName on each access.
     */
    @get:JSONField(serialize = false, deserialize = false)
    val provider: Provider
        get() = Provider.providerByName(providerName)

    fun toggleAutoBackup() {
        autoBackup = !autoBackup
    }

    fun toggleBackupWifiOnly() {
        backupWifiOnly = !backupWifiOnly
    }

    fun updateLastBackupTime() {
        lastBackupTime = System.currentTimeMillis()
    }

}
