/*
 * Terminal state: activation marks the bean UP, posts it, and at once returns control to the init
 * reader.
 */
package com.vallezo.android.sdk.rxgesture.pen

import com.vallezo.android.sdk.base.utils.Debug

class PenUpReader(penGesture: RxPenGesture) : PenReader(penGesture) {
    override fun onActivate() {
        super.onActivate()
        Debug.d(PenUpReader::class.java, "pen onUp")
        penStatusBean().penStatus = PenStatus.UP
        penGesture.postEvent()
        penGesture.setActiveReader(RxPenGesture.INIT_READER_TYPE)
    }
}
