/*
 * Models a shape element that can hold child shapes. It reads the element's id, fill, stroke,
 * coordinate frame and path string into the shared properties, then draws either its path, its
 * plain frame or nothing of its own, followed by its children. addShape merges each child's frame
 * into this one and borrows the first child's id when the shape has none. A path string is turned
 * into a Java path while properties are parsed. Children are drawn in the order they were added.
 */
package org.apache.poi.xwpf.usermodel;

import com.microsoft.schemas.vml.CTShape;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.xwpf.XWPFWordToHtmlUtils;
import org.apache.poi.text.Utils;
import org.apache.poi.util.ColorUtils;
import org.apache.poi.util.StringUtils;

public class AutoShape extends XWPFShape<CTShape> implements ShapeContainer<XWPFShape<?>> {
    /**
     * Matches one path command: a lowercase letter, optionally followed by two or more
     * comma-separated integers. For example, "l10,20,30,40" gives group 1 "l" and group 2
     * "10,20,30,40".
     */
    public static final String PATH_REGEX = "([a-z])((-?\\d+)(,(-?\\d+))+)?";
    private List<XWPFShape<?>> shapes = new ArrayList<>();
    /**
     * Set only when a non-empty path string was parsed; when set, draw uses it instead of the
     * frame rectangle.
     */
    private Path2D path2D;

    @Override
    public void addShape(XWPFShape<?> shape) {
        this.shapes.add(shape);
        // Merges the child's frame into this shape's frame.
        Utils.union(this.properties.anchor, shape.getAnchor());
        if (StringUtils.isNullOrEmpty(this.properties.shapeId)) {
            this.properties.shapeId = shape.getShapeId();
        }
    }

    @Override
    public void parseShapeProperties(CTShape shape) {
        // Style is read before the element attributes, so the coordinate fallback below runs only
        // if the frame is still empty at that point.
        parseStyleProperties(shape.getStyle());
        parseShapeProperties(this.properties, shape);
    }

    private void parseShapeProperties(final ShapeProperties properties, CTShape shape) {
        properties.shapeId = shape.getId();
        if (shape.isSetAllowincell()) {
            properties.allowInCell = XWPFWordToHtmlUtils.parseSTTrueFalse(shape.getAllowincell());
        }
        if (shape.isSetSpt()) {
            properties.spt = shape.getSpt();
        }
        // Only an empty frame is filled from the coordinate origin and size. The origin goes first
        // so that setting the size keeps the new x and y.
        if (properties.anchor.isEmpty()) {
            if (shape.isSetCoordorigin()) {
                Point2D point = XWPFWordToHtmlUtils.parsePoint(shape.getCoordorigin());
                if (!WordToHtmlUtils.isNull(point)) {
                    properties.anchor.setFrame(point.getX(), point.getY(), properties.anchor.getWidth(), properties.anchor.getHeight());
                }
            }
            if (shape.isSetCoordsize()) {
                Point2D point = XWPFWordToHtmlUtils.parsePoint(shape.getCoordsize());
                if (!WordToHtmlUtils.isNull(point)) {
                    properties.anchor.setFrame(properties.anchor.getX(), properties.anchor.getY(), point.getX(), point.getY());
                }
            }
        }
        // An explicit filled attribute wins, and fill color is read only alongside it. Otherwise
        // the first fill child's on flag decides.
        if (shape.isSetFilled()) {
            properties.filled = XWPFWordToHtmlUtils.parseSTTrueFalse(shape.getFilled());
            if (shape.isSetFillcolor()) {
                properties.fillColor = ColorUtils.decode(shape.getFillcolor());
            }
        } else {
            if (shape.sizeOfFillArray() > 0) {
                properties.filled = XWPFWordToHtmlUtils.parseSTTrueFalse(shape.getFillArray(0).getOn());
            }
        }
        if (shape.isSetStroked()) {
            properties.stroked = XWPFWordToHtmlUtils.parseSTTrueFalse(shape.getStroked());
        } else {
            // Without a stroked attribute the shape counts as stroked, so a stroke color is still
            // read.
            properties.stroked = true;
        }
        if (properties.stroked && shape.isSetStrokecolor()) {
            properties.strokedColor = ColorUtils.decode(shape.getStrokecolor());
        }
        if (shape.sizeOfPathArray() > 0) {
            properties.arrowOk = XWPFWordToHtmlUtils.parseSTTrueFalse(shape.getPathArray(0).getArrowok());
        }
        if (shape.isSetPath2()) {
            parsePath2(properties, shape.getPath2());
        }
        if (shape.sizeOfStrokeArray() > 0) {
            parseStroke(properties, shape.getStrokeArray(0));
        }


    }

