package com.vallezo.android.sdk.matisse.engine.impl

import com.vallezo.android.sdk.matisse.engine.ImageEngine

/**
 * Thumbnails and previews through Glide.
 */
class GlideEngine : ImageEngine
