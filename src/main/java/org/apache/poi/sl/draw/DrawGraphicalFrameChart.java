package org.apache.poi.sl.draw;

import java.awt.Graphics2D;

import org.apache.poi.sl.usermodel.GraphicalFrame;

/**
 * Draw charts related to XSLFGraphicFrame in the Android system
 */
public interface DrawGraphicalFrameChart {
    /**
     * Check whether can draw
     * @return whether can draw
     */
    boolean canDraw(GraphicalFrame<?, ?> shape);

    /**
     * Draw GraphicFrame Shape
     * @param shape Shape to be drawn
     * @param graphics Output canvas
     */
    void draw(GraphicalFrame<?, ?> shape, Graphics2D graphics);
}
