package com.vallezo.android.sdk.base.utils

import android.content.Context
import android.util.TypedValue

/**
 * Unit conversions between dp, sp, pt, mm and pixels, by the display metrics of the given context
 * or, without one, of the app.
 */
object DimenUtils {

    private fun metrics(context: Context?) = (context ?: ResManager.appContext).resources.displayMetrics

    /** dp to whole pixels, rounded. */
    @JvmStatic
    fun dip2px(context: Context?, dp: Float): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)) + 0.5f).toInt()

    @JvmStatic
    fun dip2px(context: Context?, dp: Int): Int = dip2px(context, dp.toFloat())

    /** dp to pixels, unrounded, by the app's metrics. */
    @JvmStatic
    fun dp2PxFloat(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(null))

    /** dp to pixels by the density the display really has. */
    @JvmStatic
    fun dp2PxActual(dp: Float): Float = dp * metrics(null).densityDpi / 160f

    @JvmStatic
    fun px2DpFloat(px: Float): Float = px / metrics(null).density

    @JvmStatic
    fun px2sp(context: Context?, px: Float): Float = px / metrics(context).scaledDensity

    @JvmStatic
    fun pt2px(context: Context?, pt: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, pt, metrics(context))

    @JvmStatic
    fun mmToPx(context: Context?, mm: Float): Double =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, mm, metrics(context)).toDouble()
}
