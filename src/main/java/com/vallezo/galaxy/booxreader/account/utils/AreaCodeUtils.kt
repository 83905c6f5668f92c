/*
 * Works out phone-number settings: the maximum phone length for a trimmed area code, falling back
 * to an integer resource, and a default calling code from the current locale's country.
 */
package com.vallezo.galaxy.booxreader.account.utils

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.vallezo.android.sdk.base.utils.LocaleUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.AreaCodeUtil
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.data.AreaCodeConstant

object AreaCodeUtils {

    /**
     * A null or unknown area code has no map entry, so the default length resource is returned.
     */
    fun getAreaPhoneMaxLength(areaCode: String?): Int {
        val maxLength = AreaCodeConstant.phoneLengthByAreaCodeMap[AreaCodeUtil.getTrimmedAreaCode(areaCode)]
        val defaultLength = ResManager.getInteger(R.integer.phone_length_limit_default)
        return maxLength?:defaultLength
    }

    /**
     * PhoneNumberUtil returns 0 for an unsupported region, so the result is then "0".
     */
    fun getDefaultAreaCode(): String {
        val localCountryCode = LocaleUtils.getCurrentLocale(ResManager.appContext).country
        return PhoneNumberUtil.getInstance().getCountryCodeForRegion(localCountryCode).toString()
    }
}
