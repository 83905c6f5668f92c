/*
 * Abstract base for authentication actions that emit an AuthResult; it keeps the activity context
 * and a cloud provider that getProvider returns.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.action

import android.content.Context
import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.AuthResult

abstract class AuthenticateAction(val activityContext: Context) : BaseCloudStorageAction<AuthResult>() {
    /**
     * Assigned only by the secondary constructor; if the primary constructor is used and nothing
     * else sets it, getProvider throws UninitializedPropertyAccessException.
     */
    lateinit var cloudProvider: BaseCloudStorageProvider

    constructor(context: Context, cloudProvider: BaseCloudStorageProvider) : this(context) {
        this.cloudProvider = cloudProvider
    }

    override fun getProvider(): BaseCloudStorageProvider {
        return cloudProvider
    }
}
