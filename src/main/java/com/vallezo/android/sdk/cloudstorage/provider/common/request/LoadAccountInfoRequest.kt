/*
 * Returns account info for one provider, preferring the locally stored model and falling back to
 * the cloud. execute tries the cache unless forceLoadFromCloud is set, then makes up to three
 * loadFromCloud attempts and writes a result back into the stored model. The providerAccountModel
 * field is shared state: loadFromCache fills it from accountId, and saveAccountInfo persists only
 * when it is set. So a forced cloud load with only accountId set returns data without saving it.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.provider.common.utils.ProviderAccountModelUtils
import com.vallezo.android.sdk.data.config.cloudnote.Provider

import org.apache.commons.lang3.StringUtils

abstract class LoadAccountInfoRequest(private val providerType: Provider, var forceLoadFromCloud: Boolean = false) : RxBaseRequest<AccountInfoBean?>() {

    companion object {
        private const val retryCount = 3
    }

    var providerAccountModel: ProviderAccountModel? = null
    var accountId: String? = null

    @Throws(Exception::class)
    override fun execute(): AccountInfoBean? {
        var accountInfoBean = if (!forceLoadFromCloud) loadFromCache() else null
        // A cached bean with a blank id counts as missing, and the cloud is asked instead.
        if (accountInfoBean != null && StringUtils.isNoneBlank(accountInfoBean.id)) {
            return accountInfoBean
        }
        accountInfoBean = fetchWithRetry()
        accountInfoBean?.let {
            saveAccountInfo(it)
            return it
        }
        return null
    }

    private fun fetchWithRetry(): AccountInfoBean? {
        repeat(retryCount) {
            try {
                // Each attempt resolves the model again, and a field already set wins over the
                // accountId lookup; exceptions are logged and the next attempt runs.
                loadFromCloud(loadAccountModelFromCache())?.let {
                    return it
                }
            } catch (e: Exception) {
                Debug.e(e)
            }
        }
        return null
    }

    /**
     * Never throws: a null result or any exception becomes a bean with an empty accountName.
     */
    fun executeSafety(): AccountInfoBean {
        return try {
            execute() ?: AccountInfoBean(accountName = "")
        } catch (e: Exception) {
            AccountInfoBean(accountName = "")
        }
    }

    fun loadAccountModelFromCache(): ProviderAccountModel? {
        return providerAccountModel
                ?: accountId?.let { ProviderAccountModelUtils.queryAccount(providerType.title, it) }
    }

    fun loadFromCache(): AccountInfoBean? {
        providerAccountModel = loadAccountModelFromCache()
        return providerAccountModel?.accountInfoBean
    }

    @Throws(Exception::class)
    abstract fun loadFromCloud(providerAccountModel: ProviderAccountModel?): AccountInfoBean?

    @Throws(Exception::class)
    open fun saveAccountInfo(accountInfo: AccountInfoBean) {
        providerAccountModel?.let {
            it.accountInfoBean = accountInfo
            ProviderAccountModelUtils.saveAccount(listOf(it), providerType.title)
        }
    }
}
