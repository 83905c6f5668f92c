package com.vallezo.android.sdk.tts.data

enum class TtsState {
    UNINITIALIZED,
    INITIALIZING,

    //tts engine is initialized;
    READY,
    START,
    PAUSE,
    STOP,

    //some error occurred;
    ERROR,
    /**
     * Tts engine is being destroyed;
     */
    DESTROY;

    /**
     * Depends on declaration order: only READY, START, PAUSE and STOP count, so reordering
     * constants changes this.
     */
    fun isInitialized(): Boolean {
        return this.ordinal >= READY.ordinal && this.ordinal <= STOP.ordinal
    }
}
