package com.vallezo.android.sdk.extension

import android.view.View
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit

// 常量定义
const val DEFAULT_CLICK_DURATION = 500L  // 默认点击防抖时间
const val DEFAULT_SHORT_CLICK_DURATION = 200L  // 短时间防抖
const val DEFAULT_LONG_CLICK_DURATION = 1000L  // 长时间防抖

// 动画相关常量
const val ANIMATION_DURATION_SHORT = 100L  // 短动画时长
const val ANIMATION_DURATION_NORMAL = 300L  // 常规动画时长
const val ANIMATION_SCALE_FACTOR = 1.2f  // 点击缩放因子
const val ANIMATION_DEFAULT_SCALE = 1.0f  // 默认缩放比例

/**
 * View点击辅助函数 - 防抖点击
 * @param duration 防抖时间（毫秒）
 * @param clickListener 点击监听器
 */
fun View.click(duration: Long = DEFAULT_CLICK_DURATION, clickListener: View.OnClickListener) {
    // throttleFirst passes the first click and drops the rest within duration. Each call adds
    // another subscription, and earlier ones stay active.
    this.clicks()
        .throttleFirst(duration, TimeUnit.MILLISECONDS)
        .doOnNext {
            clickListener.onClick(this)
        }
        .subscribe()
}

/**
 * The same debounced click with the default window, for a listener passed as the only argument.
 */
fun View.click(clickListener: View.OnClickListener) = click(DEFAULT_CLICK_DURATION, clickListener)

/**
 * View点击辅助函数 - 短防抖点击
 * @param duration 防抖时间（毫秒）
 * @param clickListener 点击监听器
 */
fun View.shortClick(duration: Long = DEFAULT_SHORT_CLICK_DURATION, clickListener: View.OnClickListener) {
    // Same as click, only with a 200 ms default window.
    click(duration, clickListener)
}

/**
 * View点击辅助函数 - 带动画效果的防抖点击
 * 添加点击时的视觉反馈
 * @param duration 防抖时间（毫秒）
 * @param clickListener 点击监听器
 */
fun View.animateClick(duration: Long = DEFAULT_CLICK_DURATION, clickListener: View.OnClickListener) {
    this.clicks()
        .throttleFirst(duration, TimeUnit.MILLISECONDS)
        .doOnNext {
            // The scale animation starts before the listener runs, so the feedback shows even if
            // the listener is slow.
            animateScale(this)
            clickListener.onClick(this)
        }
        .subscribe()
}

/**
 * 点击缩放动画效果
 * 轻微缩放提供点击反馈，然后回弹到默认大小
 */
fun animateScale(view: View) {
    try {
        // 触觉反馈
        view.performHapticFeedback(3)
    } catch (e: Exception) {
        // 忽略异常
    }
    
    // 缩放动画
    view.animate()
        .scaleX(ANIMATION_SCALE_FACTOR)
        .scaleY(ANIMATION_SCALE_FACTOR)
        .setDuration(ANIMATION_DURATION_SHORT)
        .withEndAction {
            // Runs after the 100 ms scale-up and shrinks back to 1.0 over another 100 ms, about
            // 200 ms in total.
            view.animate()
                .scaleX(ANIMATION_DEFAULT_SCALE)
                .scaleY(ANIMATION_DEFAULT_SCALE)
                .setDuration(ANIMATION_DURATION_SHORT)
                .start()
        }
        .start()
}
