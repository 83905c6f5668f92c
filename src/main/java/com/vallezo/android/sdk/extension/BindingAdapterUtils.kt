/*
 * Data-binding adapters that let layout XML attributes set view state, listeners, images and text.
 * The string in each @BindingAdapter is the XML attribute name. @JvmStatic makes each method a
 * static method that the generated binding classes call. The three ObservableInt adapters read the
 * current value with get() and do nothing when the observable is null.
 */
package com.vallezo.android.sdk.extension

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableInt

import com.google.android.material.button.MaterialButton
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.theme.widgets.TintImageView
import com.vallezo.android.sdk.theme.widgets.TintTextView

import kotlin.jvm.JvmStatic

object BindingAdapterUtils {

    @JvmStatic
    @BindingAdapter("onSeekBarChangeListener")
    fun setOnSeekBarChangeListener(seekBar: SeekBar, onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener?) {
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener)
    }

    @JvmStatic
    @BindingAdapter("viewEnabled")
    fun setViewEnabled(view: View, enable: Boolean) {
        view.isEnabled = enable
    }

    @JvmStatic
    @BindingAdapter("viewActivated")
    fun setViewActivated(view: View, activate: Boolean) {
        view.isActivated = activate
    }

    @JvmStatic
    @BindingAdapter("viewSelected")
    fun setViewSelected(view: View, selected: Boolean) {
        view.isSelected = selected
    }

    @JvmStatic
    @BindingAdapter("visibleOrGone")
    fun setViewVisibleOrGone(view: View, show: Boolean) {
        // Delegates to the base view extension of the same name; this wrapper only exposes it as
        // an XML attribute.
        view.setViewVisibleOrGone(show)
    }

    @JvmStatic
    @BindingAdapter("visibleOrInvisible")
    fun setViewVisibleOrInvisible(view: View, show: Boolean) {
        view.setViewVisibleOrInvisible(show)
    }

    @JvmStatic
    @BindingAdapter("imageResource")
    fun setImageResource(imageView: ImageView, @DrawableRes resId: Int) {
        imageView.setImageResource(resId)
    }

    @JvmStatic
    @BindingAdapter("setTintImageIcon")
    fun setTintImageIcon(imageView: TintImageView, filedInt: ObservableInt?) {
        // A null observable leaves the current image in place rather than clearing it.
        filedInt ?: return
        imageView.setImageResource(filedInt.get())
    }

    @JvmStatic
    @BindingAdapter("setTintTextViewLeftIcon")
    fun setTintTextViewLeftIcon(tintTextView: TintTextView, filedInt: ObservableInt?) {
        filedInt ?: return
        // The id fills the left slot; the three zeros mean no drawable for top, right and bottom,
        // and any existing ones there are removed.
        tintTextView.setCompoundDrawablesWithIntrinsicBounds(filedInt.get(), 0, 0, 0)
    }

    @JvmStatic
    @BindingAdapter("setMaterialBtnIcon")
    fun setMaterialBtnIcon(button: MaterialButton, filedInt: ObservableInt?) {
        filedInt ?: return
        // Replaces the button's icon; a null observable keeps the existing icon.
        button.setIconResource(filedInt.get())
    }

    @JvmStatic
    @BindingAdapter("textResource")
    fun setTextResource(textView: TextView, @StringRes resId: Int) {
        // resId must name a string resource, since setText(int) looks it up in the resources.
        textView.setText(resId)
    }
}
