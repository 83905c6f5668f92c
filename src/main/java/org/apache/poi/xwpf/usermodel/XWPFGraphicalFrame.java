/*
 * Builds a renderable frame from a VML or object XML element by walking its child elements into a
 * tree of shape wrappers. From those shapes it derives one bounding anchor, a shape id, a position
 * and a rotation. The constructor builds the tree first and reads properties second, because the
 * anchor is merged from the built shapes' anchors. getImage paints every shape onto a canvas sized
 * by the anchor, rotating first when needed. getAbsolutePositionStyle turns the first shape's
 * margins into CSS margins relative to the page or paragraph, and close releases each shape and
 * then the XML.
 */
package org.apache.poi.xwpf.usermodel;

import com.microsoft.schemas.office.office.CTLock;
import com.microsoft.schemas.office.office.CTOLEObject;
import com.microsoft.schemas.office.word.CTAnchorLock;
import com.microsoft.schemas.vml.CTArc;
import com.microsoft.schemas.vml.CTCurve;
import com.microsoft.schemas.vml.CTGroup;
import com.microsoft.schemas.vml.CTImageData;
import com.microsoft.schemas.vml.CTLine;
import com.microsoft.schemas.vml.CTOval;
import com.microsoft.schemas.vml.CTPolyLine;
import com.microsoft.schemas.vml.CTRect;
import com.microsoft.schemas.vml.CTShape;
import com.microsoft.schemas.vml.CTShapetype;
import com.microsoft.schemas.vml.CTTextPath;
import com.microsoft.schemas.vml.CTTextbox;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.common.XmlBeanUtils;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.ooxml.util.POIXMLUnits;
import org.apache.poi.style.MarginStyles;
import org.apache.poi.style.ParagraphStyles;
import org.apache.poi.style.UnitValue;
import org.apache.poi.style.page.PageStyles;
import org.apache.poi.text.Utils;
import org.apache.poi.util.CloseUtils;
import org.apache.poi.util.ExtUnits;
import org.apache.poi.util.RectUtils;
import org.apache.poi.util.StringUtils;
import org.apache.poi.util.Units;
import org.apache.poi.wp.draw.ImageCreator;
import org.apache.poi.wp.usermodel.IPicture;
import org.apache.poi.wp.usermodel.Position;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STTwipsMeasure;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTObject;

/**
 * The frame is the root container. Shapes found directly under the XML element go into its own
 * list, while group and shape elements become containers for their children.
 */
