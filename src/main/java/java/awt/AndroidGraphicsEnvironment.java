/*
 * Reports one local screen backed by AndroidGraphicsDevice, and builds Graphics2D objects for
 * BufferedImages by drawing into an Android Bitmap.
 */
package java.awt;

import android.graphics.Bitmap;

import com.drarorix.android.AndroidGraphics2D;
import com.drarorix.android.BufferedImageWrapper;
import com.drarorix.android.util.BridgeUtils;

import java.awt.image.BufferedImage;

import sun.java2d.SunGraphicsEnvironment;

/** A class representing the AndroidGraphicsEnvironment.
 */
public class AndroidGraphicsEnvironment extends SunGraphicsEnvironment {

    @Override
    public int getNumScreens() {
        return 1;
    }

    @Override
    public GraphicsDevice makeScreenDevice(int screennum) {
        return new AndroidGraphicsDevice();
    }

    @Override
    public boolean isDisplayLocal() {
        return true;
    }

    /**
     * Returns the default configuration's full bounds unchanged, with no insets taken off.
     */
    public static Rectangle getUsableBounds(GraphicsDevice defaultScreen) {
        GraphicsConfiguration defaultConfiguration = defaultScreen.getDefaultConfiguration();
        Rectangle rectangle = defaultConfiguration.getBounds();
        return rectangle;
    }

    @Override
    public Graphics2D createGraphics(BufferedImage image) {
        // A wrapped image already holds an Android image, so drawing goes straight to it and no
        // new bitmap is made.
        if (image instanceof BufferedImageWrapper) {
            return ((BufferedImageWrapper)image).getAndroidImage().createGraphics();
        }
        // Otherwise a new bitmap of the image's size is drawn into, with its config matched to the
        // image type, and marked for recycling.
        Bitmap.Config config = BridgeUtils.getConfigByImageType(image.getType());
        Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), config);
        AndroidGraphics2D g2d = new AndroidGraphics2D(bitmap);
        g2d.setRecycleBitmap(true);
        // The link back to the source image is set only above one pixel; for example, a 1x1 image
        // gives 1 and gets no bridge.
        if (image.getWidth() * image.getHeight() > 1) {
            g2d.setBridge(image);
        }
        return g2d;
    }
}
