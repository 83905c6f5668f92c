/*
 * Stands in for arc elements: parsing and drawing only log an error, so an arc takes no properties
 * from its element and draws nothing.
 */
package org.apache.poi.xwpf.usermodel;

import com.microsoft.schemas.vml.CTArc;

import java.awt.Graphics2D;

public class ArcShape extends XWPFShape<CTArc> {
    public ArcShape(ShapeContainer<XWPFShape<?>> parent, CTArc shape) {
        super(parent, shape);
    }

    @Override
    public void parseShapeProperties(CTArc shape) {
        LOG.atError().log("ArcShape parseShapeProperties do nothing");
    }

    @Override
    public void draw(Graphics2D graphics2D) {
        LOG.atError().log("ArcShape draw do nothing");
    }
}
