/*
 * Shows an ongoing notification with playback controls for text-to-speech reading and keeps it up
 * to date. It uses two RemoteViews layouts, compact and expanded, that carry the same broadcast
 * buttons. Callers invoke start, which gets the system NotificationManager, builds the
 * Notification once, posts it and registers the broadcast receiver. Each update method goes
 * through a private setter that compares against a cached field, changes the views only on a
 * difference and reports whether anything changed; a repost happens only then and only while
 * started. destroy resets the cached state, cancels the notification and unregisters the receiver,
 * after which start can run again.
 */
package com.vallezo.android.sdk.tts.notification

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.view.Gravity
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.PermissionUtils
import com.vallezo.android.sdk.base.extension.ensureUnregisterReceiver
import com.vallezo.android.sdk.base.extension.isApiLevelAbove
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.registerReceiverCompat
import com.vallezo.android.sdk.base.extension.safelyEquals
import com.vallezo.android.sdk.base.extension.toBitmap
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.tts.R
import com.vallezo.android.sdk.tts.data.FullScreenIntentArgs
import com.vallezo.android.sdk.tts.data.TtsNotificationArgs
import com.vallezo.android.sdk.tts.receiver.TtsBroadcastReceiver
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus

/**
 * The eventBus is only handed to the broadcast receiver; this class never posts to it itself.
 */
