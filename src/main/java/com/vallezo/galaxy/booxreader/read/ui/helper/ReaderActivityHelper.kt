/*
 * Opens ReaderActivity for a book's Metadata, with or without a shared-element scene transition,
 * and gives the activity helpers to read and clear the transition flags. Both public open
 * functions go through dispatchOpenBook, which pushes a launch closure onto a PublishSubject. A
 * subscription made when the object initializes runs only the first closure in each two-second
 * window, on the main thread. That closure builds the options bundle first, then the intent, and
 * records in the intent whether a bundle was supplied. A separate saved-state flag lets the
 * activity tell, after recreation, whether the shared element was already handled.
 */
package com.vallezo.galaxy.booxreader.read.ui.helper

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.View
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.data.ThumbnailKind
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.common.data.ReadBookModel
import com.vallezo.galaxy.booxreader.common.glide.GlideReader
import com.vallezo.galaxy.booxreader.read.data.ReaderMoreSettingMenuItem
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.read.ui.ReaderActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * 阅读器 Activity 辅助类，封装与 Activity 相关的通用逻辑
 * 包括 Intent 创建、共享元素标识管理、打开书籍调度等
 */
object ReaderActivityHelper {
    /**
     * Key in the onSaveInstanceState bundle, written by setSharedElementHandled and read by
     * isSharedElementHandled, not an intent extra.
     */
    const val EXTRA_IS_SHARED_ELEMENT_HANDLED = "is_shared_element_handled"
    // 是否包含共享元素动画的标识
    const val EXTRA_HAS_SHARED_ELEMENT = "has_shared_element"

    /**
     * Intent extras filled by createOpenBookIntent with the default-thumbnail cover URL and the
     * metadata uniqueId.
     */
    const val ARG_COVER_URL = "arg_cover_url"
    const val ARG_DOC_ID = "arg_doc_id"

    /**
     * Window for throttleFirst: taps at 0 ms and 1500 ms open the book once, and a tap at 2100 ms
     * opens it again.
     */
    const val THROTTLE_INTERVAL_MS = 2000L
    /**
     * Fraction of the screen used for the preload size, so a 1080x1920 screen gives 216x384.
     */
    private const val PRELOAD_COVER_SCALE = 0.2f

    /**
     * 打开书籍的 Subject，使用 throttleFirst 限制快速点击导致的多次打开
     */
    private val openBookSubject = PublishSubject.create<() -> Unit>()

