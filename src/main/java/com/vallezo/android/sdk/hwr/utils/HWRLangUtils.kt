/*
 * Picks the China locale string as the default recognition language on Chinese systems, and the US
 * locale string otherwise.
 */
package com.vallezo.android.sdk.hwr.utils

import com.vallezo.android.sdk.base.utils.LocaleUtils
import java.util.Locale

object HWRLangUtils {

    fun getDefaultHWRLang(): String {
        return if (LocaleUtils.isChinese()) {
            LocaleUtils.getLocaleStr(Locale.CHINA)
        } else {
            LocaleUtils.getLocaleStr(Locale.US)
        }
    }

}
