/*
 * Reads a VML line into the shared properties and draws it as a straight stroke across the anchor,
 * with an optional decoration at its end. Parsing goes in a set order: style first, then
 * attributes and the first fill, path and stroke children, then the from and to points. A from/to
 * pair that parses therefore overrides any anchor taken from style or coordinate attributes.
 * Drawing reads only the stored properties.
 */
package org.apache.poi.xwpf.usermodel;

import com.microsoft.schemas.vml.CTFill;
import com.microsoft.schemas.vml.CTLine;
import com.microsoft.schemas.vml.CTPath;
import com.microsoft.schemas.vml.CTStroke;
import com.microsoft.schemas.vml.STStrokeArrowType;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.xwpf.XWPFWordToHtmlUtils;
import org.apache.poi.sl.draw.geom.Path;
import org.apache.poi.sl.usermodel.PaintStyle;
import org.apache.poi.util.ColorUtils;

public class LineShape extends XWPFShape<CTLine> {
    /**
     * Base for the decoration size. Squared it gives 2.25, so block and open arrows are 4.5 long
     * and 4.5 wide, the oval is 4.5 across and the diamond reaches 9 back along the line.
     */
    private static final double DECO_SIZE_POW = 1.5;

    public LineShape(ShapeContainer<XWPFShape<?>> parent, CTLine shape) {
        super(parent, shape);
    }

    @Override
    public void parseShapeProperties(CTLine shape) {
        parseStyleProperties(shape.getStyle());

        // parseLineProperties sets stroked again, to true unless a stroked attribute says
        // otherwise.
        properties.stroked = true;

        parseLineProperties(properties, shape);

        // Runs last, so a parsed from/to pair replaces the anchor set by style or coordinate
        // attributes.
        parseFromTo(properties, shape);
    }

    /**
     * The anchor takes the from point as origin and the signed differences as size. If either
     * attribute is missing or fails to parse, the anchor is left unchanged. For points (10,20) and
     * (110,70) it becomes x 10, y 20, width 100, height 50; a reversed pair gives negative sizes.
     */
    private void parseFromTo(ShapeProperties res, CTLine shape) {
        String from = shape.getFrom();
        String to = shape.getTo();
        if (from == null || to == null) {
            return;
        }
        Point2D pntFrom = XWPFWordToHtmlUtils.parsePoint(from);
        Point2D pntTo = XWPFWordToHtmlUtils.parsePoint(to);
        if (WordToHtmlUtils.isNull(pntFrom) || WordToHtmlUtils.isNull(pntTo)) {
            return;
        }
        res.anchor.setRect(pntFrom.getX(), pntFrom.getY(), pntTo.getX() - pntFrom.getX(), pntTo.getY() - pntFrom.getY());
    }

    private void parseLineProperties(ShapeProperties res, CTLine shape) {
        res.shapeId = shape.getId();
        if (shape.isSetAllowincell()) {
            res.allowInCell = XWPFWordToHtmlUtils.parseSTTrueFalse(shape.getAllowincell());
        }

        if (shape.isSetSpt()) {
            res.spt = shape.getSpt();
        }

        // Coordinate attributes apply only when the style left width or height non-positive. The
        // origin moves the frame and keeps its size; the size then replaces width and height and
        // keeps the origin.
        if (res.anchor.isEmpty()) {
            if (shape.isSetCoordorigin()) {
                String cordorigin = shape.getCoordorigin();
                Point2D pnt = XWPFWordToHtmlUtils.parsePoint(cordorigin);
                if (!WordToHtmlUtils.isNull(pnt)) {
                    res.anchor.setFrame(pnt.getX(), pnt.getY(), res.anchor.getWidth(), res.anchor.getHeight());
                }
            }
            if (shape.isSetCoordsize()) {
                String sizeOfFrame = shape.getCoordsize();
                Point2D pnt = XWPFWordToHtmlUtils.parsePoint(sizeOfFrame);
                if (!WordToHtmlUtils.isNull(pnt)) {
                    res.anchor.setFrame(res.anchor.getX(), res.anchor.getY(), pnt.getX(), pnt.getY());
                }
            }
        }


        // The fill colour is read only when the filled attribute is present. Otherwise the first
        // fill child's on flag decides, and with neither, filled keeps its prior value.
        if (shape.isSetFilled()) {
            res.filled = XWPFWordToHtmlUtils.parseSTTrueFalse(shape.getFilled());
            if (shape.isSetFillcolor()) {
                res.fillColor = ColorUtils.decode(shape.getFillcolor());
            }
        } else if (shape.sizeOfFillArray() > 0) {
            CTFill fill = shape.getFillArray(0);
            res.filled = XWPFWordToHtmlUtils.parseSTTrueFalse(fill.getOn());
        }

        if (shape.isSetStroked()) {
            res.stroked = XWPFWordToHtmlUtils.parseSTTrueFalse(shape.getStroked());
        } else {
            res.stroked = true;
        }
        if (res.stroked && shape.isSetStrokecolor()) {
            res.strokedColor = ColorUtils.decode(shape.getStrokecolor());
        }

        if (shape.sizeOfPathArray() > 0) {
            // get first path
            CTPath path = shape.getPathArray(0);
            res.arrowOk = XWPFWordToHtmlUtils.parseSTTrueFalse(path.getArrowok());
        }

        if (shape.sizeOfStrokeArray() > 0) {
            CTStroke stroke = shape.getStrokeArray(0);
            parseStroke(res, stroke);
        }
    }

