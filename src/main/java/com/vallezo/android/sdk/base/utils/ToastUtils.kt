/*
 * Shows toasts built from an inflated custom layout instead of the platform's default toast view.
 * Every public overload resolves its context or string resource through ResManager and ends in
 * displayToast. That method fills in the text, background and icon, then hands the finished view
 * to ToastDisplayer on the main thread. The shared toastBackground hook restyles the content view
 * of every toast before it is shown.
 */
package com.vallezo.android.sdk.base.utils

import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes

import com.vallezo.android.sdk.base.R

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object ToastUtils {

    /**
     * Receives the toast's content container so callers can restyle it; it runs on the calling
     * thread, before the switch to the main thread.
     */
    interface IToastBackground {
        fun updateBackground(view: View)
    }

    /**
     * Does nothing, so toasts keep the layout's own background until toastBackground is replaced.
     */
    object DefaultBackground : IToastBackground {
        override fun updateBackground(view: View) {
        }
    }

    /**
     * Shared by every toast; replacing it affects toasts built after the change, not ones already
     * shown.
     */
    var toastBackground: IToastBackground = DefaultBackground

    /**
     * Pairs the icon view's visibility with its drawable; NONE still sets a drawable but hides the
     * icon with GONE.
     */
    enum class IconType(val visibility: Int, val iconResId: Int) {
        SUCCESS(View.VISIBLE, R.drawable.ic_toast_success),
        ERROR(View.VISIBLE, R.drawable.ic_toast_failed),
        NONE(View.GONE, R.drawable.shape_toast_bg);
    }

    fun show(context: Context, message: CharSequence, withLongDuration: Boolean = false, iconType: IconType = IconType.NONE) {
        displayToast(context, message, withLongDuration, iconType = iconType)
    }

    fun showAtBottom(message: CharSequence, withLongDuration: Boolean = false) {
        // The dp_64 dimension becomes the y offset, which moves the toast away from the bottom
        // edge.
        val bottomOffsets = Point(0, ResManager.getDimens(R.dimen.dp_64))
        displayToast(ResManager.getContext(), message, withLongDuration,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, bottomOffsets)
    }

    /**
     * Uses the caller's context but passes no offset, so the toast sits right at the top edge with
     * short duration and no icon.
     */
    fun showAtTop(context: Context, @StringRes stringResId: Int) {
        displayToast(context, ResManager.getStringSafely(stringResId), false,
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL)
    }

    fun show(message: CharSequence, withLongDuration: Boolean = false) {
        show(ResManager.getContext(), message, withLongDuration)
    }

    /**
     * Unlike the context overload, this one adds the dp_64 offset and accepts an icon type.
     */
    fun showAtTop(@StringRes stringResId: Int, withLongDuration: Boolean = false, iconType: IconType = IconType.NONE) {
        val topOffsets = Point(0, ResManager.getDimens(R.dimen.dp_64))
        displayToast(ResManager.getContext(), ResManager.getStringSafely(stringResId), withLongDuration,
            Gravity.TOP or Gravity.CENTER_HORIZONTAL, topOffsets, iconType)
    }

    fun show(context: Context, @StringRes stringResId: Int, withLongDuration: Boolean = false) {
        show(context, ResManager.getStringSafely(stringResId), withLongDuration)
    }

    fun showAtBottom(@StringRes stringResId: Int, withLongDuration: Boolean = false) {
        showAtBottom(ResManager.getStringSafely(stringResId), withLongDuration)
    }

    fun show(@StringRes stringResId: Int, withLongDuration: Boolean = false) {
        show(ResManager.getContext(), stringResId, withLongDuration)
    }

    private fun displayToast(context: Context, message: CharSequence, withLongDuration: Boolean = false,
                       gravity: Int = Gravity.CENTER, offsets: Point = Point(0, 0), iconType: IconType = IconType.NONE) {
        // Each call inflates a new view with a null parent, so the root layout params from the XML
        // are not applied.
        val toastLayout = LayoutInflater.from(context).inflate(R.layout.layout_toast_default, null)
        val textView = toastLayout.findViewById<TextView>(R.id.text)
        val contentView = toastLayout.findViewById<View>(R.id.ll_content)
        // The layout must contain ll_content, or the !! throws before anything is shown.
        ToastUtils.toastBackground.updateBackground(contentView!!)
        textView.text = message
        val icon = toastLayout.findViewById<ImageView>(R.id.icon)
        // The icon is optional: a layout without R.id.icon skips icon setup.
        if (icon != null) {
            icon.visibility = iconType.visibility
            icon.setImageResource(iconType.iconResId)
        }
        // The placeholder item exists only to run ToastDisplayer on the main thread, so callers on
        // any thread can show toasts; the emitted string itself is never used.
        Observable.just("")
            .observeOn(AndroidSchedulers.mainThread())
            .map(ToastDisplayer(context, gravity, offsets, toastLayout, withLongDuration))
            .subscribe()
    }

    fun showSuccessAtTop(@StringRes stringResId: Int, withLongDuration: Boolean = false) {
        showAtTop(stringResId, withLongDuration, IconType.SUCCESS)
    }

    /**
     * Used to display toast on the screen.
     */
    private class ToastDisplayer(private val context: Context,
                                 private val gravity: Int,
                                 private val offsets: Point,
                                 private val view: View,
                                 private val withLongDuration: Boolean): Function<String, Unit> {

        /**
         * Runs on the main thread because of observeOn; the map stage just emits Unit.
         */
        override fun apply(t: String) {
            showToast(t)
        }

        private fun showToast(string: String) {
            // Builds a new Toast each time and gives it the prebuilt custom view and the stored
            // gravity and offsets; the flag chooses LENGTH_LONG or LENGTH_SHORT.
            val toast = Toast(context)
            toast.setGravity(gravity, offsets.x, offsets.y)
            toast.view = view
            toast.duration = if (withLongDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            toast.show()
        }
    }
}
