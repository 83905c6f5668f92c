/*
 * Wraps a VML polyline. Both parseShapeProperties and draw only log an error message; they set no
 * properties and draw nothing on the graphics.
 */
package org.apache.poi.xwpf.usermodel;

import com.microsoft.schemas.vml.CTPolyLine;

import java.awt.Graphics2D;

public class PolyLineShape extends XWPFShape<CTPolyLine> {
    public PolyLineShape(ShapeContainer<XWPFShape<?>> parent, CTPolyLine shape) {
        super(parent, shape);
    }

    @Override
    public void parseShapeProperties(CTPolyLine shape) {
        LOG.atError().log("PolyLineShape parseShapeProperties do nothing");
    }

    @Override
    public void draw(Graphics2D graphics) {
        LOG.atError().log("PolyLineShape draw do nothing");
    }
}
