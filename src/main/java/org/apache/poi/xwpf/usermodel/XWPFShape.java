/*
 * Base for Word shapes backed by an XML bean. The constructor stores the parent and the bean, then
 * immediately runs the subclass's parseShapeProperties, which fills the shared ShapeProperties
 * that the getters and drawJavaShape read. parseStroke and parseStyleProperties are helpers a
 * subclass calls while parsing, and close frees the bean's memory.
 */
package org.apache.poi.xwpf.usermodel;

import com.microsoft.schemas.vml.CTStroke;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.io.Closeable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.common.XmlBeanUtils;
import org.apache.poi.convert.xwpf.XWPFWordToHtmlUtils;
import org.apache.poi.util.ColorUtils;
import org.apache.poi.wp.usermodel.Position;
import org.apache.xmlbeans.XmlObject;

/**
 * Root Shape class.
 * All custom Shape objects should extend XWPFShape.
 */
@SuppressWarnings("WeakerAccess")
public abstract class XWPFShape<XML extends XmlObject> implements Shape<XWPFShape<?>>, Closeable {
    /**
     * One logger per instance, named after the runtime subclass.
     */
    protected final Logger LOG = LogManager.getLogger(this.getClass());
    /**
     * Initialised before the constructor body, so it already exists when parseShapeProperties runs
     * from the constructor.
     */
    protected ShapeProperties properties = new ShapeProperties();

    /** the parent container */
    protected ShapeContainer<XWPFShape<?>> parent;
    /** the underlying XML bean */
    protected XML xmlObject;

    /**
     * parseShapeProperties runs before any subclass field initialisers or constructor body, so an
     * override must not rely on subclass fields being set.
     */
    public XWPFShape(ShapeContainer<XWPFShape<?>> parent, XML xmlObject) {
        this.parent = parent;
        this.xmlObject = xmlObject;
        this.parseShapeProperties(xmlObject);
    }

    @Override
    public void close() {
        XmlBeanUtils.freeMemory(xmlObject);
    }

    /**
     * The shape is filled before its outline is drawn, so the outline stays on top. The caller's
     * colour is always restored, and its stroke is restored only when it was replaced. If
     * properties.stroke is null, the outline uses the caller's current stroke.
     */
    public void drawJavaShape(Graphics2D graphics, java.awt.Shape shape) {
        Color oldColor = graphics.getColor();
        Stroke oldStroke = graphics.getStroke();
        final BasicStroke stroke = properties.stroke;
        boolean changeStroke = stroke != null;
        if(changeStroke){
            graphics.setStroke(stroke);
        }
        if(properties.filled){
            graphics.setColor(properties.fillColor);
            graphics.fill(shape);
        }
        if(properties.stroked){
            graphics.setColor(properties.strokedColor);
            //TODO add support shape with arrow such as line etc.
            graphics.draw(shape);
        }
        graphics.setColor(oldColor);
        if(changeStroke){
            graphics.setStroke(oldStroke);
        }
    }

    @Override
    public Rectangle2D getAnchor() {
        return properties.anchor;
    }

    @Override
    public ShapeContainer<XWPFShape<?>> getParent() {
        return parent;
    }

    public Position getPosition() {
        return properties.position;
    }

    @Override
    public String getShapeId() {
        return properties.shapeId;
    }

    public XML getXmlObject() {
        return xmlObject;
    }

    public abstract void parseShapeProperties(XML object);

    /**
     * Defaults are a width of 1, a miter limit of 10, square caps and miter joins. A BasicStroke
     * is built only when the width, miter limit, join or cap is set; a colour or end arrow alone
     * leaves property.stroke unchanged. The stroke is solid, since no dash array is passed.
     */
    public void parseStroke(ShapeProperties property, CTStroke stroke) {
        boolean changeStroke = false;
        float lineWidth = 1f;
        float strokeMiterlimit = 10f;
        int endCap = BasicStroke.CAP_SQUARE;
        int lineJoin = BasicStroke.JOIN_MITER;
        if (stroke.isSetColor()) {
            String color = stroke.getColor();
            property.strokedColor = ColorUtils.decode(color);
        }
        if (stroke.isSetEndarrow()) {
            property.arrow = stroke.getEndarrow();
        }
        //line width
        if (stroke.isSetWeight()) {
            String weight = stroke.getWeight();
            lineWidth = (float) XWPFWordToHtmlUtils.parseNumberValue(weight);
            changeStroke = true;
        }
        //miterlimit
        if (stroke.isSetMiterlimit()) {
            // Clamped to at least 1 because BasicStroke throws IllegalArgumentException for a
            // smaller miter limit when the join is miter.
            strokeMiterlimit = Math.max(1f, stroke.getMiterlimit().floatValue());
            changeStroke = true;
        }
        //join style
        if (stroke.isSetJoinstyle()) {
            int joinstyle = stroke.getJoinstyle().intValue();
            // Value 1 maps to round and 2 to bevel; every other value falls back to miter.
            switch (joinstyle) {
                case 1:
                    lineJoin = BasicStroke.JOIN_ROUND;
                    break;
                case 2:
                    lineJoin = BasicStroke.JOIN_BEVEL;
                    break;
                default:
                    lineJoin = BasicStroke.JOIN_MITER;
                    break;
            }
            changeStroke = true;
        }
        //end cap

        if (stroke.isSetEndcap()) {
            int endCapVal = stroke.getEndcap().intValue();
            // Value 1 maps to butt and 3 to round; every other value gives square caps.
            switch (endCapVal) {
                case 1:
                    endCap = BasicStroke.CAP_BUTT;
                    break;
                case 3:
                    endCap = BasicStroke.CAP_ROUND;
                    break;
                default:
                    endCap = BasicStroke.CAP_SQUARE;
                    break;
            }
            changeStroke = true;
        }
        if (stroke.isSetDashstyle()) {
            stroke.getDashstyle();
        }
        if (changeStroke) {
            property.stroke = new BasicStroke(lineWidth, endCap, lineJoin, strokeMiterlimit, null,0f);
        }
    }

    /**
     * Parsing updates the shared properties object in place, so values the getters returned
     * earlier may change afterwards.
     */
    public void parseStyleProperties(String style) {
        properties.parse(style);
    }
}
