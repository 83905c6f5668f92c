/*
 * Stores rendered pictures as PNG files under the cache directory, and creates and draws the ARGB
 * BufferedImages that pictures render into. The file name for a picture is built from a running
 * index and its source name. A size is recorded when each image is saved and is otherwise read
 * back from disk on demand. A renderer is looked up by content type when a picture needs one.
 */
package org.apache.poi.picture;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

import javax.imageio.ImageIO;

import org.apache.poi.sl.draw.DrawPictureShape;
import org.apache.poi.sl.draw.ImageRenderer;
import org.apache.poi.util.StringUtil;

public class BufferedImagePicturesCache extends PicturesCache<BufferedImage> {

    /**
     * The text "image_" is a literal prefix and the zeros pad the number to five digits, so index
     * 7 formats as "image_00007".
     */
    private final DecimalFormat format = new DecimalFormat("image_00000");

    @Override
    public BufferedImage createImage(int width, int height) {
        return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    @Override
    public Graphics2D getGraphics(BufferedImage image) {
        return (Graphics2D) image.getGraphics();
    }

    @Override
    public boolean saveImage(BufferedImage image, String filename) {
        try(
            FileOutputStream fos = new FileOutputStream(new File(location, filename))
        ) {
            ImageIO.write(image, "png", fos);
            // Recording the size here lets getImageSize answer without reading the written file
            // back.
            setImageSize(filename, new Dimension(image.getWidth(), image.getHeight()));
            return true;
        } catch (IOException exception) {
            LOG.atError().withThrowable(exception).log();
            return false;
        }
    }

    public BufferedImagePicturesCache(String location) {
        super(location);
    }

    @Override
    public boolean existCache(String filename) {
        // Returning false makes processPicture render every new picture instead of reusing a file.
        return false;
    }

    @Override
    public String getFilename(String filename, int index) {
        if (filename != null) {
            int separator = Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
            if (separator >= 0) {
                filename = filename.substring(separator + 1);
            }
            int index1 = filename.lastIndexOf('.');
            if (index1 > 0){
                filename = filename.substring(0, index1) + ".png";
            }else {
                filename += ".png";
            }
        }
        return StringUtil.join("_", format.format(index), filename);
    }

    @Override
    public ImageRenderer getImageRenderer(String contentType) {
        // Passes null graphics, so the choice depends only on the content type.
        return DrawPictureShape.getImageRenderer(null, contentType);
    }

    @Override
    public InputStream getStream(String filename) {
        try {
            // The caller must close the returned stream.
            return new FileInputStream(new File(location, filename));
        } catch (Exception exception) {
            LOG.atError().withThrowable(exception).log();
            // Null is returned on any failure after the error is logged.
            return null;
        }
    }

    @Override
    public Dimension readImageSize(String filename) {
        try {
            BufferedImage image = ImageIO.read(new File(location, filename));
            // ImageIO.read returns null when no reader handles the file, which gives a zero size
            // here.
            return image == null ? new Dimension() : new Dimension(image.getWidth(), image.getHeight());
        } catch (Exception exception) {
            LOG.atError().withThrowable(exception).log();
            return new Dimension();
        }
    }
}
