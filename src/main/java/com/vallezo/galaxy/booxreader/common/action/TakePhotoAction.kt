/*
 * Asks for the camera permission and, once it is granted, starts the given launcher with a
 * provider URI for the photo file. The chain in create runs on the main UI scheduler: with a
 * fragment it prompts through PermissionX and passes the answer on through a ReplaySubject, and
 * without one it only checks the current grant. A denial shows the settings guide, and the filter
 * then ends the stream without emitting, so the camera opens only when the permission is granted.
 * The target file defaults to a name built from take_picture and png in the external cache
 * directory unless setFile was called first.
 */
package com.vallezo.galaxy.booxreader.common.action

import android.Manifest
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.vallezo.android.sdk.base.extension.doOnNextIfFalse
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.extension.toProviderUri
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.extension.shouldShowGuideToPermissionSettings
import com.permissionx.guolindev.PermissionX
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.ReplaySubject
import java.io.File

class TakePhotoAction(
        private val fragment: Fragment? = null,
        private val launcher: ActivityResultLauncher<Uri>
) : RxBaseAction<TakePhotoAction>() {

    /**
     * Stays null until setFile or getPhotoUri sets it, and is then reused by later launches of
     * this action.
     */
    private var photoFile: File? = null

    override fun create(): Observable<TakePhotoAction> {
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .flatMap { requestCameraPermission() }
                .doOnNextIfFalse { showPermissionSettingsGuide() }
                .filter { it }
                .map { launchCamera() }
    }

    private fun requestCameraPermission(): Observable<Boolean> {
        if (fragment == null) {
            return Observable.just(isGranted())
        }

        // A ReplaySubject keeps the permission answer for a subscriber that attaches after the
        // callback has already fired.
        val subject = ReplaySubject.create<Boolean>()
        PermissionX.init(fragment)
                .permissions(getPermission())
                .request { allGranted, _, deniedList ->
                    if (!allGranted) {
                        Debug.d("These permissions are denied: $deniedList")
                    }
                    subject.done(allGranted)
                }

        return subject
    }

    /**
     * Does nothing without a fragment, so in that case a denial ends the stream silently.
     */
    private fun showPermissionSettingsGuide() {
        fragment?.requireActivity()?.shouldShowGuideToPermissionSettings(getPermission())
    }

    private fun launchCamera(): TakePhotoAction {
        launcher.launch(getPhotoUri())
        return this
    }

    fun getPermission(): String {
        return Manifest.permission.CAMERA
    }

    fun isGranted(): Boolean {
        return PermissionX.isGranted(appContext, getPermission())
    }

    fun setFile(file: File) {
        this.photoFile = file
    }

    private fun getPhotoUri(): Uri {
        if (photoFile == null) {
            val fileName = FileUtils.combine("take_picture", "png")
            photoFile = File(appContext.externalCacheDir, fileName)
        }
        // The launcher gets a content URI from the provider rather than a raw file path, which the
        // camera app writes the picture to.
        return photoFile!!.toProviderUri(appContext)
    }
}
