/*
 * Maps each policy kind to a dialog title resource and a web URL resource, and builds that page's
 * URL with the current theme code appended.
 */
package com.vallezo.galaxy.booxreader.account.data

import androidx.annotation.StringRes
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.galaxy.booxreader.R

enum class PolicyType(@StringRes val titleRes: Int, @StringRes val urlRes: Int) {
    SERVICE(R.string.dialog_policy_service_title, R.string.booxreader_service_url),
    PRIVACY(R.string.dialog_policy_privacy_title, R.string.booxreader_policy_url),
    INFORMATION(R.string.dialog_policy_information_title, R.string.booxreader_information_url),
    MEMBER_PAYMENT_AGREEMENT(R.string.dialog_policy_member_charge_title, R.string.booxreader_member_charge_url);

    /**
     * Appends with "&", not "?", so the stored URL must already contain a query part for the
     * result to be well formed.
     */
    fun getUrl() =
        ResManager.getStringSafely(urlRes) + "&themeCode=" + ThemeUtils.getThemeTypeForWeb()

}