public class XWPFGraphicalFrame implements ShapeContainer<XWPFShape<?>>, GraphicalFrame, IRunPart, IPicture,
        AbsolutePicture {

    private static final Logger LOG = LogManager.getLogger(XWPFGraphicalFrame.class);

    /**
     * Shift that recentres the drawing after rotation. It is set only when rotation is non-zero
     * and stays 0 otherwise.
     */
    private double offsetX;
    private double offsetY;
    /**
     * Taken from the first shape. Both rotate and initGraphicalProperties add 90 degrees to it
     * before use.
     */
    private float rotation;

    private XmlObject xmlObject;
    private String shapeId;
    private Position position;
    /**
     * Top-level shapes in document order. The first one supplies the position, the rotation and
     * the properties used for CSS.
     */
    private List<XWPFShape<?>> shapes;
    private XWPFRun run;

    /**
     * Starts as an empty rectangle at the origin and is merged with each shape's anchor. After a
     * rotation it is reset to the origin with the rotated size, and it also sets the image size.
     */
    private Rectangle2D anchor;

    /**
     * Walks the direct children of an element. Group and shape elements get a wrapper that becomes
     * the container for their own children. Lines, ovals, rects, arcs, polylines, curves, image
     * data, text boxes and text paths become leaves. Shapetypes, anchor locks, OLE objects and
     * locks are skipped, and anything else is logged as unknown.
     */
    private void buildFromXml(XmlObject xmlObject, ShapeContainer<XWPFShape<?>> container, XWPFRun run) {
        XmlCursor newCursor = xmlObject.newCursor();
        newCursor.selectPath("./*");
        while (newCursor.toNextSelection()) {
            XmlObject cursorObject = newCursor.getObject();
            if (cursorObject instanceof CTGroup) {
                GroupShape xwpfShape = new GroupShape(container, (CTGroup) cursorObject);
                container.addShape(xwpfShape);
                // cursorObject is typed XmlObject here, so this recurses into the general walk,
                // and a group may hold any supported element, including further groups.
                buildFromXml(cursorObject, xwpfShape, run);
            } else if (cursorObject instanceof CTShape) {
                CTShape ctShape = (CTShape) cursorObject;
                AutoShape xwpfShape = new AutoShape(container, ctShape);
                container.addShape(xwpfShape);
                // ctShape is typed CTShape, so this picks the narrower overload. Inside a shape,
                // only image data, text boxes and text paths are built; other children are dropped
                // without logging.
                buildFromXml(ctShape, xwpfShape, run);
            } else if (cursorObject instanceof CTLine) {
                container.addShape(new LineShape(container, (CTLine) cursorObject));
            } else if (cursorObject instanceof CTOval) {
                container.addShape(new OvalShape(container, (CTOval) cursorObject));
            } else if (cursorObject instanceof CTRect) {
                container.addShape(new RectShape(container, (CTRect) cursorObject));
            } else if (cursorObject instanceof CTArc) {
                container.addShape(new ArcShape(container, (CTArc) cursorObject));
            } else if (cursorObject instanceof CTPolyLine) {
                container.addShape(new PolyLineShape(container, (CTPolyLine) cursorObject));
            } else if (cursorObject instanceof CTCurve) {
                container.addShape(new CurveShape(container, (CTCurve) cursorObject));
            } else if (cursorObject instanceof CTImageData) {
                container.addShape(new ImageShape(container, (CTImageData) cursorObject, run));
            } else if (cursorObject instanceof CTTextbox) {
                container.addShape(new TextboxShape(container, (CTTextbox) cursorObject));
            } else if (cursorObject instanceof CTTextPath) {
                container.addShape(new TextPathShape(container, (CTTextPath) cursorObject));
            } else if (cursorObject instanceof CTShapetype
                    || cursorObject instanceof CTAnchorLock
                    || cursorObject instanceof CTOLEObject
                    || cursorObject instanceof CTLock
            ) {
                // These are skipped silently, unlike unrecognised elements, which reach the error
                // log below.
                continue;
            } else {
                LOG.atError().log("Unknown shape:{}", cursorObject.getClass().getName());
            }
        }
        newCursor.close();
    }

    @Override
    public void addShape(XWPFShape<?> shape) {
        this.shapes.add(shape);
    }

    /**
     * Adds only the leaf content a shape element may wrap to the shape's container, and ignores
     * every other child.
     */
    private void buildFromXml(CTShape ctShape, ShapeContainer<XWPFShape<?>> container, XWPFRun run) {
        XmlCursor newCursor = ctShape.newCursor();
        newCursor.selectPath("./*");
        while (newCursor.toNextSelection()) {
            XmlObject cursorObject = newCursor.getObject();
            if (cursorObject instanceof CTImageData) {
                container.addShape(new ImageShape(container, (CTImageData) cursorObject, run));
            } else if (cursorObject instanceof CTTextbox) {
                container.addShape(new TextboxShape(container, (CTTextbox) cursorObject));
            } else if (cursorObject instanceof CTTextPath) {
                container.addShape(new TextPathShape(container, (CTTextPath) cursorObject));
            }
        }
        newCursor.close();
    }

    /**
     * The fields must be set before buildFromXml, because the walk calls addShape on this frame
     * and so needs the shapes list to exist.
     */
    public XWPFGraphicalFrame(XmlObject xmlObject, XWPFRun run) {
        anchor = new Rectangle2D.Double();
        position = Position.NONE;
        shapes = new ArrayList<>();
        this.xmlObject = xmlObject;
        this.run = run;
        buildFromXml(xmlObject, this, run);
        // Runs after the walk because it reads the finished shapes list.
        initGraphicalProperties(xmlObject);
    }

    /**
     * For 12.5 this appends "margin-left:12.5px;". A zero value appends nothing, so an empty
     * result means no offset at all.
     */
    private void appendLengthStyle(StringBuilder sb, String attr, float value) {
        if (value != 0) {
            sb.append(attr).append(value).append("px;");
        }
    }

    /**
     * Gives a fallback size for an embedded object. dxaOrig and dyaOrig are parsed, converted to
     * dxa and then to pixels, forming a rectangle at the origin. Returns null unless both
     * attributes are set.
     */
    private Rectangle2D getCtObjectAnchor(CTObject ctObject) {
        if (ctObject.isSetDxaOrig() && ctObject.isSetDyaOrig()) {
            STTwipsMeasure x = ctObject.xgetDxaOrig();
            STTwipsMeasure y = ctObject.xgetDyaOrig();
            double dxaOrig = Units.toDXA(POIXMLUnits.parseLength(x));
            double dyaOrig = Units.toDXA(POIXMLUnits.parseLength(y));
            return new Rectangle2D.Double(0, 0, ExtUnits.dxaToPixel(dxaOrig), ExtUnits.dxaToPixel(dyaOrig));
        } else {
            return null;
        }
    }

    /**
     * 相对于页面的左边距
     */
    private float getPageLeft(PageStyles pageStyles, ParagraphStyles currentParagraphStyle, double marginLeft) {
        // Without a paragraph style, the result is just offsetX and the shape margin is ignored.
        // Otherwise it is the shape margin minus the page left margin, plus offsetX made
        // paragraph-relative. Example: margin 100, page margin 72, offsetX 5, indent 10, paragraph
        // left 8 gives 100-72+(5-18)=15.
        if (WordToHtmlUtils.isNull(currentParagraphStyle)) {
            return ExtUnits.getFormatValue(offsetX);
        } else {
            return ExtUnits.getFormatValue((marginLeft - pageStyles.getPageMargin().getLeft()) + getParagraphLeft(currentParagraphStyle, offsetX));
        }
    }

    /**
     * Makes a left offset relative to the paragraph content by subtracting the text indent (0 when
     * absent) and the paragraph's left margin. For example, 50 with indent 10 and margin 20 gives
     * 20. Without a style the value passes through unchanged.
     */
    private float getParagraphLeft(ParagraphStyles currentParagraphStyle, double marginLeft) {
        if (WordToHtmlUtils.isNull(currentParagraphStyle)) {
            return ExtUnits.getFormatValue(marginLeft);
        }
        UnitValue textIndent = currentParagraphStyle.getTextIndent();
        MarginStyles pMarginStyles = currentParagraphStyle.getMarginStyles();
        double size = ((WordToHtmlUtils.isNull(textIndent) ? 0.0F : textIndent.getNumberValue()) + pMarginStyles.getLeftNumberValue());
        return ExtUnits.getFormatValue(marginLeft - size);
    }

    /**
     * Same idea for the top edge: the paragraph's top margin is subtracted, so 30 with a margin of
     * 12 gives 18.
     */
    private float getParagraphTop(ParagraphStyles currentParagraphStyle, double marginTop) {
        if (WordToHtmlUtils.isNull(currentParagraphStyle)) {
            return ExtUnits.getFormatValue(marginTop);
        }
        MarginStyles pMarginStyles = currentParagraphStyle.getMarginStyles();
        return ExtUnits.getFormatValue(marginTop - pMarginStyles.getTopNumberValue());
    }

    private void initGraphicalProperties(XmlObject xmlObject) {
        for (XWPFShape<?> shape : shapes) {
            // Only the first shape with a non-empty id sets shapeId; later ids are ignored.
            Utils.union(anchor, shape.getAnchor());
            if (StringUtils.isNullOrEmpty(shapeId)) {
                shapeId = shape.getShapeId();
            }
        }
        // An object element whose shapes produced an empty box falls back to its original size
        // attributes. That lookup may yield null.
        if (xmlObject instanceof CTObject && anchor.isEmpty()) {
            Rectangle2D rectangle2D = getCtObjectAnchor((CTObject) xmlObject);
            Utils.union(anchor, rectangle2D);
        }
        // Position and rotation come from the first shape only. With no shapes, position stays
        // NONE and rotation stays 0.
        if (!shapes.isEmpty()) {
            position = shapes.get(0).getPosition();
            rotation = shapes.get(0).properties.rotation;
        }
        if (StringUtils.isNullOrEmpty(shapeId)) {
            LOG.atError().log("No shape id");
        }
        // The box is moved to the origin and rotated by rotation+90 degrees through
        // RectUtils.getRotateAnchor. Half of each size difference goes into offsetX and offsetY,
        // and the anchor takes the rotated size. If a 100x40 box came back as 40x100, the offsets
        // would be 30 and -30.
        if (rotation != 0) {
            anchor.setFrame(0, 0, anchor.getWidth(), anchor.getHeight());
            RectangularShape rotateAnchor = RectUtils.getRotateAnchor(anchor, rotation + 90);
            offsetX = (anchor.getWidth() - rotateAnchor.getWidth()) / 2;
            offsetY = (anchor.getHeight() - rotateAnchor.getHeight()) / 2;
            anchor.setFrame(0, 0, rotateAnchor.getWidth(), rotateAnchor.getHeight());
        }
    }

    /**
     * Rotates by the same rotation+90 degrees about the anchor centre, then shifts back by the
     * stored offsets. It must run before draw, so the shapes are painted in the rotated space.
     */
    private void rotate(Graphics2D graphics, Rectangle2D anchor) {
        if (rotation != 0) {
            float rotate = rotation + 90;
            graphics.rotate(Math.toRadians(rotate), anchor.getCenterX(), anchor.getCenterY());
            graphics.translate(-offsetX, -offsetY);
        }
    }

    @Override
    public void close() {
        for (XWPFShape<?> shape : shapes) {
            CloseUtils.close(shape);
        }
        XmlBeanUtils.freeMemory(xmlObject);
    }

    @Override
    public void draw(Graphics2D graphics) {
        for (XWPFShape<?> shape : shapes) {
            shape.draw(graphics);
        }
    }

    @Override
    public String getAbsolutePositionStyle(PageStyles pageStyles, ParagraphStyles currentParagraphStyle) {
        // Only absolutely positioned frames with at least one shape get a style; every other frame
        // gets an empty string.
        if (position != Position.ABSOLUTE || shapes.isEmpty()) {
            return "";
        }
        ShapeProperties properties = shapes.get(0).properties;
        StringBuilder style = new StringBuilder();
        RelativeH relativeH = properties.relativeH;
        // Page-relative shapes use the page calculation. Other shapes add offsetX to the margin
        // before making it paragraph-relative. The top edge is always made paragraph-relative,
        // with offsetY added.
        if (relativeH == RelativeH.PAGE) {
            appendLengthStyle(style, "margin-left:", getPageLeft(pageStyles, currentParagraphStyle, properties.marginLeft));
        } else {
            appendLengthStyle(style, "margin-left:", getParagraphLeft(currentParagraphStyle, properties.marginLeft + offsetX));
        }
        appendLengthStyle(style, "margin-top:", getParagraphTop(currentParagraphStyle, properties.marginTop + offsetY));
        return style.toString();
    }

    @Override
    public Rectangle2D getAnchor() {
        return anchor;
    }

    @Override
    public String getContentType() {
        return "image/graphicalFrame";
    }

    @Override
    public <IMAGE extends Image> IMAGE getImage(ImageCreator<IMAGE> imageCreator) {
        // When RectUtils.isEmptyImage rejects the anchor, no canvas is made, the shape id is
        // logged, and callers receive null.
        if (RectUtils.isEmptyImage(anchor)) {
            LOG.atError().log("Empty image[{}] anchor:{}", shapeId, anchor);
            return null;
        } else {
            // Width and height are truncated to int, so 120.7 by 40.2 gives a 120x40 image.
            IMAGE image = imageCreator.createImage((int) anchor.getWidth(), (int) anchor.getHeight());
            Graphics2D graphics = imageCreator.getGraphics(image);
            rotate(graphics, anchor);
            draw(graphics);
            return image;
        }
    }

    @Override
    public String getName() {
        return getShapeId();
    }

    @Override
    public ShapeContainer<XWPFShape<?>> getParent() {
        // The frame is the root of its shape tree, so it has no parent container.
        return null;
    }

    @Override
    public Position getPosition() {
        return this.position;
    }

    @Override
    public String getShapeId() {
        return shapeId;
    }

    @Override
    public List<XWPFShape<?>> getShapes() {
        return shapes;
    }

    @Override
    public String getText() {
        return "XWPFGraphicalFrame";
    }

    @Override
    public int identifier() {
        // Combines the anchor, shape id and position ordinal with fixed multipliers in a long.
        // Shapes and rotation do not take part.
        long result = 652664654
                + Objects.hashCode(anchor) * 37L
                + Objects.hashCode(shapeId) * 43L
                + position.ordinal() * 47L;
        // Folds the upper 32 bits into the lower ones with XOR, so both halves of the long affect
        // the int.
        return (int) (result >> 32) ^ (int) result;
    }

    @Override
    public Iterator<XWPFShape<?>> iterator() {
        return shapes.iterator();
    }
}
