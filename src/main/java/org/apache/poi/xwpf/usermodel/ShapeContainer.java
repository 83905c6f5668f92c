/*
 * A shape that also stores, lists and iterates its child shapes.
 */
package org.apache.poi.xwpf.usermodel;

import java.util.List;

public interface ShapeContainer<S extends Shape<S>> extends Shape<S>, Iterable<S> {
    void addShape(S child);

    List<S> getShapes();
}