class TtsNotificationManager(
    private val context: Context,
    eventBus: EventBus,
) {
    companion object {
        /**
         * Every build uses this single channel id, so all instances share one channel's settings.
         */
        const val CHANNEL_ID = "reader_tts_control"
        const val CHANNEL_NAME = "reader tts notification"

        // 通知 ID 池
        const val NOTIFICATION_ID_BASE = 10000000
        /**
         * This equals Int.MAX_VALUE. generateNotificationId uses the gap between it and the base
         * as the random bound, so ids fall in [10000000, 2147483646].
         */
        const val MAX_NOTIFICATION_ID = 2147483647
    }

    /**
     * Stays null until initNotificationManager succeeds; the cancel and notify calls are skipped
     * through ?. while it is null.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * Built once and then reused by every post; only setFullScreenIntentArgs clears it to force a
     * rebuild.
     */
    internal var notification: Notification? = null
        private set
    private var fullScreenIntentArgs: FullScreenIntentArgs? = null
    private var bookTitle: String? = null
    private var coverPath: String? = null
    /**
     * A drawable resource id, used as the cover fallback when coverPath is blank or fails to
     * decode.
     */
    private var thumbnail: Int? = null
    private var coverBitmap: Bitmap? = null
    private var chapterTitle: String? = null
    private var isPlaying = false

    /**
     * Registered in start and unregistered in destroy, so it listens only between those calls.
     */
    private val receiver = TtsBroadcastReceiver(eventBus)

    // 和通知绑定的自定义 View
    private val compactViews: RemoteViews = createCompactRemoteViews()
    /**
     * The setters change these views in place, then repost the Notification that was built from
     * them.
     */
    private val bigViews: RemoteViews = createBigRemoteViews()
    private var isFirstChapter = true
    private var isLastChapter = true

    // 标识是否已经启动（已经展示了通知）
    private val started = AtomicBoolean(false)

    // 随机生成的 notificationId，用以标识这个启动中的通知
    internal val notificationId = generateNotificationId()

    init {
        Debug.d(TtsNotificationManager::class.java, "notificationId : $notificationId")
    }

    /**
     * Lights, vibration and sound are all switched off on the channel; this runs on every build on
     * Android O and later.
     */
    private fun createNotificationChannel(channelId: String, channelName: String, importance: Int) {
        NotificationChannel(channelId, channelName, importance).apply {
            enableLights(false)
            enableVibration(false)
            vibrationPattern = longArrayOf(0)
            setSound(null, null)
        }.also {
            notificationManager?.createNotificationChannel(it)
        }
    }

    /**
     * Returns null when no FullScreenIntentArgs were set, and setFullScreenIntent then receives
     * null. The args' clazz is the activity to launch, and its optional bundle becomes the intent
     * extras.
     */
    private fun createFullScreenIntent(): PendingIntent? {
        return fullScreenIntentArgs?.let {
            val intent = Intent(context, it.clazz)
            it.bundle?.let { b -> intent.putExtras(b) }
            // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
            // added there. FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent.
            val flag = if (isApiLevelAbove(Build.VERSION_CODES.S)) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            // The request code is the low 32 bits of the current time in milliseconds, so it can
            // be negative and usually differs between builds.
            return PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                intent, flag
            )
        }
    }

    /**
     * Runs updateCoverBitmap on an RxJava io thread so the file decode leaves the calling thread;
     * this method returns before the views change.
     */
    private fun updateCoverBitmapAsync() {
        Observable.just(this)
            .observeOn(Schedulers.io())
            .doOnNext {
                it.updateCoverBitmap()
            }
            .subscribe()
    }

    private fun generateNotificationId(): Int {
        // nextInt with bound 2137483647 yields 0..2137483646, and adding 10000000 gives at most
        // 2147483646, so the sum cannot overflow.
        return NOTIFICATION_ID_BASE + Random().nextInt(MAX_NOTIFICATION_ID - NOTIFICATION_ID_BASE)
    }

    /**
     * Does nothing before initNotificationManager succeeds.
     */
    private fun cancelNotification() {
        notificationManager?.cancel(notificationId)
    }

    /**
     * Besides the shared button bindings, the expanded layout sets the enabled state of the
     * chapter buttons from the chapter flags when it is constructed.
     */
    private fun createBigRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.reader_tts_notification_big_layout)
            .apply {
                setInt(R.id.ly_control_layout, "setGravity", Gravity.CENTER_VERTICAL)
                setViewEnabled(this, R.id.iv_seek_to_prev, isFirstChapter)
                setViewEnabled(this, R.id.iv_seek_to_next, isLastChapter)
                bindAllActions(this)
            }
    }

    private fun buildNotification() {
        // Once built, the Notification is reused by every later post; setFullScreenIntentArgs
        // nulls it first to force a rebuild with the new intent.
        if (notification != null) return

        // Channels exist only from Android O; on older versions NotificationCompat ignores the
        // channel id given to the builder.
        if (isApiLevelAbove(Build.VERSION_CODES.O)) {
            createNotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
        }

        val fullScreenIntent = createFullScreenIntent()

        // The notification is ongoing and not auto-cancelled, so a tap does not dismiss it.
        // setOnlyAlertOnce keeps the repeated notify calls from the update methods from alerting
        // again.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setFullScreenIntent(fullScreenIntent, true)
            .setWhen(System.currentTimeMillis())
            .setCustomContentView(compactViews)
            .setCustomBigContentView(bigViews)
            .setSmallIcon(R.drawable.tts_notification_icon)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(false)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
        notification = builder.build()
    }

    /**
     * Returns false only on Android 13 and later when POST_NOTIFICATIONS is not granted. start
     * then returns without setting started, so a later start retries once the permission is
     * granted.
     */
    private fun initNotificationManager(): Boolean {
        if (notificationManager != null) return true
        if (isApiLevelAbove(Build.VERSION_CODES.TIRAMISU)
            && !PermissionUtils.isGranted(Manifest.permission.POST_NOTIFICATIONS)
        ) {
            Debug.e(
                TtsNotificationManager::class.java,
                "permission 'POST_NOTIFICATIONS' is denied, can't show notification"
            )
            return false
        }
        // Cached so that later calls return true at once without checking the permission again.
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return true
    }

    /**
     * The compact layout gets the same button bindings as the expanded one, but the setters write
     * the book and chapter titles only into bigViews.
     */
    private fun createCompactRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.reader_tts_notification_layout)
            .apply {
                setInt(R.id.ly_control_layout, "setGravity", Gravity.CENTER_VERTICAL)
                bindAllActions(this)
            }
    }

    /**
     * Setters may run before start or after destroy; they then only update the cached fields and
     * views, which appear with the next post.
     */
    private fun updateNotificationIfStarted() {
        if (!started.get()) return
        postNotification()
    }

    /**
     * Reposting with the same notificationId replaces the shown notification instead of adding a
     * new one.
     */
    private fun postNotification() {
        notificationManager?.notify(notificationId, notification)
    }

    /**
     * Each button fires an implicit broadcast carrying the given action string.
     */
    private fun bindBroadcastAction(remoteViews: RemoteViews, viewId: Int, action: String) {
        val intent = Intent(action).apply {
            if (isApiLevelAbove(Build.VERSION_CODES.TIRAMISU)) {
                // From Android 13 the broadcast is flagged as foreground so it is delivered with
                // foreground priority.
                addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
            }
        }
        val flag = if (isApiLevelAbove(Build.VERSION_CODES.S)) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // Buttons bound in the same millisecond can share this request code, but their intents
        // still differ by action, so each button keeps its own PendingIntent.
        val closePendingIntent = PendingIntent.getBroadcast(context, System.currentTimeMillis().toInt(), intent, flag)
        remoteViews.setOnClickPendingIntent(viewId, closePendingIntent)
    }

    /**
     * RemoteViews can call view methods only by name, so enablement goes through setBoolean on
     * setEnabled.
     */
    private fun setViewEnabled(remoteViews: RemoteViews, viewId: Int, enabled: Boolean) {
        remoteViews.setBoolean(viewId, "setEnabled", enabled)
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private fun registerReceiver() {
        context.registerReceiverCompat(receiver, receiver.getIntentFilter())
    }

    private fun unregisterReceiver() {
        context.ensureUnregisterReceiver(receiver)
    }

    /**
     * Returns true when the path or thumbnail differs from the cached pair, then schedules the
     * bitmap decode so callers can repost. Returns false for an unchanged pair, for example a
     * second call with the same path and thumbnail.
     */
    fun updateCoverImpl(coverPath: String?, thumbnail: Int?): Boolean {
        if (this.coverPath.safelyEquals(coverPath) && this.thumbnail == thumbnail) {
            return false
        }
        this.coverPath = coverPath
        this.thumbnail = thumbnail
        updateCoverBitmapAsync()
        return true
    }

    /**
     * Tries the file at coverPath first and falls back to the thumbnail resource. When both give
     * nothing, null is written to both views, which clears the cover image.
     */
    private fun updateCoverBitmap() {
        // Cleared first so that a failed decode never leaves the previous cover in place.
        coverBitmap = null
        if (coverPath.isNotBlank()) {
            coverBitmap = BitmapFactory.decodeFile(coverPath)
        }
        if (coverBitmap == null) {
            coverBitmap = thumbnail?.let { ResManager.getDrawable(it)?.toBitmap() }
        }
        compactViews.setImageViewBitmap(R.id.iv_book_cover, coverBitmap)
        bigViews.setImageViewBitmap(R.id.iv_book_cover, coverBitmap)
    }

    /**
     * Like the other setters, it compares with safelyEquals, writes the view only on a change and
     * reports whether it changed.
     */
    private fun setBookTitle(docTitle: String?): Boolean {
        if (bookTitle.safelyEquals(docTitle)) {
            return false
        }
        bookTitle = docTitle
        bigViews.setTextViewText(R.id.tv_book_name, docTitle)
        return true
    }

    /**
     * Shows the suspend icon while speaking and the play icon otherwise, in both layouts; for
     * example, setPlaying(true) after false swaps to suspend and returns true.
     */
    private fun setPlaying(isPlaying: Boolean): Boolean {
        if (this.isPlaying == isPlaying) {
            return false
        }
        this.isPlaying = isPlaying
        val stateIcon =
            if (isPlaying) R.drawable.dialog_tts_notification_suspend else R.drawable.dialog_tts_notification_play
        compactViews.setImageViewResource(R.id.iv_play, stateIcon)
        bigViews.setImageViewResource(R.id.iv_play, stateIcon)
        return true
    }

    private fun setChapterTitle(chapterTitle: String?): Boolean {
        if (this.chapterTitle.safelyEquals(chapterTitle)) {
            return false
        }
        this.chapterTitle = chapterTitle
        bigViews.setTextViewText(R.id.tv_book_chapter_title, chapterTitle)
        return true
    }

    /**
     * When isFirst is true, the previous-chapter button is disabled in both layouts and switched
     * to the gray icon; false re-enables it with the normal icon.
     */
    private fun setFirstChapter(isFirst: Boolean): Boolean {
        if (isFirstChapter == isFirst) {
            return false
        }

        isFirstChapter = isFirst
        setViewEnabled(compactViews, R.id.iv_seek_to_prev, !isFirst)
        setViewEnabled(bigViews, R.id.iv_seek_to_prev, !isFirst)

        val stateIcon =
            if (isFirst) R.drawable.ic_previous_gray else R.drawable.ic_previous
        compactViews.setImageViewResource(R.id.iv_seek_to_prev, stateIcon)
        bigViews.setImageViewResource(R.id.iv_seek_to_prev, stateIcon)

        return true
    }

    /**
     * Mirrors setFirstChapter for the next-chapter button.
     */
    private fun setLastChapter(isLast: Boolean): Boolean {
        if (isLastChapter == isLast) {
            return false
        }

        isLastChapter = isLast

        setViewEnabled(compactViews, R.id.iv_seek_to_next, !isLast)
        setViewEnabled(bigViews, R.id.iv_seek_to_next, !isLast)

        val stateIcon =
            if (isLast) R.drawable.ic_next_gray else R.drawable.ic_next
        compactViews.setImageViewResource(R.id.iv_seek_to_next, stateIcon)
        bigViews.setImageViewResource(R.id.iv_seek_to_next, stateIcon)

        return true
    }

    /**
     * Returns every cached field and view to its initial value. The cover goes through
     * updateCoverImpl, so it is cleared asynchronously, and only if a cover was set.
     */
    private fun resetState() {
        setBookTitle(null)
        updateCoverImpl(null, null)
        setChapterTitle(null)
        setPlaying(false)
        setFirstChapter(true)
        setLastChapter(true)
    }

    /**
     * Called for both layouts, so each layout carries its own PendingIntent for every button.
     */
    private fun bindAllActions(remoteView: RemoteViews) {
        // 设置后退事件监听
        bindBroadcastAction(
            remoteView,
            R.id.iv_backward_seconds,
            "com.vallezo.android.sdk.tts.action.TTS_BACKWARD_SECONDS_ACTION"
        )
        // 设置快进事件监听
        bindBroadcastAction(
            remoteView,
            R.id.iv_forward_seconds,
            "com.vallezo.android.sdk.tts.action.TTS_FORWARD_SECONDS_ACTION"
        )
        // 设置切换到上一章事件监听
        bindBroadcastAction(
            remoteView,
            R.id.iv_seek_to_prev,
            "com.vallezo.android.sdk.tts.action.TTS_PREV_CHAPTER_ACTION"
        )
        // 设置切换到下一章事件监听
        bindBroadcastAction(
            remoteView,
            R.id.iv_seek_to_next,
            "com.vallezo.android.sdk.tts.action.TTS_NEXT_CHAPTER_ACTION"
        )
        // 设置 TTS 开始/停止事件监听
        bindBroadcastAction(
            remoteView,
            R.id.iv_play,
            "com.vallezo.android.sdk.tts.action.TTS_TOGGLE_ACTION"
        )
        // 设置关闭悬浮通知的点击事件监听
        bindBroadcastAction(
            remoteView,
            R.id.iv_close,
            "com.vallezo.android.sdk.tts.action.TTS_CLOSE_ACTION"
        )
    }

    /**
     * Does nothing unless started. The built Notification is kept, so a later start posts the same
     * object with the views reset here.
     */
    fun destroy() {
        if (started.get()) {
            resetState()
            cancelNotification()
            unregisterReceiver()
            started.set(false)
        }
    }

    /**
     * Before start the args are only stored; they are read when the notification is built.
     */
    fun setFullScreenIntentArgs(args: FullScreenIntentArgs) {
        this.fullScreenIntentArgs = args
        if (started.get()) {
            // 如果 notification 已经起来，那么重置
            cancelNotification()
            // Cleared so that buildNotification does not return early and instead creates a new
            // full-screen intent.
            this.notification = null
            buildNotification()
            postNotification()
        }
    }

    /**
     * Returns early if already started or if the permission check fails.
     */
    fun start() {
        if (started.get()) {
            return
        }

        if (!initNotificationManager()) {
            return
        }

        // Set before posting because updateNotificationIfStarted posts only while started is true.
        started.set(true)

        buildNotification()
        updateNotificationIfStarted()
        registerReceiver()
    }

    fun updateNotification(args: TtsNotificationArgs) {
        // Uses the non-short-circuit or so every setter runs even after an earlier one reported a
        // change; with || a playing change would skip the title, chapter and cover updates.
        var changed = setPlaying(args.isSpeaking)
        changed = setBookTitle(args.docTitle) or changed
        changed = setChapterTitle(args.chapterTitle) or changed
        changed = updateCoverImpl(args.coverPath, args.thumbnail) or changed

        // A single repost covers all the fields that changed.
        if (changed) {
            updateNotificationIfStarted()
        }
    }

    fun updateCover(coverPath: String?, thumbnail: Int?) {
        if (updateCoverImpl(coverPath, thumbnail)) {
            updateNotificationIfStarted()
        }
    }

    fun updateChapterTitle(chapterTitle: String?) {
        if (setChapterTitle(chapterTitle)) {
            updateNotificationIfStarted()
        }
    }

    fun updateChapterNavigation(first: Boolean, last: Boolean) {
        // Non-short-circuit or again, so both flags are applied. For example, moving from the only
        // chapter to a middle chapter changes both flags and still reposts once.
        if (setFirstChapter(first) or setLastChapter(last)) {
            updateNotificationIfStarted()
        }
    }
}
