package com.vallezo.android.sdk.filepicker.sort

import com.vallezo.android.sdk.filepicker.DocumentBean
import java.util.Comparator

class SizeComparator: Comparator<DocumentBean> {

    override fun compare(o1: DocumentBean, o2: DocumentBean): Int {
        // Like TimeComparator, the operands are reversed, so larger files sort first.
        return o2.size.compareTo(o1.size)
    }
}
