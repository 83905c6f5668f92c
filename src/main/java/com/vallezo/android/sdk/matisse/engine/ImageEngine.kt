package com.vallezo.android.sdk.matisse.engine

/**
 * Loads the picker's thumbnails and previews.
 */
interface ImageEngine
