/*
 * Maps an AWT Paint to an Android Shader by asking each supported family in turn: paints that
 * supply their own shader, POI paints, Batik paints, then TexturePaint. The first match wins, so
 * this order decides which converter handles a paint that fits several checks; unmatched paints
 * are logged by class name and give null.
 */
package com.drarorix.android.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Shader;

import com.vallezo.common.util.JLog;
import com.drarorix.android.awt.TexturePaintUtils;
import com.drarorix.android.batik.BatikUtils;
import com.drarorix.android.poi.POIUtils;

import java.awt.IAndroidGradient;
import java.awt.Paint;
import java.awt.TexturePaint;
import java.backport.function.Function;

public class PaintUtils
{
	public static Shader getShader(Paint paint)
	{
		return getShader( paint, null );
	}

    /**
     * shaderMatrix reaches only the TexturePaint converter; the one-argument overload passes null.
     */
    public static Shader getShader(Paint paint, Function<Bitmap, Matrix> shaderMatrix) {
		if( paint instanceof IAndroidGradient )
			return ((IAndroidGradient)paint).getShader();
		
		if( POIUtils.isPOIPaint(paint) )
			return POIUtils.getShader( paint );
		
		if( BatikUtils.isBatikPaint(paint) )
			return BatikUtils.getShader( paint );
		
		if( paint instanceof TexturePaint )
			return TexturePaintUtils.getShader( (TexturePaint)paint, shaderMatrix );

		JLog.e(PaintUtils.class.getSimpleName(), "Unknown Paint: %s", paint.getClass().getName() );
		return null;
	}
}
