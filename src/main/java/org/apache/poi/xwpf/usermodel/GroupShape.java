/*
 * Represents a group element whose children are added after it is created. It draws and closes
 * them in insertion order and draws nothing of its own. Adding a child merges the child's frame
 * into the group's, and takes the child's id only when the group has none.
 */
package org.apache.poi.xwpf.usermodel;

import com.microsoft.schemas.vml.CTGroup;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.xwpf.XWPFWordToHtmlUtils;
import org.apache.poi.text.Utils;
import org.apache.poi.util.CloseUtils;
import org.apache.poi.util.StringUtils;

public class GroupShape extends XWPFShape<CTGroup> implements ShapeContainer<XWPFShape<?>> {
    private List<XWPFShape<?>> shapes = new ArrayList<>();

    @Override
    public void addShape(XWPFShape<?> shape) {
        this.shapes.add(shape);
        Utils.union(this.properties.anchor, shape.getAnchor());
        if (StringUtils.isNullOrEmpty(this.properties.shapeId)) {
            this.properties.shapeId = shape.getShapeId();
        }
    }

    @Override
    public void parseShapeProperties(CTGroup shape) {
        // The element's id is stored before style parsing. If it is null or empty, addShape later
        // takes the first child's id.
        this.properties.shapeId = shape.getId();
        parseStyleProperties(shape.getStyle());
        // When the frame is still empty and an origin is given, the origin sets x and y and the
        // size attribute sets width and height; the size is read only in this branch.
        if (this.properties.anchor.isEmpty() && shape.isSetCoordorigin()) {
            Point2D point = XWPFWordToHtmlUtils.parsePoint(shape.getCoordorigin());
            if (!WordToHtmlUtils.isNull(point)) {
                this.properties.anchor.setFrame(point.getX(), point.getY(), this.properties.anchor.getWidth(), this.properties.anchor.getHeight());
            }
            point = XWPFWordToHtmlUtils.parsePoint(shape.getCoordsize());
            if (!WordToHtmlUtils.isNull(point)) {
                this.properties.anchor.setFrame(this.properties.anchor.getX(), this.properties.anchor.getY(), point.getX(), point.getY());
            }
        }
    }

    public GroupShape(ShapeContainer<XWPFShape<?>> parent, CTGroup group) {
        super(parent, group);
    }

    @Override
    public void close() {
        // Children are closed before the group itself.
        for (XWPFShape<?> shape : this.shapes) {
            CloseUtils.close(shape);
        }
        super.close();
    }

    @Override
    public void draw(Graphics2D graphics2D) {
        for (XWPFShape<?> shape : this.shapes) {
            shape.draw(graphics2D);
        }
    }

    @Override
    public List<XWPFShape<?>> getShapes() {
        return this.shapes;
    }

    @Override
    public Iterator<XWPFShape<?>> iterator() {
        return this.shapes.iterator();
    }
}
