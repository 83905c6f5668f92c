/*
 * Loads account info for this provider. It restores saved credentials into the provider, calls the
 * drive-info endpoint with the bearer token and writes the answer into the account model. The init
 * block takes the provider's providerAccountModel. loadFromCloud, the override run by
 * LoadAccountInfoRequest, hands the resulting model back through configureProviderAccountModel.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.provider.common.request.LoadAccountInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunAccount
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunTokenResponse
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.JSONUtils

open class HuaweiYunLoadAccountRequest(huaweiYunProvider: HuaweiYunProvider,
                                      isForceLoad: Boolean = false) : LoadAccountInfoRequest(Provider.HUAWEI_YUN, isForceLoad) {

    private val provider: HuaweiYunProvider = huaweiYunProvider

    /**
     * Last drive-info response; null until loadFromCloud has run, or when the body was empty.
     */
    var account: HuaweiYunAccount? = null
        private set

    init {
        providerAccountModel = huaweiYunProvider.providerAccountModel
    }

    override fun loadFromCloud(providerAccountModelPrepareToCheck: ProviderAccountModel?): AccountInfoBean? {
        // A forced load without a stored model starts from an empty one, so the fields below have
        // somewhere to go.
        if (forceLoadFromCloud && providerAccountModel == null) {
            providerAccountModel = ProviderAccountModel()
        }
        // A model passed in for checking takes precedence over the stored one.
        val targetAccountModel = providerAccountModelPrepareToCheck ?: providerAccountModel
        targetAccountModel?.let {
            // The saved credential JSON is turned back into a token and set on the provider before
            // any call; if parsing yields null, the provider keeps its current token.
            JSONUtils.parseObject(it.accountCredentialJson, HuaweiYunTokenResponse::class.java)?.let {
                provider.setDriveToken(it)
            }
        }
        // Read only after setDriveToken, so it reflects the restored credentials.
        val bearAccessToken = provider.bearAccessToken
        this.account = provider.driveClient.executeCall {
            it.getDriveInfo(bearAccessToken)
        }.body() as HuaweiYunAccount?

        account?.let { targetAccountModel?.accountInfoBean = it.toAccountInfo() }
        Debug.d(javaClass, "huaweiyun drive,account:$account")
        account?.let {
            // Identity and credential fields are written only while driveId is null or empty; an
            // existing model keeps them, and only accountInfoBean is refreshed above.
            if (targetAccountModel?.driveId.isNullOrEmpty()) {
                targetAccountModel?.accountId = account!!.user.permissionId
                targetAccountModel?.driveId = account!!.user.permissionId
                targetAccountModel?.providerName = provider.providerType.title
                targetAccountModel?.accountCredentialJson = JSONUtils.toJson(provider.tokenResponse)
                targetAccountModel?.enableFeatures = provider.getEnableFeatures()
            }
        }
        // Runs even when account is null, and may pass a null model.
        provider.configureProviderAccountModel(targetAccountModel)
        // Null when there is no model or when no account info was set.
        return targetAccountModel?.accountInfoBean
    }
}
