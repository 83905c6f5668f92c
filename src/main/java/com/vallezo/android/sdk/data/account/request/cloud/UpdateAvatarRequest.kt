/*
 * Uploads a new avatar image and copies the avatar URL that the server returns into the saved
 * local account. The upload body is built from the file's absolute path. The response data is cast
 * to CloudOnyxAccount, and only its avatar URL is taken over.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.CloudOnyxAccount
import com.vallezo.android.sdk.data.account.model.OnyxAccountModel
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.couchbase.CouchDBManager
import com.vallezo.android.sdk.data.utils.RetrofitExt
import com.vallezo.android.sdk.data.utils.RetrofitUtils
import java.io.File

class UpdateAvatarRequest(private val avatar: File) : BaseCloudRequest() {
    override fun execute() {
        val onlineService = ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
        val response = onlineService.updateUserAvatar(RetrofitUtils.createFileBody(null, avatar.absolutePath))
        // Unchecked cast: a response of another type throws ClassCastException before the local
        // account is touched.
        val cloudOnyxAccount = RetrofitExt.executeAndGetData(response) as CloudOnyxAccount

        val localAccountModel = AccountDataBundle.onyxAccount!!
        updateAccountInfo(cloudOnyxAccount, localAccountModel)
        CouchDBManager.getOnyxAccountProvider().saveAccount(localAccountModel)
    }

    /**
     * A null avatarUrl in the response keeps the old local URL instead of clearing it. No other
     * field of the cloud account is copied.
     */
    private fun updateAccountInfo(cloudAccount: CloudOnyxAccount, localAccount: OnyxAccountModel) {
        cloudAccount.avatarUrl?.let { localAccount.avatarUrl = it }
    }
}
