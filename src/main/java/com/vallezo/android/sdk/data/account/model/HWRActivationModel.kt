/*
 * Activation record that is serializable and extends the replicator base model, which supplies
 * uniqueId. Expiry is judged by time or by state. The checks are extensions on a nullable
 * receiver, so callers may pass null and get false.
 */
package com.vallezo.android.sdk.data.account.model

import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

import java.io.Serializable

class HWRActivationModel : BaseReplicatorModel(), Serializable {

    var deviceId: String = ""           // 设备Id
    var engine: String = ""             // 引擎类型
    var state: Int = 0                  // 激活状态
    var activateTime: Long = 0          // 激活时间
    var cacheValidityTime: Long = 0     // 离线缓存时间
    var encryptedContent: String = ""   // 加密信息
    var deviceActivated: Boolean = false    // 设备是否已激活
    var exceedDeviceLimit: Boolean = false  // 是否超过授权设备
    var deviceLimitCount: Int = 0       // 授权设备限制数量

    /**
     * Defaults to Long.MAX_VALUE, so a record whose expiry was never set is never time-expired.
     */
    var expireTime: Long = Long.MAX_VALUE

    /**
     * Checks only the inherited uniqueId and none of the fields declared here.
     */
    fun isEmpty(): Boolean {
        return uniqueId.isEmpty()
    }

    companion object {
        /**
         * Returns false for null because both checks below return false for a null receiver.
         */
        fun HWRActivationModel?.isExpired(): Boolean {
            return isTimeExpired() || isStateExpired()
        }

        // states 5 and 6 count as expired
        fun HWRActivationModel?.isStateExpired(): Boolean {
            return this != null && listOf(5, 6).contains(state)
        }

        /**
         * Uses a strict comparison, so a record whose expireTime equals the current millisecond is
         * not yet expired.
         */
        fun HWRActivationModel?.isTimeExpired(): Boolean {
            return this != null && expireTime < DateTimeUtil.millisOfNow()
        }
    }
}
