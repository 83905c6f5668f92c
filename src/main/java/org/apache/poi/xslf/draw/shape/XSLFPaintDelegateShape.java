/*
 * Lightweight shape that wraps a shape-properties XML object and a fixed anchor, so the shared
 * XSLF fill lookup and DrawPaint can turn those properties into an AWT Paint. It has no shape XML
 * of its own, no parent, placeholder, style, rotation or flip, and its setters do nothing;
 * getPaint is the entry point and reports fully transparent white as no paint.
 */
package org.apache.poi.xslf.draw.shape;

import java.awt.Color;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;

import org.apache.poi.sl.draw.DrawPaint;
import org.apache.poi.sl.usermodel.PaintStyle;
import org.apache.poi.sl.usermodel.PlaceableShape;
import org.apache.poi.sl.usermodel.Placeholder;
import org.apache.poi.xslf.model.PropertyFetcher;
import org.apache.poi.xslf.usermodel.XSLFShape;
import org.apache.poi.xslf.usermodel.XSLFShapeContainer;
import org.apache.poi.xslf.usermodel.XSLFSheet;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.drawingml.x2006.main.CTShapeStyle;

public class XSLFPaintDelegateShape extends XSLFShape implements PlaceableShape {
    /**
     * Color.equals compares the packed ARGB value, so only this exact color, white with alpha 0,
     * is mapped to null by getPaint.
     */
    public static final Color TRANSPARENT = new Color(1.0F, 1.0F, 1.0F, 0.0F);
    private XmlObject props;
    private Rectangle2D anchor;

    @Override
    public XSLFShapeContainer getParent() {
        // there isn't a "real" parent, always null
        return null;
    }

    public XSLFPaintDelegateShape(XSLFSheet sheet, XmlObject props, Rectangle2D anchor) {
        super(null, sheet);
        this.props = props;
        this.anchor = anchor;
    }

    @Override
    public boolean fetchShapeProperty(final PropertyFetcher<?> fetcher) {
        // Runs the fetcher against this shape only, returning whether it found the property.
        return fetcher.fetch(this);
    }

    @Override
    public Rectangle2D getAnchor() {
        return anchor;
    }

    @Override
    public PaintStyle getFillPaint() {
        return super.getFillPaint();
    }

    @Override
    public boolean getFlipHorizontal() {
        return false;
    }

    @Override
    public boolean getFlipVertical() {
        return false;
    }

    public Paint getPaint() {
        PaintStyle fs = getFillPaint();
        // No fill style means no paint, and DrawPaint is skipped.
        if (fs == null) {
            return null;
        }
        Paint p = new DrawPaint(this).getPaint(null, fs);
        return TRANSPARENT.equals(p) ? null : p;
    }

    @Override
    public Placeholder getPlaceholder() {
        return null;
    }

    @Override
    public double getRotation() {
        return 0;
    }

    @Override
    public XmlObject getShapeProperties() {
        return props;
    }

    @Override
    public CTShapeStyle getSpStyle() {
        return null;
    }

    @Override
    public void setAnchor(Rectangle2D anchor) {
    }


    @Override
    public void setFlipHorizontal(boolean flip) {
    }

    @Override
    public void setFlipVertical(boolean flip) {
    }

    @Override
    public void setRotation(double theta) {
    }
}
