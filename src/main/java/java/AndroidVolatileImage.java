/*
 * A VolatileImage whose reported size is simply whatever the public width and height fields hold;
 * both getter pairs return them, and the observer is ignored. Snapshot, capabilities, graphics and
 * properties all come back null, contentsLost is always false and validate always returns 0, so no
 * drawing or restoring ever goes through this image.
 */
package java;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.ImageCapabilities;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.VolatileImage;

public class AndroidVolatileImage extends VolatileImage{

    public GraphicsConfiguration graphicsConfiguration;
    /**
     * Read directly by all four size getters; nothing here checks the range or sign.
     */
    public int width;
    public int height;
    public int transparency;

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight(ImageObserver observer) {
        return height;
    }

    @Override
    public int getWidth(ImageObserver observer) {
        return width;
    }

    /**
     * Only the configuration is stored from the arguments.
     */
    public AndroidVolatileImage(GraphicsConfiguration graphicsConfiguration, int width, int height, int transparency, ImageCapabilities caps) {
        this.graphicsConfiguration = graphicsConfiguration;
    }

    @Override
    public BufferedImage getSnapshot() {
        return null;
    }

    @Override
    public ImageCapabilities getCapabilities() {
        return null;
    }

    @Override
    public boolean contentsLost() {
        return false;
    }

    @Override
    public Graphics2D createGraphics() {
        return null;
    }

    @Override
    public Object getProperty(String name, ImageObserver observer) {
        return null;
    }

    @Override
    public int validate(GraphicsConfiguration gc) {
        // 0 equals VolatileImage.IMAGE_OK, so callers are told the image needs no restoring.
        return 0;
    }
}
