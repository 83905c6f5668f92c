/*
 * Tracks playback as one of STOP, START or PAUSE and ties each transition to the system: start
 * activates a media session and requests audio focus, pause gives up focus but keeps the session
 * active, resumeFromPause takes focus again, and stop deactivates the session and gives up focus.
 * System callbacks for audio focus changes, media buttons and call state are turned into
 * AudioFocusEvent, TtsPlayEvent, TtsPauseEvent and PhoneStateEvent posted on the given EventBus.
 * The Android services, the session and the listeners are created lazily on first use, and destroy
 * stops playback before releasing the session.
 */
package com.vallezo.android.sdk.tts.manager

import android.Manifest
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Parcelable
import android.support.v4.media.session.MediaSessionCompat
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.view.KeyEvent

import com.blankj.utilcode.util.PermissionUtils
import com.vallezo.android.sdk.base.extension.isApiLevelAbove
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.tts.data.AudioFocus
import com.vallezo.android.sdk.tts.data.MediaState
import com.vallezo.android.sdk.tts.data.PhoneState
import com.vallezo.android.sdk.tts.events.AudioFocusEvent
import com.vallezo.android.sdk.tts.events.PhoneStateEvent
import com.vallezo.android.sdk.tts.events.TtsPauseEvent
import com.vallezo.android.sdk.tts.events.TtsPlayEvent

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference

import org.greenrobot.eventbus.EventBus

class MediaManager(val context: Context, val eventBus: EventBus) {
    /**
     * Created only on first access; destroy reaches it through getMediaSession, so it is built
     * even if playback never started and then released.
     */
    private val mediaSession = lazy { createMediaSession(context) }
    /**
     * One request instance is reused so that abandonAudioFocusRequest receives the same request
     * that requestAudioFocus was given.
     */
    private val focusRequest = lazy { buildFocusRequest() }
    private val audioManager = lazy { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    private val telephonyManager = lazy { context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager }
    private val mediaSessionCallback = lazy { createMediaSessionCallback() }
    private val telephonyCallback = lazy { createTelephonyCallback() }
    private val phoneStateListener = lazy { createPhoneStateListener() }
    /**
     * Single worker thread on which TelephonyCallback call-state callbacks run, so a
     * PhoneStateEvent from that path is posted off the main thread.
     */
    private val phoneCallbackExecutor = lazy { Executors.newSingleThreadExecutor() }
    /**
     * Starts as STOP, so the first start takes the full path that activates the session.
     */
    private val mediaState = AtomicReference<MediaState>(MediaState.STOP)

    private fun getAudioManager() = audioManager.value

    private fun getFocusRequest() = focusRequest.value

    private fun buildFocusRequest(): AudioFocusRequest {
        // Delayed gain is accepted, so a request may be answered later by an AUDIOFOCUS_GAIN
        // callback; with willPauseWhenDucked false the system may lower the volume itself instead
        // of asking this listener to handle ducking.
        return AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setOnAudioFocusChangeListener(this::onAudioFocusChange)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .setAcceptsDelayedFocusGain(true)
            .setWillPauseWhenDucked(false)
            .build()
    }

    private fun createMediaSession(context: Context) = MediaSessionCompat(
        context,
        "ttsMediaSession"
    ).apply {
        setFlags(
            MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                    MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
        )
        // The session starts inactive and without a callback; activateMediaSession turns both on
        // when playback starts.
        isActive = false
    }

    private fun createMediaSessionCallback() = object : MediaSessionCompat.Callback() {
        override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
            return handleMediaButton(mediaButtonEvent)
        }
    }

