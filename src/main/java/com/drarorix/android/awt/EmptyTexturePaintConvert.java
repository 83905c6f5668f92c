/*
 * Fallback converter that accepts no TexturePaint and yields no image; TexturePaintUtils installs
 * it when no TexturePaintConvert service is found.
 */
package com.drarorix.android.awt;

import com.drarorix.android.AndroidImage;

import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

class EmptyTexturePaintConvert implements TexturePaintConvert {

    @Override
    public boolean accept(TexturePaint texturePaint) {
        return false;
    }

    @Override
    public AndroidImage getAndroidImage(TexturePaint texturePaint, Rectangle2D localRect, AffineTransform deviceTX) {
        return null;
    }
}
