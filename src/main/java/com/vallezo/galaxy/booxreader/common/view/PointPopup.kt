/*
 * Shows a tooltip-style popup with a text bubble and a bottom arrow, placed against an anchor
 * view. The text setters re-measure the content so that the popup's width and height are current
 * when computeHorizontalOffset and showAsCenter use them. Once onShow receives an anchor, the
 * popup listens for that anchor's scroll, layout and detach events and dismisses itself on any of
 * them. dismiss then unregisters those listeners.
 */
package com.vallezo.galaxy.booxreader.common.view

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import com.vallezo.android.sdk.base.extension.locationOnScreen
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.ui.BasePopWindow
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.databinding.PopupConfirmBinding
import java.lang.ref.WeakReference

class PointPopup(context: Context):BasePopWindow(context) {
    /**
     * Held weakly so the popup does not keep the anchor alive. If the anchor has been collected,
     * removeAnchorListeners skips unregistering and only clears the reference.
     */
    private var anchorView: WeakReference<View>? = null
    private var clickCallback: (() -> Unit)? = null
    /**
     * Created on first access inside init. This lazy mode has no locking, so the binding should be
     * touched from one thread only.
     */
    private val binding:PopupConfirmBinding by lazy(LazyThreadSafetyMode.NONE) {
        PopupConfirmBinding.inflate(LayoutInflater.from(context))
    }
    init {
        contentView = this.binding.root
        binding.bottomArrowView.bringToFront()
        measureContent()
        setBackgroundDrawable(null)
        setupClickListener()
    }
    private fun onRootClick(view: View) {
        // Dismiss runs first, so the callback sees the popup already closed and its anchor
        // listeners removed.
        dismiss()
        clickCallback?.invoke()
    }
    private fun onAnchorLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        dismiss()
    }

    private fun onAnchorScrollChanged() {
        dismiss()
    }
    fun setTextSize(fontSize:Float, unit:Int = TypedValue.COMPLEX_UNIT_PX){
        this.binding.tvContent.setTextSize(unit, fontSize)
        measureContent()
    }
    fun showAsUp(anchor: View, yOffset: Int = 0) {
        val xOffset = computeHorizontalOffset(anchor)
        super.showAsUp(anchor, xOffset, yOffset, Gravity.CENTER)
    }

    override fun dismiss() {
        super.dismiss()
        // Every dismissal path unregisters the listeners here, including dismissals triggered by
        // those listeners, so a later show on another anchor starts clean.
        removeAnchorListeners()
    }
    /**
     * Starts from the offset that centers the popup over the anchor, which is negative when the
     * popup is wider. Example with a 300 px popup, a 100 px anchor, padding 40 and screen width
     * 1080: the offset is -100. At anchor x 950, -100+950+300-40 = 1110 exceeds 1080, so the
     * offset becomes 1080-950-300-40 = -210 and the arrow moves by 110 to stay over the anchor. At
     * anchor x 20, -100+20 < 40, so the offset becomes 20 and the arrow moves by -120.
     */
    fun computeHorizontalOffset(anchor: View): Int {
        var  horizontalOffset = (anchor.width - width) / 2f
        val anchorXY = anchor.locationOnScreen
        val padding = ResManager.getDimens(R.dimen.dp_16)
        // When the popup is wider than the anchor, keep it on screen and shift the arrow back over the anchor
        if (horizontalOffset < 0f) {
            val screenWidth = ResManager.getScreenWidth().toFloat()
            if (horizontalOffset + anchorXY[0] + width - padding > screenWidth) {
                val clampedOffset = screenWidth - anchorXY[0] - width - padding
                binding.bottomArrowView.translationX = horizontalOffset - clampedOffset
                horizontalOffset = clampedOffset
            } else if (horizontalOffset + anchorXY[0] < padding) {
                val clampedOffset = padding - anchorXY[0].toFloat()
                binding.bottomArrowView.translationX = horizontalOffset - clampedOffset
                horizontalOffset = clampedOffset
            }
        }
        return horizontalOffset.toInt()
    }
    /**
     * This field and the two listener fields below are initialized after the init block, so init
     * must not call onShow or removeAnchorListeners.
     */
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
       onAnchorScrollChanged()
    }

    private val attachStateChangeListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }

        override fun onViewDetachedFromWindow(v: View) {
            dismiss()
        }
    }

    private val layoutChangeListener = object :  View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            onAnchorLayoutChange(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }
    private fun setupClickListener(){
        binding.root.click { onRootClick(it) }
    }
    fun removeAnchorListeners() {
        anchorView?.get()?.also { anchor ->
            anchor.viewTreeObserver?.removeOnScrollChangedListener(scrollChangedListener)
            anchor.removeOnAttachStateChangeListener(attachStateChangeListener)
            anchor.removeOnLayoutChangeListener(layoutChangeListener)
        }
        anchorView = null
    }
    /**
     * Passing UNSPECIFIED as both specs lets the layout take its natural size, which then becomes
     * the popup's own size. Any change to the text or its size must call this again.
     */
    fun measureContent(){
        binding.root.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        this.width = binding.root.measuredWidth
        this.height = binding.root.measuredHeight
    }

    override fun onShow(anchor: View) {
        anchorView = WeakReference(anchor)
        anchor.viewTreeObserver?.addOnScrollChangedListener(scrollChangedListener)
        anchor.addOnAttachStateChangeListener(attachStateChangeListener)
        anchor.addOnLayoutChangeListener(layoutChangeListener)
    }

    fun setBackgroundColor(fillColorRes:Int){
        // The same value goes to the bubble fill and to the arrow tint, so both parts match.
        binding.shadowLayout.setFillColor(fillColorRes)
        binding.bottomArrowView.setImageTintList(fillColorRes)
    }
    fun setClickCallback(callback:(() -> Unit)?): PointPopup {
        clickCallback = callback
        return this
    }
    fun setText(text:CharSequence){
        binding.tvContent.text = text
        measureContent()
    }
    fun setTextColor(color: Int){
        this.binding.tvContent.setTextColor(color)
    }
    fun setTextGravity(gravity:Int){
        this.binding.tvContent.gravity = gravity
    }

    /**
     * The offset subtracts half the anchor's height and the popup's own height, then adds a small
     * dp allowance that is larger with the shadow on. Example: anchor 60 px, popup 80 px and
     * allowance 30 px give 30 - 30 - 80 = -80.
     */
    fun showAsCenter(anchor: View){
        val verticalOffset = if(binding.shadowLayout.isShowShadow()){
            ResManager.getDimens(R.dimen.dp_10) - anchor.height/2 - height
        }else{
            ResManager.getDimens(R.dimen.dp_3) - anchor.height/2 - height
        }
        val xOffset = computeHorizontalOffset(anchor)
        super.showAsDropDown(anchor, xOffset , verticalOffset, Gravity.CENTER)
    }

    fun showShadow(showShadow:Boolean) {
        binding.shadowLayout.showShadow(showShadow)
        if(showShadow){
            // Moves the arrow down by the shadow radius while the shadow is drawn, and back to
            // zero when it is not.
            binding.bottomArrowView.translationY = binding.shadowLayout.shadowRadius
        }else{
            binding.bottomArrowView.translationY = 0f
        }
    }
}
