/*
 * Maps AWT paints to Android shaders and recognises the paints it handles.
 */
package com.drarorix.android.poi;

import android.graphics.Shader;

import java.awt.Paint;

public interface POIService {
	public Shader getShader(Paint paint);
	
	public boolean isPOIPaint(Paint paint);
}
