package com.vallezo.android.sdk.ui

import android.text.Editable
import android.widget.EditText
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.toRuleLength
import com.vallezo.android.sdk.uicommon.R
import kotlin.math.ceil

/**
 * Input length and maximum input length are calculated according to the length ratio.
 * If maxLength equals 0, no length is reported to the callback.
 *
 * @param editText input view
 * @param maxLength max length, the min count is 0
 */
class CustomTextWatcher(editText: EditText, maxLength: Int = 0) : BaseTextWatcher(editText, maxLength) {

    /**
     * The length is shown in ratio units, rounded up. With a ratio of 2, a rule length of 5
     * displays as 3.
     */
    override val lengthDisplay: Int
        get() = ceil(editText.text.toRuleLength()
                .toFloat() / ResManager.getFloat(R.dimen.custom_length_ratio).toFloat()).toInt()

    override val maxLengthDisplay: Int
        get() = ceil(maxLength / ResManager.getFloat(R.dimen.custom_length_ratio)).toInt()

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s == null) {
            return
        }
        // A maxLength of 0 means the callback never fires, whatever is typed.
        if (maxLength == 0) {
            return
        }
        // The second value truncates the ratio to Int before an integer division, so it can differ
        // from maxLengthDisplay.
        callback?.invoke(lengthDisplay, maxLength / ResManager.getFloat(R.dimen.custom_length_ratio).toInt())
    }
}
