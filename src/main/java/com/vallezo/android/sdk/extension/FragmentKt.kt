/*
 * Navigation helpers for forward moves with fixed slide animations, and for handing a result back
 * to the previous destination through back-stack saved state. setNavigationResult writes to the
 * previous entry's SavedStateHandle under a key. The earlier fragment reads it with
 * getNavigationResult under the same key, resolved against its own current entry, so it must read
 * while it is the current destination.
 */
package com.vallezo.android.sdk.extension

import android.os.Bundle

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions

import com.vallezo.android.sdk.uicommon.R

fun Fragment.navigateWithAnimation(@IdRes dest: Int, args: Bundle? = null) {
    findNavController().navigateWithAnimation(dest, args)
}

fun NavController.navigateWithAnimation(@IdRes dest: Int, args: Bundle? = null) {
    // The new screen slides in from the right while the old one leaves left, and the pop
    // animations reverse this on back.
    val navOptions = navOptions {
        anim {
            enter = R.anim.slide_in_right_short
            exit = R.anim.slide_out_left_short
            popEnter = R.anim.slide_in_left_short
            popExit = R.anim.slide_out_right_short
        }
    }
    navigate(dest, args, navOptions)
}

/**
 * Returns null, and the result is dropped, when there is no previous back-stack entry.
 */
fun <T : Any> Fragment.setNavigationResult(key: String = "onNavigateBackResult", result: T): Unit? =
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, result)

fun <T : Any> Fragment.getNavigationResult(key: String = "onNavigateBackResult"): MutableLiveData<T> {
    val liveData =
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<T>(key)
    if (liveData != null) {
        return liveData
    }
    // This fallback LiveData is tied to no saved state, so it never receives a result.
    return MutableLiveData()
}
