package org.apache.poi.sl.draw.geom;

import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.util.BezierUtils;

/**
 * Derives position and angle for arrow decorations at the start and end of a shape outline, from a
 * cached copy of its path segments.
 */
public class OutlineDecoration {

    private Outline outline;
    private List<Integer> types;
    private List<float[]> coordsList;
    
    public OutlineDecoration(Outline o) {
        this.outline = o;
    }
    
    /**
     * Turns a flat x,y array into point pairs, prefixed with the previous end point when one is
     * given. E.g. coords {1,2,3,4} with last (0,0) gives {{0,0},{1,2},{3,4}}.
     */
    private float[][] convert(float[] coords, Point2D.Float last) {
        int offset = (last == null ? 0 : 1);
        float[][] pts = new float[offset + coords.length/2][2];
        if(last != null) {
            pts[0][0] = last.x;
            pts[0][1] = last.y;
        }
        for (int i=offset; i<pts.length; i++) {
            for (int j=0; j<2; j++) {
                pts[i][j] = coords[(i-offset)*2 + j];
            }
        }
        return pts;
    }
    
    /**
     * Walks segments forward. Returns null if no point differs from the first one and no curve
     * occurs.
     */
    private Rectangle2D getHeadDecorationAnchor() {
        
        initCoords();
        
        // last startPoint / moveTo element
        Point2D.Float sp = null;
        
        for (int i=0; i<types.size(); i++) {
            float coords[] = coordsList.get(i);
            int type = types.get(i);
            switch (type) {
            case PathIterator.SEG_MOVETO:
            case PathIterator.SEG_LINETO:
                if (sp == null) {
                    // in case of LINETO an imaginary virtual startPoint at the moveTo position is set
                    sp = new Point2D.Float(coords[0], coords[1]);
                } else {
                    // Float.compare treats NaN as equal to itself and tells 0.0 from -0.0, unlike
                    // ==.
                    if (Float.compare(sp.x, coords[0]) != 0 || Float.compare(sp.y, coords[1]) != 0) {
                        // path anchor changed - from this point take the first two segments as head 
                        return new Rectangle2D.Double(sp.getX(), sp.getY(), coords[0]-sp.getX(), coords[1]-sp.getY());
                    }
                }
                break;
            case PathIterator.SEG_QUADTO:
                // get quad anchor from control point and end point
                float qvals[] = new float[4]; 
                // Keeps only the control point and end point; a quad fills just four of the six
                // buffer slots.
                System.arraycopy(coords, 0, qvals, 0, qvals.length);
                // When the curve is the first segment, sp is null and no start point is prepended.
                return getHeadAnchor(convert(qvals, sp));
            case PathIterator.SEG_CUBICTO:
                // get cubic anchor from control point and end point
                return getHeadAnchor(convert(coords, sp));
            }
        }
        
        return null;
    }
    
    /**
     * Walks segments backward, so sp holds the path's final point when an earlier, differing point
     * is found.
     */
    private Rectangle2D getTailDecorationAnchor() {
        
        initCoords();
        
        // last startPoint / moveTo element
        Point2D.Float sp = null;

        for (int i=types.size()-1; i>=0; i--) {
            float coords[] = coordsList.get(i);
            int type = types.get(i);
            switch (type) {
            case PathIterator.SEG_MOVETO:
            case PathIterator.SEG_LINETO:
                if (sp == null) {
                    // in case of LINETO an imaginary virtual startPoint at the moveTo position is set
                    sp = new Point2D.Float(coords[0], coords[1]);
                } else {
                    if (Float.compare(sp.x, coords[0]) != 0 || Float.compare(sp.y, coords[1]) != 0) {
                        // path anchor changed - from this point take the first two segments as tail 
                        return new Rectangle2D.Double(coords[0], coords[1], sp.getX()-coords[0], sp.getY()-coords[1]);
                    }
                }
                break;
            case PathIterator.SEG_QUADTO:
                // get quad anchor from control point and end point
                float qvals[] = new float[4]; 
                System.arraycopy(coords, 0, qvals, 0, qvals.length);
                return getTailAnchor(qvals);
            case PathIterator.SEG_CUBICTO:
                // get cubic anchor from control point and end point
                return getTailAnchor(coords);
            }
        }
        
        return null;
    }
    
    /**
     * Fills the cache only once, so later changes to the outline are not seen.
     */
    private void initCoords() {
        if (types == null || coordsList == null) {
            
            types = new ArrayList<>();
            coordsList = new ArrayList<>();
            
            PathIterator iter = outline.getOutline().getPathIterator(null);
            while (!iter.isDone()) {
                // Six floats is the most a segment writes (cubic: two control points and an end
                // point). A fresh array per segment keeps the stored entries independent.
                float coords[] = new float[6];
                int type = iter.currentSegment(coords);
                types.add(type);
                coordsList.add(coords);
                iter.next();
            }
        }
    }
    
    /**
     * Calculates the tangent for arrow head decoration
     * 
     * @param coords normalized bezier coordinates
     * @return tangent of the decoration (only approximated)
     */
    public Rectangle2D getHeadAnchor(float[][] coords) {
        // Samples 20 points; the first and fifth approximate the starting direction.
        float[][] bezier = BezierUtils.bezierCoords(coords, 20);
        
        // take tangent points 1 and 5 as anchor for orientation
        float x = bezier[0][0]; 
        float y = bezier[0][1];
        float w = bezier[4][0]-x;
        float h = bezier[4][1]-y;
        
        return new Rectangle2D.Double(x, y, w, h);
    }

    
    /**
     * Returns {x, y, angle in radians} for the head, or null when no anchor is found.
     */
    public double[] getHeadDecoration() {
        RectangularShape rs = getHeadDecorationAnchor();
        if (rs == null) return null;
        
        return new double[] {
            rs.getX(), rs.getY(),
            Math.atan2(rs.getHeight(), rs.getWidth())
        };
    }
    
    
    /**
     * Calculates the tangent for arrow tail decoration
     * 
     * @param coords normalized bezier coordinates
     * @return tangent of the decoration (only approximated)
     */
    public Rectangle2D getTailAnchor(float[] coords) {
        // Reads indexes 16 and 20, so this depends on bezierCoords returning at least 21 points.
        float[][] bezier = BezierUtils.bezierCoords(coords, 2, 20);
        
        // take tangent points 17 and 21 as anchor for orientation
        float x = bezier[16][0];
        float y = bezier[16][1];
        float w = bezier[20][0]-x;
        float h = bezier[20][1]-y;
        
        return new Rectangle2D.Double(x, y, w, h);
    }

    /**
     * @return double[3] = { x, y, alpha }, null if no arrow is displayed
     */
    public double[] getTailDecoration() {
        RectangularShape rs = getTailDecorationAnchor();
        if (rs == null) return null;
        
        // getMaxX/getMaxY are x+width and y+height, which is the end of the anchor rather than its
        // origin.
        return new double[] {
            rs.getMaxX(), rs.getMaxY(),
            Math.atan2(rs.getHeight(), rs.getWidth())
        };
    }

}
