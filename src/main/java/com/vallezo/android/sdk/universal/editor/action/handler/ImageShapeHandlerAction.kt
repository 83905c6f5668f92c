/*
 * Treats each completed touch on an image shape as a single tap. create() keeps only touch-up
 * events from subscribeTouchData and passes each one, with the inherited down event, to
 * singleTapUp. A touch outside the content is also handled as a tap, after the base class has
 * processed it.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.gesture.ScribbleTouchReader

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Predicate

class ImageShapeHandlerAction(editorBundle: EditorBundle, touchReader: ScribbleTouchReader) : BaseShapeHandlerAction<TouchData>(editorBundle, touchReader) {

    override fun create(): Observable<TouchData> {
        return subscribeTouchData().filter(TouchUpPredicate.touchUpFilter).doOnNext { handleSingleTap(it) }
    }

    override fun onTouchContentOutside(touchData: TouchData, virtualBoxInfo: BoxInfo) {
        super.onTouchContentOutside(touchData, virtualBoxInfo)
        handleSingleTap(touchData)
    }

    private fun handleSingleTap(data: TouchData) {
        singleTapUp(down, data)
    }

    /**
     * Stateless predicate. The private constructor leaves touchUpFilter as its only instance.
     */
    class TouchUpPredicate private constructor() : Predicate<TouchData> {
        override fun test(t: TouchData): Boolean {
            return t.isTouchUp()
        }

        companion object {
            internal val touchUpFilter = TouchUpPredicate()
        }
    }
}
