/*
 * Contract for a drawable shape exposing its anchor bounds, parent container and identifier.
 */
package org.apache.poi.xwpf.usermodel;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public interface Shape<S extends Shape<S>> {
    void draw(Graphics2D graphics);

    Rectangle2D getAnchor();

    ShapeContainer<S> getParent();

    String getShapeId();
}
