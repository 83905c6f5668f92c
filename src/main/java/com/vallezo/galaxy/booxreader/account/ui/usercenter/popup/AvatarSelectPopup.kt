/*
 * Dialog fragment that offers two ways to set a user avatar: pick an image file or take a photo.
 * The view is inflated lazily through the binding, and onViewCreated wires the click handlers onto
 * it. Every handler first dismisses the dialog. The two action buttons then request the matching
 * permission and run the caller's callback only when the permission stream emits true. Cancel and
 * close just dismiss.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.popup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.commom.base.BaseDialogFragment
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.common.extension.applyDialogNavigationBar
import com.vallezo.galaxy.booxreader.databinding.PopupAvatarSelectBinding
import com.vallezo.galaxy.booxreader.settings.data.PermissionRequestConst
import com.vallezo.galaxy.booxreader.settings.utils.PermissionActionUtils
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import kotlin.LazyThreadSafetyMode
import org.greenrobot.eventbus.EventBus

class AvatarSelectPopup(
    private val context: Context,
    private val pickFileFunc: () -> Unit,
    private val takePhotoFunc: () -> Unit,
) : BaseDialogFragment() {


    /**
     * NONE skips synchronization, so the binding must be first touched from a single thread;
     * measure(0, 0) passes UNSPECIFIED for both dimensions right after inflation.
     */
    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        PopupAvatarSelectBinding.inflate(LayoutInflater.from(context))
            .also { it.root.measure(0, 0) }
    }

    private val binding: PopupAvatarSelectBinding by bindingLazy


    override var eventBus: EventBus? = GlobalBundle.getEventBus()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        applyDialogNavigationBar(view)
    }

    /**
     * Returns the lazily inflated root, so the first call here performs inflation; the container
     * is not used.
     */
    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    private fun bindClickListeners() {
        binding.selectFileButton.click { onSelectFileClick(it) }
        binding.takePhotoButton.click { onTakePhotoClick(it) }
        binding.cancelButton.click { onCancelClick(it) }
        binding.close.click { onCloseClick(it) }
    }


    private fun onCloseClick(it: View) {
        dismiss()
    }

    private fun onSelectFileClick(view: View) {
        // The dialog goes away before the request starts, so the permission flow and the callback
        // run after this popup is gone, using the constructor's context rather than the
        // fragment's.
        dismiss()
        requestImagePermissionAndPickFile()
    }

    private fun onTakePhotoClick(view: View) {
        dismiss()
        requestCameraPermissionAndTakePhoto()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }



    //region permission action depends on PermissionActionUtils
    private fun requestImagePermissionAndPickFile() {
        PermissionActionUtils.requestImagePermission(
            context,
            ResManager.getStringSafely(PermissionRequestConst.PERMISSION_USER_AVATAR_PHOTO_FUNCTION_NAME),
            ResManager.getStringSafely(PermissionRequestConst.PERMISSION_USER_AVATAR_PHOTO_INTENT_NAME)
        ).build().doOnNext {
            // Only a true emission runs pickFileFunc; a false one ends the flow with nothing done.
            if (it) {
                pickFileFunc()
            }
        }.subscribe()
    }

    private fun requestCameraPermissionAndTakePhoto() {
        PermissionActionUtils.requestCameraPermissionAction(
            context,
            ResManager.getStringSafely(PermissionRequestConst.PERMISSION_CAMERA_FUNCTION_NAME),
            ResManager.getStringSafely(PermissionRequestConst.PERMISSION_USER_AVATAR_CAMERA_INTENT_NAME)
        ).build().doOnNext {
            // As with file picking, takePhotoFunc runs only on a true emission.
            if (it) {
                takePhotoFunc()
            }
        }.subscribe()
    }

    //endregion

}
