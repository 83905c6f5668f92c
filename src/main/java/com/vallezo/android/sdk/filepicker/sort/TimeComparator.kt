/*
 * Orders documents by time in reverse: the larger time comes first.
 */
package com.vallezo.android.sdk.filepicker.sort

import com.vallezo.android.sdk.filepicker.DocumentBean
import java.util.Comparator

class TimeComparator: Comparator<DocumentBean> {

    override fun compare(o1: DocumentBean, o2: DocumentBean): Int {
        // The operands are swapped, so a time of 200 sorts ahead of 100.
        return o2.time.compareTo(o1.time)
    }
}
