/*
 * Holds a fill colour, which starts fully transparent, and a flag that enables fill.
 */
package com.vallezo.android.sdk.genericshape

class FillAttr {
	var color:Int = 0x00000000
	var enableColor:Boolean = true
}
