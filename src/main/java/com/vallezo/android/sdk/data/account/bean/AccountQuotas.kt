/*
 * Looks up account quota entries by a two-level key: a main category selects an AccountQuotaItem
 * from the quota's map, and a secondary key selects an AccountQuotaSubItem inside that item's own
 * map. Every lookup goes through getAccountQuotaItem, so a null quota, a missing map or an absent
 * key at either level gives null instead of throwing.
 */
package com.vallezo.android.sdk.data.account.bean

object AccountQuotas {
    // Main key values
    const val KEY_QUOTAS_NLP = "NLP"
    const val KEY_QUOTAS_PAGE_OCR = "pageOcr"
    const val KEY_QUOTAS_TRANSLATE = "translate"
    const val KEY_QUOTAS_NOTE_CREATE = "notebook"
    const val KEY_QUOTAS_AUDIO_RECORD = "audioRecord"

    // Secondary key values
    const val KEY_QUOTAS_SUB_FEISHU_PAGE_OCR = "feishuPageOcr"
    const val KEY_QUOTAS_SUB_PAGE_OCR = "pageOcr"

    const val KEY_QUOTAS_SUB_FEISHU_TRANSLATE = "feishuTranslate"
    const val KEY_QUOTAS_SUB_BING_TRANSLATE = "bingTranslate"
    const val KEY_QUOTAS_SUB_BAIDU_TRANSLATE = "baiduTranslate"

    const val KEY_QUOTAS_SUB_FEISHU_NLP = "feishuNLP"

    const val SUB_KEY_QUOTAS_NOTE_CREATE = "normalNotebook"

    const val SUB_KEY_QUOTAS_AUDIO_RECORD = "normalAudioRecord"
    const val KEY_QUOTAS_SUB_OSS_AUDIO_RECORD = "ossAudioRecord"

    fun AccountQuota?.getAccountQuotaItem(category: String): AccountQuotaItem? {
        return this?.quotaMap?.get(category)
    }

    /**
     * This function and the extension below compile to the same JVM signature (quota, category,
     * subCategory), so the JvmName keeps them from clashing and gives Java callers a plain form.
     */
    @JvmName("accountQuotaSubItemOf")
    fun getAccountQuotaSubItem(accountQuota: AccountQuota?, category: String, subCategory: String): AccountQuotaSubItem? =
        accountQuota.getAccountQuotaSubItem(category, subCategory)

    fun AccountQuota?.getAccountQuotaSubItem(
        category: String,
        subCategory: String,
    ): AccountQuotaSubItem? {
        return getAccountQuotaItem(category)?.subItemMap?.get(subCategory)
    }

    fun AccountQuota?.getAccountQuotaSubItems(
        category: String,
    ): List<AccountQuotaSubItem?>? {
        // A category whose map is empty gives an empty list, while a missing category gives null.
        return getAccountQuotaItem(category)?.subItemMap?.values?.toList()
    }
}
