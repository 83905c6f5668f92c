/*
 * Provides a base DialogFragment that subclasses extend by supplying a content view and, if they
 * wish, overriding size, gravity, theme and the three flags. The framework lifecycle drives the
 * work in order: onCreate applies a no-title style, onCreateDialog sizes and places the window,
 * and onCreateView builds the content, pads it for the status bar and registers with ThemeBundle.
 * onDestroyView then unregisters from ThemeBundle. A DialogChangedEvent with show true goes to the
 * optional eventBus once the view exists, and one with show false goes out on dismiss. On a
 * light/dark theme event, handled on the main thread, the current view is refreshed unless the
 * subclass opts out.
 */
package com.vallezo.android.sdk.commom.base

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.BarUtils
import com.vallezo.android.sdk.base.extension.setStatusBarTransparent
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.commom.event.DialogChangedEvent
import com.vallezo.android.sdk.device.DeviceFactory
import com.vallezo.android.sdk.device.INotch
import com.vallezo.android.sdk.theme.utils.ThemeBundle
import com.vallezo.android.sdk.theme.utils.ThemeLightDarkChangedEvent
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.ui.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseDialogFragment : DialogFragment {

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Null by default, and then windowChangeEvent posts nothing; assign it to get the show and
     * dismiss events.
     */
    open var eventBus: EventBus? = null

    /**
     * When true, the window gets a transparent status bar and the content's top padding is
     * replaced by the status bar height.
     */
    open val fitStatusBar = false

    /**
     * Takes effect only in landscape, and only on a device whose notch handler reports a notch.
     */
    open val displayInNotch = false

    open val isSupportThemeRefresh = true

    private var dismissCallback: DismissCallback? = null

    /**
     * Called from onCreateView to build the root view; its top padding is overwritten when
     * fitStatusBar is true.
     */
    abstract fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View

    fun showNow(manager: FragmentManager) {
        showNow(manager, javaClass.simpleName)
    }

    /**
     * Does nothing if the activity is not a FragmentActivity; both overloads use the class simple
     * name as the tag.
     */
    fun showNow(activity: Activity) {
        val fragmentActivity = activity as? FragmentActivity ?: return
        showNow(fragmentActivity.supportFragmentManager, javaClass.simpleName)
    }

    open fun dialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    open fun dialogHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    open fun dialogGravity(): Int {
        return Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    }

    open fun dialogTheme(): Int {
        return R.style.DialogTheme
    }

    /**
     * Runs from onCreate, ahead of onCreateDialog, so the style from dialogTheme is set before the
     * dialog is built.
     */
    open fun initDialogStyle() {
        setStyle(STYLE_NO_TITLE, dialogTheme())
    }

    /**
     * By default the window is full width, as tall as its content and anchored bottom centre;
     * nothing happens if the dialog has no window.
     */
    open fun initDialogWindow(dialog: Dialog) {
        dialog.window?.let {
            val attributes = it.attributes
            attributes.width = dialogWidth()
            attributes.height = dialogHeight()
            attributes.gravity = dialogGravity()
            it.attributes = attributes
            setDisplayInNotch(it)
            if (fitStatusBar) {
                it.setStatusBarTransparent()
            }
        }

    }

    fun windowChangeEvent(show: Boolean = true) {
        eventBus?.let {
            it.post(DialogChangedEvent(show))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Debug.d(toSimpleNameString(), "onCreate")
        initDialogStyle()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        initDialogWindow(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = setContentView(inflater, container)
        if (fitStatusBar) {
            val statusBarHeight = BarUtils.getStatusBarHeight()
            // Only the top padding changes; left, right and bottom keep their current values.
            contentView.setPadding(
                    contentView.paddingLeft,
                    statusBarHeight,
                    contentView.paddingRight,
                    contentView.paddingBottom)
        }
        ThemeBundle.register(this)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Debug.d(toSimpleNameString(), "onViewCreated")
        windowChangeEvent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ThemeBundle.unRegister(this)
        Debug.d(toSimpleNameString(), "onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Debug.d(toSimpleNameString(), "onDestroy")
    }

    fun setDisplayInNotch(window: Window) {
        if (!displayInNotch) {
            return
        }
        if (ResManager.isLandscapeWindows()) {
            val notchDevice: INotch = DeviceFactory.getNotchDevice()
            // requireActivity throws if the fragment has no activity at this point.
            if (notchDevice.hasNotch(requireActivity())) {
                notchDevice.setDisplayInNotch(window)
            }
        }
    }

    fun interface DismissCallback {
        fun onDismiss(dialog: DialogInterface)
    }

    fun setDismissCallback(dismissCallback: DismissCallback?): BaseDialogFragment {
        this.dismissCallback = dismissCallback
        return this
    }

    /**
     * Posts the hide event before the base class handles dismissal, and calls the callback last.
     */
    override fun onDismiss(dialog: DialogInterface) {
        windowChangeEvent(false)
        super.onDismiss(dialog)
        dismissCallback?.onDismiss(dialog)
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeLightDarkChangedEvent(event: ThemeLightDarkChangedEvent) {
        // view is null before the view is created or after it is destroyed, so no refresh happens
        // then.
        if (!isSupportThemeRefresh) return
        view?.let {
            ThemeUtils.refreshView(it)
        }
    }

}
