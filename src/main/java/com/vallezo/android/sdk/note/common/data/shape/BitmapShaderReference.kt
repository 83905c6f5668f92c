/*
 * Wraps a Shader in a data class whose equality delegates to the shader.
 */
package com.vallezo.android.sdk.note.common.data.shape

import android.graphics.Shader

data class BitmapShaderReference(val shader: Shader)
