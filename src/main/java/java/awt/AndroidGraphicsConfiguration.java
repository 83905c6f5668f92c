/*
 * Describes the one Android display to AWT: colour models chosen by transparency, bounds in raw
 * pixels read from the app context's DisplayMetrics on every call, and an identity default
 * transform. The device given to the constructor is returned as is by getDevice. The normalizing
 * transform scales both axes by the display density and writes an error log line each time it is
 * called.
 */
package java.awt;

import android.util.DisplayMetrics;

import com.vallezo.common.util.ContextUtils;
import com.vallezo.common.util.JLog;

import java.awt.geom.AffineTransform;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;

/** A class representing the AndroidGraphicsConfiguration.
 */
public class AndroidGraphicsConfiguration extends GraphicsConfiguration {
    private GraphicsDevice device;

    @Override
    public ColorModel getColorModel() {
        return ColorModel.getRGBdefault();
    }

    @Override
    public ColorModel getColorModel(int transparency) {

        // OPAQUE gives RGB with no alpha mask, BITMASK and TRANSLUCENT give models with an alpha
        // mask, and any other value returns null.
        switch (transparency) {
            case Transparency.OPAQUE:
                return new DirectColorModel(24, 0xff0000, 0xff00, 0xff);
            case Transparency.BITMASK:
                return new DirectColorModel(25, 0xff0000, 0xff00, 0xff, 0xff000000);
            case Transparency.TRANSLUCENT:
                return ColorModel.getRGBdefault();
            default:
                return null;
        }
    }

    public AndroidGraphicsConfiguration(GraphicsDevice device) {
        this.device = device;
    }

    @Override
    public Rectangle getBounds() {
        // Looked up afresh rather than cached; the origin is always 0,0.
        DisplayMetrics metrics = ContextUtils.getContext().getResources().getDisplayMetrics();
        return new Rectangle(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    @Override
    public AffineTransform getDefaultTransform() {
        return new AffineTransform();
    }

    @Override
    public GraphicsDevice getDevice() {
        return device;
    }

    @Override
    public AffineTransform getNormalizingTransform() {
        JLog.e("AndroidGraphicsConfiguration", "getNormalizingTransform");
        DisplayMetrics metrics = ContextUtils.getContext().getResources().getDisplayMetrics();
        float density = metrics.density;
        // Example: density 2.0 gives a transform that maps 1 unit to 2 pixels on each axis, with
        // no translation.
        return new AffineTransform(density, 0.0, 0.0, density, 0.0, 0.0);
    }
}
