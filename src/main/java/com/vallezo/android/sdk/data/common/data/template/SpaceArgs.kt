/*
 * Stores one template's page gap in pixels under the key spaceUniqueId, which
 * generateSpaceUniqueId builds and callers must set first for values to persist. The dp limits are
 * converted to pixels on each call, and loadSpaceDisplayValue and updateByNormalizeValue map
 * linearly between that pixel range and a display range read from dimension resources.
 */
package com.vallezo.android.sdk.data.common.data.template

import com.vallezo.android.sdk.base.utils.DimenUtils
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.R
import com.vallezo.android.sdk.data.utils.FloatOption
import com.vallezo.android.sdk.data.utils.MMKVUtils
import java.math.BigDecimal
import java.math.RoundingMode

class SpaceArgs : Cloneable {

    private var spaceValuePx: Float = 0f
    var pagePaddingLeft = 0f
    var pagePaddingRight = 0f
    var pagePaddingBottom = 0f
    var pagePaddingTop = 0f

    var minSpaceValueDp = 0f
    var maxSpaceValueDp = 0f
    var defaultSpaceValueDp = 0f

    var spaceUniqueId : String = ""

    private fun defaultSpaceValuePx(): Float {
        return DimenUtils.dp2PxFloat(defaultSpaceValueDp)
    }

    private fun maxSpaceValuePx(): Float {
        return DimenUtils.dp2PxFloat(maxSpaceValueDp)
    }

    private fun minSpaceValuePx(): Float {
        return DimenUtils.dp2PxFloat(minSpaceValueDp)
    }

    fun displayMaxValue() : Float {
        return ResManager.getFloat(R.dimen.template_max_value)
    }

    fun displayMinValue() : Float {
        return ResManager.getFloat(R.dimen.template_min_value)
    }

    /**
     * Stored values of 0 or less fall back to the default before the clamp.
     */
    fun loadSpaceValuePx(): Float {
        var value = getSpaceValuePx()
        if (value <= 0) {
            value = defaultSpaceValuePx()
        }
        return MathUtils.clamp(value, minSpaceValuePx(), maxSpaceValuePx())
    }

    fun loadSpaceValuePxThumbnail(): Float {
        return loadSpaceValuePx() / ResManager.getFloat(R.dimen.template_thumbnail_ratio)
    }

    fun loadSpaceDisplayValue(): Float {
        //最小间距值
        val minSpace = minSpaceValuePx()
        //最大间距值
        val maxSpace = maxSpaceValuePx()
        //两者相减，得到最大最小值的差值
        val spaceValueDiff: Float = maxSpace - minSpace

        val uiMinSapce = displayMinValue()
        val uiMaxSpace = displayMaxValue()
        val uiValueDiff: Float = uiMaxSpace - uiMinSapce

        // Equal min and max would divide by zero below, so the display minimum is returned.
        if (spaceValueDiff == 0f) {
            return uiMinSapce
        }

        // Example with display range 0..100 and pixel range 10..30: a stored 20px gives 0 + (20 -
        // 10) / 20 * 100 = 50.
        val displayValue = uiMinSapce + (loadSpaceValuePx() - minSpace) / spaceValueDiff * uiValueDiff
        return MathUtils.clamp(displayValue, uiMinSapce, uiMaxSpace)
    }

    fun loadSpaceHalfUpDisplayValue() : Int {
        // The float goes through toString so BigDecimal rounds its decimal form; HALF_UP turns 2.5
        // into 3.
        return BigDecimal(loadSpaceDisplayValue().toString()).setScale(0, RoundingMode.HALF_UP).toInt()
    }

    fun setSpaceValuePx(value: Float) {
        // Zero is ignored; the value is persisted only when spaceUniqueId is set.
        if (value != 0f) {
            spaceValuePx = value
            if(spaceUniqueId.isNotEmpty()){
                FloatOption(MMKVUtils.get(), spaceUniqueId, 0f).put(spaceValuePx)
            }
        }
    }

    fun getSpaceValuePx() : Float{
        val value =  FloatOption(MMKVUtils.get(), spaceUniqueId, 0f).get()
        // Negative stored values also come back as 0, which loadSpaceValuePx treats as unset.
        if(value>0f){
            return value
        }else{
            return 0f
        }
    }

    fun updateByNormalizeValue(normalizeValue: Float) {
        //最小间距值
        val minSpace = minSpaceValuePx()
        //最大间距值
        val maxSpace = maxSpaceValuePx()
        //两者相减，得到最大最小值的差值
        val spaceValueDiff: Float = maxSpace - minSpace

        val uiMinSapce = displayMinValue()
        val uiMaxSpace = displayMaxValue()
        val uiValueDiff: Float = uiMaxSpace - uiMinSapce

        // Inverse of loadSpaceDisplayValue: with the same ranges, normalizeValue 50 gives 20 / 100
        // * 50 + 10 = 20px.
        val value = spaceValueDiff / uiValueDiff * (normalizeValue - uiMinSapce) + minSpace
        setSpaceValuePx(value)
    }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        // Object.clone is shallow; the copy keeps spaceUniqueId and so reads the same persisted
        // value.
        return super.clone()
    }

    companion object {
        const val TEMPLATE_SPACE_KEY = "template_space_key"

        fun generateSpaceUniqueId(categoryId : String,templateUniqueId: String) : String {
            // For example, category WORK and template t1 give template_space_key-WORK-t1.
            return TEMPLATE_SPACE_KEY +"-"+categoryId+"-"+templateUniqueId
        }
    }

    override fun toString(): String {
        return "{ spaceValuePx: " + getSpaceValuePx() + " }"
    }
}