    /**
     * The subscription is never disposed, so it lives as long as this object; observeOn puts
     * startActivity on the main thread.
     */
    init {
        // Throttle open book clicks to prevent multiple activity starts
        openBookSubject
            .throttleFirst(THROTTLE_INTERVAL_MS, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithDefault(Consumer { func -> func() })
    }

    /**
     * 打开书籍的统一入口，所有打开方式最终都通过此方法分发
     * 包含防抖逻辑：如果在节流窗口内多次调用，仅执行第一次
     *
     * @param context 上下文
     * @param optionsBundleCreator 创建 ActivityOptions bundle 的回调（返回 null 则不带动画）
     * @param intentCreator 创建 Intent 的回调
     */
    private fun dispatchOpenBook(
        context: Context,
        optionsBundleCreator: (() -> Bundle?),
        intentCreator: (() -> Intent)
    ) {
        if (!isOpenAllowed()) {
            return
        }

        // Only a closure is emitted, so a click dropped by the throttle never builds a bundle or
        // intent and never preloads a cover.
        openBookSubject.onNext {
            // The bundle is built before the intent, and on the animated path building it also
            // starts the cover preload.
            val bundle = optionsBundleCreator.invoke()
            val intent = intentCreator.invoke()
            if (bundle == null) {
                // Read back by ReaderActivity.hasSharedElement so the activity knows no transition
                // is running.
                intent.putExtra(EXTRA_HAS_SHARED_ELEMENT, false)
                context.startActivity(intent)
            } else {
                intent.putExtra(EXTRA_HAS_SHARED_ELEMENT, true)
                context.startActivity(intent, bundle)
            }
        }
    }

    // 当前始终允许打开
    private fun isOpenAllowed(): Boolean {
        return true
    }

    /**
     * 构建 ReaderActivity 的 Intent
     */
    private fun createOpenBookIntent(context: Context, args: ReadBookModel): Intent {
        // The URL may be empty and is still put into the intent as is.
        val coverUrl = args.metadata.getCoverUrl(ThumbnailKind.DEFAULT_THUMBNAIL_KIND)
        val uniqueId = args.metadata.uniqueId
        val intent = Intent(context, ReaderActivity::class.java)
        // The whole book model travels as JSON under the literal key "arg_book".
        intent.putExtra("arg_book", args.toJson())
        intent.putExtra(ARG_COVER_URL, coverUrl)
        intent.putExtra(ARG_DOC_ID, uniqueId)
        return intent
    }

    /**
     * True only when the configured screen mode for this document's layout type is one of the two
     * landscape modes, which turns off the shared-element animation.
     */
    private fun isLandscapeScreen(metaData: Metadata): Boolean {
        val layoutType = Reader.getDocLayoutType(metaData.nativeAbsolutePath())
        val screenModeType = ReaderConfigManager.getScreenMode(layoutType)
        return when (screenModeType) {
            ReaderMoreSettingMenuItem.LANDSCAPE_LEFT,
            ReaderMoreSettingMenuItem.LANDSCAPE_RIGHT -> true

            else -> false
        }
    }

    /**
     * 检查 Intent 是否携带共享元素动画（默认 false）
     */
    fun ReaderActivity.hasSharedElement(): Boolean {
        return intent.getBooleanExtra(EXTRA_HAS_SHARED_ELEMENT, false)
    }

    /**
     * 清除共享元素标志，移除 Intent 中的共享元素 Extra
     */
    fun ReaderActivity.clearSharedElement() {
        // After removal, hasSharedElement falls back to its default of false.
        intent.removeExtra(EXTRA_HAS_SHARED_ELEMENT)
    }

    /**
     * Recomputed from the current screen size on every call.
     */
    fun getPreloadCoverSize(): Size {
        return Size(
            (ResManager.getScreenWidth() * PRELOAD_COVER_SCALE).toInt(),
            (ResManager.getScreenHeight() * PRELOAD_COVER_SCALE).toInt()
        )
    }

    /**
     * 预加载封面图片
     *
     * @param context 上下文
     * @param metaData 书籍元数据
     */
    private fun preLoadCover(context: Context, metaData: Metadata) {
        val coverUrl = metaData.getCoverUrl(ThumbnailKind.DEFAULT_THUMBNAIL_KIND)
        // With no cover there is nothing to warm, but the caller still returns the transition
        // bundle.
        if (coverUrl.isEmpty()) {
            return
        }
        // Uses the same size that getPreloadCoverSize exposes, so a later load with that override
        // can match the preloaded entry.
        GlideReader.with(context)
            .load(coverUrl)
            .override(getPreloadCoverSize().getWidth(), getPreloadCoverSize().getHeight())
            .preload()
    }

    /**
     * 设置共享元素已处理的标志位
     * 写入错误时仅记录日志，不影响功能
     *
     * @param outState onSaveInstanceState 回传的 Bundle
     */
    fun setSharedElementHandled(outState: Bundle) {
        runCatching {
            outState.putBoolean(EXTRA_IS_SHARED_ELEMENT_HANDLED, true)
        }.onFailure { e ->
            Debug.w("ReaderActivityHelper", "Failed to save shared element state", e)
        }
    }

    /**
     * 检查共享元素标志位是否已处理
     * 没有保存的状态时返回 false
     */
    fun isSharedElementHandled(savedInstanceState: Bundle?): Boolean {
        // A null bundle and a missing key both give false.
        return savedInstanceState?.getBoolean(EXTRA_IS_SHARED_ELEMENT_HANDLED, false) ?: false
    }

    /**
     * 打开书籍（无共享元素动画）
     *
     * @param context 上下文
     * @param metadata 书籍元数据
     */
    fun openBook(context: Context, metadata: Metadata) {
        // A null bundle makes dispatchOpenBook mark the intent as having no shared element and
        // start it without options.
        dispatchOpenBook(
            context,
            optionsBundleCreator = { null },
            intentCreator = { createOpenBookIntent(context, ReadBookModel.convertToReaderBookModel(metadata)) }
        )
    }

    /**
     * 打开书籍（带共享元素动画）
     *
     * @param context Activity 上下文
     * @param metadata 书籍元数据
     * @param sharedElement 共享元素配对（View + 过渡名称）
     */
    fun openBookWithAnimation(
        context: Activity,
        metadata: Metadata,
        vararg sharedElement: Pair<View, String>
    ) {
        dispatchOpenBook(
            context,
            optionsBundleCreator = {
                if (sharedElement.isEmpty() || isLandscapeScreen(metadata)) {
                    null
                } else {
                    preLoadCover(context, metadata)
                    ActivityOptions.makeSceneTransitionAnimation(context, *sharedElement).toBundle()
                }
            },
            intentCreator = { createOpenBookIntent(context, ReadBookModel.convertToReaderBookModel(metadata)) }
        )
    }
}
