/*
 * Strike for AndroidFont2D that replaces the inherited scaler context with the glyph transform's x
 * scale times FONT_SCALE.
 */
package sun.font;

import com.drarorix.android.util.MatrixUtils;

import java.awt.geom.AffineTransform;

public class AndroidFontStrike extends FileFontStrike {

    public AndroidFontStrike(FileFont fileFont, FontStrikeDesc desc) {
        super(fileFont, desc);
        AffineTransform glyphTx = desc.glyphTx;
        // Folds the inverse device transform back into a copy of the glyph transform. For example,
        // an x scale of 14 gives a context of 140000.
        if (invertDevTx != null) {
            glyphTx = (AffineTransform) desc.glyphTx.clone();
            glyphTx.concatenate(invertDevTx);
            invertDevTx = null;
        }
        pScalerContext = (long) (MatrixUtils.getScaleX(glyphTx) * (double) AndroidFontScaler.FONT_SCALE);
    }

}
