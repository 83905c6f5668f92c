/*
 * Converts Batik paint and text-anchor values into Android equivalents. Gradient paints become
 * Android shaders through BridgeUtils, with Batik's cycle method mapped to a tile mode. Pattern
 * paints are rasterised once into a repeating bitmap shader, and any other paint yields null with
 * an error log. The text-anchor attribute maps to a Layout.Alignment, and the predicate methods
 * let callers check first whether an attribute or paint is one this service handles.
 */
package com.vallezo.batik.service;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.text.Layout;
import android.util.Log;

import com.drarorix.android.AndroidImage;
import com.drarorix.android.batik.BatikService;
import com.drarorix.android.util.BridgeUtils;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.RectangularShape;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.text.AttributedCharacterIterator;

import org.apache.batik.bridge.TextNode;
import org.apache.batik.ext.awt.LinearGradientPaint;
import org.apache.batik.ext.awt.MultipleGradientPaint;
import org.apache.batik.ext.awt.RadialGradientPaint;
import org.apache.batik.gvt.PatternPaint;
import org.apache.batik.gvt.text.GVTAttributedCharacterIterator;

public class AndroidBatikService implements BatikService {
    private final String TAG = "AndroidBatikService";

    /**
     * REPEAT maps to REPEAT and REFLECT to MIRROR; every other value, null included, falls back to
     * CLAMP.
     */
    private Shader.TileMode getTileMode(MultipleGradientPaint.CycleMethodEnum mode) {
        return mode == MultipleGradientPaint.REPEAT
                ? Shader.TileMode.REPEAT
                : (mode == MultipleGradientPaint.REFLECT ? Shader.TileMode.MIRROR : Shader.TileMode.CLAMP);
    }

    @Override
    public Layout.Alignment getAlignment(AttributedCharacterIterator.Attribute attribute, Object obj) {
        // Attributes other than the anchor type give null, so callers can tell an unhandled
        // attribute apart from a default alignment.
        if (!isBatikAlignmentAttribute(attribute)) {
            return null;
        } else if (obj == null || !(obj instanceof TextNode.Anchor)) {
            // A missing or non-Anchor value on the anchor attribute falls back to ALIGN_NORMAL.
            return Layout.Alignment.ALIGN_NORMAL;
        }

        TextNode.Anchor anchor = (TextNode.Anchor) obj;
        Layout.Alignment alignment;
        if (anchor == TextNode.Anchor.MIDDLE) {
            alignment = Layout.Alignment.ALIGN_CENTER;
        } else if (anchor == TextNode.Anchor.END) {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        } else {
            alignment = Layout.Alignment.ALIGN_NORMAL;
        }
        return alignment;
    }

    @Override
    public Shader getShader(Paint paint) {
        Shader shader;
        if (paint instanceof RadialGradientPaint) {
            RadialGradientPaint rgp = (RadialGradientPaint) paint;
            shader = BridgeUtils.getRadialGradient(rgp.getTransform(),
                    rgp.getCenterPoint(), rgp.getFocusPoint(), rgp.getRadius(), rgp.getColors(),
                    rgp.getFractions(), getTileMode(rgp.getCycleMethod()));
        } else if (paint instanceof LinearGradientPaint) {
            LinearGradientPaint lgp = (LinearGradientPaint) paint;
            shader = BridgeUtils.getLinearGradient(lgp.getTransform(),
                    lgp.getStartPoint(), lgp.getEndPoint(), lgp.getColors(), lgp.getFractions(), getTileMode(lgp.getCycleMethod()));
        } else if (paint instanceof PatternPaint) {
            RectangularShape shape = ((PatternPaint) paint).getPatternRect();
            // The pattern size is truncated, so a 10.7 by 4.2 tile becomes a 10 by 4 raster.
            int width = (int) shape.getWidth();
            int height = (int) shape.getHeight();

            // An identity transform and the default RGB colour model make the context produce one
            // untransformed tile read from the origin.
            PaintContext context = paint.createContext(
                    ColorModel.getRGBdefault(), null, null, new AffineTransform(), null);
            Raster raster = context.getRaster(0, 0, width, height);
            AndroidImage patternImage = new AndroidImage(width, height);
            patternImage.setCloseable(false);
            patternImage.setData(raster);
            // The bitmap is taken before the image is closed at the end of this branch, and the
            // shader repeats it in both directions to tile the pattern.
            Bitmap bitmap = patternImage.getAndroidBitmap();
            Shader.TileMode tileMode = Shader.TileMode.REPEAT;
            shader = new BitmapShader(bitmap, tileMode, tileMode);
            patternImage.close();
        } else {
            shader = null;
            // Unsupported paints give a null shader; isBatikPaint names the same three types this
            // method converts, so callers can check first.
            Log.e(TAG, "Unsupported paint : " + paint);
        }
        return shader;
    }

    @Override
    public boolean isBatikAlignmentAttribute(AttributedCharacterIterator.Attribute attribute) {
        return attribute != null && attribute == GVTAttributedCharacterIterator.TextAttribute.ANCHOR_TYPE;
    }

    @Override
    public boolean isBatikAttribute(AttributedCharacterIterator.Attribute attribute) {
        // True for any GVT text attribute, not only the anchor type that isBatikAlignmentAttribute
        // tests.
        return attribute != null && attribute instanceof GVTAttributedCharacterIterator.TextAttribute;
    }

    @Override
    public boolean isBatikPaint(Paint paint) {
        return paint instanceof PatternPaint || paint instanceof RadialGradientPaint || paint instanceof LinearGradientPaint;
    }
}