    /**
     * Draws at the line's second point only when arrowOk is set and arrow is not NONE. Each
     * decoration is built with its tip at the origin, extending along positive x. It is then moved
     * to the end point and turned back toward the start.
     */
    private void drawLineArrow(Graphics2D graphics, Line2D line) {
        if (!this.properties.arrowOk || this.properties.arrow == null || this.properties.arrow == STStrokeArrowType.NONE) {
            return;
        }
        Path path;
        java.awt.Shape s;
        Path2D.Double l;
        double x = line.getX2();
        double y = line.getY2();
        // Points from the end back to the start. A line from (0,0) to (10,0) gives pi, so the
        // decoration extends left of (10,0).
        double angle = Math.atan2(line.getY1() - line.getY2(), line.getX1() - line.getX2());
        double width = Math.pow(DECO_SIZE_POW, 2);
        double height = Math.pow(DECO_SIZE_POW, 2);

        AffineTransform tx2 = new AffineTransform();
        switch (this.properties.arrow.intValue()) {
            case STStrokeArrowType.INT_BLOCK:
                path = new Path();
                s = new Path2D.Double();
                l = (Path2D.Double) s;
                l.moveTo(width * 2, -height * 2 / 2);
                l.lineTo(0, 0);
                l.lineTo(width * 2, height * 2 / 2);
                l.closePath();
                tx2.translate(x, y);
                tx2.rotate(angle);
                break;
            case STStrokeArrowType.INT_OVAL:
                path = new Path();
                s = new Ellipse2D.Double(0, 0, width * 2, height * 2);
                Rectangle2D bounds = s.getBounds2D();
                // Shifts the ellipse so that its centre, not its corner, sits on the end point,
                // then rotates it about that centre.
                tx2.translate(x - bounds.getWidth() / 2, y - bounds.getHeight() / 2);
                tx2.rotate(angle, bounds.getX() + bounds.getWidth() / 2, bounds.getY() + bounds.getHeight() / 2);
                break;
            case STStrokeArrowType.INT_DIAMOND:
                path = new Path();
                s = new Path2D.Double();
                l = (Path2D.Double) s;
                l.moveTo(width * 2, -height * 2 / 2);
                l.lineTo(0, 0);
                l.lineTo(width * 2, height * 2 / 2);
                l.lineTo(width * 2 * 2, 0);
                l.closePath();
                tx2.translate(x, y);
                tx2.rotate(angle);
                break;
            default:
                // open arrow: stroked only
                path = new Path();
                // Open arrows turn fill off, so only the two strokes show. The other types keep
                // the Path defaults checked below.
                path.setFill(PaintStyle.PaintModifier.NONE);
                path.setStroke(true);
                s = new Path2D.Double();
                l = (Path2D.Double) s;
                l.moveTo(width * 2, -height * 2 / 2);
                l.lineTo(0, 0);
                l.lineTo(width * 2, height * 2 / 2);
                tx2.translate(x, y);
                tx2.rotate(angle);
                break;
        }
        s = tx2.createTransformedShape(s);
        if (path.isFilled()) {
            graphics.fill(s);
        }
        if (path.isStroked()) {
            graphics.draw(s);
        }
    }

    /**
     * Chooses which diagonal of the anchor the line follows, and with it where the end decoration
     * lands. Flip X runs top-right to bottom-left and flip Y runs bottom-left to top-right.
     * Anything else runs top-left to bottom-right.
     */
    private Line2D getLineShape() {
        Rectangle2D anchor = this.properties.anchor;
        Flip flip = this.properties.flip;
        switch (flip) {
            case X:
                return new Line2D.Double(anchor.getMaxX(), anchor.getY(), anchor.getX(), anchor.getMaxY());
            case Y:
                return new Line2D.Double(anchor.getX(), anchor.getMaxY(), anchor.getMaxX(), anchor.getY());
            default:
                return new Line2D.Double(anchor.getX(), anchor.getY(), anchor.getMaxX(), anchor.getMaxY());
        }
    }

    /**
     * Draws nothing for an unstroked line. Otherwise the line and its decoration both use the
     * stroke colour, and the previous colour is restored afterwards for later drawing.
     */
    @Override
    public void draw(Graphics2D graphics) {
        if (!this.properties.stroked) {
            return;
        }
        Line2D shape = getLineShape();

        Color old = graphics.getColor();
        graphics.setColor(this.properties.strokedColor);
        graphics.draw(shape);
        drawLineArrow(graphics, shape);
        graphics.setColor(old);
    }
}
