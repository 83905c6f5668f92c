/*
 * Shows a full-screen, dimmed, non-focusable popup that pages through release-note slides, each an
 * image with its own title and rich-text body, plus a confirm button. The init block copies the
 * swiper data and shows the first slide. It then hooks a ViewPager2 callback so that each pager
 * position picks the same index in all three lists.
 */
package com.vallezo.galaxy.booxreader.message.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.vallezo.android.sdk.base.extension.clipToRoundRect
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.message.model.NotificationModel
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.databinding.PopupReleaseNoteBinding
import com.vallezo.galaxy.booxreader.message.handler.NotificationDisplayHandler
import com.vallezo.galaxy.booxreader.message.viewmodel.NotificationViewModel
import kotlin.math.max

class ReleaseNotePopup(context: Context, notification: NotificationModel, viewModel: NotificationViewModel)
    : NotificationBasePopup(context, notification, viewModel) {

    /**
     * This has no initializer, so a value assigned during superclass construction is not
     * overwritten. It must be assigned by initContentView before the init block reads it, or the
     * access throws.
     */
    private lateinit var binding:PopupReleaseNoteBinding
    /**
     * These lists are declared above the init block, so they already exist when bindContent fills
     * them. They are only relied on when fillSwiperData returns true.
     */
    private val imageList:MutableList<String> = mutableListOf()
    private val titleList:MutableList<String> = mutableListOf()
    private val contentList:MutableList<String> = mutableListOf()

    init {
        bindContent()
        bindClicks()
    }

    override fun initContentView() {
        isFocusable = false
        isOutsideTouchable = false
        width =  ViewGroup.LayoutParams.MATCH_PARENT
        height =  ViewGroup.LayoutParams.MATCH_PARENT
        binding = PopupReleaseNoteBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
        setBackgroundDrawable(ColorDrawable(ResManager.getColor(com.vallezo.android.sdk.base.R.color.black_percent_30)))
    }

    private fun bindClicks() {
        binding.confirmButton.click { onConfirmClick(it) }
    }

    /**
     * Reports the primary click, navigates with button1's type and arguments, then closes the
     * popup according to button1's close strategy.
     */
    private fun onConfirmClick(view: View) {
        NotificationDisplayHandler.onPrimaryButtonClick(notification)
        NotificationDisplayHandler.navigateWithStrategy(notification.components.button1.navType, notification.components.button1.args)
        NotificationDisplayHandler.closeWithStrategy(this, notification.components.button1.closeStrategy)
    }

    private fun bindContent() {
        // On missing or mismatched data this returns early, so the button text, page callback and
        // adapter are never set and roundCornersAndShow is never posted.
        if (!fillSwiperData()) {
            return
        }
        binding.confirmButton.text = notification.components.button1.value
        // post runs the clip and the reveal on the UI thread after this constructor has returned.
        binding.dialogRoot.post { roundCornersAndShow() }

        binding.carouselBinding.pageText.setViewVisibleOrInvisible(imageList.size > 1)
        binding.carouselBinding.pageIndicator.setViewVisibleOrInvisible(imageList.size > 1)

        // Index 0 and every later pager position are within bounds because fillSwiperData
        // guaranteed that all three lists are non-empty and the same size.
        binding.titleText.text = titleList[0]
        binding.contentText.fitContentHeight(false)
        binding.contentText.setRichText(contentList[0])
        binding.carouselBinding.imagePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Pager positions are zero-based, so with three images the second page shows 2/3.
                binding.carouselBinding.pageText.text = "${position + 1}/${imageList.size}"
                binding.carouselBinding.pageIndicator.setIndicatorIndex(position, imageList.size)
                binding.titleText.text = titleList[position]
                binding.contentText.setRichText(contentList[position])
            }
        })
        // Keeps about half the pages alive on each side, but never fewer than one: 5 images give
        // 2, and 1 image gives max(1, 0) = 1.
        binding.carouselBinding.imagePager.offscreenPageLimit = max(1, imageList.size / 2)
        val adapter = ReleaseNoteAdapter();
        binding.carouselBinding.imagePager.adapter = adapter
        adapter.submitList(imageList)
    }

    private fun roundCornersAndShow() {
        binding.dialogRoot.clipToRoundRect(ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_16))
        binding.dialogRoot.setViewVisibleOrInvisible(true)
    }

    // Copies the swiper lists and reports whether they are non-empty and of equal size
    private fun fillSwiperData() : Boolean {
        val swiperImageList = notification.components.swiper.imageList
        val swiperTitleList = notification.components.swiper.titleList
        val swiperContentList = notification.components.swiper.contentList
        imageList.addAll(swiperImageList)
        titleList.addAll(swiperTitleList)
        contentList.addAll(swiperContentList)
        return swiperImageList.isNotEmpty() && swiperImageList.size == swiperTitleList.size && swiperImageList.size == swiperContentList.size
    }
}
