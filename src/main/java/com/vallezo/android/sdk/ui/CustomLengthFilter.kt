/*
 * InputFilter that caps text at max in rule-length units, measured by toRuleLength and
 * getRuleLength. filter returns null to accept the input, "" to reject it, or a prefix of the
 * source that fits.
 */
package com.vallezo.android.sdk.ui

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import com.vallezo.android.sdk.extension.getRuleLength
import com.vallezo.android.sdk.extension.toRuleLength

class CustomLengthFilter(var max: Int) : InputFilter {

    private fun truncateToLength(source: CharSequence?, length: Int): CharSequence? {
        // A null source or a rule length of zero or less returns null, so the input is accepted
        // unchanged.
        val ruleLength = source?.toRuleLength() ?: 0
        if (ruleLength <= 0) {
            return null
        }
        var resultLength = 0
        // Sums each character's rule length and cuts before the first one that goes past length.
        // With length 3 and characters worth 2 each, index 1 reaches 4, so the result is
        // source.subSequence(0, 1).
        source!!.forEachIndexed { index, char ->
            resultLength += char.getRuleLength()
            if (resultLength > length) {
                return if (index == 0) "" else source.subSequence(0, index)
            }
        }
        return source
    }

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        if (TextUtils.isEmpty(source)) {
            return null
        }
        // The whole existing text is measured, including any range dstart..dend being replaced.
        // Start and end are not used.
        val destLength = dest.toRuleLength()
        // With max 10 and dest worth 8, keep is 2.
        val keep = max - destLength
        val sourceRuleLength = source.toRuleLength()
        return when {
            keep <= 0 -> ""
            keep >= sourceRuleLength -> null
            else -> truncateToLength(source, keep)
        }
    }
}
