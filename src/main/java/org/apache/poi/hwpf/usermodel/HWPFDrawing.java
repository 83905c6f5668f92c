/*
 * Adapts an OfficeDrawing for the shared picture model used to lay out and paint images. The
 * constructor turns the drawing's rectangle from twips into a pixel anchor, keeps the drawing's
 * picture bytes, and detects the picture type from those bytes. It then names the picture from the
 * caller's index and the type's extension. Flips, rotation, clip and outlines are fixed values.
 * Readers get a fresh stream over the stored bytes on each request.
 */
package org.apache.poi.hwpf.usermodel;

import java.awt.Color;
import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.apache.poi.sl.draw.geom.Outline;
import org.apache.poi.util.ExtUnits;
import org.apache.poi.util.StringUtils;
import org.apache.poi.wp.usermodel.Position;
import org.apache.poi.wp.usermodel.WPPicture;

public class HWPFDrawing extends WPPicture {
    private OfficeDrawing officeDrawing;

    private Rectangle2D anchor;
    private String name;
    private PictureType pictureType = PictureType.UNKNOWN;
    byte[] pictureData;

    /**
     * Width and height come from right minus left and bottom minus top, taken in twips before the
     * pixel conversion. For example, left 1440 and right 2880 give a width of twipsToPx(1440).
     */
    private Rectangle2D getAnchor(OfficeDrawing officeDrawing) {
        double left = ExtUnits.twipsToPx(officeDrawing.getRectangleLeft());
        double top = ExtUnits.twipsToPx(officeDrawing.getRectangleTop());
        double width = ExtUnits.twipsToPx(officeDrawing.getRectangleRight() - officeDrawing.getRectangleLeft());
        double height = ExtUnits.twipsToPx(officeDrawing.getRectangleBottom() - officeDrawing.getRectangleTop());
        return new Rectangle2D.Double(left, top, width, height);
    }

    @Override
    public Rectangle2D getAnchor() {
        return anchor;
    }

    public HWPFDrawing(OfficeDrawing officeDrawing, int i){
        super();
        this.officeDrawing = officeDrawing;
        anchor = getAnchor(officeDrawing);
        pictureData = officeDrawing.getPictureData();
        // Without picture bytes, pictureType stays UNKNOWN and name stays null, so identifier()
        // returns -1 for such a drawing.
        if (null!=pictureData) {
            pictureType = PictureType.findMatchingType(pictureData);
            // The name is the index, then ".", then the type's extension, joined from a
            // two-element list.
            name = StringUtils.join(Arrays.asList(new Serializable[]{i, pictureType.getExtension()}), ".");
        }
    }

    @Override
    public void close() {

    }

    @Override
    public boolean flipH() {
        return false;
    }

    @Override
    public boolean flipV() {
        return false;
    }

    @Override
    public Color getBackground() {
        return Color.WHITE;
    }

    @Override
    public Insets getClip() {
        return null;
    }

    @Override
    public String getContentType() {
        return pictureType.getMime();
    }

    @Override
    public InputStream getInputStream() {
        // Each call wraps the same array in a new stream, so every reader starts at byte zero.
        return pictureData == null ? null : new ByteArrayInputStream(pictureData);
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

        // The sum is built in a long so the weighted hash codes cannot overflow int arithmetic.
        long result = 0L + Objects.hashCode(pictureType.getMime())
                + 37L * Objects.hashCode(anchor)
                + 43L * Objects.hashCode(name);
        // Folds the high and low 32 bits together with XOR so both halves of the long affect the
        // int result.
        return (int) (result >> 32) ^ (int) result;
    }
}