    public AutoShape(ShapeContainer<XWPFShape<?>> parent, CTShape group) {
        super(parent, group);
    }

    /**
     * Copies numbers from in, starting at start, into out and returns how many x,y pairs that is,
     * capped by the size of out. For example, 4 remaining values and an out of length 6 give 2
     * pairs.
     */
    private int parseCoords(double[] out, String[] in, int start) {
        for (int i = start, j = 0; i < in.length && j < out.length; i++, j++) {
            out[j] = XWPFWordToHtmlUtils.parseNumberValue(in[i]);
        }
        return Math.min(out.length, in.length - start) / 2;
    }

    /**
     * Applies one command to the path. With no numbers, only m acts, moving to the origin.
     * Otherwise the numbers are handled in chunks of six: m moves to the first pair, l draws a
     * line to each pair read, c uses all six values as one cubic curve and q uses the first four
     * as a quadratic. Other letters are ignored.
     */
    private void parsePath(Path2D path2D, String t, String c) {
        char ac = t.charAt(0);
        if (c == null) {
            if (ac == 'm') {
                path2D.moveTo(0D, 0D);
            }
            return;
        }
        String[] temp = c.split(",");
        int size = 6;
        double[] out = new double[size];
        // Number of six-value chunks, rounded up; for example, 8 values give 2 chunks, the second
        // holding 2 values.
        int length = (int) Math.ceil(temp.length / (double) size);
        for (int i = 0; i < length; i++) {
            int count = parseCoords(out, temp, i * size);
            switch (ac) {
                case 'm':
                    path2D.moveTo(out[0], out[1]);
                    break;
                case 'l':
                    for (int j = 0; j < count; j++) {
                        path2D.lineTo(out[j * 2], out[j * 2 + 1]);
                    }
                    break;
                case 'c':
                    path2D.curveTo(out[0], out[1], out[2], out[3], out[4], out[5]);
                    break;
                case 'q':
                    path2D.quadTo(out[0], out[1], out[2], out[3]);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void draw(Graphics2D graphics2D) {
        Rectangle2D anchor = this.properties.anchor;
        // An empty frame draws nothing, children included.
        if (anchor.isEmpty()) {
            return;
        }
        if (this.path2D != null) {
            // Path coordinates are drawn shifted by the negative frame origin, and the shift is
            // undone afterwards so later drawing on the same graphics is unaffected.
            graphics2D.translate(-anchor.getX(), -anchor.getY());
            drawJavaShape(graphics2D, this.path2D);
            graphics2D.translate(anchor.getX(), anchor.getY());
        } else if (this.shapes.isEmpty()) {
            drawJavaShape(graphics2D, anchor);
        }
        for (XWPFShape<?> shape : this.shapes) {
            shape.draw(graphics2D);
        }
    }

    @Override
    public List<XWPFShape<?>> getShapes() {
        return this.shapes;
    }

    @Override
    public Iterator<XWPFShape<?>> iterator() {
        return this.shapes.iterator();
    }

    /**
     * Builds a fresh path from every command the pattern finds in path2. A null or empty string
     * leaves any earlier path in place.
     */
    public void parsePath2(ShapeProperties properties, String path2) {
        if (StringUtils.isNullOrEmpty(path2)) {
            return;
        }
        this.path2D = new GeneralPath();
        Matcher matcher = Pattern.compile(PATH_REGEX).matcher(path2);
        while (matcher.find()) {
            parsePath(this.path2D, matcher.group(1), matcher.group(2));
        }
    }
}
