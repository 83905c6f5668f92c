/*
 * Loads the drive account and keeps a ProviderAccountModel in step with it. loadFromCloud uses the
 * passed-in model, or else the one taken from the provider at construction. It restores that
 * model's stored token onto the provider, then calls getDriveInfo with the bearer token. The
 * account info is copied into the model. On first setup, when no drive id is stored yet, the ids,
 * provider name, token JSON and features are saved as well. Finally, the model is passed back to
 * the provider.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.request

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunAccount
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.common.request.LoadAccountInfoRequest
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.JSONUtils

import org.apache.commons.lang3.StringUtils

open class AliYunLoadAccountRequest(aliYunProvider: AliYunProvider,
                                    isForceLoad: Boolean = false) : LoadAccountInfoRequest(Provider.ALI_YUN, isForceLoad) {

    /**
     * Holds the latest getDriveInfo body; it stays null when that body is null.
     */
    var account: AliYunAccount? = null
        private set

    private val provider: AliYunProvider = aliYunProvider

    init {
        this.providerAccountModel = aliYunProvider.providerAccountModel
    }

    override fun loadFromCloud(providerAccountModel: ProviderAccountModel?): AccountInfoBean? {
        // A forced load with no model creates an empty one, so the steps below have something to
        // fill.
        if (forceLoadFromCloud && this.providerAccountModel == null) {
            this.providerAccountModel = ProviderAccountModel()
        }
        // A model passed as the argument takes precedence over the field.
        val accountModel: ProviderAccountModel? = if (providerAccountModel != null) providerAccountModel else this.providerAccountModel
        if (accountModel != null) {
            // If parsing yields null, the provider keeps whatever token it already had.
            val aliYunTokenResponse: AliYunTokenResponse? = JSONUtils.parseObject(accountModel.accountCredentialJson, AliYunTokenResponse::class.java)
            aliYunTokenResponse?.let {
                provider.setDriveToken(it)
            }
        }
        val bearerAccessToken = provider.bearAccessToken
        account = provider.driveClient.executeCall {
            it.getDriveInfo(bearerAccessToken)
        }.body()
        // Update info
        account?.let {
            accountModel?.accountInfoBean = it.toAccountInfo()
        }
        Debug.d(javaClass, "aliyun drive,account:$account")

        // Runs only while driveId is empty. Example: a saved model that already has a drive id
        // gets only its accountInfoBean refreshed.
        if (account != null && StringUtils.isEmpty(accountModel?.driveId)&&accountModel != null) {
            val account = account!!
            accountModel.accountId = account.id
            accountModel.driveId = account.defaultDriveId
            accountModel.providerName = provider.providerType.title
            // Stores the provider's current token, so a later load can restore it through the
            // parse above.
            accountModel.accountCredentialJson = JSONUtils.toJson(provider.tokenResponse)
            accountModel.enableFeatures = provider.getEnableFeatures()
        }
        // Runs even when accountModel is null.
        provider.configureProviderAccountModel(accountModel)
        return accountModel?.accountInfoBean
    }
}