    private fun createPhoneStateListener(): PhoneStateListener {
        return object : PhoneStateListener() {
            override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                onPhoneStateChanged(state, phoneNumber)
            }
        }
    }

    private fun createTelephonyCallback(): TelephonyCallback? {
        // Returns null when isApiLevelAbove(S) is false; callers reach it with ?. and use the
        // PhoneStateListener instead on that path.
        return if (isApiLevelAbove(Build.VERSION_CODES.S)) {
            object : TelephonyCallback(), TelephonyCallback.CallStateListener {
                override fun onCallStateChanged(state: Int) {
                    onPhoneStateChanged(state)
                }
            }
        } else {
            null
        }
    }

    private fun deactivateMediaSession() {
        getMediaSession().isActive = false
        // Clearing the callback stops media buttons from reaching handleMediaButton while stopped.
        getMediaSession().setCallback(null)
    }

    fun destroy() {
        stop()
        // stop runs first so focus is given up and the session deactivated before release.
        getMediaSession().release()
    }

    fun isPaused(): Boolean {
        return mediaState.get() == MediaState.PAUSE
    }

    fun isPlaying(): Boolean {
        return mediaState.get() == MediaState.START
    }

    fun isStopped(): Boolean {
        return mediaState.get() == MediaState.STOP
    }

    fun getMediaSession() = mediaSession.value

    private fun getMediaSessionCallback() = mediaSessionCallback.value

    private fun getPhoneCallbackExecutor(): ExecutorService = phoneCallbackExecutor.value

    private fun getPhoneStateListener() = phoneStateListener.value

    private fun getTelephonyCallback() = telephonyCallback.value

    private fun getTelephonyManager() = telephonyManager.value

    private fun handleMediaButton(mediaButtonEvent: Intent): Boolean {
        // The intent is expected to carry a KeyEvent under EXTRA_KEY_EVENT; only the play and
        // pause key codes post events.
        val keyEvent = mediaButtonEvent.getParcelableExtra<Parcelable>(Intent.EXTRA_KEY_EVENT) as KeyEvent
        when (keyEvent.keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                postEvent(TtsPlayEvent())
            }
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                postEvent(TtsPauseEvent())
            }
        }
        // Every button intent is reported as handled, including key codes that post nothing.
        return true
    }

    fun pause() {
        // Only a playing state pauses; calls in STOP or PAUSE change nothing. The session stays
        // active with its callback, so a media play key can still resume.
        if (isPlaying()) {
            mediaState.set(MediaState.PAUSE)
            abandonAudioFocus()
        }
    }

    private fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // Only full gain, permanent loss and transient loss are forwarded; other focus codes,
            // such as transient loss with ducking, post nothing.
            AudioManager.AUDIOFOCUS_GAIN -> {
                postEvent(AudioFocusEvent(AudioFocus.GAIN))
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                postEvent(AudioFocusEvent(AudioFocus.LOSS))
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                postEvent(AudioFocusEvent(AudioFocus.LOSS_TRANSIENT))
            }
        }
    }

    /**
     * phoneNumber defaults to null so the TelephonyCallback path, which gets no number, can share
     * this mapping; unknown states post nothing.
     */
    private fun onPhoneStateChanged(state: Int, phoneNumber: String? = null) {
        when (state) {
            TelephonyManager.CALL_STATE_IDLE -> {
                postEvent(PhoneStateEvent(PhoneState.IDLE))
            }
            TelephonyManager.CALL_STATE_RINGING -> {
                postEvent(PhoneStateEvent(PhoneState.RINGING))
            }
            TelephonyManager.CALL_STATE_OFFHOOK -> {
                postEvent(PhoneStateEvent(PhoneState.OFF_HOOK))
            }
        }
    }

    private fun postEvent(event: Any) {
        eventBus.post(event)
    }

    fun resumeFromPause(): Boolean {
        // Returns true only for a PAUSE-to-START transition, which start uses to skip
        // re-activating the session that pause left active.
        if (isPaused()) {
            mediaState.set(MediaState.START)
            requestAudioFocus2()
            return true
        }
        return false
    }

    fun start() {
        if (isPlaying()) {
            return
        }

        if (resumeFromPause()) {
            return
        }

        // From STOP the state is set first, then the session is activated and focus requested.
        // Example: start in STOP sets START; a second start returns early; after pause, start goes
        // through resumeFromPause.
        mediaState.set(MediaState.START)
        activateMediaSession()
        requestAudioFocus2()
    }

    fun stop() {
        // From START or PAUSE, stop ends in STOP; a second stop returns immediately.
        if (isStopped()) {
            return
        }
        mediaState.set(MediaState.STOP)
        deactivateMediaSession()
        abandonAudioFocus()
    }

    private fun activateMediaSession() {
        getMediaSession().isActive = true
        getMediaSession().setCallback(getMediaSessionCallback())
    }

    private fun registerPhoneListener() {
        if (isApiLevelAbove(Build.VERSION_CODES.S)) {
            // On the TelephonyCallback path the READ_PHONE_STATE permission is checked first;
            // without it, no listener is registered and an error is logged.
            if (!PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                Debug.e(MediaManager::class.java, "permission 'READ_PHONE_STATE' is denied, can't listen phone state")
                return
            }
            getTelephonyCallback()?.run {
                getTelephonyManager().registerTelephonyCallback(getPhoneCallbackExecutor(), this)
            }
        } else {
            // The older path registers the PhoneStateListener for LISTEN_CALL_STATE.
            getTelephonyManager().listen(getPhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE)
        }
    }

    private fun requestAudioFocus2() {
        // A refused or delayed grant (AUDIOFOCUS_REQUEST_DELAYED is not GRANTED) is only logged;
        // the caller has already set the state to START.
        if (getAudioManager().requestAudioFocus(getFocusRequest()) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Debug.w(MediaManager::class.java, "Other applications are occupying the audio")
        }
        // Only a warning is logged when other audio is already playing; playback state is not
        // changed.
        if (getAudioManager().isMusicActive) {
            Debug.w(MediaManager::class.java, "There are other apps currently playing audio")
        }
    }

    private fun abandonAudioFocus() {
        getAudioManager().abandonAudioFocusRequest(getFocusRequest())
    }

    private fun unregisterPhoneListener() {
        if (isApiLevelAbove(Build.VERSION_CODES.S)) {
            // Mirrors the permission check in registerPhoneListener, so nothing is unregistered on
            // that path when the permission is missing.
            if (!PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                return
            }
            getTelephonyCallback()?.run {
                getTelephonyManager().unregisterTelephonyCallback(this)
            }
        } else {
            // LISTEN_NONE removes the listener that was registered with LISTEN_CALL_STATE.
            getTelephonyManager().listen(getPhoneStateListener(), PhoneStateListener.LISTEN_NONE)
        }
    }
}
