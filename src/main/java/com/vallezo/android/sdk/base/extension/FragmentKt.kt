/*
 * Fragment helpers that register activity-result launchers, get fragment-scoped ViewModels, start
 * an image picker and run work against the host activity or context. The launcher helpers only
 * wrap registerForActivityResult, so they must be called while the fragment is being initialised
 * and launched later. requireActivitySafety defers a task through one observer that is added first
 * to the fragment lifecycle and then to the activity lifecycle, with a shared finish flag so the
 * task runs at most once.
 */
package com.vallezo.android.sdk.base.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.vallezo.android.sdk.base.utils.Debug
import java.util.concurrent.atomic.AtomicReference

fun Fragment.getSingleContents(callback: ActivityResultCallback<Uri>): ActivityResultLauncher<String> {
    return registerForActivityResult(ActivityResultContracts.GetContent(), callback)
}

fun Fragment.getMultipleContents(callback: ActivityResultCallback<List<Uri>>): ActivityResultLauncher<String> {
    return registerForActivityResult(ActivityResultContracts.GetMultipleContents(), callback)
}

fun Fragment.takePicture(callback: ActivityResultCallback<Intent>): ActivityResultLauncher<Uri> {
    return registerForActivityResult(TakePicture(), callback)
}

/**
 * Passes false to GetMultipleDocuments, whereas getMultipleDocuments relies on its default
 * argument.
 */
fun Fragment.getSingleDocuments(callback: ActivityResultCallback<List<Uri>>): ActivityResultLauncher<Array<String>> {
    return registerForActivityResult(GetMultipleDocuments(false), callback)
}

fun Fragment.getMultipleDocuments(callback: ActivityResultCallback<List<Uri>>): ActivityResultLauncher<Array<String>> {
    return registerForActivityResult(GetMultipleDocuments(), callback)
}

fun Fragment.screenCapture(context: Context, callback: ActivityResultCallback<AtomicReference<Intent?>>): ActivityResultLauncher<Bundle> {
    return registerForActivityResult(ScreenCapture(context), callback)
}

fun <T : ViewModel> Fragment.getViewModel(modelClass: Class<T>): T {
    return ViewModelProvider(this).get(modelClass)
}

fun Fragment?.finishActivity(): Unit? {
    return this?.activity?.finish()
}

fun Fragment.openImagePicker(requestCode: Int): Boolean {
    val photoPickerIntent = Intent(Intent.ACTION_GET_CONTENT)
    photoPickerIntent.type = "image/*"
    photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE)
    // requireActivity throws if the fragment is detached; false is returned only when no activity
    // can handle the GET_CONTENT intent.
    if (photoPickerIntent.resolveActivity(requireActivity().packageManager) != null) {
        startActivityForResult(photoPickerIntent, requestCode)
    } else {
        Debug.e(javaClass, "Not found image picker")
        return false
    }
    return true
}

fun Fragment.runOnUiThread(runnable: Runnable) {
    requireActivity().runOnUiThread(runnable)
}

fun Fragment.requireActivitySafety(minState: Lifecycle.State = Lifecycle.State.STARTED, task: (Activity) -> Unit) {

    // Both handlers share this flag, so the task does not run twice even if another event arrives
    // before the observer is removed.
    var finish = false
    lifecycle.addObserver(object : LifecycleObserver {

        var activity: ComponentActivity? = null

        fun detachObservers() {
            lifecycle.removeObserver(this)
            activity?.lifecycle?.removeObserver(this)
            activity = null
        }

        // Each ON_ANY method runs for events from every lifecycle this observer is on, so both
        // handlers also see the other lifecycle's events.
        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        fun onFragmentLifecycleChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
            // The activity is captured on the first event after the fragment is added, and the
            // same observer is then registered on its lifecycle.
            if (isAdded && activity == null) {
                activity = getActivity()
                activity?.lifecycle?.addObserver(this)
            }
            if (event == Lifecycle.Event.ON_DESTROY) {
                detachObservers()
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        fun onActivityLifecycleChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
            if (finish) return
            val currentState = owner.lifecycle.currentState
            // owner may be the fragment or the activity, so the lifecycle that sent the event is
            // the one that must reach minState.
            if (currentState.isAtLeast(minState) && isAdded) {
                activity?.let {
                    try {
                        task(it)
                    } finally {
                        finish = true
                        detachObservers()
                    }
                }
            }
        }
    })
}

fun Fragment.requireContextSafety(action: (Context) -> Unit) {
    try {
        // A detached fragment skips action; exceptions from requireContext or action are logged,
        // not rethrown.
        if (isDetached) return
        action(requireContext())
    } catch (e: Exception) {
        Debug.e(e)
    }
}
