/*
 * Wraps a VML oval. Parsing and drawing each only log an error message and leave the properties
 * and the graphics unchanged.
 */
package org.apache.poi.xwpf.usermodel;

import com.microsoft.schemas.vml.CTOval;

import java.awt.Graphics2D;

public class OvalShape extends XWPFShape<CTOval> {
    public OvalShape(ShapeContainer<XWPFShape<?>> parent, CTOval shape) {
        super(parent, shape);
    }

    @Override
    public void parseShapeProperties(CTOval shape) {
        LOG.atError().log("OvalShape parseShapeProperties do nothing");
    }

    @Override
    public void draw(Graphics2D graphics) {
        LOG.atError().log("OvalShape draw do nothing");
    }
}
