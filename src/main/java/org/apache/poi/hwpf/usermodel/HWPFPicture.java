/*
 * Wraps a Word Picture for the shared picture model. The constructor turns the picture's goal size
 * and scaling factors into a pixel size, shrinks that size by the crop fractions to get the
 * visible anchor, and turns the same fractions into clip insets in hundred-thousandths. Type and
 * file name come from the picture's own suggestions. The picture content is fetched again on each
 * stream request.
 */
package org.apache.poi.hwpf.usermodel;

import java.awt.Color;
import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

import org.apache.poi.sl.draw.geom.Outline;
import org.apache.poi.util.ExtUnits;
import org.apache.poi.wp.usermodel.Position;
import org.apache.poi.wp.usermodel.WPPicture;

public class HWPFPicture extends WPPicture {
    private Picture picture;
    private PictureType pictureType;
    private String name;
    private Rectangle2D anchor;
    private Insets clip;

    public HWPFPicture(Picture picture) {
        super();
        this.picture = picture;
        initAnchorAndClip(picture);
        pictureType = picture.suggestPictureType();
        name = picture.suggestFullFileName();
    }

    private void initAnchorAndClip(Picture picture) {

        double l = picture.getCropLeft();
        double t = picture.getCropTop();
        double r = picture.getCropRight();
        double b = picture.getCropBottom();
        float getHorizontalScalingFactor = picture.getHorizontalScalingFactor();
        float getVerticalScalingFactor = picture.getVerticalScalingFactor();
        // Scaling factors are in thousandths, and zero or negative means unscaled. For example, a
        // dxaGoal of 1440 with factor 500 gives 720 twips.
        double w = picture.getDxaGoal() * (getHorizontalScalingFactor > 0 ? getHorizontalScalingFactor / 1000f : 1);
        double h = picture.getDyaGoal() * (getVerticalScalingFactor > 0 ? getVerticalScalingFactor / 1000f : 1);

        w = ExtUnits.twipsToPx(w);
        h = ExtUnits.twipsToPx(h);

        // Crop values are treated as fractions of the scaled size. For example, w=100 with l=0.1
        // and r=0.2 gives a visible width of 100 - 0.3*100 = 70.
        anchor = new Rectangle2D.Double(0, 0, w - (l + r) * w, h - (t + b) * h);
        // The Insets constructor takes top, left, bottom, right, so the arguments are reordered
        // from the crop names. A fraction of 0.1 becomes 10000 after truncation.
        clip = new Insets((int) (t * 100000), (int) (l * 100000), (int) (b * 100000), (int) (r * 100000));
    }

    @Override
    public void close() {}

    @Override
    public boolean flipH() {
        return false;
    }

    @Override
    public boolean flipV() {
        return false;
    }

    @Override
    public Rectangle2D getAnchor() {
        return anchor;
    }

    @Override
    public Color getBackground() {
        return Color.WHITE;
    }

    @Override
    public Insets getClip() {
        return clip;
    }

    @Override
    public String getContentType() {
        return pictureType.getMime();
    }

    @Override
    public InputStream getInputStream() {
        // The content is read from the picture on every call, and a null array gives a null stream
        // rather than an empty one.
        byte[] content = picture.getContent();
        return content == null ? null : new ByteArrayInputStream(content);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Rectangle2D getOriginAnchor() {
        return anchor;
    }

    @Override
    public List<Outline> getOutlines() {
        return null;
    }

    @Override
    public Position getPosition() {
        return Position.NONE;
    }

    @Override
    public double getRotation() {
        return 0.0;
    }

    @Override
    public int identifier() {
        if (pictureType == PictureType.UNKNOWN) {
            return -1;
        }

        // Unlike the drawing variant, the clip insets are part of the hash. Two pictures with the
        // same anchor but different crops then get different identifiers.
        long result = 0L + Objects.hashCode(pictureType.getMime())
                + 37L * Objects.hashCode(anchor)
                + 43L * Objects.hashCode(clip)
                + 47L * Objects.hashCode(name);
        return (int) (result >> 32) ^ (int) result;
    }
}
