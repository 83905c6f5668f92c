/*
 * Lists the entries of an about screen, each pairing a string resource label with a click action
 * and an enabled check that defaults to true.
 */
package com.vallezo.galaxy.booxreader.account.data

import android.app.Activity

import com.vallezo.android.sdk.base.extension.openUriView
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.ui.usercenter.dialog.PolicyDialog
import com.vallezo.galaxy.booxreader.common.review.ReviewSelector

enum class AboutReaderItem(val resId: Int) {
    /**
     * Enabled only when the review provider picked for the build flavor supports reviews; a failed
     * request is only logged, with an empty message and its error.
     */
    RateBooxReader(R.string.about_rate_boox_reader) {
        override fun isEnabled(): Boolean {
            return ReviewSelector.reviewByFlavor.isSupported()
        }

        override fun onClick(activity: Activity) {
            ReviewSelector.reviewByFlavor.requestReview(activity) { success, e ->
                if (!success) {
                    // Inside the lambda, this is still the enum entry, so the log is tagged with
                    // that entry's class.
                    Debug.e(this.javaClass, "", e)
                }
            }
        }
    },
    /**
     * The three policy entries open the same dialog and differ only in the policy type passed to
     * it.
     */
    PrivacyPolicy(R.string.about_privacy_policy) {
        override fun onClick(activity: Activity) {
            PolicyDialog(activity, PolicyType.PRIVACY).show()
        }
    },
    UserAgreement(R.string.about_user_agreement) {
        override fun onClick(activity: Activity) {
            PolicyDialog(activity, PolicyType.SERVICE).show()
        }
    },
    PersonalInformation(R.string.about_personal_information) {
        override fun onClick(activity: Activity) {
            PolicyDialog(activity, PolicyType.INFORMATION).show()
        }
    },
    /**
     * Both community entries are disabled by returning false; if enabled, a click reads the URL
     * string resource and hands it to openUriView.
     */
    JoinReddit(R.string.about_join_reddit) {
        override fun isEnabled(): Boolean {
            return false
        }

        override fun onClick(activity: Activity) {
            ResManager.getStringSafely(R.string.url_reddit).openUriView()
        }
    },
    JoinDiscord(R.string.about_join_discord) {
        override fun isEnabled(): Boolean {
            return false
        }

        override fun onClick(activity: Activity) {
            ResManager.getStringSafely(R.string.url_discord).openUriView()
        }
    };

    /**
     * Any entry that doesn't override this is always enabled.
     */
    open fun isEnabled(): Boolean {
        return true
    }

    /**
     * The default does nothing, but every entry here overrides it.
     */
    open fun onClick(activity: Activity) {}
}
