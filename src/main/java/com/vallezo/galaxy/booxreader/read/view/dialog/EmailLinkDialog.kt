/*
 * Declares an email link dialog that reuses NetworkLinkDialog unchanged, passing on its context,
 * selection and point.
 */
package com.vallezo.galaxy.booxreader.read.view.dialog

import android.content.Context
import android.graphics.PointF
import com.vallezo.android.sdk.reader.api.ReaderSelection

class EmailLinkDialog(context: Context, selection: ReaderSelection, pointF: PointF) : NetworkLinkDialog(context, selection, pointF)
