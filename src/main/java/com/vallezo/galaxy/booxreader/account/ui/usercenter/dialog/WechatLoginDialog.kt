/*
 * Runs a WeChat login dialog that offers app login or QR-code login. The dialog listens on
 * GlobalBundle only between show and dismiss. When it is created, loadQrCode fetches a URL and
 * passes it to the web widget. Events from that widget then supply the QR image URL, which Glide
 * loads into ivQr, and later a code, which goes to qrLoginFunc. The Glide target is kept so the
 * image can be cleared before each reload and on dismiss.
 */
package com.vallezo.galaxy.booxreader.account.ui.usercenter.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.common.error.OnyxErrorHandler
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.note.common.event.NetworkStatusChangeEvent
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.ui.usercenter.widget.WechatLoadWebWidget
import com.vallezo.galaxy.booxreader.databinding.DialogWechatLoginBinding
import com.vallezo.galaxy.booxreader.utils.ServiceUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WechatLoginDialog(
    private val context: Context,
    private val appLoginFunc: () -> Unit,
    private val qrLoginFunc: (String) -> Unit,
) : Dialog(context, R.style.commonDialog) {
    /**
     * Taps on the QR image start a reload only while this is false; fetch and image callbacks
     * reset it to false.
     */
    private var qrLoading: Boolean = false
    /**
     * Last Glide target for ivQr, kept so clearQrImage can cancel or release that request.
     */
    private var qrTarget: ViewTarget<ImageView, Drawable>? = null

    private val binding: DialogWechatLoginBinding by lazy {
        DialogWechatLoginBinding.inflate(LayoutInflater.from(context))
    }

    override fun dismiss() {
        super.dismiss()
        // Stops event delivery once the dialog is closed, so no further loads or login callbacks
        // fire.
        GlobalBundle.unregister(this)
    }

    private fun clearQrImage() {
        qrTarget?.let {
            // Uses the same application-context request manager that onLoadQrUrl loads with.
            Glide.with(ResManager.getAppContext()).clear(it)
        }
    }

    private fun initViews() {
        setOnDismissListener { clearQrImage() }
        binding.btnBack.setOnClickListener { dismiss() }
        binding.btnAppLogin.click { appLoginFunc() }

        binding.ivQr.setOnClickListener {
            if (!qrLoading) {
                loadQrCode()
            }
        }
        // Starts the first fetch as soon as the views are wired.
        loadQrCode()
    }

    private fun loadQrCode() {
        with(OnyxErrorHandler) {
            // doOnEach fires on value, error and completion, so the flag resets whether the fetch
            // succeeds or fails.
            ServiceUtils.loadWechatQrCodeUrl("login")
                .doOnNext { binding.webLoadWidget.loadUrl(it) }
                .doOnEach { qrLoading = false }
                .subscribeWithErrorHandler()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        initViews()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadQrUrl(event: WechatLoadWebWidget.WechatQRCodeEvent) {
        // Clears the previous request first so an older, slower load cannot overwrite the new
        // image.
        clearQrImage()
        qrTarget = Glide.with(ResManager.getAppContext())
            .load(event.qrCodeUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    qrLoading = false
                    // Returning false lets Glide set the drawable on the view itself.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    qrLoading = false
                    ToastUtils.show(R.string.dialog_wechat_app_qr_fail)
                    // Returning false lets Glide show the retry error drawable after the toast.
                    return false
                }
            })
            .placeholder(R.drawable.icon_holder_logo)
            .error(R.drawable.icon_holder_retry)
            .into(binding.ivQr)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkStatusChangeEvent(event: NetworkStatusChangeEvent) {
        // Refetches only when the network comes back, not when it drops.
        if (event.connected) {
            loadQrCode()
        }
    }

    override fun show() {
        super.show()
        // Registers after the dialog is shown so events arrive only while it is visible.
        GlobalBundle.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatLoadFinishedEvent(event: WechatLoadWebWidget.WechatLoadFinishedEvent) {
        // Passes the code from the finished web load to the caller's QR login handler.
        qrLoginFunc(event.code)
    }

}
