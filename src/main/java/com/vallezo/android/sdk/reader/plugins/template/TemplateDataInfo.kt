/*
 * Holds a replaceable list of page id strings, empty until assigned.
 */
package com.vallezo.android.sdk.reader.plugins.template

class TemplateDataInfo {
    var pageIdList: List<String> = ArrayList()
}
