/*
 * Service contract for turning a TexturePaint into an AndroidImage, where accept tells whether a
 * given paint is handled.
 */
package com.drarorix.android.awt;

import com.drarorix.android.AndroidImage;

import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public interface TexturePaintConvert {

    boolean accept(TexturePaint texturePaint);

    AndroidImage getAndroidImage(TexturePaint texturePaint, Rectangle2D localRect, AffineTransform deviceTX);
}
