/*
 * Verifies a phone or email code in the cloud and emits the returned token.
 */
package com.vallezo.android.sdk.data.account.action

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.data.account.request.cloud.CheckPhoneEmailCodeRequest
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.common.error.ErrorCode
import io.reactivex.rxjava3.core.Observable

class CheckPhoneEmailCodeAction(private val account: String?,
                                private val code: String?,
                                private val purpose: String = "none",
                                private val checkCurrentAccount: Boolean = false) : BaseRxAccountAction<String>() {

    private fun checkAccountExist(token: String): String {
        // Only the "password_recover" purpose treats an empty token as error 102009; other
        // purposes pass "" through.
        if (purpose == "password_recover" && token.isEmpty()) {
            throw ErrorCode.httpErrorFromCode(102009)
        }
        return token
    }

    private fun checkPhoneEmailCode(): String {
        val phoneEmailCodeRequest = CheckPhoneEmailCodeRequest(account, code)
        phoneEmailCodeRequest.execute()
        // A null token becomes "", which checkAccountExist then sees as empty.
        return phoneEmailCodeRequest.token ?: ""
    }

    override fun create(): Observable<String> {
        // Order: the network check first, then optionally the current-account check (with null
        // account as ""), then the code request on the cloud scheduler, then the password-recovery
        // token check.
        return createCloudObservable().flatMap { NetworkCheckAction().build() }
                .flatMapIf({ checkCurrentAccount }, {
                    CheckCurrentAccountAction(account ?: "").build()
                })
                .observeOn(ClusterManager.getCloudObserveOn())
                .map { checkPhoneEmailCode() }
                .map { checkAccountExist(it) }
    }
}
