/*
 * Stands in for curve elements: parsing and drawing only log an error, so a curve takes no
 * properties from its element and draws nothing.
 */
package org.apache.poi.xwpf.usermodel;

import com.microsoft.schemas.vml.CTCurve;

import java.awt.Graphics2D;

public class CurveShape extends XWPFShape<CTCurve> {
    public CurveShape(ShapeContainer<XWPFShape<?>> parent, CTCurve shape) {
        super(parent, shape);
    }

    @Override
    public void parseShapeProperties(CTCurve shape) {
        LOG.atError().log("CurveShape parseShapeProperties do nothing");
    }

    @Override
    public void draw(Graphics2D graphics2D) {
        LOG.atError().log("CurveShape draw do nothing");
    }
}
