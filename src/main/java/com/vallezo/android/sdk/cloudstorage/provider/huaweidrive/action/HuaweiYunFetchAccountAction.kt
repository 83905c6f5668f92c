/*
 * Loads the signed-in account for the HuaweiYunProvider drive and stores it as a binding.
 * loadAccountModel runs a FetchAccountInfoRequest seeded with the provider's current
 * tokenResponse. Its fetch step calls HuaweiYunLoadAccountRequest, whose saveAccountInfo hook
 * rejects an account that is already bound and otherwise saves it. The resulting model is then
 * applied to the provider, so the token must already be loaded, for example by
 * HuaweiYunLoadTokenAction.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action

import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.provider.common.request.FetchAccountInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.utils.ProviderAccountModelUtils
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request.HuaweiYunLoadAccountRequest
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.JSONUtils
import io.reactivex.rxjava3.core.Observable

class HuaweiYunFetchAccountAction(
    private val huaweiYunProvider: HuaweiYunProvider,
) : BaseCloudStorageAction<ProviderAccountModel>() {

    override fun getProvider(): HuaweiYunProvider = huaweiYunProvider

    override fun create(): Observable<ProviderAccountModel> {
        // Runs the whole load inside map, so any exception thrown here reaches subscribers as an
        // error on the Observable.
        return createObservable().map { loadAccountModel() }
    }

    fun loadAccountModel(): ProviderAccountModel {
        val accountModel = object : FetchAccountInfoRequest<HuaweiYunTokenResponse?>(Provider.HUAWEI_YUN.title, provider.tokenResponse) {
            override fun fetch(credential: HuaweiYunTokenResponse?): ProviderAccountModel? {
                val loadAccountRequest = object : HuaweiYunLoadAccountRequest(huaweiYunProvider, true) {
                    override fun saveAccountInfo(accountInfo: AccountInfoBean) {
                        // Nothing is saved when providerAccountModel is null.
                        providerAccountModel?.let {
                            it.accountInfoBean = accountInfo
                            // Looks up an existing binding by provider name and account id; any
                            // match stops the save with error code 1005.
                            val binding = ProviderAccountModelUtils.queryAccount(it.providerName, it.accountId)
                            if (binding != null) {
                                throw CloudNoteException(1005, "${it.providerName} duplicate binding")
                            }
                            ProviderAccountModelUtils.saveAccount(listOf(it), providerName)
                        }
                    }
                }
                val accountInfo = loadAccountRequest.execute()
                // A missing account or an empty id yields null instead of a model. The credential
                // is stored in the model as JSON.
                return if (accountInfo != null && !accountInfo.id.isNullOrEmpty()) {
                    ProviderAccountModel(accountInfo.id
                        ?: "", providerName, accountInfo, loadAccountRequest.account?.user?.permissionId, JSONUtils.toJson(credential), huaweiYunProvider.enableFeatures)
                } else null
            }

            // Left empty; saving happens in saveAccountInfo above.
            override fun saveAuthAccountInfo(accountModel: ProviderAccountModel) {
                //do nothing
            }
        }.execute()
        // A model without accountInfoBean counts as a failed load and is thrown as an error.
        if (accountModel.accountInfoBean == null) {
            throw RuntimeException("huaweiyun can't load account from cloud")
        }
        provider.configureProviderAccountModel(accountModel)
        return accountModel
    }
}
