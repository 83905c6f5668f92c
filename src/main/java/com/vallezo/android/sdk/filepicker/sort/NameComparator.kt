/*
 * Orders documents by feeding the strings PinYinStringHelper.getPinYin returns for each name into
 * the inherited compareString.
 */
package com.vallezo.android.sdk.filepicker.sort

import com.vallezo.android.sdk.filepicker.DocumentBean
import com.vallezo.android.sdk.utils.PinYinStringHelper

class NameComparator: PinYinStringHelper.PinYinSortComparator<DocumentBean>() {

    override fun compare(o1: DocumentBean, o2: DocumentBean): Int {
        val pinYin1 = PinYinStringHelper.getPinYin(o1.name)
        val pinYin2 = PinYinStringHelper.getPinYin(o2.name)
        return compareString(pinYin1, pinYin2)
    }
}
