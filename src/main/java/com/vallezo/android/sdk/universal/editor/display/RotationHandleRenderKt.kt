package com.vallezo.android.sdk.universal.editor.display

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.universal.R

// 旋转点大小
internal val rotationPointSize = ResManager.getDimension(R.dimen.rotation_point_size)

// 旋转点与选框的距离
internal val rotationPointMargin = ResManager.getDimension(R.dimen.rotation_point_margin)
