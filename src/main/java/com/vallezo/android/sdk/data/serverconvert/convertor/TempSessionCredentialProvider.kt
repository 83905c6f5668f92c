/*
 * Gives the Tencent Cloud SDK a fixed set of temporary session credentials. Each fetch stamps them
 * with a validity window of one hour from now. The ID, key and token are captured once at
 * construction, so every refresh returns the same secrets with new times.
 */
package com.vallezo.android.sdk.data.serverconvert.convertor

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials

class TempSessionCredentialProvider constructor(tmpSecretId: String, tmpSecretKey: String, sessionToken: String) : BasicLifecycleCredentialProvider() {

    private val tmpSecretId: String = tmpSecretId
    private val tmpSecretKey: String = tmpSecretKey
    private val sessionToken: String = sessionToken

    override fun fetchNewCredentials(): QCloudLifecycleCredentials {
        // Seconds since the epoch; a start of 1000 gives an end of 4600.
        val startTime = System.currentTimeMillis() / 1000
        // Valid for one hour from now
        return SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, startTime, startTime + 60 * 60)
    }

}
