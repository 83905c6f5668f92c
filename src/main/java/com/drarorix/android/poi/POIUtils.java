/*
 * Static front to the first POIService found by ServiceUtils. The lookup runs once and is cached.
 * When none is registered, the empty service is cached and an error is logged, so callers get null
 * shaders and false.
 */
package com.drarorix.android.poi;

import android.graphics.Shader;

import com.vallezo.common.util.JLog;
import com.drarorix.android.service.ServiceUtils;

import java.awt.Paint;

public class POIUtils {
	private static final String TAG = "POIUtils";
	
	private static POIService service;
	
	private static POIService getService() {
		if(service == null) {
			service = ServiceUtils.getService(POIService.class);
			if(service == null) {
				service = new EmptyPOIService();
				JLog.e(TAG, "Not found POIService");
			}
		}
		return service;
	}
	
	public static Shader getShader(Paint paint) {
		return getService().getShader(paint);
	}
	
	public static boolean isPOIPaint(Paint paint) {
		return getService().isPOIPaint(paint);
	}
}
