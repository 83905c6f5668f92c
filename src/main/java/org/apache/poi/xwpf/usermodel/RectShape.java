/*
 * Reads a VML rectangle into the shared properties and draws it within its anchor. The style is
 * parsed first, then the attributes and the first fill, path and stroke children. Coordinate
 * attributes only fill in an anchor the style left empty. Drawing is handed to drawJavaShape.
 */
package org.apache.poi.xwpf.usermodel;

import com.microsoft.schemas.vml.CTFill;
import com.microsoft.schemas.vml.CTPath;
import com.microsoft.schemas.vml.CTRect;
import com.microsoft.schemas.vml.CTStroke;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.xwpf.XWPFWordToHtmlUtils;
import org.apache.poi.util.ColorUtils;

public class RectShape extends XWPFShape<CTRect> {
    public RectShape(ShapeContainer<XWPFShape<?>> parent, CTRect shape) {
        super(parent, shape);
    }

    @Override
    public void parseShapeProperties(CTRect shape) {
        parseStyleProperties(shape.getStyle());

        parseRectProperties(properties, shape);
    }

    private void parseRectProperties(ShapeProperties res, CTRect shape) {
        res.shapeId = shape.getId();
        if (shape.isSetAllowincell()) {
            res.allowInCell = XWPFWordToHtmlUtils.parseSTTrueFalse(shape.getAllowincell());
        }

        if (shape.isSetSpt()) {
            res.spt = shape.getSpt();
        }

        // As with lines, coordorigin and coordsize apply only when the style left width or height
        // non-positive.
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

        // Unlike a line, a rectangle is filled by default. The filled attribute decides first,
        // then the first fill child's on flag, and with neither the value is true. The fill colour
        // is then decoded for any filled rectangle.
        if (shape.isSetFilled()) {
            res.filled = XWPFWordToHtmlUtils.parseSTTrueFalse(shape.getFilled());
        } else if (shape.sizeOfFillArray() > 0) {
            CTFill fill = shape.getFillArray(0);
            res.filled = XWPFWordToHtmlUtils.parseSTTrueFalse(fill.getOn());
        } else {
            res.filled = true;
        }
        if (res.filled && shape.isSetFillcolor()) {
            res.fillColor = ColorUtils.decode(shape.getFillcolor());
        }


        // Without a stroked attribute, stroked keeps its existing value. The stroke colour is read
        // only when that value is true.
        if (shape.isSetStroked()) {
            res.stroked = XWPFWordToHtmlUtils.parseSTTrueFalse(shape.getStroked());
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

    @Override
    public void draw(Graphics2D graphics) {
        // An anchor with zero or negative width or height draws nothing.
        Rectangle2D anchor = this.properties.anchor;
        if (!anchor.isEmpty()) {
            drawJavaShape(graphics, anchor);
        }
    }
}
