/*
 * Binds an AliYun account to the current token. fetchAccount runs a FetchAccountInfoRequest keyed
 * by the AliYun title, with provider.tokenResponse as credential, and inside it an
 * AliYunLoadAccountRequest whose result becomes a ProviderAccountModel. create() runs this inside
 * the base observable, so exceptions thrown here reach subscribers as errors.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.action

import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.request.AliYunLoadAccountRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.request.FetchAccountInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.utils.ProviderAccountModelUtils
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.JSONUtils
import io.reactivex.rxjava3.core.Observable

class AliYunFetchAccountAction(private val provider: AliYunProvider) : BaseCloudStorageAction<ProviderAccountModel>() {
    override fun getProvider(): AliYunProvider = provider

    override fun create(): Observable<ProviderAccountModel> {
        return createObservable().map { fetchAccount() }
    }

    /**
     * Returns the model built by the outer request, throws when it carries no accountInfoBean, and
     * otherwise lets the provider configure the model first.
     */
    fun fetchAccount(): ProviderAccountModel {
        val providerAccountModel = object : FetchAccountInfoRequest<AliYunTokenResponse?>(Provider.ALI_YUN.title, provider.tokenResponse) {
            override fun fetch(credential: AliYunTokenResponse?): ProviderAccountModel? {
                val loadAccountRequest = object : AliYunLoadAccountRequest(this@AliYunFetchAccountAction.provider, true) {

                    // Attaches the loaded info to this request's providerAccountModel and saves
                    // the account only if no stored account has the same provider name and account
                    // id; a null model skips all of this.
                    override fun saveAccountInfo(accountInfo: AccountInfoBean) {
                        this.providerAccountModel?.let {
                            it.accountInfoBean = accountInfo
                            if (ProviderAccountModelUtils.queryAccount(it.providerName, it.accountId) != null) {
                                // 1005: the account is already bound
                                throw CloudNoteException(1005, "${it.providerName} duplicate binding")
                            }
                            ProviderAccountModelUtils.saveAccount(listOf(it), providerName)
                        }
                    }
                }
                val info = loadAccountRequest.execute()
                info?.let {
                    if (!it.id.isNullOrEmpty()) {
                        // Only info with a non-empty id yields a model; it carries the loaded
                        // account's defaultDriveId, the credential serialized to JSON, and the
                        // provider's enabled features.
                        return ProviderAccountModel(it.id ?: "", providerName, it, loadAccountRequest.account?.defaultDriveId,
                                JSONUtils.toJson(credential), this@AliYunFetchAccountAction.provider.enableFeatures)
                    }
                }
                // Null info, or info with a null or empty id, yields null.
                return null
            }

            // Left empty, so the outer request's save step does nothing; saving happens in
            // saveAccountInfo above.
            override fun saveAuthAccountInfo(accountModel: ProviderAccountModel) {
            }
        }.execute()
        if (providerAccountModel.accountInfoBean == null) {
            throw RuntimeException("aliyun can't load account from cloud")
        }
        provider.configureProviderAccountModel(providerAccountModel)
        return providerAccountModel
    }
}
