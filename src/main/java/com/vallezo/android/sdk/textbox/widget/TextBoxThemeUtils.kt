package com.vallezo.android.sdk.textbox.widget

import androidx.annotation.ColorRes

/*
* maps the given color resource id to the color id that is applied to textBox,
* by default the color id is returned unchanged
* */
object TextBoxThemeUtils {
    /**
     * Replaceable hook, not thread-guarded; the default lambda returns the light color id
     * unchanged, so tinting is a no-op until reassigned.
     */
    var textBoxSwitchCallback: ((lightId: Int) -> Int) = { id ->
        id
    }

    fun getTintColor(@ColorRes colorId: Int): Int = textBoxSwitchCallback(colorId)
}
