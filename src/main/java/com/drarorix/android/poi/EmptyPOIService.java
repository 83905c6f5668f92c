/*
 * Fallback service that supplies no shader and treats no paint as its kind.
 */
package com.drarorix.android.poi;

import android.graphics.Shader;

import java.awt.Paint;

class EmptyPOIService implements POIService {
	@Override
	public Shader getShader(Paint paint) {
		return null;
	}

	@Override
	public boolean isPOIPaint(Paint paint) {
		return false;
	}
}
