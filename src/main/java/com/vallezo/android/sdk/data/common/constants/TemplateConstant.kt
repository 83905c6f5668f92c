/*
 * Suffix string that marks template JSON entries.
 */
package com.vallezo.android.sdk.data.common.constants

object TemplateConstant {
    const val TEMPLATE_SUFFIX = "template_json"
}
