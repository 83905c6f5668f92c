/*
 * Reads audio-recording and notebook quotas from the current account's quota data.
 */
package com.vallezo.android.sdk.data.account.utils

import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.R
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.bean.AccountQuotas

object QuotaManager {

    fun getAudioRecordQuota(): Long {
        //返回单位毫秒
        val audioQuota = AccountQuotas.getAccountQuotaSubItem(AccountDataBundle.getOnyxAccount()?.accountQuota, "audioRecord", "normalAudioRecord")
        // totalQuota is in minutes, so 2 becomes 120000 ms; a missing entry or account gives -1.
        return audioQuota?.let { DateTimeUtil.minuteToMs(it.totalQuota) } ?: -1
    }

    fun getNoteCreateQuota(useDefault: Boolean = true): Long {
        val noteCount = AccountQuotas.getAccountQuotaSubItem(AccountDataBundle.getOnyxAccount()?.accountQuota, "notebook", "normalNotebook")?.totalQuota ?: -1
        // With useDefault false, a missing entry or any negative count returns -1 instead of the
        // resource minimum.
        if (!useDefault && noteCount < 0) {
            return -1L
        }
        // Otherwise the count, even -1, goes through MathUtils.atLeast with the note_quota_min
        // integer resource.
        val min = ResManager.getLong(R.integer.note_quota_min)
        return MathUtils.atLeast(noteCount.toLong(), min)
    }
}
