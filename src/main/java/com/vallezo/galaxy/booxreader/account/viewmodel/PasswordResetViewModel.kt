/*
 * Drives a password-reset screen from two password LiveData fields. errorText re-runs
 * getPasswordError whenever either field changes, and isNextEnabled follows from it. On submit,
 * resetPassword rechecks the input with validateInput and then subscribes to the reset request,
 * which is chained with a logout action. Results and visibility toggles reach the view only as
 * strings posted to events, so the view must observe events and read the visibility flags after
 * each one.
 */
package com.vallezo.galaxy.booxreader.account.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.vallezo.android.sdk.base.extension.containCharacter
import com.vallezo.android.sdk.base.extension.containNumber
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.matchRegex
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.action.PasswordResetAction
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler
import com.vallezo.android.sdk.replicator.account.action.LogoutOnyxAccountAction
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel

class PasswordResetViewModel : BaseViewModel() {
    companion object {
        /**
         * Accepts 6 to 16 ASCII letters or digits; the two lookaheads reject input made only of
         * digits or only of letters, so "abc123" passes while "123456" and "abcdef" fail.
         */
        const val ONYX_ANDROID_PASSWORD_REGULAR_EXPRESSION = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$"
    }

    var purpose: String = "none"
    /**
     * Appended to the account prefix string in getTitle.
     */
    var socialAccount = ""
    /**
     * Sent with the new password in PasswordResetAction.
     */
    var token = ""
    val newPassword = MutableLiveData("")
    val confirmPassword = MutableLiveData("")
    /**
     * Signals for the view; each post replaces the previous string, and because postValue is used,
     * several posts before dispatch collapse to the last one.
     */
    val events = MutableLiveData("")
    /**
     * Read by the view after a visibility-changed event to decide how to show each field.
     */
    var isNewPasswordVisible = false
    var isConfirmPasswordVisible = false

    /**
     * The value of the next LiveData below depends upon the value of both the newPassword and confirmPassword for validation.
     */
    val errorText = newPassword.switchMap { newPasswordVal ->
        confirmPassword.map { _ ->
            getPasswordError()
        }
    }

    fun getTitle(): String {
        return ResManager.getStringSafely(R.string.user_prefix_account) + socialAccount
    }

    /**
     * The next button is enabled only while there is no error text.
     */
    val isNextEnabled: LiveData<Boolean> = errorText.map { errorText.value.isNullOrEmpty() }

    fun resetPassword(view: View) {
        // ensure new password is valid before network communication
        if (!validateInput()) {
            return
        }
        // The reset request comes first, and the logout action is handed to flatMapIf together
        // with a login check. notifyResetSuccess runs only when the whole chain completes, so an
        // error anywhere in it keeps the success event from being posted.
        val observable = PasswordResetAction(newPassword.value, token).build()
            .flatMapIf({ (AccountDataBundle.isAlreadyLogin()) }, LogoutOnyxAccountAction().apply { skipCloudLogout = true }.build())
            .doOnComplete {
                notifyResetSuccess()
            }
            .doOnError { OnyxErrorHandler.showTimeoutMessage(it) }
        // Timeout messages are shown in doOnError, and the subscription itself goes through
        // OnyxErrorHandler's extension, which is only in scope inside this with block.
        with(OnyxErrorHandler) {
            observable.subscribeWithErrorHandler()
        }
    }

    /**
     * Flips the confirm field's flag and posts an event; observers match on the event string to
     * refresh that field.
     */
    fun toggleConfirmPasswordVisibility(view: View) {
        isConfirmPasswordVisible = !isConfirmPasswordVisible
        events.postValue("OLD_PASSWORD_VISIBILITY_CHANGED")
    }

    fun toggleNewPasswordVisibility(view: View) {
        isNewPasswordVisible = !isNewPasswordVisible
        events.postValue("NEW_PASSWORD_VISIBILITY_CHANGED")
    }

    /**
     * These checks differ from getPasswordError: a mismatch is reported first here, and the format
     * is judged by the regex rather than by the resource minimum length. So an input can clear
     * errorText yet still fail here; for example, a 17-character mix of letters and digits shows
     * no error but fails the 16-character limit.
     */
    fun validateInput(): Boolean {
        if (newPassword.value != confirmPassword.value) {
            ToastUtils.show(ResManager.getStringSafely(R.string.user_tip_password_not_same))
            return false
        }
        if (!newPassword.value!!.matchRegex(ONYX_ANDROID_PASSWORD_REGULAR_EXPRESSION)) {
            ToastUtils.show(ResManager.getStringSafely(R.string.user_tip_password_format))
            return false
        }

        return true
    }

    private fun notifyResetSuccess() {
        events.postValue("RESET_PASSWORD_SUCCESS")
    }

    /**
     * The checks run in order, and the first failing one wins: empty, shorter than the resource
     * minimum, containCharacter, containNumber, then mismatch. An empty string means no error. So
     * a long-enough entry that fails containNumber gets that tip even when the confirmation
     * differs.
     */
    fun getPasswordError(): String {
        val newPassVal = newPassword.value!!
        val newConfPassVal = confirmPassword.value!!
        val minLengthPassword = ResManager.getInteger(R.integer.password_min_length)
        return when {
            newPassVal.isEmpty() -> {
                ResManager.getStringSafely(R.string.user_tip_password_is_null)
            }

            newPassVal.length < minLengthPassword -> {
                ResManager.getStringSafely(R.string.user_tip_password_is_short)
            }

            !newPassVal.containCharacter() -> {
                ResManager.getStringSafely(R.string.user_tip_password_no_char)
            }

            !newPassVal.containNumber() -> {
                ResManager.getStringSafely(R.string.user_tip_password_no_number)
            }

            newPassVal != newConfPassVal -> {
                ResManager.getStringSafely(R.string.user_tip_password_not_same)
            }

            else -> ""
        }
    }
}
