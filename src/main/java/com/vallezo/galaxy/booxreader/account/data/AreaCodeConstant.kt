/*
 * Maps international area codes to the phone number length limit for each, with both the codes and
 * the limits read from integer resources. The private helper turns each code resource into its
 * decimal string, so the map is keyed by text rather than by number.
 */
package com.vallezo.galaxy.booxreader.account.data

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R

object AreaCodeConstant {
    /**
     * key -> area code like 86
     * value -> phone length limit
     */
    val phoneLengthByAreaCodeMap: Map<String, Int> by lazy {
        // Built on first access, not when the object loads. Lookups must use the bare digits as a
        // string, e.g. "86", not the number 86 or "+86". If two area code resources held the same
        // number, mapOf would keep the later pair's limit.
        mapOf(
            getAreaCode(R.integer.area_code_china_mainland) to ResManager.getInteger(R.integer.phone_length_limit_china_mainland),
            getAreaCode(R.integer.area_code_hong_kong) to ResManager.getInteger(R.integer.phone_length_limit_hong_kong),
            getAreaCode(R.integer.area_code_macao) to ResManager.getInteger(R.integer.phone_length_limit_macao),
            getAreaCode(R.integer.area_code_taiwan) to ResManager.getInteger(R.integer.phone_length_limit_taiwan),
            getAreaCode(R.integer.area_code_japan) to ResManager.getInteger(R.integer.phone_length_limit_japan),
            getAreaCode(R.integer.area_code_korea) to ResManager.getInteger(R.integer.phone_length_limit_korea),
            getAreaCode(R.integer.area_code_usa_or_canada) to ResManager.getInteger(R.integer.phone_length_limit_usa_or_canada),
            getAreaCode(R.integer.area_code_mexico) to ResManager.getInteger(R.integer.phone_length_limit_mexico),
            getAreaCode(R.integer.area_code_brazil) to ResManager.getInteger(R.integer.phone_length_limit_brazil),
            getAreaCode(R.integer.area_code_germany) to ResManager.getInteger(R.integer.phone_length_limit_germany),
            getAreaCode(R.integer.area_code_italy) to ResManager.getInteger(R.integer.phone_length_limit_italy),
        )
    }

    /**
     * get area code by @param codeRes like R.integer.area_code_china_mainland
     * display like 86
     */
    private fun getAreaCode(codeRes: Int) = ResManager.getInteger(codeRes).toString()
}
